// Stand-in for the live SDK's mute notice extra bean (PayExtra).
package com.hezong.live.bean;

public class PayExtra {
}
