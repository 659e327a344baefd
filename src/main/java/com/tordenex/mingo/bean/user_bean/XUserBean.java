/*
 * Holds the signed-in user's data in two nested parts. user_info has the username and a numeric
 * type. contact_info has the email, QQ, contact number and invitation code.
 */
package com.tordenex.mingo.bean.user_bean;

/**
 * The signed-in user (user/info/myHomePage).
 */
public class XUserBean {
    public UserInfo user_info;
    public ContactInfo contact_info;

    public static class UserInfo {
        public String username;
        //1 药店 2 诊所 3 连锁公司 4 商业公司
        public int type;
    }

    public static class ContactInfo {
        public String email;
        public String qq;
        public String contact_number;
        public String invitation_code;
    }
}
