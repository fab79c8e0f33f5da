/*
 * Vertical list of reason rows that behaves as a single-choice group. setData builds one
 * CancleReasonItemView per string and stores the string as that row's tag; each tap on a row or
 * its icon clears all rows and checks that one. getCheckedKey returns the tag of the first checked
 * row, and setSelectItem checks a row by index once rows exist.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class CancleReasonView extends LinearLayout {
    private Context mContext;

    /**
     * Null until setData accepts a list; each method that reads it treats null as no rows.
     */
    CancleReasonItemView[] itemViews;


    public CancleReasonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CancleReasonView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
    }


    /**
     * Input rejected by CollectionUtil.isListMoreOne is logged and leaves itemViews untouched.
     */
    public void setData(ArrayList<String> texts) {
        if (!CollectionUtil.isListMoreOne(texts)) {
            LogUtil.w("setData is null");
            return;
        }
        int count = texts.size();
        itemViews = new CancleReasonItemView[count];
        for (int i = 0; i < count; i++) {
            itemViews[i] = CancleReasonItemView.getView(mContext);
            String key = texts.get(i);
            itemViews[i].setTag(key);
            itemViews[i].setItemText(key);
            // Final copy of i, because the anonymous listener cannot capture the changing loop
            // variable.
            final int position = i;
            OnClickListener checkListener = new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Clearing first keeps at most one row checked: with rows A, B, C and B
                    // checked, tapping C unchecks all three, then checks C.
                    unCheckedAll();
                    itemViews[position].setChecked(true);
                }
            };
            // Tapping a row that is already checked leaves it checked, so the choice can be
            // changed but not cleared.
            itemViews[i].setOnClickListener(checkListener);
            // The icon's own toggle would take a tap on it, so the icon checks its row the same way.
            itemViews[i].civ_cancle_reason.setOnClickListener(checkListener);
            addView(itemViews[i]);
        }
    }

    /**
     * Scans in list order and returns the first checked row's tag, or an empty string when there
     * are no rows or nothing is checked.
     */
    public String getCheckedKey() {
        if(itemViews ==null || itemViews.length == 0){
            return "";
        }
        for(CancleReasonItemView itemView : itemViews) {
            if (itemView.isChecked()) {
                return (String) itemView.getTag();
            }
        }
        return "";
    }


    private void unCheckedAll() {
        if(itemViews ==null || itemViews.length == 0){
            return;
        }
        for(CancleReasonItemView itemView : itemViews){
            itemView.setChecked(false);
        }
    }


    /**
     * Checks the row without clearing others, so it assumes no row is checked yet, as in create
     * before any user tap.
     */
    public void setSelectItem(int index) {
        if (itemViews == null) {
            return;
        }
        // With three rows, index 2 checks the last row, while -1 or 3 return without change.
        boolean isIndexOutOfBounds = index < 0 | index >= itemViews.length;
        if (isIndexOutOfBounds) {
            return;
        }
        itemViews[index].setChecked(true);
    }
}
