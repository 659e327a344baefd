// Stand-in for the live SDK's mute notice bean (LanguageData).
package com.hezong.live.bean;

public class LanguageData {
    /** true: muted. */
    public boolean status;
    public User user;
    public PayExtra extra;

    public static class User {
        public int uid;
    }
}
