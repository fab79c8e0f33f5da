/*
 * Implements ImageEngine with Glide, where each method builds one request from the given context
 * and Uri and sends the result into the ImageView. Thumbnails are decoded as bitmaps, resized to a
 * square and center-cropped over the placeholder. Full images load at high priority, either
 * fit-centered or as animated GIFs.
 */
package com.gm.matisse.engine.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.gm.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // asBitmap decodes a still image, and override(resize, resize) with a resize of 200 gives
        // a 200 by 200 result, with centerCrop trimming the overflow.
        Glide.with(context)
                .load(uri)
                .asBitmap()
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // thumbnails show only a still frame of the gif
        Glide.with(context)
                .load(uri)
                .asBitmap()
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // fitCenter scales the whole image to fit within resizeX by resizeY without cropping.
        Glide.with(context)
                .load(uri)
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .fitCenter()
                .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // asGif keeps the animation, unlike the thumbnail path.
        Glide.with(context)
                .load(uri)
                .asGif()
                .override(resizeX, resizeY)
                .priority(Priority.HIGH)
                .into(imageView);
    }

    /**
     * This returns true because loadGifImage plays GIFs as animations.
     */
    @Override
    public boolean supportAnimatedGif() {
        return true;
    }

}
