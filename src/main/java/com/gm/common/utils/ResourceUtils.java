/*
 * Adds getDimenPixelSize as another name for the inherited getDimen.
 */
package com.gm.common.utils;

/**
 * 同 ResUtil。
 */
public class ResourceUtils extends ResUtil {

    public static int getDimenPixelSize(int rId) {
        return getDimen(rId);
    }
}
