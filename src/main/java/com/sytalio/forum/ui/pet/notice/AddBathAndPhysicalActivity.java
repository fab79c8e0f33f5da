/*
 * Lets the user set up a recurring bath or physical-check reminder for one pet in three steps:
 * pick a frequency from three options, pick the next date in a dialog, then send the reminder to
 * the server. One PetRemindCreateReq carries the choices between steps. Its frequency holds the
 * option code and its last_time holds the picked date in seconds, while the frequency field holds
 * the matching day count used to work out the following date. Each step appends an item view to
 * ll_add_item, so the frequency item sits at index 0 and the date item at index 1. Edit buttons
 * undo a step by removing those views, and a successful request is announced through two EventBus
 * events.
 */
package com.sytalio.forum.ui.pet.notice;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.sytalio.forum.entity.pet_notice.PetRemindCreateReq;
import com.sytalio.forum.entity.pet_notice.PetRemindCreateResp;
import com.sytalio.forum.event.NoticeEvent;
import com.sytalio.forum.event.UpdateNoticeStatusEvent;
import com.sytalio.forum.ui.pet.util.PetNoticeUtil;
import com.sytalio.forum.ui.pet.view.PetAddVaccineItemView;
import com.sytalio.forum.ui.pet.view.PetAddVaccineSetView;
import com.sytalio.forum.ui.pet.view.PetAddVaccineSetView_;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.selectdate.SelectBirthDayBuilder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bathandphysical)
public class AddBathAndPhysicalActivity extends GMBaseActivity {
    @ViewById
    AbTitleBar title_bar;
    // 提醒的标题说明
    @ViewById
    TextView tv_add_notice_top, tv_add_notice_item_content;
    @ViewById
    TextView tv_select_first, tv_select_second, tv_select_third;
    // 提醒的时间
    @ViewById
    LinearLayout ll_last_time, ll_add_item;
    @ViewById
    PetAddVaccineSetView_ pet_set_view;
    // 生成按钮后的提醒信息
    @ViewById
    TextView tv_this_notice_time, tv_this_notice_article;
    @ViewById
    TextView tv_next_notice_time, tv_next_notice_article;
    // 底部的提醒信息
    @ViewById
    TextView tv_notice;
    @ViewById
    LinearLayout add_notice_bottom_item, ll_nexttime;
    @ViewById
    ImageView im_bottom_question;
    /**
     * Reminder kind passed in by the caller; compared with BATH (4) to pick the bath texts and
     * frequency codes, and any other value takes the physical-check branch.
     */
    @Extra
    int notice;
    /**
     * Pet the reminder belongs to; its dog_id is parsed to an int for the request and for both
     * events, so it must be set before init runs.
     */
    @Extra
    PetResp petResp;
    /**
     * Picked date in epoch seconds, set together with the request's last_time.
     */
    public long mDate;
    /**
     * Day count for the chosen option (7, 15, 30, 90, 180 or 365), added to the picked date to
     * show the next reminder; it stays 0 until an option is chosen.
     */
    private int frequency;
    String setNoticeExplainString, thisNoticeString;
    /**
     * Three labels for the frequency buttons, loaded in initView; the index 0-2 matches the button
     * pressed.
     */
    private String[] arrayAction;
    /**
     * The colour and bold spans are built once in init and reused by createSpan for every
     * highlighted text.
     */
    private ForegroundColorSpan span;
    private StyleSpan blodSpan;
    private Calendar calendar;
    int BATH = 4;
    /**
     * Request body shared by all steps; resetData replaces the object instead of clearing its
     * fields.
     */
    PetRemindCreateReq petRemindCreateReq = new PetRemindCreateReq();

    public static void launch(Context context, int notice, PetResp petResp) {
        AddBathAndPhysicalActivity_.intent(context).notice(notice).petResp(petResp).start();
    }

    /**
     * Runs once the views are bound. Title and views are set up first, then the spans and the
     * default request, so the spans exist before any click can reach createSpan.
     */
    @AfterViews
    public void init() {
        initTitle();
        initView();
        span = new ForegroundColorSpan(Color.parseColor("#FF4950"));
        blodSpan = new StyleSpan(Typeface.BOLD);
        // Defaults are type 1, repeat on (is_next 1), and frequency and last_time 0 until the user
        // picks them.
        petRemindCreateReq.pid = FormatUtil.str2Int(petResp.dog_id);
        petRemindCreateReq.action = notice;
        petRemindCreateReq.type = 1;
        petRemindCreateReq.is_next = 1;
        petRemindCreateReq.frequency = 0;
        petRemindCreateReq.last_time = 0;
    }

    /**
     * Starts a fresh request with the same defaults as init; called when the user edits the
     * frequency, so no earlier frequency or date is carried over.
     */
    public void resetData() {
        petRemindCreateReq = new PetRemindCreateReq();
        petRemindCreateReq.pid = FormatUtil.str2Int(petResp.dog_id);
        petRemindCreateReq.action = notice;
        petRemindCreateReq.type = 1;
        petRemindCreateReq.is_next = 1;
        petRemindCreateReq.frequency = 0;
        petRemindCreateReq.last_time = 0;

    }

