package com.tordenex.mingo.bean.min_bean;

import java.util.List;

/**
 * The current member and the other members under the same phone.
 */
public class AccountData {
    public String business_name;
    public String username;
    public String mobile;
    public List<AccountItem> list;

    public String getBusiness_name() {
        return business_name;
    }

    public String getUsername() {
        return username;
    }

    public String getMobile() {
        return mobile;
    }

    public List<AccountItem> getList() {
        return list;
    }
}
