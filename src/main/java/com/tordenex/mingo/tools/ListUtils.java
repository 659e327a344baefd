/*
 * List checks that treat null as empty, and a copy that never returns null.
 */
package com.tordenex.mingo.tools;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List<?> list) {
        return !isEmpty(list);
    }

    public static <T> List<T> copy(List<T> list) {
        // Shallow copy: the new list shares its elements with the source.
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
