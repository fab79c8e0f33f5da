/*
 * Builds one grid page of faces plus a trailing delete cell. populateFaces slices FaceManager's
 * arrays from pageIndex * pageSize, and lays the cells out in rows of columnsPerRow. A tap on a
 * face inserts its spannable into the field given by setEditText, and a tap on the delete cell
 * sends a delete key to that field. setEditText must run before any tap.
 */
package com.sytalio.forum.ui.tab_club.view.input;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gm.common.utils.LogUtil;
import com.gm.lib.utils.DensityUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.FaceManager;

public class FacePageLayout extends LinearLayout {
    EditText editText;
    public static int rows = 3;
    /**
     * With pageSize 20 faces plus the delete cell, a full page has 21 cells, which fills 3 rows of
     * 7.
     */
    public static int columnsPerRow = 7;
    // 每页表情数，最后一格是删除键
    public static int pageSize = 20;
    public Context context;

    public FacePageLayout(Context context) {
        this(context, null);
    }

    public FacePageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FacePageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContext(context);
    }


    private void initContext(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        // The padding values are raw pixels, not dp.
        setPadding(16, 0, 16, 0);

    }

    public void loadPage(int pageIndex) {
        populateFaces(pageIndex);
    }

    public void populateFaces(int pageIndex) {
        setGravity(Gravity.CENTER_HORIZONTAL);

        final int from = pageIndex * pageSize;
        int remain = FaceManager.faceNames.length - from;
        // The last page may be short: with 45 faces, page 2 starts at 40 and holds 5.
        final int count = Math.min(pageSize, remain);


        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams widthParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

        param.bottomMargin = DensityUtil.dpToPx(context, 10);

        LinearLayout line = null;
        // The loop runs count + 1 times, and the extra cell at index count is the delete key.
        for (int i = 0; i <= count; i++) {
            final ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int imgId = i == count ? R.drawable.face_delete : FaceManager.faceResIds[from + i];
            iv.setImageResource(imgId);
            // The tag stores the cell index within the page, which the click handler adds to from
            // to find the face.
            iv.setTag(i);

            // A new row starts every columnsPerRow cells; each cell has weight 1, so a short row
            // spreads its cells across the full width. Six cells in a row each take one sixth.
            if (i % columnsPerRow == 0) {
                line = new LinearLayout(getContext());
                line.setOrientation(LinearLayout.HORIZONTAL);
                addView(line, param);
            }

            if (line != null) {
                line.addView(iv, widthParams);
            }
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int tag = (Integer) iv.getTag();
                    if (tag == count) {
                        sendDeleteKey();
                    } else {
                        insertFace(FaceManager.faceNames[from + tag], tag);
                    }
                }
            });
        }
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void insertFace(String faceImg, int index) {
        SpannableStringBuilder builder = FaceManager.getInstance().getSpannable(context, (CharSequence) faceImg);
        LogUtil.d("insert charsequence %s", builder);

        Editable ea = editText.getEditableText();

        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();

        // When the selection ends before the text end, the face is inserted at the selection start
        // without replacing the selection. A cursor at the end, or no selection, appends instead.
        if (start >= 0 && end < editText.length()) {
            ea.insert(start, builder);
        } else {
            ea.append(builder);
        }
    }

    public void sendDeleteKey() {
        // Only a key-down of KEYCODE_DEL is dispatched, which the field handles as one backspace
        // at the cursor.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
