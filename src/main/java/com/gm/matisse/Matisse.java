/*
 * Starts a media pick through SelectionCreator and reads the chosen files back as paths. The
 * constructor stores the application context in a static field, and forResult stores its filter
 * list in sFilters. obtainPathResult is static, so it depends on a Matisse having been created and
 * on the filters of the most recent forResult. The activity and fragment are held weakly and may
 * be gone by the time forResult runs.
 */
package com.gm.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.gm.common.utils.LogUtil;
import com.gm.matisse.filter.Filter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 选取图片/视频的入口：Matisse.from(...).choose(...)...forResult(code)，
 * 在 onActivityResult 里用 obtainPathResult 取文件路径
 */
public final class Matisse {
    /**
     * Application context of the last Matisse created. It is null until then, and obtainPathResult
     * returns an empty list while it is null.
     */
    private static Context sContext;
    /**
     * Each forResult replaces this list rather than adding to it.
     */
    static List<Filter> sFilters = new ArrayList<>();

    private final WeakReference<Activity> mContext;
    private final WeakReference<Fragment> mFragment;

    private Matisse(Activity activity, Fragment fragment) {
        mContext = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
        sContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(java.util.Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return mContext.get();
    }

    Fragment getFragment() {
        return mFragment.get();
    }

    /**
     * 选中的文件路径，不满足过滤条件的不返回
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        // A missing Intent, or no Matisse created yet, gives an empty list rather than null.
        if (data == null || sContext == null) {
            return paths;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        // A multi-select reply lists its items in ClipData, while a single pick comes through
        // getData. ClipData wins when both are present.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            String path = getPath(uri);
            // Uris whose path cannot be found, and files a filter rejects, are dropped, so the
            // list can be shorter than the selection.
            if (path != null && isAcceptable(path)) {
                paths.add(path);
            }
        }
        return paths;
    }

    private static boolean isAcceptable(String path) {
        MimeType type = MimeType.fromPath(path);
        for (Filter filter : sFilters) {
            // A filter applies only when needFiltering accepts the file's type. The first applying
            // filter that rejects the path removes it.
            if (filter.needFiltering(type) && !filter.isAcceptable(sContext, path)) {
                LogUtil.d("Matisse filtered %s", path);
                return false;
            }
        }
        return true;
    }

    private static String getPath(Uri uri) {
        // A file uri already holds the path. Any other uri is looked up through the content
        // resolver's DATA column, taking the first row; the result is null when there is no cursor
        // or no row.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = sContext.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
