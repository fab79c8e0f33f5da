/*
 * Hosts the screen for editing one reminder type of one pet and saves the result. start launches
 * the annotated subclass with the pet and the reminder type; once views are bound, initViews sets
 * the title and adds UpdatePetNoticeFragment to the container. The activity and the fragment talk
 * over the default EventBus. A select event fills request, a time-changed event records lastTime
 * and shows a save button, and a reset event drops request and the button. save sends request with
 * the chosen time, and on success it posts a saved event and closes the screen.
 */
package com.sytalio.forum.ui.pet.notice;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.ProgressDialogUtil;
import com.gm.common.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.event.PetNoticeChangedEvent;
import com.sytalio.forum.event.PetNoticeResetEvent;
import com.sytalio.forum.event.PetNoticeSavedEvent;
import com.sytalio.forum.event.PetNoticeSelectEvent;
import com.sytalio.forum.event.PetNoticeTimeChangedEvent;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.pet_notice.PetNoticeUpdateResp;
import com.sytalio.forum.entity.pet_notice.PetRemindCreateReq;
import com.sytalio.forum.entity.pet_notice.PetRemindCreateResp;
import com.sytalio.forum.ui.pet.util.PetNoticeUtil;

import de.greenrobot.event.EventBus;

public class UpdatePetNoticeActivity extends GMBaseActivity {
    PetResp pet;
    int noticeType;
    AbTitleBar titleBar;
    FrameLayout container;
    PetRemindCreateReq request = new PetRemindCreateReq();

    public long lastTime = 0;

    private boolean restored;

    /**
     * Goes through UpdatePetNoticeActivity_, whose onCreate reads the "petResp" and "notice"
     * extras this builder sets.
     */
    public static void start(Context context, int type, PetResp pet) {
        UpdatePetNoticeActivity_.intentBuilder(context)
                .petResp(pet)
                .notice(type)
                .start();
    }

    void initViews() {
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setLeftVisible();
        titleBar.setTitleText(PetNoticeUtil.getNoticeStr(noticeType));
        // After a restore, the fragment manager re-creates the earlier fragment, so adding another
        // one here would stack a duplicate in fl_container.
        if (!restored) {
            UpdatePetNoticeFragment fragment = UpdatePetNoticeFragment.newInstance(pet, noticeType);
            FragmentUtil.addFragment(this, fragment, R.id.fl_container);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate because the subclass binds views, and so calls initViews, only
        // after this method returns.
        restored = savedInstanceState != null;
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events posted while the activity is
        // alive reach the onEvent methods.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(PetNoticeTimeChangedEvent event) {
        lastTime = event.time;
        // The button is added only when the right area is empty, so repeated time changes keep a
        // single save button.
        if (titleBar.getRightLayout().getChildCount() < 1) {
            titleBar.addRightText("保存").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
        }
    }

    public void onEvent(PetNoticeResetEvent event) {
        titleBar.clearRightView();
        // Clearing request makes save refuse until a new select event arrives; the changed event
        // carries the reminder type and the pet id parsed from dog_id.
        request = null;
        EventBus.getDefault().post(new PetNoticeChangedEvent(noticeType, FormatUtil.parseNumber(pet.dog_id)));
    }

    public void onEvent(PetNoticeSelectEvent event) {
        PetNoticeUpdateResp t = event.resp;
        // A fresh request replaces any earlier one, so when several select events arrive in a row
        // (the fragment posts one per item whose status is not 1), the last one decides is_first,
        // injections_num and goods_id.
        request = new PetRemindCreateReq();
        request.is_first = t.is_first;
        request.injections_num = t.num;
        if (request.is_first == 1 && noticeType == 1) {
            request.injections_num = t.num;
        }
        request.goods_id = t.goods_id;
    }

    public void save() {
        // request is null after a reset and before any select event.
        if (request == null) {
            ToastUtil.show("数据异常，刷新重试！");
            return;
        }

        if (lastTime <= 0) {
            ToastUtil.show("请修改时间！");
        }

        // type is fixed at 1 and action carries the reminder type; the pet id comes from dog_id
        // through FormatUtil.parseNumber.
        request.pid = FormatUtil.parseNumber(pet.dog_id);
        request.last_time = lastTime;
        request.type = 1;
        request.action = noticeType;
        // The progress dialog is shown in onStart and dismissed in onFinish; both failure
        // callbacks only show a toast and leave request and lastTime in place for another try.
        request.httpData(mContext, new GMApiHandler() {
            @Override
            public void onGMSuccess(Object obj) {
                PetRemindCreateResp resp = (PetRemindCreateResp) obj;
                onSaveSuccess(resp);
            }

            @Override
            public void onNetFail(ResultModel result) {
                ToastUtil.show("网络错误，请重试！");
            }

            @Override
            public void onGMFail(ResultModel result) {
                ToastUtil.show("网络错误，请重试！");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void onStart() {
                super.onStart();
                ProgressDialogUtil.show(mContext, "请稍候", false);
            }

        });
    }

    public void onSaveSuccess(PetRemindCreateResp resp) {
        // Subscribers get the completion time from the response; lastTime is reset and the save
        // button removed before the activity finishes.
        EventBus.getDefault().post(new PetNoticeSavedEvent(resp.completion_time));
        lastTime = 0;
        titleBar.clearRightView();
        ToastUtil.show("保存成功");
        finish();
    }
}
