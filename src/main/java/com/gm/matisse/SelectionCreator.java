/*
 * Collects pick options through chained setters, each returning this. forResult turns the type
 * set, the selection limits and the filters into an ACTION_GET_CONTENT intent. The filters go to
 * Matisse.sFilters so that a later obtainPathResult call can apply them. The request starts from
 * the fragment when one was given, and otherwise from the activity.
 */
package com.gm.matisse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.gm.matisse.engine.ImageEngine;
import com.gm.matisse.filter.Filter;
import com.gm.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 选取条件的链式设置，forResult 调起系统的图片/视频选择
 */
public class SelectionCreator {
    private final Matisse mMatisse;
    final Set<MimeType> mimeTypes;
    boolean countable;
    /**
     * Both limits default to 1. forResult uses only the larger of the two, to decide whether
     * several items may be chosen.
     */
    int maxImageSelectable = 1;
    int maxVideoSelectable = 1;
    final List<Filter> filters = new ArrayList<>();
    int gridExpectedSize;
    int orientation;
    float thumbnailScale;
    ImageEngine imageEngine;
    int themeId;
    boolean capture;
    CaptureStrategy captureStrategy;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        this.mimeTypes = mimeTypes;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectablePerMediaType(int maxImageSelectable, int maxVideoSelectable) {
        this.maxImageSelectable = maxImageSelectable;
        this.maxVideoSelectable = maxVideoSelectable;
        return this;
    }

    public SelectionCreator addFilter(Filter filter) {
        filters.add(filter);
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) {
        this.gridExpectedSize = size;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        this.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    /**
     * 调起系统选择页面，结果由 Matisse.obtainPathResult 读取
     */
    public void forResult(int requestCode) {
        // The same list object is shared, so a filter added to this creator after forResult still
        // affects obtainPathResult.
        Matisse.sFilters = filters;
        boolean hasImage = false;
        boolean hasVideo = false;
        ArrayList<String> types = new ArrayList<>();
        for (MimeType type : mimeTypes) {
            types.add(type.toString());
            // Types are split by the prefix of their MIME string: anything not starting with
            // "image" counts as video.
            if (type.toString().startsWith("image")) {
                hasImage = true;
            } else {
                hasVideo = true;
            }
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(hasImage && !hasVideo ? "image/*" : (hasVideo && !hasImage ? "video/*" : "*/*"));
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[types.size()]));
        // Multiple selection is allowed when either limit is above 1. For example, (9, 1) allows
        // it, while the default (1, 1) does not.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, Math.max(maxImageSelectable, maxVideoSelectable) > 1);

        Activity activity = mMatisse.getActivity();
        Fragment fragment = mMatisse.getFragment();
        // The fragment is preferred so that the result reaches its onActivityResult. If both
        // references have been cleared, nothing is started.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
