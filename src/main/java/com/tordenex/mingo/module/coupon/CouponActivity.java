/*
 * Coupon page shell: start opens it with no extras, and the base activity gets a fixed title and
 * the activity_live_blank layout.
 */
package com.tordenex.mingo.module.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tordenex.mingo.R;
import com.tordenex.mingo.base.xxbase.BaseXActivity;

/**
 * 优惠券页 (直播间优惠券按钮打开)
 */
public class CouponActivity extends BaseXActivity {

    public static void start(Context context) {
        // Launches from the caller's context with no data attached.
        context.startActivity(new Intent(context, CouponActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_blank;
    }

    @Override
    protected void initTitle(Bundle savedInstanceState) {
        setTitleText("优惠券");
    }
}
