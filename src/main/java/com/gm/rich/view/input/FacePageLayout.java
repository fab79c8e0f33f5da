/*
 * Builds one page of the emoji grid and sends clicks to the text editor. The page index picks a
 * slice of SmilyParse.DEFAULT_SMILY_KEYCODE. The slice is laid out as horizontal rows of COLUMU
 * ImageViews, followed by one delete cell. A click goes to the RichEditListener when one is set;
 * otherwise it edits richEditText directly. Grid size lives in static fields that every instance
 * shares, so setRowAndColumn must run before generateFaceImage for the new size to apply.
 */
package com.gm.rich.view.input;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gm.common.utils.LogUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.rich.utils.SmilyParse;
import com.gm.richedit.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class FacePageLayout extends LinearLayout {

    public static int ROW = 3;//行数
    public static int COLUMU = 7;//列数
    public Context context;
    public static int FACE_IN_PAGE_MAX_COUNT = ROW * COLUMU - 1;//每页表情数，最后一格留给删除键（7*3-1=20）


    public EditText richEditText;
    RichEditListener richEditListener;

    /**
     * Changes the static grid size for every instance and recomputes the per-page count; for
     * example, 4 rows by 8 columns gives 31. Pages that were already built keep their old layout.
     */
    public static void setRowAndColumn(int row, int columu) {
        ROW = row;
        COLUMU = columu;
        FACE_IN_PAGE_MAX_COUNT = ROW * COLUMU - 1;
    }

    public FacePageLayout(Context context) {
        this(context, null);
    }

    public FacePageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FacePageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setPadding(16, 0, 16, 0);
    }

    public void init(int currentPageIndex) {
        generateFaceImage(currentPageIndex);
    }

    public void generateFaceImage(final int currentPageIndex) {
        setGravity(Gravity.CENTER_HORIZONTAL);
        // For example, with 20 per page, page 2 starts at keycode 40; with 45 keycodes, toalNum is
        // 5 and maxCount is 5. If the page index is past the end, maxCount is negative and no
        // cells are added.
        final int from = currentPageIndex * FACE_IN_PAGE_MAX_COUNT;
        int toalNum = SmilyParse.DEFAULT_SMILY_KEYCODE.length - from;
        final int maxCount = Math.min(FACE_IN_PAGE_MAX_COUNT, toalNum);

        LayoutParams fl_md = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutParams md = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        fl_md.bottomMargin = GMViewUtil.dip2px(context, 10);
        LinearLayout ll = null;
        // The loop runs maxCount + 1 times, and the extra cell is the delete key. On a short page
        // the delete key sits right after the last emoji, not at the final grid position.
        for (int i = 0; i <= maxCount; i++) {
            final ImageView iv = new ImageView(context);
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (i == maxCount) {
                iv.setImageResource(R.drawable.face_delete);
            } else {
                iv.setImageResource(SmilyParse.DEFAULT_SMILY_ICONS[i + from]);
            }
            // The tag is the index within this page; the click handler adds `from` back to
            // find the keycode.
            iv.setTag(i);

            // Every COLUMU cells a new row starts, with a 10dp bottom margin. Cells use width 0
            // and weight 1, so the cells in a row share its width equally; a partly filled last
            // row stretches its cells.
            if (i % COLUMU == 0) {
                ll = new LinearLayout(getContext());
                ll.setOrientation(LinearLayout.HORIZONTAL);
                addView(ll, fl_md);
            }

            if (ll != null) {
                ll.addView(iv, md);
            }

            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    int index = (Integer) v.getTag();
                    // maxCount is the value captured when the page was built. The listener takes
                    // priority over richEditText, and if neither is set the click does nothing.
                    if (index == maxCount) {
                        if (richEditListener != null) {
                            richEditListener.deleteEmoji();
                        } else if (richEditText != null) {
                            delete();
                        }

                    } else {
                        if (richEditListener != null) {
                            richEditListener.insertEmoji(SmilyParse.DEFAULT_SMILY_KEYCODE[index + from]);
                        } else if (richEditText != null) {
                            insertEmoji(SmilyParse.DEFAULT_SMILY_KEYCODE[index + from]);
                        }
                    }
                }
            });
        }
    }

    public void init(int currentPageIndex, int row, int columu) {
        setRowAndColumn(row, columu);
        init(currentPageIndex);
    }

    public void setRichEditListener(RichEditListener richEditListener) {
        this.richEditListener = richEditListener;
    }

    public void setRichEditText(EditText richEditText) {
        this.richEditText = richEditText;
    }

    /**
     * Converts the keycode to a displayable spannable and inserts it at the selection start. It
     * appends instead when there is no cursor (start < 0) or the selection end is at or past the
     * text length. A selected range is not replaced. richEditText must be set.
     */
    public void insertEmoji(String key) {
        SpannableStringBuilder cs = SmilyParse.getInstance().compileStringToDisply(getContext(), key);
        LogUtil.d("insert CharSequence %s", cs);
        int start = 0;
        int end = 0;
        Editable editable = richEditText.getEditableText();
        start = richEditText.getSelectionStart();
        end = richEditText.getSelectionEnd();
        if (start < 0 || end >= richEditText.length()) {
            editable.append(cs);
        } else {
            editable.insert(start, cs);
        }
    }

    /**
     * Dispatches a KEYCODE_DEL key-down so the EditText's own key handling performs the backspace.
     */
    public void delete() {
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        richEditText.dispatchKeyEvent(keyEvent);
    }
}
