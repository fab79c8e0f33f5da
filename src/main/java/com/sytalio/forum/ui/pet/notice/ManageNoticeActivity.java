/*
 * Shows one pet care reminder, chosen by the notice action code, and lets the user change its
 * date, goods and repeat setting, or delete it. The reminder comes from the itemData extra or,
 * when that is absent, from a fetch of all the pet's reminders filtered by action. Both paths end
 * in setData, which arms the delete button and fills the views through getNextInfoReq. Edits
 * collect in the shared petRemindCreateReq and go to the server only when tv_update is tapped.
 * Successful saves and deletes post EventBus events keyed by action code and pet id.
 */
package com.sytalio.forum.ui.pet.notice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.pet_notice.PetNoticeDeleteReq;
import com.sytalio.forum.entity.pet_notice.PetNoticeReq;
import com.sytalio.forum.entity.pet_notice.PetNoticeResp;
import com.sytalio.forum.entity.pet_notice.PetRemindCreateReq;
import com.sytalio.forum.entity.pet_notice.PetRemindCreateResp;
import com.sytalio.forum.entity.pet_notice.PetRemindGoodsListReq;
import com.sytalio.forum.entity.pet_notice.PetRemindGoodsListResp;
import com.sytalio.forum.event.DeleteNoticeEvent;
import com.sytalio.forum.event.UpdateNoticeStatusEvent;
import com.sytalio.forum.event.UpdateNoticeTimeEvent;
import com.sytalio.forum.utils.GetNumsToUpper;
import com.sytalio.forum.utils.selectdate.SelectBirthDayBuilder;
import com.sytalio.forum.utils.selecttime.SelectVaccineDialog;
import com.sytalio.forum.views.LoadingPopView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 描述: 管理提醒（体内外驱虫，洗澡和清理，疫苗）
 */
@EActivity(R.layout.manage_notice_activity)
public class ManageNoticeActivity extends GMBaseActivity {

    @ViewById
    AbTitleBar title_bar;

    @ViewById
    TextView tv_varr_time;

    @ViewById
    TextView tv_time;

    @ViewById
    Button bt_edit;

    @ViewById
    TextView tv_goods;

    @ViewById
    Button bt_goods;

    @ViewById
    LinearLayout rl_goods;

    @ViewById
    LinearLayout ll_no_history;

    @ViewById
    LinearLayout ll_notice_item;

    @ViewById
    LinearLayout ll_repeat;

    @ViewById
    TextView tv_repeat_time;

    @ViewById
    Button btn_repeat;

    @ViewById
    TextView tv_update;

    /**
     * Created in init only when the reminder must be fetched; getPetNoticeResp, its only user, is
     * reached only from that branch and from its own retry handlers.
     */
    LoadingPopView loadingPopView;

    /**
     * Built once per screen. initview fills pid and action, getNextInfoReq the reminder's date, and
     * later clicks fill the rest before tv_update sends it.
     */
    PetRemindCreateReq petRemindCreateReq = new PetRemindCreateReq();

    /**
     * The pet's record, required: initview reads petResp.dog_id at once, and every request and
     * event here carries that id as an int.
     */
    @Extra
    PetResp petResp;

    /**
     * Null when the screen is opened through the two-argument launch, then set by
     * getPetNoticeResp. After that, getNextInfoReq and the add-button handler read
     * completion_time, goods_name, injections_num, is_first, days, is_next and action from it.
     */
    @Extra
    PetNoticeResp itemData;

    /**
     * Reminder action code. In this code 1 gets the vaccine dose label, 4 and 5 hide the goods
     * row, and the add button routes 2 and 3 to AddWormActivity and 4 and 5 to
     * AddBathAndPhysicalActivity.
     */
    @Extra
    int notice;

    /**
     * Labels from R.array.pet_notice_str, loaded in getNextInfoReq and indexed by notice - 1.
     */
    private String[] stringArrayy;
    /**
     * Set to the current time in initview. Each bt_edit tap adds a year to it to get the picker's
     * end date, and a picked date then replaces its value.
     */
    private Calendar calendar;

