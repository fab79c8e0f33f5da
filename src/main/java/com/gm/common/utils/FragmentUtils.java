package com.gm.common.utils;

/**
 * 同 FragmentUtil。
 */
public class FragmentUtils extends FragmentUtil {
}
