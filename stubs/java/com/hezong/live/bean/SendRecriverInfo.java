// Stand-in for the live SDK's gift message bean (SendRecriverInfo).
package com.hezong.live.bean;

public class SendRecriverInfo {
    public String groupID;
    public String likeNum;
}
