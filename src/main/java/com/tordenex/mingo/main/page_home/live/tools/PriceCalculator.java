/*
 * Quantity rules for a purchasable item described by a NumBean. The step comes from getStep.
 * increase and decrease move the current value by one step. clampQuantity rounds the result up to
 * a multiple of the step and limits it by maximum, stock and minimum, showing a toast whenever it
 * changes the value.
 */
package com.tordenex.mingo.main.page_home.live.tools;

import android.content.Context;

import com.tordenex.mingo.bean.live_bean.NumBean;
import com.tordenex.mingo.bean.live_bean.VideoPShopBean;
import com.tordenex.mingo.tools.AppInitializer;
import com.tordenex.mingo.tools.MathUtils;
import com.tordenex.mingo.tools.ToastUtils;
import com.hezong.live.tools.JSONTools;

public class PriceCalculator {

    /**
     * 封装结果
     */
    public static class PriceResult {
        /**
         * 0 unless clampQuantity assigns a value. format uses AppInitializer.formatNumber for
         * display.
         */
        public double value = 0;

        public String format() {
            return AppInitializer.formatNumber(value);
        }
    }

    /**
     * Example: step 1, current 3, maximum 10, stock 8, minimum 1. 3+1=4 passes every check and 4
     * is returned.
     */
    public static PriceResult increase(Context context, NumBean base, double current) {
        return clampQuantity(context, base, current + getStep(base));
    }

    public static PriceResult decrease(Context context, NumBean base, double current) {
        return clampQuantity(context, base, current - getStep(base));
    }


    /**
     * The value is first rounded up to a step, then checks run in order and the first match wins.
     * A maximum of 0 allows nothing, then come the purchase cap, the stock and the minimum.
     * Clamped values are returned as they are.
     */
    public static PriceResult clampQuantity(Context context, NumBean base, double newValue) {
        PriceResult result = new PriceResult();
        newValue = roundToStep(newValue, getStep(base));
        if (base.maximum == 0.0) {
            result.value = 0;
            ToastUtils.show("该商品可购买数量已达上限");
        } else if (newValue > base.maximum) {
            result.value = base.maximum;
            ToastUtils.show("该商品最多购买" + AppInitializer.formatNumber(base.maximum));
        } else if (newValue > base.quantity) {
            result.value = base.quantity;
            ToastUtils.show("该商品最大库存为" + AppInitializer.formatNumber(base.quantity));
        } else if (newValue < base.minimum) {
            result.value = base.minimum;
            ToastUtils.show("该商品最低购买量为" + AppInitializer.formatNumber(base.minimum));
        } else {
            result.value = newValue;
        }
        return result;
    }

    /**
     * is_double 2 makes the minimum the step. Otherwise is_zbz 1 with packages above 0 makes
     * packages the step. Anything else steps by 1. Example: is_zbz 1 and packages 6 give a step of
     * 6.
     */
    public static double getStep(NumBean base) {
        if (base.is_double == 2) {
            return base.minimum;
        } else if (base.is_zbz == 1 && base.packages > 0) {
            return base.packages;
        }
        return 1;
    }

    /**
     * Copies matching fields across through JSONTools. If conversion yields null, an empty NumBean
     * is returned, so callers never get null.
     */
    public static NumBean toNumBean(VideoPShopBean videoPShopBean) {
        NumBean numBean = JSONTools.modelAconvertoB(videoPShopBean, NumBean.class);
        if (numBean == null) {
            numBean = new NumBean();
        }
        return numBean;
    }

    /**
     * Divides to one decimal place, rounds up and multiplies back. For value 7 and step 5:
     * 7/5=1.4, ceil gives 2, and 2×5=10. If MathUtils throws IllegalAccessException, 0 is
     * returned.
     */
    public static double roundToStep(double value, double step) {
        double result = 0;
        try {
            double ceil = Math.ceil(MathUtils.divide(value, step, 1));
            result = MathUtils.multiply(ceil, step);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return result;
    }
}
