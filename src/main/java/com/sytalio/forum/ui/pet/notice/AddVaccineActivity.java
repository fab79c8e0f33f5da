/*
 * Walks the user through a three-step vaccine reminder. The steps are: pick which injection this
 * is, pick when to give it, then pick the vaccine product. After that, the reminder is submitted
 * to the server. Each finished step adds one item view to ll_result, in order: index 0 for the
 * injection, 1 for the date and 2 for the vaccine. The edit handlers rely on those indexes. The
 * steps share one PetRemindCreateReq, which they fill piece by piece. They also share
 * nextNoiceSpace and selectVaccine, which the first step sets and the later steps read. A
 * successful submit posts two EventBus events for other screens.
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
import com.sytalio.forum.utils.selecttime.SelectTimeDialog;
import com.sytalio.forum.utils.selecttime.SelectVaccineDialog;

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
 * 狗狗疫苗提醒
 */
@EActivity(R.layout.activity_vaccine)
public class AddVaccineActivity extends GMBaseActivity {

    @ViewById
    AbTitleBar title_bar;
    @ViewById
    ImageView im_bottom_question;
    @ViewById
    LinearLayout ll_result;//疫苗的结果部分
    @ViewById
    LinearLayout ll_last_time;//上次疫苗注射时间
    @ViewById
    TextView tv_goods_name;//疫苗名称
    @ViewById
    LinearLayout ll_nexttime;//疫苗下次提醒时间
    /**
     * One panel reused by steps two and three. Each step rewrites its title, button text,
     * explanation, checkbox visibility and click listener, so whichever step ran last decides what
     * a button tap does.
     */
    @ViewById
    PetAddVaccineSetView_ pet_set_view;//注射疫苗设置view
    @ViewById
    TextView tv_set_time;//设定时间
    @ViewById
    LinearLayout ll_vaccine_notice_success;//提醒设置成功部分
    @ViewById
    TextView tv_next_notice_time;//下次提醒时间
    @ViewById
    TextView tv_this_notice_time;//这次提醒时间
    @ViewById
    TextView tv_this_notice_article;
    @ViewById
    TextView tv_next_notice_article;//下次提醒文字
    @ViewById
    TextView tv_add_notice_item_content;//添加提醒条目描述
    @ViewById
    TextView tv_top;//提醒设置成功文字 右侧动态设置

    /**
     * Request filled across all three steps. resetData swaps in a new object, while the step-one
     * edit handler clears fields on the existing one, so goods_id and last_time survive that edit.
     */
    PetRemindCreateReq petRemindCreateReq = new PetRemindCreateReq();
    /**
     * The value doubles as the unit selector: 21 means days and 11 means months in getNextDate.
     * Any other value, including the initial 0, leaves the next date equal to the chosen date.
     */
    public int nextNoiceSpace;//下次提醒间隔时间
    /**
     * Created once in initView and attached to every highlighted range by createSpan, so
     * createSpan must not run before init.
     */
    private ForegroundColorSpan span;
    private StyleSpan blodSpan;
    /**
     * Scratch builder used only by timeDialog, which empties it after each use so the next pick
     * does not append to old text.
     */
    StringBuilder spannable = new StringBuilder();
    private Calendar calendar;
    private String successTime;
    /**
     * thirdStep reads this to choose its explanation text.
     */
    public int selectVaccine;//是否是首专 0是1否
    /**
     * Kept from the chosen goods so the success event can carry the name.
     */
    private String goodsName;

    /**
     * The pet this reminder is for; its dog_id becomes pid in the request and pet_id in both
     * events.
     */
    @Extra
    PetResp petResp;

    /**
     * Starts this screen through the generated intent builder, passing the pet as an extra.
     */
    public static void launch(Context context, PetResp petResp) {
        AddVaccineActivity_.intent(context).petResp(petResp).start();
    }

