/*
 * Wraps one list of items of type T, read through getData.
 */
package com.tordenex.mingo.bean.base;

import java.util.List;

public class PageList<T> {
    public List<T> data;

    public List<T> getData() {
        return data;
    }
}
