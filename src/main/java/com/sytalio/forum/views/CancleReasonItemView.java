/*
 * One selectable reason row: a CheckImageView tick beside a TextView label, inflated from
 * cancle_reason_item_view and added as this LinearLayout's only child. CancleReasonView creates
 * rows through getView and uses isChecked and setChecked to keep a single selection.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

public class CancleReasonItemView extends LinearLayout {

    CheckImageView civ_cancle_reason;
    TextView tv_cancle_reason_text;

    public CancleReasonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CancleReasonItemView(Context context) {
        super(context);
    }

    /**
     * The only path that runs init; a row built with a constructor alone keeps its child fields
     * null, so isChecked and setChecked need a row made here.
     */
    public static CancleReasonItemView getView(Context context) {
        CancleReasonItemView itemView = new CancleReasonItemView(context);
        itemView.init(context);
        return itemView;
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.cancle_reason_item_view, null);
        civ_cancle_reason = (CheckImageView) contentView.findViewById(R.id.civ_cancle_reason);
        tv_cancle_reason_text = (TextView) contentView.findViewById(R.id.tv_cancle_reason_text);
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The content was inflated without a parent, so it is attached here with wrapped size in
        // both directions.
        addView(contentView, params);
    }


    /**
     * Null or empty text is ignored, leaving whatever label the layout defines.
     */
    public void setItemText(String text) {
        if (!TextUtils.isEmpty(text)) {
            tv_cancle_reason_text.setText(text);
        }
    }

    public boolean isChecked() {
        return civ_cancle_reason.isChecked();
    }

    public void setChecked(boolean isChecked) {
        civ_cancle_reason.setChecked(isChecked);
    }
}
