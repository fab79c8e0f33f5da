/*
 * Shows one pet reminder row and opens the screen that matches its state when tapped. setData
 * stores the reminder and the pet, fills the label from the reminder's action code and picks one
 * of three layouts from status and completion_time. The click handlers read those stored values,
 * so setData must run before any click. The action code picks the add screen: 1 opens
 * AddVaccineActivity, 2 and 3 open AddWormActivity, and 4 and 5 open AddBathAndPhysicalActivity.
 */
package com.sytalio.forum.ui.pet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.GMDateUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.pet_notice.PetNoticeResp;
import com.sytalio.forum.ui.pet.notice.AddBathAndPhysicalActivity;
import com.sytalio.forum.ui.pet.notice.AddVaccineActivity;
import com.sytalio.forum.ui.pet.notice.AddWormActivity;
import com.sytalio.forum.ui.pet.notice.HistoryPetNoticeActivity;
import com.sytalio.forum.ui.pet.notice.ManageNoticeActivity;
import com.sytalio.forum.ui.pet.util.PetNoticeUtil;
import com.sytalio.forum.ui.web.WebviewActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 宠物相关提醒
 */
@EViewGroup(R.layout.activity_pet_notice_manager_item)
public class PetNoticeManagerItemView extends LinearLayout {

    @ViewById
    TextView tv_pet_notice_txt;
    @ViewById
    TextView tv_pet_notice_time;
    @ViewById
    ImageView iv_facial_prompt;
    @ViewById
    TextView tv_facial_update;
    @ViewById
    TextView tv_facial_add;
    @ViewById
    TextView tv_facial_delete;
    @ViewById
    LinearLayout ll_history_add_manage;

    Context mContext;

    /**
     * Build through PetNoticeManagerItemView_ so the layout is inflated and the view fields bound;
     * setData on a directly constructed instance would hit null fields.
     */
    public static PetNoticeManagerItemView getView(Context context) {
        return PetNoticeManagerItemView_.build(context);
    }

    public PetNoticeManagerItemView(Context context) {
        this(context, null);
    }

    public PetNoticeManagerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PetNoticeManagerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    PetNoticeResp itemData;
    PetResp resp;

    public void setData(PetNoticeResp petNoticeResp, PetResp resp) {

        this.itemData = petNoticeResp;
        String s = "提醒时间: ";
        int position = petNoticeResp.action;
        this.resp = resp;
        tv_pet_notice_txt.setText(PetNoticeUtil.getNoticeStr(position));
        // Status 1 shows the completion date with the manage label and icon, plus the
        // history/manage row. completion_time is scaled by 1000 as a long before formatting; for
        // example, 1600000000 becomes 1600000000000.
        if (petNoticeResp.status == 1) {
            String date = GMDateUtil.getStringByFormat((long) petNoticeResp.completion_time * 1000, "yyyy年MM月dd日");
            tv_pet_notice_time.setText(s + date);
            tv_facial_update.setText("管理");
            tv_facial_update.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pet_manage_notice, 0, 0, 0);
            tv_pet_notice_time.setVisibility(View.VISIBLE);
            ll_history_add_manage.setVisibility(View.VISIBLE);
            tv_facial_add.setVisibility(GONE);
        } else if (petNoticeResp.completion_time > 0) {
            tv_facial_update.setText("添加");
            tv_facial_update.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pet_add_notice, 0, 0, 0);
            tv_pet_notice_time.setVisibility(GONE);
            ll_history_add_manage.setVisibility(View.VISIBLE);
            tv_facial_add.setVisibility(GONE);
        } else {
            ll_history_add_manage.setVisibility(GONE);
            tv_facial_add.setVisibility(VISIBLE);
            tv_pet_notice_time.setVisibility(GONE);
        }
    }

    @Click
    void iv_facial_prompt() {
        // Uses the label that setData wrote into tv_pet_notice_txt as the first argument.
        WebviewActivity.launch(mContext, tv_pet_notice_txt.getText().toString(), PetNoticeUtil.getNoticeIntroduceStr(itemData.action));
    }

    @Click
    void tv_facial_update() {
        // Uses the same status test as setData, so the button labelled manage opens
        // ManageNoticeActivity and the one labelled add opens an add screen.
        if (itemData.status == 1) {
            ManageNoticeActivity.launch(mContext, itemData.action, resp, itemData);
        } else {
            addNoticeActivity();
        }
    }

    @Click
    void tv_facial_delete() {
        HistoryPetNoticeActivity.launch(mContext, itemData.action, resp);
    }

    @Click
    void tv_facial_add() {
        addNoticeActivity();
    }

    private void addNoticeActivity() {
        // Action codes outside 1 to 5 match no case, so the click does nothing.
        switch (itemData.action) {
            case 1:
                AddVaccineActivity.launch(mContext, resp);
                break;
            case 2:
            case 3:
                AddWormActivity.launch(mContext, itemData.action, resp);
                break;
            case 4:
            case 5:
                AddBathAndPhysicalActivity.launch(mContext, itemData.action, resp);
                break;
        }
    }
}
