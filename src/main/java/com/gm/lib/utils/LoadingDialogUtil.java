package com.gm.lib.utils;

/**
 * 同 GMProgressDialogUtil。
 */
public class LoadingDialogUtil extends LoadingUtils {
}
