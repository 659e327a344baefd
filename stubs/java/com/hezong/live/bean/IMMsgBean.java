// Stand-in for the live SDK's IM message bean (IMMsgBean).
package com.hezong.live.bean;

public class IMMsgBean<T> {
    public String businessID;
    public T data;
    /** Signal the IM stand-in delivers the message under; 0: taken from businessID. */
    public int type;
}
