// Stand-in for the live SDK's goods notice extra bean (ShopExtra).
package com.hezong.live.bean;

public class ShopExtra {
}
