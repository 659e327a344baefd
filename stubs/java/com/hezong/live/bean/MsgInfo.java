// Stand-in for the live SDK's chat sender bean (MsgInfo).
package com.hezong.live.bean;

public class MsgInfo {
    public String userID;
    public String nickName;
    public String realName;
    public String avatarUrl;
}
