/*
 * Holds display settings for one image load as public, mutable fields with defaults: corner radii,
 * shape and border flags, border color and width, a target size, placeholder and error drawables,
 * and an animation flag. Being Serializable lets it travel in a Bundle.
 */
package com.gm.image.loader.util;

import android.graphics.Color;

import com.gm.image.loader.R;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.Serializable;

public class ImageOption implements Serializable {
    public float tlradius;
    public float trradius;
    public float blRadius;
    public float brRadius;
    public String imgeUrl;
    public boolean isCircle=false;
    public boolean isRound=false;
    public boolean isBorderCircle=false;
    public int borderColor= Color.WHITE;
    public int borderWidth=10;
    public boolean isCommon=true;
    /**
     * Left null unless a caller sets it.
     */
    public ImageSize reSize;
    public int imageType=2;
    public int defaultImage=R.drawable.default_load_img;
    public int errorImage=R.drawable.error_load_img;
    public boolean isAnim=true;

}
