// Stand-in for the live SDK's chat message bean (MsgData).
package com.hezong.live.bean;

public class MsgData {
    public String message;
    public MsgInfo extInfo;
}
