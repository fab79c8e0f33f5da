/*
 * Public, mutable static defaults for two path strings and a divider flag.
 */
package com.gm.lib.config;

public class GMConfig {
    public static String ROOT_PATH = "gm";
    public static String IMAGE_SAVE_PATH = "gm_image_save";
    public static boolean TITLE_BAR_DIVIDER_ENABLED = false;
}
