// Stand-in for the live SDK's anchor red packet notice bean (RedData).
package com.hezong.live.bean;

public class RedData {
    public RedPacket redPacket;

    public static class RedPacket {
        public String live_packet_id;
    }
}