    /**
     * Runs after views are bound, so title_bar and the spans exist before any click handler can
     * use them.
     */
    @AfterViews
    public void init() {
        initTitle();
        initView();
    }

    /**
     * 初始化spannable的
     */
    private void initView() {
        //红色字体部分
        span = new ForegroundColorSpan(Color.parseColor("#FF4950"));
        blodSpan = new StyleSpan(Typeface.BOLD);
        // Repeat reminders are on by default; secondStep sets this again because resetData
        // replaces the request object.
        petRemindCreateReq.is_next = 1;
    }

    /**
     * Only the first tap comes through here; selectVaccineTime then replaces the view's listener
     * with its own.
     */
    @Click
    void tv_set_time() {
        selectVaccineTime();
    }

    /**
     * 请求前重置 请求参数
     */
    private void resetData() {
        // A new object rather than clearing fields, so nothing from an earlier attempt leaks in.
        // action and type are fixed at 1 for vaccine reminders.
        petRemindCreateReq = new PetRemindCreateReq();
        petRemindCreateReq.pid = FormatUtil.str2Int(petResp.dog_id);
        petRemindCreateReq.action = 1;
        petRemindCreateReq.is_first = 0;
        petRemindCreateReq.injections_num = 0;
        petRemindCreateReq.action = 1;
        petRemindCreateReq.type = 1;
    }

