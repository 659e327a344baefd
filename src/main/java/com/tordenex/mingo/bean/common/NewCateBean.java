/*
 * Describes a category by its id, its name and its level number.
 */
package com.tordenex.mingo.bean.common;

public class NewCateBean {
    public int id;
    public String name;
    public int level;
}
