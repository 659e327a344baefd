package com.tordenex.mingo.bean.min_bean.qual;

import java.util.List;

/**
 * The user's qualification state (user/qualification/getUserQualification).
 */
public class QualBean {
    public Authentication authentication;
    public String expireStatusName;
    public List<QualMsg> expire;
    public List<QualMsg> expireWill;

    public static class Authentication {
        public int userType;
        public int authType;
        //0 未上传 1、5 审核中 2 通过 3 未通过 6 过期
        public int authState;
        public String authRefuseReason;
    }
}
