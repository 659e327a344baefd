/*
 * Holds a message with the sender's real name, nickname and an admin flag.
 */
package com.tordenex.mingo.bean.live_bean;

public class MsgHttpInfo {
    public String real_name;
    public String user_nickname;
    public String message;
    public boolean is_admin;
}
