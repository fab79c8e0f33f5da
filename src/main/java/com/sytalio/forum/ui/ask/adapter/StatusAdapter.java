/*
 * Adapter that draws one row per AskStatusModel, a title plus a horizontal radio group built from
 * its options, and keeps the choices in the shared SendAskReq. getValue reads the request field
 * named by the model key to pre-check a button, and each button's click writes its option id back
 * through setValue, so the request, not the views, holds the state.
 */
package com.sytalio.forum.ui.ask.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.ResourceUtils;
import com.gm.lib.utils.DensityUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskStatusModel;
import com.sytalio.forum.entity.ask.SendAskReq;
import com.sytalio.forum.entity.ask.StatusModel;

/**
 * 宠物状况列表：每行一个标题和一组单选项，选中后写入提问请求对应的字段
 */
public class StatusAdapter extends ArrayListAdapter<AskStatusModel> {

    SendAskReq askReq;

    public StatusAdapter(Context context, SendAskReq askReq) {
        super(context);
        this.askReq = askReq;
    }

    /**
     * Both getters return the same request object the constructor received, so changes made by
     * clicks are visible to the caller.
     */
    public SendAskReq getAskReq() {
        return askReq;
    }

    public SendAskReq getRequest() {
        return askReq;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AskStatusModel model = getItem(position);
        int padding = DensityUtils.dip2px(mContext, 10);
        // The row is built fresh on every call without using convertView, so the checked state
        // always comes back from askReq after scrolling.
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(padding, padding, padding, padding);

        TextView titleText = new TextView(mContext);
        titleText.setText(model.title);
        titleText.setTextColor(ResourceUtils.getColor(R.color.app_common_txt_deep_2));
        row.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        RadioGroup group = new RadioGroup(mContext);
        group.setOrientation(RadioGroup.HORIZONTAL);
        int selected = getValue(model.key);
        for (final StatusModel option : model.options) {
            RadioButton button = new RadioButton(mContext);
            button.setText(option.value);
            group.addView(button);
            // 先勾选已有的值，再设置监听
            button.setChecked(option.id == selected);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setValue(model.key, option.id);
                }
            });
        }
        row.addView(group);
        return row;
    }

    // 未选为 -1
    private int getValue(String key) {
        if ("is_sterilize".equals(key)) {
            return askReq.is_sterilize;
        } else if ("is_insect".equals(key)) {
            return askReq.is_insect;
        } else if ("is_immune".equals(key)) {
            return askReq.is_immune;
        } else if ("is_shit".equals(key)) {
            return askReq.is_shit;
        } else if ("is_appetite".equals(key)) {
            return askReq.is_appetite;
        }
        return -1;
    }

    private void setValue(String key, int value) {
        if ("is_sterilize".equals(key)) {
            askReq.is_sterilize = value;
        } else if ("is_insect".equals(key)) {
            askReq.is_insect = value;
        } else if ("is_immune".equals(key)) {
            askReq.is_immune = value;
        } else if ("is_shit".equals(key)) {
            askReq.is_shit = value;
        } else if ("is_appetite".equals(key)) {
            askReq.is_appetite = value;
        }
    }
}
