/*
 * Decimal arithmetic on doubles through BigDecimal, with results returned as double.
 */
package com.tordenex.mingo.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的小数运算
 */
public class MathUtils {

    /**
     * 除法, 保留 scale 位小数 (四舍五入); scale 为负时抛出异常
     */
    public static double divide(double v1, double v2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException("scale must be zero or positive");
        }
        // divide(2, 3, 2) gives 0.67; a zero divisor throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double multiply(double v1, double v2) {
        // valueOf works from the double's shortest decimal text, so 0.1 times 3 gives 0.3, not
        // 0.30000000000000004.
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }
}
