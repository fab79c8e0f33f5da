// Stand-in for the app's fork of Android-RTEditor (not available here): connects the editor with the toolbar: the bold
// button bolds the selection, the picture button opens the app's photo chooser, and chosen images are inserted
// at the cursor.
package com.onegravity.rteditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;

import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.effects.Effects;
import com.sytalio.photo.choose.bean.PublishType;

import java.util.List;

public class GMRTManager implements RTToolbarListener {

    public enum ToolbarVisibility {
        AUTOMATIC, SHOW, HIDE
    }

    /** 一次最多可选的图片数 */
    private static final int MAX_PICK_IMAGES = 9;

    private final Context mContext;
    private RTEditText mEditor;
    private RTToolbar mToolbar;

    public GMRTManager(Context context, RTApi rtApi, Bundle savedInstanceState) {
        mContext = context;
    }

    public void registerEditor(RTEditText editor, boolean useRichTextEditing) {
        mEditor = editor;
        editor.setRichTextEditing(useRichTextEditing, editor.getText().toString());
    }

    public void registerToolbar(ViewGroup toolbarContainer, RTToolbar toolbar) {
        mToolbar = toolbar;
        toolbar.setToolbarContainer(toolbarContainer);
        toolbar.setToolbarListener(this);
    }

    public void setToolbarVisibility(ToolbarVisibility visibility) {
        if (mToolbar != null && mToolbar.getToolbarContainer() != null) {
            mToolbar.getToolbarContainer().setVisibility(visibility == ToolbarVisibility.HIDE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onEffectSelected(Effects effect, Object value) {
        if (mEditor == null || effect != Effects.BOLD) {
            return;
        }
        Editable text = mEditor.getText();
        int start = Math.min(mEditor.getSelectionStart(), mEditor.getSelectionEnd());
        int end = Math.max(mEditor.getSelectionStart(), mEditor.getSelectionEnd());
        if (start < 0 || start == end) {
            return;
        }
        for (StyleSpan span : text.getSpans(start, end, StyleSpan.class)) {
            if (span.getStyle() == Typeface.BOLD) {
                text.removeSpan(span);
            }
        }
        if (Boolean.TRUE.equals(value)) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    @Override
    public void onPickImage() {
        SelectedPhotoActivity.launch(mContext, PublishType.PHOTO, MAX_PICK_IMAGES, mEditor == null
                ? new java.util.ArrayList<String>() : mEditor.getImages());
    }

    /** 在光标处插入一张图片，图片路径作为 ImageSpan 的 source */
    public void insertImage(String path) {
        if (mEditor == null || path == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Drawable drawable = bitmap != null ? new BitmapDrawable(mContext.getResources(), bitmap) : new ColorDrawable(0xffeeeeee);
        int width = mEditor.getWidth() > 0 ? mEditor.getWidth() : mContext.getResources().getDisplayMetrics().widthPixels;
        int height = bitmap != null ? width * bitmap.getHeight() / Math.max(bitmap.getWidth(), 1) : width / 2;
        drawable.setBounds(0, 0, width, height);
        Editable text = mEditor.getText();
        int start = Math.max(mEditor.getSelectionStart(), 0);
        text.insert(start, "\n\uFFFC\n");
        text.setSpan(new ImageSpan(drawable, path), start + 1, start + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEditor.setSelection(Math.min(start + 3, text.length()));
    }

    public void insertImags(List<String> paths) {
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            insertImage(path);
        }
    }
}
