/*
 * Builds the collapsible "第一次疫苗" section of the vaccination reminder. setData fills ll_steps with
 * one inflated row per child item and sets the header's finished state and date. It also wires
 * iv_arrow to show or hide those rows. initItem fills each row and picks its dividers and
 * background from its position in the list. The views are bound by the generated
 * UpdatePetNoticeTypeFirstView_, so use getView and call setData only after inflation.
 */
package com.sytalio.forum.ui.pet.notice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet_notice.PetNoticeUpdateResp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 接种提醒 第一次疫苗 头部
 */
@EViewGroup(R.layout.update_pet_notice_first_item)
public class UpdatePetNoticeTypeFirstView extends LinearLayout {

    @ViewById
    ImageView tv_count_icon;
    @ViewById
    TextView tv_count;
    @ViewById
    TextView tv_date;
    @ViewById
    ImageView iv_arrow;
    @ViewById
    LinearLayout ll_steps;

    Context mContext;

    /**
     * Returns the generated subclass already inflated and bound; direct construction leaves the
     * view fields null.
     */
    public static UpdatePetNoticeTypeFirstView getView(Context context) {
        return UpdatePetNoticeTypeFirstView_.build(context);
    }

    public UpdatePetNoticeTypeFirstView(Context context) {
        this(context, null);
    }

    public UpdatePetNoticeTypeFirstView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpdatePetNoticeTypeFirstView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    /**
     * Clearing ll_steps first keeps repeated calls from stacking duplicate rows. data.items must
     * be non-null. When data counts as finished it must also hold at least one entry, because the
     * header date is read from the first child.
     */
    public void setData(PetNoticeUpdateResp data, int stepName, int stepPosition, boolean isAllFinish, boolean isQuanxin) {
        ArrayList<PetNoticeUpdateResp> childItems = data.items;
        ll_steps.removeAllViews();
        int childLength = childItems.size();
        for (int i = 0; i < childLength; i++) {
            PetNoticeUpdateResp item = childItems.get(i);
            View itemView = View.inflate(mContext, R.layout.update_pet_notice_first_item_item, null);
            initItem(itemView, item, stepName, stepPosition, i, childLength);
            ll_steps.addView(itemView);
        }

        // The header title is fixed text, whatever the data holds.
        tv_count.setText("第一次疫苗");
        if (data.isFinish(true)) {
            // 完成
            tv_count.setSelected(true);
            //完成
            tv_date.setVisibility(View.VISIBLE);
            // The header date is the completion time of the first child item, not of data itself.
            tv_date.setText(PetNoticeUpdateResp.getFinishTimeStr(childItems.get(0).completion_time));
            tv_count.setSelected(true);
        } else {
            // 未完成
            tv_count.setSelected(false);
            // INVISIBLE rather than GONE keeps the date's space, so the header does not shift
            // between states.
            tv_date.setVisibility(View.INVISIBLE);
        }
        // A new listener replaces the old one on each setData call. The arrow's selected state
        // stands for "expanded": a tap on a selected arrow hides the rows, and a tap on an
        // unselected one shows them.
        iv_arrow.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (iv_arrow.isSelected()) {
                    iv_arrow.setSelected(false);
                    ll_steps.setVisibility(View.GONE);
                } else {
                    iv_arrow.setSelected(true);
                    ll_steps.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fills one freshly inflated row. It also sets the header's tv_count_icon on every call, so
     * after the loop in setData the icon shows the status of the last child only.
     */
    public void initItem(View view, PetNoticeUpdateResp data, int stepName, int stepPosition, int index, int size) {
        TextView tv_item_count = (TextView) ViewUtil.find(view, R.id.tv_item_count);
        LinearLayout ll_item = (LinearLayout) ViewUtil.find(view, R.id.ll_data);
        TextView tv_delete = (TextView) ViewUtil.find(view, R.id.tv_delete);
        View divider1 = ViewUtil.find(view, R.id.divider1);
        View divider2 = ViewUtil.find(view, R.id.divider2);
        ImageView iv_dot = (ImageView) ViewUtil.find(view, R.id.iv_dot);
        TextView tv_item_date = (TextView) ViewUtil.find(view, R.id.tv_item_date);

        tv_item_count.setText(data.getTitle(stepName, size));

        // A status of -1 reveals the delete label; other statuses keep whatever visibility the row
        // layout gives it.
        if (data.status == -1) {
            tv_delete.setVisibility(View.VISIBLE);
        }

        if (data.status == -1) {
            tv_count_icon.setImageResource(R.drawable.notice_delete_yes);
            tv_delete.setVisibility(View.VISIBLE);
        } else {
            tv_count_icon.setImageResource(R.drawable.notice_delete_no);
        }
        tv_item_date.setText(data.getFinishTimeStr());

        // Position picks the dividers. With size 1, both dividers are hidden. With size 3, index 0
        // hides the top divider and gets the divider background, index 1 shows both, and index 2
        // hides the bottom divider and gets a transparent background.
        if (size == 1) {
            divider1.setVisibility(View.INVISIBLE);
            divider2.setVisibility(View.INVISIBLE);
            ll_item.setBackgroundResource(R.color.trans);
        } else if (index == size - 1) {
            divider2.setVisibility(View.INVISIBLE);
            divider1.setVisibility(View.VISIBLE);
            ll_item.setBackgroundResource(R.color.trans);
        } else if (index == 0) {
            divider1.setVisibility(View.INVISIBLE);
            divider2.setVisibility(View.VISIBLE);
            ll_item.setBackgroundResource(R.drawable.bg_common_divider);
        } else {
            divider1.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);
            ll_item.setBackgroundResource(R.drawable.bg_common_divider);
        }
    }


}
