/*
 * Vertical list for picking a single payment method. setData builds one PayMethodItemView per
 * PayMethodModel, tags it with the model's key and wires a click handler that clears every row and
 * then checks the tapped one. getCheckedKey later reads the tag of the checked row. All rows start
 * unchecked, so no key is returned until the user taps one.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.sytalio.forum.entity.order.PayMethodModel;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class PayMethodView extends LinearLayout {
    private Context mContext;
    /**
     * Holds the rows from the latest successful setData call, in model order; it is null before
     * then.
     */
    PayMethodItemView[] itemViews;

    public PayMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PayMethodView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setData(ArrayList<PayMethodModel> models) {
        // When CollectionUtil.isListMoreOne rejects the list, only a warning is logged and the
        // existing rows are left as they are.
        if (!CollectionUtil.isListMoreOne(models)) {
            LogUtil.w("setData is null");
            return;
        }
        int length = models.size();
        itemViews = new PayMethodItemView[length];
        for (int i = 0; i < length; i++) {
            itemViews[i] = PayMethodItemView.getView(mContext);
            PayMethodModel model = models.get(i);

            itemViews[i].setTag(model.key);
            itemViews[i].setChecked(false);
            itemViews[i].setItem(model.imgRes, model.textRes);
            // Copies i into a local variable the click handler can capture, since the loop counter
            // itself keeps changing.
            int position = i;
            itemViews[i].setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Clearing every row before checking the tapped one keeps a single selection;
                    // tapping the row that is already checked leaves it checked.
                    unCheckedAll();
                    itemViews[position].setChecked(true);
                }
            });
            addView(itemViews[i]);
        }
    }

    public String getCheckedKey() {
        // Stays empty when there are no rows or when no row is checked.
        String pay_key = "";
        if (itemViews == null || itemViews.length == 0) {
            return pay_key;
        }
        for (PayMethodItemView itemView : itemViews) {
            if (itemView.isChecked()) {
                // The tag was set to model.key in setData; the first checked row in model order
                // wins.
                pay_key = (String) itemView.getTag();
                break;
            }
        }
        return pay_key;
    }

    private void unCheckedAll() {
        if (itemViews == null || itemViews.length == 0) {
            return;
        }
        for (PayMethodItemView itemView : itemViews) {
            itemView.setChecked(false);
        }
    }

}
