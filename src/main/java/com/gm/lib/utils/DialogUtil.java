package com.gm.lib.utils;

/**
 * 同 DialogUtils。
 */
public class DialogUtil extends DialogUtils {
}