    /**
     * Passes the reminder in, so init skips the network fetch and calls setData at once.
     */
    public static void launch(Context c, int notice, PetResp petResp, PetNoticeResp itemData) {
        ManageNoticeActivity_.intent(c).petResp(petResp).itemData(itemData).notice(notice).start();
    }

    /**
     * Passes only the pet, so init fetches the pet's reminders and keeps the one whose action
     * equals notice.
     */
    public static void launch(Context c, int notice, PetResp petResp) {
        ManageNoticeActivity_.intent(c).petResp(petResp).notice(notice).start();
    }

    @AfterViews
    void init(){
        initTitle();
        initview();
        if (itemData != null) {
            setData();
        } else {
            loadingPopView = new LoadingPopView(this);
            // The loading pop is anchored to title_bar. It is removed when a matching reminder
            // arrives and otherwise turns into its no-network view.
            loadingPopView.showPop(title_bar);
            getPetNoticeResp();
        }
    }

    public void getPetNoticeResp(){
        PetNoticeReq req = new PetNoticeReq();
        // Integer.parseInt throws NumberFormatException on an id that is not a plain decimal
        // integer. The other places use FormatUtil.str2Int.
        req.pid = Integer.parseInt(petResp.dog_id);
        req.httpReq(ManageNoticeActivity.this, new GMApiHandler<PetNoticeResp[]>() {
            @Override
            public void onGMSuccess(PetNoticeResp[] obj) {
                // Keeps the first reminder whose action equals notice. For example, with notice 2
                // and responses whose actions are 1, 2 and 4, the second one is kept.
                for (PetNoticeResp resp : obj) {
                    if (resp.action == notice) {
                        itemData = resp;
                        break;
                    }
                }
                // A reply with no matching reminder is handled like a failed request: itemData
                // stays null, and tapping the no-network view runs the whole fetch again.
                if (itemData == null) {
                    loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            getPetNoticeResp();
                        }
                    });
                } else {
                    // The views are filled before the overlay is hidden.
                    setData();
                    loadingPopView.gone();
                }
            }

