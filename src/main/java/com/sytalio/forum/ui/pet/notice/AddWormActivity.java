/*
 * Screen that builds a deworming reminder for one pet in two picks: a medicine, then the date of
 * this dose. Both extras are injected before init(), which fills the shared PetRemindCreateReq
 * with the pet id, action and defaults. Tapping tv_set_time fetches the medicine list for the
 * action; choosing one adds the first summary item and shows the time panel; choosing a date adds
 * the second item and sends the create request at once. On success two EventBus events announce
 * the new reminder; on failure the second item is removed and the time panel shown again.
 */
package com.sytalio.forum.ui.pet.notice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.pet_notice.PetRemindCreateReq;
import com.sytalio.forum.entity.pet_notice.PetRemindCreateResp;
import com.sytalio.forum.entity.pet_notice.PetRemindGoodsListReq;
import com.sytalio.forum.entity.pet_notice.PetRemindGoodsListResp;
import com.sytalio.forum.event.NoticeEvent;
import com.sytalio.forum.event.UpdateNoticeStatusEvent;
import com.sytalio.forum.ui.pet.util.PetNoticeUtil;
import com.sytalio.forum.ui.pet.view.PetAddVaccineItemView;
import com.sytalio.forum.ui.pet.view.PetAddVaccineSetView;
import com.sytalio.forum.ui.pet.view.PetAddVaccineSetView_;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.selectdate.SelectBirthDayBuilder;
import com.sytalio.forum.utils.selecttime.SelectVaccineDialog;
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

@EActivity(R.layout.activity_worm_notice_activity)
public class AddWormActivity extends GMBaseActivity {

    /**
     * Reminder action code; it selects titles, help page and goods list, and a value equal to
     * WORMIN picks the internal-deworming wording over the external one.
     */
    @Extra
    int notice;
    int WORMIN = 2;
    @Extra
    PetResp petResp;
    @ViewById
    TextView tv_add_notice_top;
    @ViewById
    AbTitleBar title_bar;
    @ViewById
    PetAddVaccineSetView_ pet_set_view;
    @ViewById
    TextView tv_add_notice_item_content;
    @ViewById
    TextView tv_set_time;
    @ViewById
    LinearLayout ll_last_time;
    @ViewById
    TextView tv_this_notice_time;
    @ViewById
    TextView tv_this_notice_article;
    @ViewById
    TextView tv_next_notice_time;
    @ViewById
    TextView tv_next_notice_article;
    @ViewById
    LinearLayout add_notice_bottom_item;
    @ViewById
    LinearLayout ll_add_item;
    @ViewById
    LinearLayout ll_nexttime;
    @ViewById
    ImageView im_bottom_question;
    private Calendar calendar;
    private PetRemindGoodsListReq petRemindGoodsListReq;
    /**
     * Single request object filled step by step across init, the goods pick, the auto-next switch
     * and the date pick, then sent from showSuccessItem.
     */
    PetRemindCreateReq petRemindCreateReq = new PetRemindCreateReq();
    /**
     * Label chosen in init from notice and reused in every prompt string.
     */
    private String s;
    /**
     * Colour and bold span instances created once in init and reused by every createSpan call, so
     * createSpan depends on init having run.
     */
    private ForegroundColorSpan span;
    private StyleSpan blodSpan;
    private String goodsName;
    /**
     * Medicine validity in days from the chosen goods item; goodsdays drives the next-date
     * arithmetic while goodsTime is its text form for labels.
     */
    int goodsdays;
    private String goodsTime;

    public static void launch(Context context, int notice, PetResp resp) {
        AddWormActivity_.intent(context).notice(notice).petResp(resp).start();
    }

