// Stand-in for the live SDK's room cover notice bean (MsgCover).
package com.hezong.live.bean;

public class MsgCover {
    public String room_cover;
}
