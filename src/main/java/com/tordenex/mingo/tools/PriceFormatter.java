/*
 * Formats prices with a yuan sign and two decimal places.
 */
package com.tordenex.mingo.tools;

import java.util.Locale;

/**
 * 价格显示: ¥ 加两位小数
 */
public class PriceFormatter {

    public static String format(double price) {
        return String.format(Locale.CHINA, "¥%.2f", price);
    }

    public static String format(String price) {
        try {
            return format(Double.parseDouble(price));
        } catch (Exception e) {
            // Text that does not parse, null included, is shown as given after the sign, e.g.
            // ¥abc.
            return "¥" + price;
        }
    }
}
