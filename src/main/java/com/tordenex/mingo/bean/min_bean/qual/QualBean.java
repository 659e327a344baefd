package com.tordenex.mingo.bean.min_bean.qual;

import java.util.List;
import java.util.Map;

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

    // 各主体类型 (userType) 和申请类型 (authType) 所需的资质项, 含用户已传的图片; 键是类型的字符串
    public Map<String, List<QualItemBean>> userQualify;
    public Map<String, List<QualItemBean>> authQualify;
}