    //初始化
    private void initTitle() {
        title_bar.setTitleText(PetNoticeUtil.getNoticeStr(notice));
        // The help icon and the bottom question mark open the same web page for this reminder
        // kind.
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

    //初始化视图
    private void initView() {
        // 最上面文章
        tv_add_notice_top.setText(PetNoticeUtil.getNoticeTopStr(notice));
        // 设置中间的内容
        tv_add_notice_item_content.setText("你通常多久为狗狗" + PetNoticeUtil.getNoticeStr(notice) + "一次？");
        // The literal 4 equals BATH. Each string array must hold at least three entries, or the
        // setText calls below throw.
        if (notice == 4) {
            arrayAction = ResUtil.getStringArray(R.array.pet_notice_bath);
            // 底部文章
            tv_notice.setText(PetNoticeUtil.getNotice(notice));
            setNoticeExplainString = "洗澡时别忘记给狗狗挤肛门腺哦~";
            thisNoticeString = "每15天给狗狗洗澡一次，可以保护狗狗皮肤哦~";
        } else {
            arrayAction = ResUtil.getStringArray(R.array.pet_notice_physical);
            // 底部文章
            tv_notice.setText(PetNoticeUtil.getNotice(notice));
            setNoticeExplainString = "狗狗的鼻头、眼睛、耳朵、口腔等需要定期检查哦~";
            thisNoticeString = "";
            // Physical checks have no text for the current reminder, so that line is hidden.
            tv_this_notice_article.setVisibility(View.GONE);
        }
        pet_set_view.buildExplain(setNoticeExplainString);
        tv_select_first.setText(arrayAction[0]);
        tv_select_second.setText(arrayAction[1]);
        tv_select_third.setText(arrayAction[2]);
    }

    /**
     * Maps the button to an option code: bath uses codes 1-3 and physical check uses 4-6, which
     * setFrequency turns into days.
     */
    @Click
    void tv_select_first() {
        if (notice == BATH) {
            setItemView(0, 1);
        } else {
            setItemView(0, 4);
        }
    }

    @Click
    void tv_select_second() {
        if (notice == BATH) {
            setItemView(1, 2);
        } else {
            setItemView(1, 5);
        }
    }

    @Click
    void tv_select_third() {
        if (notice == BATH) {
            setItemView(2, 3);
        } else {
            setItemView(2, 6);
        }
    }

    @Click
    void im_bottom_question() {
        WebviewActivity.launch(mContext, PetNoticeUtil.getNoticeStr(notice), PetNoticeUtil.getNoticeIntroduceStr(notice));
    }

    // 设置按钮后视图的变化
    public void setItemView(int index, int frequency) {
        setFrequency(frequency);
        petRemindCreateReq.frequency = frequency;

        PetAddVaccineItemView view = PetAddVaccineItemView.getView(mContext);
        String str = arrayAction[index];
        int start, end;
        StringBuilder sb = new StringBuilder();

        if (notice == BATH) {
            sb.append("狗狗每 ");
            // start and end bracket the label inside the sentence, so createSpan highlights only
            // the label.
            start = sb.length();
            sb.append(str);
            end = sb.length();
            sb.append(" 洗一次澡");
            pet_set_view.buildTitle("设定洗澡的提醒时间");
        } else {
            sb.append("狗狗每 ");
            start = sb.length();
            sb.append(str);
            end = sb.length();
            sb.append(" 体检一次");
            pet_set_view.buildTitle("设定体检的提醒时间");
        }
        view.buildText(createSpan(sb, start, end));
        pet_set_view.buileCheck("请根据" + str + "的频次重复提醒我");
        tv_next_notice_article.setText(str + "后，提醒您。根据你设定的频次自动生成。");
        tv_this_notice_article.setText(thisNoticeString);
        // Adds the frequency item at index 0 of ll_add_item; the date item added later lands at
        // index 1.
        ll_add_item.addView(view);
        ll_last_time.setVisibility(View.GONE);
        pet_set_view.setVisibility(View.VISIBLE);
        pet_set_view.buildSelect(true);
        pet_set_view.buildSelect(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                timeDialog();
            }
        });
        // 默认选中
        petRemindCreateReq.is_next = 1;
        ll_nexttime.setVisibility(View.VISIBLE);
        pet_set_view.buildFrequency(new PetAddVaccineSetView.OnCheckChangedListener() {
            @Override
            public void onCheckedChanged(View buttonView, boolean isChecked) {
                // The checkbox keeps is_next and the visibility of the next-time row in step:
                // checked gives 1 and shows the row, unchecked gives 0 and hides it.
                if (isChecked) {
                    petRemindCreateReq.is_next = 1;
                    ll_nexttime.setVisibility(View.VISIBLE);
                } else {
                    petRemindCreateReq.is_next = 0;
                    ll_nexttime.setVisibility(View.GONE);
                }
            }
        });
        clickEditFrequency(view);
    }

    /**
     * Turns an option code into days; a code outside 1-6 leaves the previous day count in place.
     */
    private void setFrequency(int frequency) {
        switch (frequency) {
            case 1:
                this.frequency = 7;
                break;
            case 2:
                this.frequency = 15;
                break;
            case 3:
                this.frequency = 30;
                break;
            case 4:
                this.frequency = 90;
                break;
            case 5:
                this.frequency = 180;
                break;
            case 6:
                this.frequency = 365;
                break;
        }
    }

    // 编辑当前频次
    public void clickEditFrequency(PetAddVaccineItemView view) {
        view.buildEdit(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                resetData();
                ll_add_item.removeAllViews();
                ll_last_time.setVisibility(View.VISIBLE);
                pet_set_view.setVisibility(View.GONE);
                add_notice_bottom_item.setVisibility(View.GONE);
            }
        });
    }

    // 选择洗澡或者体检时间
    public void timeDialog() {
        calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        Date endDate = calendar.getTime();
        SelectBirthDayBuilder.builder().setStartDate(new Date()).setEndDate(endDate).setReverse(false)
                .addListener(new SelectBirthDayBuilder.OnSelectCompleteListener() {
            @Override
            public void selectComplete(Date date) {
                Calendar nextCalendar = Calendar.getInstance();
                nextCalendar.setTime(date);
                // Adds the day count through a lenient Calendar, so month ends roll over: a pick
                // of Jan 20 with 15 days gives Feb 4.
                nextCalendar.set(Calendar.DATE, nextCalendar.get(Calendar.DATE) + frequency);
                String str = GMDateUtil.getStringByFormat(nextCalendar.getTime(),"yyyy年MM月dd日");
                String nearnestStr = GMDateUtil.getStringByFormat(date,"yyyy年MM月dd日");
                tv_next_notice_time.setText(str);

                PetAddVaccineItemView view = PetAddVaccineItemView.getView(mContext);
                calendar.setTime(date);
                StringBuilder sb = new StringBuilder();
                sb.append("你设定在 ");
                int startPoint = sb.length();
                sb.append(nearnestStr);
                int endPoint = sb.length();

                if (notice == BATH) {
                    sb.append(" 洗澡");
                } else {
                    sb.append(" 体检");
                }
                view.buildText(createSpan(sb, startPoint, endPoint));

                tv_this_notice_time.setText(nearnestStr);
                // Stored in seconds, so 1,700,000,000,000 ms becomes 1,700,000,000.
                petRemindCreateReq.last_time = date.getTime() / 1000;
                mDate = date.getTime() / 1000;
                // The date item goes to index 1, which the fail handler and clickEditTime remove.
                ll_add_item.addView(view);

                showSuccessItem(view);

            }
        }).build((Activity) mContext).show();
    }

    // 添加设置项成功，显示设置成功
    public void showSuccessItem(PetAddVaccineItemView view) {
        pet_set_view.setVisibility(View.GONE);
        add_notice_bottom_item.setVisibility(View.VISIBLE);
        petRemindCreateReq.httpData(mContext, new GMApiHandler<PetRemindCreateResp>() {
            @Override
            public void onStart() {
                GMProgressDialogUtil.showProgressDialog(mContext, "", false);
            }

            @Override
            public void onGMSuccess(PetRemindCreateResp petRemindCreateResp) {
                // On success two events go out: one with pet, kind and date, and one marking this
                // reminder kind as set (type 1) for the pet.
                NoticeEvent event = new NoticeEvent();
                event.noticeType = notice;
                event.pet_id = FormatUtil.str2Int(petResp.dog_id);
                event.time = petRemindCreateReq.last_time;
                EventBus.getDefault().post(event);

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
                add_notice_bottom_item.setVisibility(View.GONE);
                ll_add_item.removeViewAt(1);
                pet_set_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNetFail(ResultModel model) {
                onGMFail(model);
            }
        });
        clickEditTime(view);
    }

    // 重置洗澡、体检时间
    public void clickEditTime(PetAddVaccineItemView view) {
        view.buildEdit(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                petRemindCreateReq.last_time = 0;
                add_notice_bottom_item.setVisibility(View.GONE);
                ll_add_item.removeViewAt(1);
                pet_set_view.setVisibility(View.VISIBLE);
            }
        });
    }

    // 重点内容变色
    public SpannableString createSpan(StringBuilder str, int frequencyStart, int frequencyEnd) {
        if (str == null) {
            return new SpannableString("");
        }
        if (frequencyStart > frequencyEnd) {
            int temp = frequencyStart;
            frequencyStart = frequencyEnd;
            frequencyEnd = temp;
        }

        SpannableString spannableStr = new SpannableString(str);
        if (frequencyStart >= 0 && frequencyEnd >= 0 && frequencyEnd <= str.length()) {
            spannableStr.setSpan(span, frequencyStart, frequencyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(blodSpan, frequencyStart, frequencyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStr;
    }
}
