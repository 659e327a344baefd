/*
 * Holds one member's username from an account list.
 */
package com.tordenex.mingo.bean.min_bean;

public class AccountItem {
    public String username;
}
