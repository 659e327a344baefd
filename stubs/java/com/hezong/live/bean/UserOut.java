// Stand-in for the live SDK's user notice bean (UserOut).
package com.hezong.live.bean;

public class UserOut {
    public String real_name;
    public String nickname;
    public String text;
}
