/*
 * Builds one page of the emoji picker as a vertical stack of horizontal rows, each cell an
 * ImageView filled from FaceData, with a delete cell after the last face of the page. Clicking a
 * face inserts its spannable text into the EditText given by setEditText, at the selection start
 * or at the end. Clicking delete sends a backspace key event to that EditText. setEditText must be
 * called before any cell is clicked.
 */
package com.sytalio.forum.views.input;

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
import com.gm.common.utils.DisplayUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.data.FaceData;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/** 单独的一页表情 */
public class FacePageLayout extends LinearLayout {

    public static int rows = 3; // 显示的默认行数
    public static int columns = 7; // 显示的默认列数
    /**
     * Computed once when the class loads, so later changes to rows or columns do not change it;
     * with 3 rows of 7 it is 20, leaving the 21st cell for delete.
     */
    public static int pageSize = rows * columns - 1; // 每页显示的表情个数, 最后一个空间放删除按钮

    public Context context;
    EditText editText;

    public FacePageLayout(Context context) {
        this(context, null);
    }

    public FacePageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FacePageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        // Padding values here are raw pixels, not dp.
        setPadding(16, 0, 16, 0);
    }

    public void setPage(int page) {
        renderPage(page);
    }

    /** 添加第page页的表情视图 */
    public void renderPage(int page) {
        setGravity(Gravity.CENTER_HORIZONTAL);

        // Page 1 starts at face 20; with 25 faces, maxpos is 5 and max is 5, so this page shows
        // faces 20 to 24 and puts delete at cell 5. A full page gets max 20.
        int pos = page * pageSize;
        int maxpos = FaceData.faceTexts.length - pos;
        int max = Math.min(pageSize, maxpos);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Zero width with weight 1 splits each row evenly among its cells.
        LayoutParams avg_lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

        lp.bottomMargin = DisplayUtil.dip2px(context, 10.0F);
        LinearLayout rowlayout = null; // 每行的容器

        // Runs max + 1 times because the last cell, index max, is the delete button.
        for (int i = 0; i <= max; i++) {
            ImageView item = new ImageView(context);
            item.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            item.setImageResource(i == max ? R.drawable.face_delete : FaceData.faceResIds[pos + i]);
            // The tag holds the cell index within this page; the click handler adds pos back to
            // find the face.
            item.setTag(i);

            // 新一行了
            if (i % columns == 0) {
                // A row starts at cells 0, 7 and 14, so a full page fills three rows of seven.
                rowlayout = new LinearLayout(getContext());
                rowlayout.setOrientation(HORIZONTAL);
                this.addView(rowlayout, lp);
            }

            if (rowlayout != null) {
                rowlayout.addView(item, avg_lp);
            }

            item.setOnClickListener(new OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    int index = (Integer) v.getTag();
                    if (index == max) {
                        // 删除表情
                        deleteBackward();
                        return;
                    }

                    insertFace(FaceData.faceTexts[pos + index], FaceData.faceResIds[index + pos]);
                }
            });
        }
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    /** 将表情图片向editText中插入 */
    public void insertFace(String text, int resourceId) {
        SpannableStringBuilder ssb = FaceData.getInstance().getFaceSpannable(context, (CharSequence) text);
        LogUtil.d("insert charsequence %s", ssb);

        Editable edit_text = editText.getEditableText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();

        // A caret at the very end makes end equal to length, so that case and a missing selection
        // both fall through to append.
        if (start >= 0 && end < editText.length()) {
            edit_text.insert(start, ssb);
        } else {
            edit_text.append(ssb);
        }
    }

    public void deleteBackward() {
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
