/*
 * Groups a list of HomeItem entries, each an image with a link.
 */
package com.tordenex.mingo.bean.common;

import java.util.List;

public class HomeUnit {
    public List<HomeItem> items;

    public List<HomeItem> getItems() {
        return items;
    }
}