    @AfterViews
    public void init() {
        // For example notice 2 equals WORMIN and gives the internal-deworming label; any other
        // value gives the external one.
        s = notice == WORMIN ? "体内驱虫" : "体外驱虫";
        initTitle();
        initView();
        span = new ForegroundColorSpan(Color.parseColor("#FF4950"));
        blodSpan = new StyleSpan(Typeface.BOLD);
        // str2Int turns the pet id string into the numeric pid; petResp is required here, so a
        // launch without it fails at this line.
        petRemindCreateReq.pid = FormatUtil.str2Int(petResp.dog_id);
        petRemindCreateReq.action = notice;
        // type and is_next start at 1; is_next is later toggled only by the auto-next switch.
        petRemindCreateReq.type = 1;
        petRemindCreateReq.is_next = 1;
    }

    private void initTitle() {
        title_bar.setTitleText(PetNoticeUtil.getNoticeStr(notice));
        // The help icon opens the same introduction page as the bottom question image.
        title_bar.setRightIcon(R.drawable.notice_help).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                WebviewActivity.launch(mContext, PetNoticeUtil.getNoticeStr(notice), PetNoticeUtil.getNoticeIntroduceStr(notice));
            }
        });
        title_bar.setLeftVisible();
    }

    private void initView() {
        tv_add_notice_top.setText(PetNoticeUtil.getNoticeTopStr(notice));
        pet_set_view.buildExplain(PetNoticeUtil.getNoticeTopStr(notice));
        tv_add_notice_item_content.setText("下次准备使用什么" + s + "的药品？");
    }

    @Click
    void tv_set_time() {
        // Each tap requests a fresh goods list for the current action and opens a new picker.
        RequstGoodList();
    }

    @Click
    void im_bottom_question() {
        WebviewActivity.launch(mContext, PetNoticeUtil.getNoticeStr(notice), PetNoticeUtil.getNoticeIntroduceStr(notice));
    }

    public void RequstGoodList() {
        petRemindGoodsListReq = new PetRemindGoodsListReq();
        petRemindGoodsListReq.action = notice;
        petRemindGoodsListReq.httpData(mContext, new GMApiHandler<PetRemindGoodsListResp[]>() {
            private SelectVaccineDialog goodsDialog;

            @Override
            public void onStart() {
                GMProgressDialogUtil.showProgressDialog(mContext, "", false);
            }

            @Override
            public void onGMSuccess(PetRemindGoodsListResp[] resp) {
                // The response array is converted to an ArrayList for the picker dialog.
                ArrayList<PetRemindGoodsListResp> arraylist = (ArrayList<PetRemindGoodsListResp>) CollectionUtil.arrayToArrayList(resp);
                goodsDialog = new SelectVaccineDialog<PetRemindGoodsListResp>((Activity) mContext, arraylist);
                SelectVaccineDialog dialog = goodsDialog.addListener(new SelectVaccineDialog.OnSelectVaccineListener<PetRemindGoodsListResp>() {
                    @Override
                    public void selectVaccine(PetRemindGoodsListResp item) {
                        // goods_id is the only part of the pick written into the request; name and
                        // days stay in fields for labels and date arithmetic.
                        petRemindCreateReq.goods_id = item.goods_id;  // 药物id
                        final PetAddVaccineItemView view = PetAddVaccineItemView.getView(mContext);
                        // Editing this first item clears every added item and returns the screen
                        // to the medicine step.
                        clickEditFirstItem(view);
                        StringBuilder temp = new StringBuilder();
                        temp.append("下次您准备使用 ");
                        // index marks where the goods name starts: the prefix is 8 characters, so
                        // a 3-character name gives the highlighted range 8 to 11 in createSpan.
                        int index = temp.length();
                        temp.append(item.goods_name);
                        int index2 = temp.length();
                        view.buildText(createSpan(temp, index, index2));
                        goodsName = item.goods_name;
                        goodsdays = item.days;
                        goodsTime = item.days + "";
                        // Added as child 0 of ll_add_item; the date item later becomes child 1,
                        // which the remove-at-1 handlers rely on.
                        ll_add_item.addView(view);
                        ll_last_time.setVisibility(View.GONE);
                        setWormTime();
                    }
                });
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
                GMProgressDialogUtil.cancelProgressDialog();
                goodsDialog.show();
                VdsAgent.showDialog((Dialog) goodsDialog);
            }

            @Override
            public void onGMFail(ResultModel model) {
                GMToastUtil.showToast("网络错误，请重试！");
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onNetFail(ResultModel model) {
                GMToastUtil.showToast("网络错误，请重试！");
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    private void clickEditFirstItem(final PetAddVaccineItemView view) {
        view.buildEdit(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ll_add_item.removeAllViews();
                ll_last_time.setVisibility(View.VISIBLE);
                pet_set_view.setVisibility(View.GONE);
                add_notice_bottom_item.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Editing removes only the date item at index 1 and reopens the time panel, keeping the
     * medicine choice.
     */
    private void clickEditSecondItem(final PetAddVaccineItemView view) {
        view.buildEdit(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                add_notice_bottom_item.setVisibility(View.GONE);
                ll_add_item.removeViewAt(1);
                pet_set_view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 驱虫商品选择成功
     */
    public void setWormTime() {
        // Runs after each medicine pick: rewrites the panel texts with the goods name and days,
        // turns the auto-next switch on and shows the next-reminder row.
        pet_set_view.buildTitle("设置" + s + "的时间");
        pet_set_view.buildExplain(PetNoticeUtil.getNoticeTopStr(notice));
        pet_set_view.buildExplain(goodsName + "驱虫药，最佳时效为" + goodsTime + "天哦~");
        pet_set_view.buileCheck(goodsTime + "天后，自动生成下次提醒");
        tv_this_notice_article.setText("注意:" + goodsName + "驱虫药的最佳时效为" + goodsTime + "天哦~");
        pet_set_view.setVisibility(View.VISIBLE);
        pet_set_view.buildSelect(true);
        // is_next is reset to 1 alongside the switch so the request matches what is shown.
        petRemindCreateReq.is_next = 1;
        ll_nexttime.setVisibility(View.VISIBLE);
        pet_set_view.buildSelect(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                timeDialog();
            }
        });

        // The switch is the only place is_next becomes 0, and turning it off also hides the
        // next-reminder row.
        pet_set_view.buildFrequency(new PetAddVaccineSetView.OnCheckChangedListener() {
            @Override
            public void onCheckedChanged(View view, boolean isCheck) {
                if (isCheck) {
                    petRemindCreateReq.is_next = 1;
                    ll_nexttime.setVisibility(View.VISIBLE);
                } else {
                    petRemindCreateReq.is_next = 0;
                    ll_nexttime.setVisibility(View.GONE);
                }
            }
        });
    }

    public void timeDialog() {
        calendar = Calendar.getInstance();
        // Selectable range runs from now to one year ahead; the calendar field is reused by the
        // listener below to hold the chosen date.
        calendar.add(Calendar.YEAR, 1);
        Date endData = calendar.getTime();
        SelectBirthDayBuilder.builder().setStartDate(new Date()).setEndDate(endData).setReverse(false).
                addListener(new SelectBirthDayBuilder.OnSelectCompleteListener() {

                    @Override
                    public void selectComplete(Date date) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // Calendar is lenient by default, so overflow rolls into later months: 28
                        // January plus 10 days gives 7 February.
                        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + goodsdays);
                        String str = GMDateUtil.getStringByFormat(calendar.getTime(), "yyyy年MM月dd日");
                        tv_next_notice_time.setText(str);
                        // 第二条item显示
                        final PetAddVaccineItemView view = PetAddVaccineItemView.getView(mContext);
                        clickEditSecondItem(view);
                        AddWormActivity.this.calendar.setTime(date);
                        StringBuilder temp = new StringBuilder();
                        temp.append("你设定在 ");
                        // Span example: the prefix is 5 characters and the date text 11, so the
                        // date is highlighted from 5 to 16 and the trailing label stays unstyled.
                        int index = temp.length();
                        temp.append(GMDateUtil.getStringByFormat(date, "yyyy年MM月dd日"));
                        int index2 = temp.length();
                        StringBuilder builder = temp.append(" " + s);
                        view.buildText(createSpan(builder, index, index2));
                        tv_this_notice_time.setText(GMDateUtil.getStringByFormat(date, "yyyy年MM月dd日"));
                        // The request stores the chosen date in whole seconds, dropping
                        // milliseconds.
                        petRemindCreateReq.last_time = date.getTime() / 1000;
                        ll_add_item.addView(view);
                        // Adding the item and calling showSuccessItem together means picking a
                        // date also submits the reminder.
                        showSuccessItem(view);
                    }
                }).build((Activity) mContext).show();
    }

    // 第二个item
    public void showSuccessItem(PetAddVaccineItemView view) {
        pet_set_view.setVisibility(View.GONE);
        tv_next_notice_article.setText("根据" + goodsName + "的" + goodsTime + "天时效期自动生成");
        add_notice_bottom_item.setVisibility(View.VISIBLE);
        // Sends the request with every field set so far; goods_id and last_time come from the two
        // picks, pid and action from init.
        petRemindCreateReq.httpData(mContext, new GMApiHandler<PetRemindCreateResp>() {
            @Override
            public void onStart() {
                GMProgressDialogUtil.showProgressDialog(mContext, "", false);
            }

            @Override
            public void onGMSuccess(PetRemindCreateResp petRemindCreateResp) {
                // The events carry the stored seconds value, so listeners receive the same time
                // that was sent.
                long timess = petRemindCreateReq.last_time;
                NoticeEvent event = new NoticeEvent();
                event.noticeType = notice;
                event.pet_id = FormatUtil.str2Int(petResp.dog_id);
                event.time = timess;
                event.goods_id = petRemindCreateReq.goods_id;
                event.goodsName = goodsName;
                EventBus.getDefault().post(event);
                // A second event marks the reminder type as set for this pet and action.
                UpdateNoticeStatusEvent event2 = new UpdateNoticeStatusEvent();
                event2.noticeType = notice;
                event2.pet_id = FormatUtil.str2Int(petResp.dog_id);
                event2.type = 1;
                EventBus.getDefault().post(event2);
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMFail(ResultModel model) {
                GMToastUtil.showToast("网络错误，请重试！");
                GMProgressDialogUtil.cancelProgressDialog();
                // Rolls the screen back to the date step by removing child 1, the date item added
                // just before the request.
                add_notice_bottom_item.setVisibility(View.GONE);
                ll_add_item.removeViewAt(1);
                pet_set_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNetFail(ResultModel model) {
                // Network failures take the same rollback path.
                onGMFail(model);
            }
        });
        // Sets the date item's edit action again: it removes that item and reopens the time panel
        // without contacting the server.
        clickEditTime(view);
    }

    public void clickEditTime(final PetAddVaccineItemView view) {
        view.buildEdit(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                add_notice_bottom_item.setVisibility(View.GONE);
                ll_add_item.removeViewAt(1);
                pet_set_view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns an empty string for null input and swaps reversed bounds, so (11, 8) is treated as
     * (8, 11).
     */
    public SpannableString createSpan(StringBuilder temp, int index1, int index2) {
        if (temp == null) {
            return new SpannableString("");
        }
        if (index1 > index2) {
            int temps = index1;
            index1 = index2;
            index2 = temps;
        }
        SpannableString sp = new SpannableString(temp);
        // Styling is skipped when either bound is negative or the end passes the text length, so
        // bad indexes yield plain text instead of an exception.
        if (index1 >= 0 && index2 >= 0 && index2 <= temp.length()) {
            // 自定义设置文字颜色
            sp.setSpan(span, index1, index2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置文字为加粗形式
            sp.setSpan(blodSpan, index1, index2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }
}
