/*
 * Carries a user type, applicant information, a certificates string and a client id.
 */
package com.tordenex.mingo.bean.ywy.qual_ywy;

public class QualYwyPost {
    public int userType;
    public String applicantInformation;
    public String certificates;
    public int clientid;
}
