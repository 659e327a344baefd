// Stand-in for the live SDK's purchase notice bean (QgData).
package com.hezong.live.bean;

public class QgData {
    public Grab grab;

    public static class Grab {
        public String u_name;
        public String user_nickname;
        public String goods_name;
    }
}
