/*
 * Declares an empty class with no fields or methods defined.
 */
package com.tordenex.mingo.bean.ywy;

public class GaikuangBean {
}
