/*
 * Null-safe emptiness checks, plus conversions between arrays and ArrayList or String[]. The many
 * differently named methods all forward to arrayToArrayList or listToArray.
 */
package com.gm.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 集合与数组互转及判空。
 */
public class CollectionUtil {

    /**
     * 列表不为 null 且至少有一项。
     */
    public static boolean isListMoreOne(List<?> list) {
        // This gives the same result as isNotEmpty for any List.
        return list != null && list.size() > 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    /**
     * 数组转成 ArrayList，数组为 null 时返回 null。
     */
    public static <T> ArrayList<T> arrayToArrayList(T[] array) {
        if (array == null) {
            return null;
        }
        // Arrays.asList is a fixed-size view of the array, so it is copied into a new ArrayList
        // that can grow and does not write through to the array.
        return new ArrayList<>(Arrays.asList(array));
    }

    public static <T> ArrayList<T> arrayToList(T[] array) {
        return arrayToArrayList(array);
    }

    public static <T> ArrayList<T> toList(T[] array) {
        return arrayToArrayList(array);
    }

    public static <T> ArrayList<T> asList(T[] array) {
        return arrayToArrayList(array);
    }

    public static <T> ArrayList<T> toArrayList(T[] array) {
        return arrayToArrayList(array);
    }

    /**
     * 字符串列表转成数组，列表为 null 时返回 null。
     */
    public static String[] listToArray(List<String> list) {
        if (list == null) {
            return null;
        }
        // The array is presized, so toArray fills it and returns it without allocating another.
        return list.toArray(new String[list.size()]);
    }

    public static String[] toArray(List<String> list) {
        return listToArray(list);
    }

    public static String[] toStringArray(List<String> list) {
        return listToArray(list);
    }
}
