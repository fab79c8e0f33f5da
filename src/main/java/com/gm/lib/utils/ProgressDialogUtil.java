package com.gm.lib.utils;

/**
 * 同 GMProgressDialogUtil。
 */
public class ProgressDialogUtil extends LoadingUtils {
}