            // Both failure callbacks install the same retry handler, so any failure can be retried
            // by tapping.
            @Override
            public void onNetFail(ResultModel resultModel) {
                loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        getPetNoticeResp();
                    }
                });
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        getPetNoticeResp();
                    }
                });
            }

        });

    }

    private void initview() {
        //洗澡和体检提醒不显示商品信息
        if (notice == 4 || notice == 5) {
            rl_goods.setVisibility(View.GONE);
        }
        calendar = Calendar.getInstance();
        petRemindCreateReq.pid = FormatUtil.str2Int(petResp.dog_id);
        petRemindCreateReq.action = notice;
    }

    public void initTitle() {
        title_bar.setTitleText("管理提醒");
        title_bar.setLeftVisible();
    }

    /**
     * Called only once itemData is non-null. It binds the right title button to deleteNotice, then
     * fills the views from itemData.
     */
    public void setData() {
        title_bar.setRightButton("删除").setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                deleteNotice();
            }
        });
        getNextInfoReq();
    }

    /**
     * Deletes this pet's reminder for the current action code, sending type -1. Only the success
     * callback is overridden. On success it posts a DeleteNoticeEvent with isHistory false and an
     * UpdateNoticeStatusEvent with type 2. It then swaps the item view for the empty view and
     * turns the right button into an add button.
     */
    private void deleteNotice() {
        PetNoticeDeleteReq req = new PetNoticeDeleteReq();
        req.pid = FormatUtil.str2Int(petResp.dog_id);
        req.action = notice;
        req.type = -1;
        req.httpReq(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel resultModel) {
                DeleteNoticeEvent deleteNoticeEvent = new DeleteNoticeEvent();
                deleteNoticeEvent.isHistory = false;
                deleteNoticeEvent.noticeType = notice;
                deleteNoticeEvent.pet_id = FormatUtil.str2Int(petResp.dog_id);
                EventBus.getDefault().post(deleteNoticeEvent);

                //提醒列表刷新
                UpdateNoticeStatusEvent updateNoticeStatusEvent = new UpdateNoticeStatusEvent();
                updateNoticeStatusEvent.noticeType = notice;
                updateNoticeStatusEvent.pet_id = FormatUtil.str2Int(petResp.dog_id);
                updateNoticeStatusEvent.type = 2;
                EventBus.getDefault().post(updateNoticeStatusEvent);

                //页面刷新
                title_bar.clearRightView();
                ll_no_history.setVisibility(View.VISIBLE);
                ll_notice_item.setVisibility(View.GONE);
                title_bar.setRightButton("添加").setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // Routes by the deleted reminder's action: 1 opens AddVaccineActivity, 2
                        // or 3 open AddWormActivity, and 4 or 5 open AddBathAndPhysicalActivity,
                        // passing the action through. Any other value opens nothing, and the
                        // screen still finishes.
                        switch (itemData.action) {
                            case 1:
                                AddVaccineActivity.launch(mContext, petResp);
                                break;
                            case 2:
                            case 3:
                                AddWormActivity.launch(mContext, itemData.action, petResp);
                                break;
                            case 4:
                            case 5:
                                AddBathAndPhysicalActivity.launch(mContext, itemData.action, petResp);
                                break;
                        }
                        finish();
                    }
                });

                GMToastUtil.showToast("删除成功");

            }
        });
    }

    /**
     * Fills the views from itemData and seeds last_time with the stored completion time.
     * completion_time is in seconds, and the 1000L long literal keeps the millisecond product from
     * overflowing int. For example, 86400 becomes 86400000.
     */
    public void getNextInfoReq() {
        stringArrayy = ResUtil.getStringArray(R.array.pet_notice_str);
        String stringByFormat = GMDateUtil.getStringByFormat(itemData.completion_time * 1000L, GMDateUtil.dateFormatYMD);
        tv_time.setText(stringByFormat);
        petRemindCreateReq.last_time = itemData.completion_time;
        tv_goods.setText(itemData.goods_name);
        // The converted dose count is shown only for vaccine reminders whose is_first is not 1, as
        // 第 + cnString + 次疫苗.
        String cnString = GetNumsToUpper.getCnString(itemData.injections_num);
        if (notice == 1) {
            if (itemData.is_first == 1) {
                tv_varr_time.setText("第一次疫苗");
            } else {
                tv_varr_time.setText("第" + cnString + "次疫苗");
            }
        } else {
            // For notice 4 this reads element 3 of the array. A notice above the array length
            // would throw ArrayIndexOutOfBoundsException.
            tv_varr_time.setText(stringArrayy[notice - 1]);
        }
        tv_repeat_time.setText(itemData.days + "天以后重复提醒");
        // is_next 1 means repetition is on, so the button offers 关闭. btn_repeat toggles this
        // label, and tv_update reads it back to set is_next.
        if (itemData.is_next == 1) {
            btn_repeat.setText("关闭");
        } else {
            btn_repeat.setText("开启");
        }
    }

    /**
     * Opens a date picker running from today to one year past calendar's current value. The pick
     * is stored in last_time in seconds and shown as unpadded year-month-day. Nothing is sent
     * until tv_update.
     */
    @Click
    void bt_edit() {
        calendar.add(Calendar.YEAR, 1);
        Date date1 = calendar.getTime();
        SelectBirthDayBuilder.builder().setStartDate(new Date()).setEndDate(date1).
                setReverse(false).addListener(new SelectBirthDayBuilder.OnSelectCompleteListener() {
            @Override
            public void selectComplete(Date date) {
                // Integer division by 1000 drops the milliseconds and gives the seconds that
                // completion_time also uses.
                petRemindCreateReq.last_time = (date.getTime()) / 1000;
                calendar.setTime(date);
                StringBuilder stringBuilder = new StringBuilder();
                // Calendar.MONTH counts from 0, hence the + 1. January (0) is shown as 1.
                stringBuilder.append(calendar.get(Calendar.YEAR) + "-").append(calendar.get(Calendar.MONTH) + 1 + "-").append(calendar.get(Calendar.DAY_OF_MONTH));
                reqEditTime(stringBuilder, (date.getTime()) / 1000);
            }
        }).build((Activity)mContext).show();
    }

    @Click
    void bt_goods() {
        requestGoodsList();
    }

    /**
     * Asks the server for the goods list of this action code. A progress dialog is shown in
     * onStart and cancelled in every callback here. A choice made in the SelectVaccineDialog goes
     * to reqEditGoods.
     */
    private void requestGoodsList() {
        PetRemindGoodsListReq req = new PetRemindGoodsListReq();
        req.action = notice;
        req.httpData(mContext, new GMApiHandler<PetRemindGoodsListResp[]>() {
            @Override
            public void onGMSuccess(PetRemindGoodsListResp[] petRemindListResps) {
                ArrayList<PetRemindGoodsListResp> util = CollectionUtil.arrayToArrayList(petRemindListResps);
                 SelectVaccineDialog   goodsDialog = new SelectVaccineDialog((Activity)mContext,util);
                SelectVaccineDialog dialog = goodsDialog.addListener(new SelectVaccineDialog.OnSelectVaccineListener<PetRemindGoodsListResp>() {
                    @Override
                    public void selectVaccine(PetRemindGoodsListResp model) {
                        reqEditGoods(model);
                    }
                });
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
                GMProgressDialogUtil.cancelProgressDialog();
                goodsDialog.show();
                VdsAgent.showDialog((Dialog) goodsDialog);
            }

            @Override
            public void onStart() {
                GMProgressDialogUtil.showProgressDialog(mContext, "", false);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                GMToastUtil.showToast("网络错误，请重试！");
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                GMToastUtil.showToast("网络错误，请重试！");
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });


    }

    /**
     * Only goods_id goes into the request. The chosen model's days update just the repeat text,
     * and tv_goods is left as it was.
     */
    private void reqEditGoods(PetRemindGoodsListResp model) {
        tv_repeat_time.setText(model.days + "天后重复提醒");
        petRemindCreateReq.goods_id = model.goods_id;
        petRemindCreateReq.type = 1;
    }

    /**
     * Called from the picker callback after last_time has already been stored. The builder is
     * emptied once its text is shown.
     */
    private void reqEditTime(StringBuilder stringBuilder, long last_time) {
        tv_time.setText(stringBuilder);
        stringBuilder.delete(0, stringBuilder.length());

    }

    /**
     * Flips only the label. The label itself holds the repeat state until tv_update reads it.
     */
    @Click
    void btn_repeat() {
        if (btn_repeat.getText().toString().trim().equals("开启")) {
            btn_repeat.setText("关闭");
        } else {
            btn_repeat.setText("开启");
        }
    }

    /**
     * A 开启 label means repetition is off, so is_next is 0; any other label sends 1. type is set to
     * 1 whether or not goods were chosen. Only success is handled: it cancels the progress dialog,
     * posts the time event and an UpdateNoticeStatusEvent with type 4, shows a toast and closes
     * the screen.
     */
    @Click
    void tv_update() {
        if (btn_repeat.getText().toString().trim().equals("开启")) {
            petRemindCreateReq.is_next = 0;
        } else {
            petRemindCreateReq.is_next = 1;
        }
        petRemindCreateReq.type=1;
        petRemindCreateReq.httpData(mContext, new GMApiHandler<PetRemindCreateResp>() {
            @Override
            public void onGMSuccess(PetRemindCreateResp petRemindListResp) {
                // The time event carries last_time in seconds: the date picked, else the reminder's own.
                GMProgressDialogUtil.cancelProgressDialog();
                    UpdateNoticeTimeEvent updateNoticeTimeEvent = new UpdateNoticeTimeEvent();
                    updateNoticeTimeEvent.noticeType = notice;
                    updateNoticeTimeEvent.pet_id = FormatUtil.str2Int(petResp.dog_id);
                     updateNoticeTimeEvent.time = petRemindCreateReq.last_time;
                    EventBus.getDefault().post(updateNoticeTimeEvent);
                //提醒列表刷新
                UpdateNoticeStatusEvent updateNoticeStatusEvent = new UpdateNoticeStatusEvent();
                updateNoticeStatusEvent.noticeType = notice;
                updateNoticeStatusEvent.pet_id = FormatUtil.str2Int(petResp.dog_id);
                updateNoticeStatusEvent.type = 4;
                EventBus.getDefault().post(updateNoticeStatusEvent);
                    GMToastUtil.showToast("修改完成");

                finish();
            }

        });
    }

}
