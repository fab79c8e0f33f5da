/*
 * Builds a vertical panel with a prompt label and a grid of twelve mood choices, six per row, each
 * with an icon above its label. Tapping a choice reports its label, icon resource and numeric
 * status code to the one registered listener. Three parallel static arrays are matched by index,
 * and getMoodRes maps a status code back to its icon, falling back to DEFAULT_EMOTION.
 */
package com.sytalio.forum;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.GMDipHelper;

public class SendBottomDiaryStatusLayout extends LinearLayout {
    public static final int DEFAULT_EMOTION = R.drawable.emotion_1005;
    /**
     * Index i of moodstatus, stringText and imgRes describes the same mood, so the three arrays
     * must keep the same length and order. For example, index 4 is status 1005 with emotion_1005.
     */
    final static int[] moodstatus = {
        1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011, 1012
    };
    final static String[] stringText = {
            "全家福", "出游", "吃药", "天真",
            "幸福", "心碎", "打针", "生日",
            "萌", "酷", "难过", "高兴"
    };
    final static int[] imgRes = {
        R.drawable.emotion_1001, R.drawable.emotion_1002, R.drawable.emotion_1003, R.drawable.emotion_1004,
        R.drawable.emotion_1005, R.drawable.emotion_1006, R.drawable.emotion_1007, R.drawable.emotion_1008,
        R.drawable.emotion_1009, R.drawable.emotion_1010, R.drawable.emotion_1011, R.drawable.emotion_1012,
    };

    private DiaryStatusListener mDiaryStatusListener;

    public SendBottomDiaryStatusLayout(Context context) {
        super(context);
        initView();
    }

    public SendBottomDiaryStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SendBottomDiaryStatusLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, while the icon size below is converted from dp.
        rowLayoutParams.leftMargin = 16;
        rowLayoutParams.rightMargin = 16;
        rowLayoutParams.topMargin = 15;

        // Width 0 with weight 1 splits each row into equal cells.
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);

        // Every constructor calls this method, and the panel is cleared first so building starts
        // from empty.
        removeAllViews();
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        TextView text = new TextView(getContext());
        text.setText("给日志加个心情");
        text.setTextSize(14.0F);
        addView(text);

        LinearLayout rowLayout = null;
        for (int i = 0; i < stringText.length; i++) {
            // Rows start at i = 0 and i = 6, so twelve items make two rows. Because i = 0 opens
            // the first row, rowLayout is set before any addView.
            if (i % 6 == 0) {  // 每行6个
                rowLayout = new LinearLayout(getContext());
                addView(rowLayout, rowLayoutParams);
            }
            TextView mood = new TextView(getContext());
            mood.setGravity(Gravity.CENTER);
            mood.setTextSize(12.0F);

            mood.setText(stringText[i]);
            Drawable d = getResources().getDrawable(imgRes[i]);
            // The icon is sized to a 35dp square. setCompoundDrawables uses these bounds as given.
            d.setBounds(0,
                    0,
                    GMDipHelper.dip2px(getContext(), 35.0F),
                    GMDipHelper.dip2px(getContext(), 35.0F));
            mood.setCompoundDrawables(null, d, null, null);  // 图片设置在上方

            mood.setTag(i);   // tag设置   stringText与imgRes, moodstatus 匹配
            mood.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The index stored in the tag picks matching entries from all three arrays.
                    int position = (Integer) v.getTag();
                    if (mDiaryStatusListener != null) {
                        mDiaryStatusListener.onClick(stringText[position], imgRes[position], moodstatus[position]);
                    }
                }
            });
            rowLayout.addView(mood, statusParams);
        }
    }

    /**
     * Linear search by status code. For example, 1003 matches index 2 and returns emotion_1003. An
     * unknown code such as 0 returns DEFAULT_EMOTION, which is the same icon as 1005.
     */
    public static int getMoodRes(int status) {
        for (int i = 0; i < moodstatus.length; i++) {
            if (status == moodstatus[i]) {
                return imgRes[i];
            }
        }
        return DEFAULT_EMOTION;
    }

    /**
     * Only one listener is held, and setting a new one replaces the previous one.
     */
    public void addDiaryStatusListener(DiaryStatusListener listener) {
        mDiaryStatusListener = listener;
    }

    interface DiaryStatusListener {
        void onClick(String text, int imgRes, int status);
    }
}