    /**
     * 注射疫苗的时间选择
     */
    private void selectVaccineTime() {
        // Resets once here and again inside the listener, so both the first tap and later taps
        // start from a fresh request.
        resetData();//重置请求参数
        // Replaces the annotation-generated listener; later taps open the dialog directly without
        // resetting the listener again.
        tv_set_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetData();//重置请求参数
                // The cast assumes mContext is this Activity, as the dialog needs one.
                SelectTimeDialog selectTimeDialog = new SelectTimeDialog((Activity) mContext);
                selectTimeDialog.addListener(new SelectTimeDialog.OnSelectTimeListener() {

                    @Override
                    public void selectTime(int which, String time, String detail) {
                        PetAddVaccineItemView view = PetAddVaccineItemView.getView(mContext);
                        StringBuilder spannable = new StringBuilder();
                        spannable.append("你准备给狗狗注射 ");
                        // With the prefix "你准备给狗狗注射 " this is 9, so the highlight starts right
                        // after the space.
                        int start = spannable.length();
                        spannable.append(time);
                        // Forgotten count: the text becomes "我 忘记 这是第几次..." with chars 2 to 4
                        // highlighted. injections_num is 2 and is_first stays 0 from resetData.
                        if (time.equals("我忘记了")) {
                            //如果没记住  显示特殊文字
                            pet_set_view.buileExplainUnVisible();
                            StringBuilder spannableNo = new StringBuilder();
                            spannableNo.append("我 ");
                            int startNo = spannableNo.length();
                            spannableNo.append("忘记");
                            int endNo = spannableNo.length();
                            spannableNo.append(" 这是第几次给狗狗注射疫苗了");
                            view.buildText(createSpan(spannableNo, startNo, endNo));
                            petRemindCreateReq.injections_num = 2;
                            pet_set_view.buileCheck("11个月后，自动生成下次提醒");
                            tv_next_notice_article.setText("下一次提示在11个月之后");
                            nextNoiceSpace = 11;
                            selectVaccine = 1;
                        } else if (!time.equals("第一次")) {
                            pet_set_view.buileExplainUnVisible();
                            pet_set_view.buileCheck("11个月后，自动生成下次提醒");
                            tv_next_notice_article.setText("下一次提示在11个月之后");
                            int end = spannable.length();
                            spannable.append("疫苗");
                            petRemindCreateReq.is_first = 0;
                            petRemindCreateReq.injections_num = which;
                            nextNoiceSpace = 11;
                            selectVaccine = 1;
                            view.buildText(createSpan(spannable, start, end));
                        } else {
                            selectVaccine = 0;
                            pet_set_view.buileExplainVisible();
                            pet_set_view.buileCheck("21天后，自动生成下次提醒");
                            tv_next_notice_article.setText("下一次提示在21天之后");
                            pet_set_view.buildExplain("幼犬45天时开始注射疫苗最佳");
                            petRemindCreateReq.is_first = 1;
                            spannable.append(detail);
                            int end = spannable.length();
                            // trim is needed because detail may carry padding. If no label
                            // matches, injections_num stays 0 and nextNoiceSpace keeps its
                            // previous value.
                            if ("第一针".equals(detail.trim())) {
                                petRemindCreateReq.injections_num = 1;
                                nextNoiceSpace = 21;
                            } else if ("第二针".equals(detail.trim())) {
                                petRemindCreateReq.injections_num = 2;
                                nextNoiceSpace = 21;
                            } else if ("第三针".equals(detail.trim())) {
                                pet_set_view.buileCheck("11个月后，自动生成下次提醒");
                                petRemindCreateReq.injections_num = 3;
                                nextNoiceSpace = 11;
                            }
                            view.buildText(createSpan(spannable, start, end));
                        }

                        // Becomes child 0 of ll_result.
                        ll_result.addView(view);

                        //判断是否是否继续添加
                        clickEditFirst(view);//第一个步骤的添加管理
                        // Shows the date panel; nothing is sent to the server yet.
                        secondStep();
                    }
                });
                selectTimeDialog.show();
            }
        });
        tv_set_time.performClick();
    }

    /**
     * 第一步 的 编辑管理
     *
     * @param view
     */
    public void clickEditFirst(PetAddVaccineItemView view) {
        // Edit on the step-one item restarts the whole flow: all result items are cleared and the
        // date panel is hidden until a new injection count is picked.
        view.buildEdit(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_last_time.setVisibility(View.VISIBLE);
                pet_set_view.setVisibility(View.GONE);
                ll_vaccine_notice_success.setVisibility(View.GONE);
                ll_result.removeAllViews();
                // Clears fields on the current request object; goods_id, last_time and is_next are
                // left as they were.
                petRemindCreateReq.pid = FormatUtil.str2Int(petResp.dog_id);
                petRemindCreateReq.is_first = 0;
                petRemindCreateReq.injections_num = 0;
                petRemindCreateReq.action = 1;
                petRemindCreateReq.type = 1;
            }
        });
    }

    /**
     * 第二步 的 编辑管理
     *
     * @param view
     */
    public void clickEditSecond(PetAddVaccineItemView view) {
        view.buildEdit(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three children means the vaccine step was also done, so it is dropped first;
                // then the date item at index 1 is removed before secondStep reopens date
                // selection.
                if (ll_result.getChildCount() == 3) {
                    ll_result.removeViewAt(2);
                }
                ll_result.removeViewAt(1);
                ll_vaccine_notice_success.setVisibility(View.GONE);
                secondStep();
            }
        });
    }

    /**
     * 第三步 的 编辑管理
     *
     * @param view
     */
    public void clickEditThrid(PetAddVaccineItemView view) {
        view.buildEdit(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the vaccine item only; the injection and date items stay, and the panel
                // is reopened in vaccine mode.
                ll_result.removeViewAt(2);
                ll_vaccine_notice_success.setVisibility(View.GONE);
                pet_set_view.setVisibility(View.VISIBLE);
                thirdStep();
            }
        });
    }

    /**
     * 第二步 选择疫苗提醒频率
     */
    public void secondStep() {
        //重置频率提醒文案的一致性
        petRemindCreateReq.is_next = 1;
        //重置 下次提醒时间
        ll_nexttime.setVisibility(View.VISIBLE);
        //隐藏上次记录的疫苗注射时间
        ll_last_time.setVisibility(View.GONE);
        //显示注射的设置view
        pet_set_view.setVisibility(View.VISIBLE);
        //seview上标题的设置
        pet_set_view.buildTitle("设定疫苗提醒时间");
        pet_set_view.buildSelectTxt("点击选择");
        //是否继续添加
        pet_set_view.buildSelect(true);
        pet_set_view.buileCheckVisible();
        pet_set_view.setVisibility(View.VISIBLE);
        //点击选择按钮的具体时间
        pet_set_view.buildSelect(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog();
            }
        });
        // Unchecking the repeat box sends is_next as 0 and hides the next-reminder line in the
        // success panel; checking restores both.
        pet_set_view.buildFrequency(new PetAddVaccineSetView.OnCheckChangedListener() {
            @Override
            public void onCheckedChanged(View view, boolean isChecked) {
                if (isChecked) {
                    petRemindCreateReq.is_next = 1;
                    ll_nexttime.setVisibility(View.VISIBLE);
                } else {
                    petRemindCreateReq.is_next = 0;
                    ll_nexttime.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 设定上次疫苗注射时间的时间选择框
     */
    public void timeDialog() {
        // Uses the shared field: first to compute the latest allowed date, one year from today,
        // and then, in the callback, to split the chosen date.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);//一年后
        Date maxDate = calendar.getTime();
        SelectBirthDayBuilder builder = SelectBirthDayBuilder.builder();
        // The picker covers today up to one year ahead, so the injection date cannot be in the
        // past.
        builder.setStartDate(new Date()).setEndDate(maxDate)
                .setReverse(false)
                .addListener(new SelectBirthDayBuilder.OnSelectCompleteListener() {
                    @Override
                    public void selectComplete(Date date) {
                        final PetAddVaccineItemView submitview = PetAddVaccineItemView.getView(mContext);
                        // Runs before the field calendar is reset, but it uses its own local
                        // Calendar, so the order does not matter.
                        getNextDate(date);
                        calendar.setTime(date);
                        spannable.append("你设定在 ");
                        int start = spannable.length();
                        spannable.append(calendar.get(Calendar.YEAR) + "年");
                        spannable.append(calendar.get(Calendar.MONTH) + 1 + "月");//+1  从0
                        spannable.append(calendar.get(Calendar.DATE) + "日");
                        int end = spannable.length();
                        // Keeps just the date part, for example "2024年3月5日" without zero padding,
                        // for the success panel.
                        successTime = spannable.toString().replace("你设定在 ", "");
                        spannable.append(" 注射疫苗");
                        submitview.buildText(createSpan(spannable, start, end));
                        tv_this_notice_time.setText(successTime);
                        // Empties the shared builder; without this, the next date pick would
                        // append to this text.
                        spannable.delete(0, spannable.length());
                        // The server takes seconds, so milliseconds are divided by 1000;
                        // 1,700,000,000,000 ms becomes 1,700,000,000.
                        petRemindCreateReq.last_time = date.getTime() / 1000;
                        // Becomes child 1 of ll_result, after the injection item.
                        ll_result.addView(submitview);
                        clickEditSecond(submitview);//第二步的添加管理
                        // Moves straight to vaccine selection by reconfiguring the same panel.
                        thirdStep();//第三步选择疫苗
                    }
                }).build((Activity) mContext).show();
    }

    /**
     * 第三步 选择疫苗种类
     */

    public void thirdStep() {
        pet_set_view.buildTitle("准备使用疫苗");
        pet_set_view.buildSelectTxt("点击选择疫苗种类");
        pet_set_view.buileExplainVisible();
        if (selectVaccine == 1) {   //1 不是首次注射  0 是首次注射
            //非首次注射
            pet_set_view.buildExplain("请在确保犬只身体健康情况下注射疫苗");
        } else {
            pet_set_view.buildExplain("第一次注射疫苗中，切勿更换疫苗");
        }
        // Hides the repeat checkbox, since frequency belongs to step two.
        pet_set_view.buileCheckUnVisible();
        // Replaces the step-two date listener, so the panel's button now loads the vaccine list.
        pet_set_view.buildSelect(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requstGoodList();//请求疫苗列表
            }
        });
    }

    /**
     * 请求疫苗商品列表
     */
    public void requstGoodList() {
        PetRemindGoodsListReq req = new PetRemindGoodsListReq();
        req.action = 1;
        // The goods list is fetched on each tap rather than cached, and a spinner that cannot be
        // cancelled covers the wait.
        req.httpData(mContext, new GMApiHandler<PetRemindGoodsListResp[]>() {

            private SelectVaccineDialog goodsDialog;

            @Override
            public void onStart() {
                GMProgressDialogUtil.showProgressDialog(mContext, "", false);
            }

            @Override
            public void onGMSuccess(PetRemindGoodsListResp[] resps) {

                // Converts the array so the dialog can take an ArrayList.
                ArrayList<PetRemindGoodsListResp> petRemindGoodsListResps = (ArrayList<PetRemindGoodsListResp>) CollectionUtil.arrayToArrayList(resps);
                goodsDialog = new SelectVaccineDialog<>(((Activity) mContext), petRemindGoodsListResps);
                goodsDialog.addListener(new SelectVaccineDialog.OnSelectVaccineListener<PetRemindGoodsListResp>() {
                    @Override
                    public void selectVaccine(PetRemindGoodsListResp goods) {
                        // Only the goods id goes into the request; the name is kept for display
                        // and the event.
                        petRemindCreateReq.goods_id = goods.goods_id;
                        goodsName = goods.goods_name;
                        final PetAddVaccineItemView view = PetAddVaccineItemView.getView(mContext);
                        //处理上方的疫苗名称
                        StringBuilder spannable = new StringBuilder();
                        spannable.append("你准备使用的疫苗是:  ");
                        int start = spannable.length();
                        spannable.append(goodsName);
                        int end = spannable.length();
                        view.buildText(createSpan(spannable, start, end));
                        // Becomes child 2 of ll_result, which clickEditSecond and clickEditThrid
                        // remove by index.
                        ll_result.addView(view);
                        //隐藏上次注射疫苗的进行设置
                        ll_last_time.setVisibility(View.GONE);

                        tv_goods_name.setText(goodsName);
                        //第三部 的 编辑管理
                        clickEditThrid(view);

                        // Picking a vaccine submits right away; there is no separate confirm step.
                        finishStep();//完成当前设置
                    }
                });
                goodsDialog.show();
                // The progress dialog is dismissed after the picker is shown.
                GMProgressDialogUtil.cancelProgressDialog();
                goodsDialog.show();
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Both failure paths show the same toast and close the spinner; the user can tap
                // the button again.
                GMToastUtil.showToast("网络错误，请重试！");
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onNetFail(ResultModel result) {
                GMToastUtil.showToast("网络错误，请重试！");
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });
    }

    /**
     * 完成当前步骤的设置
     */
    public void finishStep() {
        // The success panel and the events below are shown and posted only on success.
        pet_set_view.setVisibility(View.GONE);
        // Sends the request built by the three steps. If it fails, the panel stays hidden and only
        // the edit buttons on the result items can restart a step.
        petRemindCreateReq.httpData(mContext, new GMApiHandler<PetRemindCreateResp>() {
            @Override
            public void onStart() {
                GMProgressDialogUtil.showProgressDialog(mContext, "", false);
            }

            @Override
            public void onGMSuccess(PetRemindCreateResp resp) {
                // This note is set the same way whatever injection was chosen.
                tv_this_notice_article.setText("注意: 第一次疫苗使用过程中不要更换疫苗哦~");
                ll_vaccine_notice_success.setVisibility(View.VISIBLE);
                // Copies the submitted values so listeners can show the new reminder without
                // asking the server again; noticeType 1 matches the vaccine type sent as type 1.
                NoticeEvent event = new NoticeEvent();
                event.noticeType = 1;
                event.pet_id = FormatUtil.str2Int(petResp.dog_id);
                event.time = petRemindCreateReq.last_time;
                event.injections_num = petRemindCreateReq.injections_num;
                event.is_first = petRemindCreateReq.is_first;
                event.goods_id = petRemindCreateReq.goods_id;
                event.goodsName = goodsName;
                EventBus.getDefault().post(event);
                // A second event tells listeners that this pet's vaccine reminder status changed.
                UpdateNoticeStatusEvent updateStatusEvent = new UpdateNoticeStatusEvent();
                updateStatusEvent.noticeType = 1;
                updateStatusEvent.pet_id = FormatUtil.str2Int(petResp.dog_id);
                updateStatusEvent.type = 1;
                EventBus.getDefault().post(updateStatusEvent);
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMFail(ResultModel result) {
                GMToastUtil.showToast("网络错误，请重试！");
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onNetFail(ResultModel result) {
                GMToastUtil.showToast("网络错误，请重试！");
                GMProgressDialogUtil.cancelProgressDialog();
            }
        });

    }

    /**
     * Writes the next reminder date into tv_next_notice_time, using nextNoiceSpace as set in step
     * one.
     */
    public void getNextDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        switch (nextNoiceSpace) {
            case 21:
                // Setting DATE past the end of the month relies on lenient Calendar roll-over: the
                // 20th plus 21 gives day 41, which lands on the 10th or 11th of the next month.
                calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + nextNoiceSpace);
                break;
            case 11:
                // For 11, the value is months, so the 5th of one month gives the 5th eleven months
                // later, clamped for shorter months.
                calendar.add(Calendar.MONTH, nextNoiceSpace);
                break;
        }
        // Zero-padded here, unlike the unpadded date that timeDialog builds for the current
        // injection.
        String nextTime = GMDateUtil.getStringByFormat(calendar.getTime(), "yyyy年MM月dd日");
        tv_next_notice_time.setText(nextTime);
    }

    /**
     * 初始化title
     */
    public void initTitle() {
        title_bar.setTitleText("疫苗");
        title_bar.setLeftVisible();
        // The help icon on the right opens the same vaccine guide page as the bottom question
        // icon, using notice index 1.
        ImageView right_im = title_bar.setRightIcon(R.drawable.notice_help);
        right_im.setScaleType(ImageView.ScaleType.CENTER);
        right_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewActivity.launch(
                        mContext,
                        PetNoticeUtil.getNoticeStr(1),
                        PetNoticeUtil.getNoticeIntroduceStr(1));
            }
        });
    }

    /**
     * 拼接设置spannable
     */
    public SpannableString createSpan(StringBuilder spannableTxt, int start, int end) {
        // Returns an empty string for null, so callers never get null back.
        if (spannableTxt == null) {
            return new SpannableString("");
        }

        //避免出现越界异常
        if (start > end) {
            // Swapping makes reversed bounds work; for example, (10, 4) is treated as (4, 10).
            int temp = end;
            end = start;
            start = temp;
        }
        SpannableString spannableString = new SpannableString(spannableTxt);
        // Out-of-range bounds give the plain unstyled text instead of letting setSpan throw.
        if (start < 0 || end < 0 || end > spannableTxt.length()) {
            return spannableString;
        }
        // Exclusive-exclusive means text inserted at either edge would not pick up the red or bold
        // styling. For "你准备使用的疫苗是:  " plus a name, start is 12 and end is 12 plus the name length.
        spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(blodSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Same target as the title-bar help icon, so both entry points show one page.
     */
    @Click
    void im_bottom_question() {
        WebviewActivity.launch(
                mContext,
                PetNoticeUtil.getNoticeStr(1),
                PetNoticeUtil.getNoticeIntroduceStr(1));
    }
}
