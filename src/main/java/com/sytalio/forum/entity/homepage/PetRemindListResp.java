/*
 * Turns one reminder item into the text and tap behaviour of a TextView on the pet home page.
 * setData picks a builder by type, and that builder picks wording by action. Most wording comes as
 * either a day count or a month name, and createSpan colours the trailing prompt. Every branch
 * sets a new click listener, so a reused view never keeps a handler from an earlier item.
 * Depending on the branch, a tap opens the manage screen, deletes the reminder on the server and
 * posts an UpdateNoticeStatusEvent, opens an add screen, or does nothing. completion_time holds
 * seconds and is multiplied by 1000 wherever a millisecond time is needed.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.pet_notice.PetNoticeDeleteReq;
import com.sytalio.forum.event.UpdateNoticeStatusEvent;
import com.sytalio.forum.ui.pet.notice.AddBathAndPhysicalActivity;
import com.sytalio.forum.ui.pet.notice.AddVaccineActivity;
import com.sytalio.forum.ui.pet.notice.AddWormActivity;
import com.sytalio.forum.ui.pet.notice.ManageNoticeActivity;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

/**
 * 宠物提醒列表
 */
public class PetRemindListResp implements Serializable {

    public String dog_name = "";

    /**
     * 类型: 1=将要开始提醒;2=当天提醒;3=主动提醒;4=更新提醒;5=主动设置;6=陪伴天数;7=生日
     */
    public int type;
    /**
     * 操作类型：1=注射疫苗;2=体内驱虫;3=体外驱虫;4=洗澡美容;5=体检
     */
    public int action;

    /**
     * 完成时间,时间戳:10位
     */
    public long completion_time;

    /**
     * 陪伴天数
     */
    public int num;

    /**
     * Accepts types 1, 2, 3, 5, 6 and 7, and actions 1 to 5 inclusive; type 4 is not accepted
     * here. For example, type 3 with action 4 passes, while type 2 with action 0 fails.
     */
    public boolean isValid() {
        boolean isValidType = type == 1 || type == 2 || type == 3 || type == 5 || type == 6 || type == 7;
        boolean isValidAction = action >= 1 && action <= 5;
        return isValidType && isValidAction;
    }

    /**
     * Dispatches on type. A type outside 1 to 7 leaves both the text and the listener untouched,
     * so the view keeps whatever an earlier call set. The pet name comes from petResp, not from
     * this object's dog_name.
     */
    public void setData(final TextView item1, final Context context, final PetResp petResp) {
        switch (type) {
            case 1://将要开始
                preNotice(item1, context, petResp);
                break;
            case 2://当天提醒
                currentDayNotice(item1, context, petResp);
                break;
            case 3://主动提醒=过期提醒
                expireNotice(item1, context, petResp);
                break;
            case 4://更新提醒
                updateNotice(item1,context,petResp);
                break;
            case 5://未设置提醒
                notSetNotice(item1, context, petResp);
                break;
            case 6://陪伴天数
                item1.setText("宝贝" + petResp.dog_name + "已陪您走过了" + num + "日子");

                // An empty listener still replaces any listener that an earlier setData call
                // attached to the same view.
                item1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            case 7://生日
                item1.setText("今天是" + petResp.dog_name + "的生日，祝生日快乐！");

                item1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
        }
    }

    /**
     * 将要开始的提醒 ,点开修改提醒
     */
    public void preNotice(TextView item1, final Context context, final PetResp petResp) {

        // For vaccines, num equal to 1 selects the day-count wording and any other value selects
        // the month wording. Check-ups always use the month wording, and the other actions always
        // use the day count. An action outside 1 to 5 sets no text but still installs the
        // listener.
        switch (action) {

            case 1: //注射疫苗
                if (num == 1) {

                    advanceNotice1(item1,"注射疫苗");
                }else {
                    advanceNotice2(item1,"注射疫苗");
                }
                break;

            case 2: //体内驱虫
                advanceNotice1(item1,"体内驱虫");
                break;

            case 3: //体外驱虫
                advanceNotice1(item1,"体外驱虫");
                break;

            case 4: //洗澡美容
                advanceNotice1(item1,"洗澡");
                break;

            case 5: //体检
                advanceNotice2(item1,"体检");
                break;
        }
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tap passes this item's action, so the manage screen opens for the same
                // reminder kind that the text names.
                ManageNoticeActivity.launch(context, action, petResp);
            }
        });
    }

    /**
     * Builds text such as "距洗澡还剩3天，点我修改提醒". In that example the prefix is 8 characters long, so
     * only characters 8 to 14 (the prompt) are coloured.
     */
    public void advanceNotice1(TextView item1,String name) {

        // 计算的当前的天
        long day = GMDateUtil.getOffsetDay((long)completion_time * 1000, new Date().getTime());

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("距")
                .append(name)
                .append("还剩")
                .append(day)
                .append("天，");
        int showTxtStartIndex = strBuilder.length();
        strBuilder.append("点我修改提醒");
        SpannableString spannableString = createSpan(strBuilder,showTxtStartIndex,strBuilder.length());

        item1.setText(spannableString);
    }

    /**
     * Calendar.MONTH counts from 0, so adding 1 gives 1 to 12. The month is read in the device's
     * default time zone.
     */
    public void advanceNotice2(TextView item1,String name) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((long) completion_time * 1000);

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(calendar.get(Calendar.MONTH) + 1)
                .append("月份要给狗狗")
                .append(name)
                .append("，");
        // The prompt's start index must be recorded before the prompt is appended so that the span
        // covers only the prompt.
        int showTxtStartIndex = strBuilder.length();
        strBuilder.append("点我修改提醒");
        SpannableString spannableString = createSpan(strBuilder,showTxtStartIndex,strBuilder.length());

        item1.setText(spannableString);
    }


    /**
     * 当日的提醒,点开没任何反应
     */
    public void currentDayNotice(TextView item1, final Context context, final PetResp petResp) {

        // Uses the same num and action selection as preNotice, but the text has no coloured
        // prompt.
        switch (action) {

            case 1: //注射疫苗
                if (num == 1) {
                    todayNotice1(item1,"注射疫苗");
                }else {
                    todayNotice2(item1,"注射疫苗");
                }

                break;

            case 2: //体内驱虫
              todayNotice1(item1,"体内驱虫");
                break;

            case 3: //体外驱虫
                todayNotice1(item1,"体外驱虫");
                break;

            case 4: //洗澡美容
                todayNotice1(item1,"洗澡");
                break;

            case 5: //体检
                todayNotice2(item1,"体检");
                break;
        }
        // Same-day reminders respond to no tap; the empty listener overwrites an earlier handler.
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public void todayNotice1(TextView item1,String name) {
        item1.setText("今天是" + name + "的日子，别忘了");
    }

    public void todayNotice2(TextView item1,String name) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((long) completion_time*1000);
        // Without the parentheses the + would concatenate, so the month number is added first and
        // then converted to text.
        item1.setText(calendar.get(Calendar.MONTH) + 1 + "月份要给狗狗"+name+"，别忘了");
    }


    /**
     *  过期提醒,点开确认过后删除
     */
    public void expireNotice(TextView item1, final Context context, final PetResp petResp) {
        // Uses the same num and action selection as preNotice; the tap then sends the delete
        // request.
        switch (action) {

            case 1: //注射疫苗
                if (num == 1) {
                    overdueNotice1(item1,"注射疫苗");
                }else {
                    overdueNotice2(item1,"注射疫苗");
                }
                break;

            case 2: //体内驱虫
               overdueNotice1(item1,"体内驱虫");
                break;

            case 3: //体外驱虫
                overdueNotice1(item1,"体外驱虫");
                break;

            case 4: //洗澡美容
                overdueNotice1(item1,"洗澡");
                break;

            case 5: //体检
                overdueNotice2(item1,"体检");
                break;
        }
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.parseInt throws NumberFormatException if dog_id is not a decimal
                // integer, so dog_id must be numeric here.
                PetNoticeDeleteReq req = new PetNoticeDeleteReq();
                req.pid = Integer.parseInt(petResp.dog_id);
                req.action = action;
                req.type = 1;
                // Each of the three outcome callbacks closes the progress dialog opened in
                // onStart.
                req.httpReq(context, new GMApiHandler<ResultModel>() {
                    @Override
                    public void onStart() {
                        GMProgressDialogUtil.showProgressDialog(context, "", false);

                    }

                    @Override
                    public void onGMSuccess(ResultModel resultModel) {
                        GMProgressDialogUtil.cancelProgressDialog();
                        UpdateNoticeStatusEvent event = new UpdateNoticeStatusEvent();
                        // PetRemindListResp.this is needed because a bare name inside the
                        // anonymous handler would resolve against the handler first.
                        event.noticeType = PetRemindListResp.this.action;
                        event.pet_id = FormatUtil.str2Int(petResp.dog_id);
                        event.type = 5;
                        // Listeners on the default EventBus get the pet id and the action, so they
                        // can update their own state.
                        EventBus.getDefault().post(event);

                        GMToastUtil.showToast("已完成");
                    }

                    @Override
                    public void onGMFail(ResultModel resultModel) {
                        GMProgressDialogUtil.cancelProgressDialog();
                        GMToastUtil.showToast("网络错误");
                    }

                    @Override
                    public void onNetFail(ResultModel resultModel) {
                        GMProgressDialogUtil.cancelProgressDialog();
                        GMToastUtil.showToast("网络错误");
                    }
                });
            }
        });
    }

    public void overdueNotice1(TextView item1,String name) {
        // 计算的当前的天
        long day = GMDateUtil.getOffsetDay(new Date().getTime(),(long)completion_time * 1000);
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(name)
                .append("的日子已超过")
                .append(day)
                .append("天，");
        int showTxtStartIndex = strBuilder.length();
        strBuilder.append("我知道了");
        SpannableString spannableString = createSpan(strBuilder, showTxtStartIndex,strBuilder.length());

        item1.setText(spannableString);
    }

    public void overdueNotice2(TextView item1,String name) {
        StringBuilder strBuilder = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis((long) completion_time*1000);
        strBuilder.append("给狗狗")
                .append(name)
                .append("的")
                .append(calendar.get(Calendar.MONTH) + 1)
                .append("月份要过去了，");
        int showTxtStartIndex = strBuilder.length();
        strBuilder.append("我知道了");

       SpannableString spannableString =  createSpan(strBuilder, showTxtStartIndex,strBuilder.length());
        item1.setText(spannableString);
    }

    /**
     * Copies the builder into a span string and colours the characters from the start index up to,
     * but not including, the end index. With SPAN_INCLUSIVE_EXCLUSIVE, text inserted later at the
     * start of the range takes the colour and text inserted at the end does not.
     */
    public SpannableString createSpan(StringBuilder strBuilder, int showTxtStartIndex, int showTxtEndIndex) {

        SpannableString spannableString = new SpannableString(strBuilder.toString());
        spannableString.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.notice_set_txt_color)), showTxtStartIndex, showTxtEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    /**
     * 距离xx已超12天 点击更新疫苗日期
     * 更新提醒
     */
    public void updateNotice(TextView item1, final Context context, final PetResp petResp) {
        // 计算的当前的天
        long secondOffset = ( new Date().getTime() / 1000 - (long)completion_time );
        // Integer division truncates toward zero. For example, a due time 100000 seconds in the
        // past gives 1 day, and one 100000 seconds in the future gives -1.
        long dayOffset = secondOffset / (24*60*60);

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("距离");
        String noticeName = "";
        // An action outside 1 to 5 leaves noticeName empty, so it drops out of both places it
        // appears.
        switch (action) {

            case 1: //注射疫苗
                noticeName = "注射疫苗";
                break;

            case 2: //体内驱虫
                noticeName = "体内驱虫";
                break;

            case 3: //体外驱虫
                noticeName = "体外驱虫";
                break;

            case 4: //洗澡美容
                noticeName = "洗澡";
                break;

            case 5: //体检
                noticeName = "体检";
                break;
        }
        strBuilder.append(noticeName)
                .append("已超")
                .append(dayOffset)
                .append("天，")
                .append("，点我");
          int showTxtStartIndex = strBuilder.length();
          strBuilder.append("重新设置");
         // The end index is taken before the name is appended again, so only "重新设置" is coloured
         // and the trailing name stays in the default colour.
         int showTxtEndIndex = strBuilder.length();
         strBuilder.append(noticeName)
                .append("的日期");
         SpannableString spannableString =  createSpan(strBuilder ,showTxtStartIndex,showTxtEndIndex);
            item1.setText(spannableString);

         item1.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

             }
         });
    }


    /**
     *  未设置提醒
     */
    public void notSetNotice(TextView item1, final Context context, final PetResp petResp) {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("养宠小助手说：");
        // An action outside 1 to 5 adds no tip, so the text is just the prefix followed by the
        // coloured prompt.
        switch (action) {

            case 1: //注射疫苗
               strBuilder.append("注射疫苗能防治犬瘟、细小等疾病。");
                break;

            case 2: //体内驱虫
               strBuilder.append("喜欢奔跑在草丛中的他们更容易感染寄生虫。");
                break;

            case 3: //体外驱虫
                strBuilder.append("寄生虫会严重影响狗狗的健康。");
                break;

            case 4: //洗澡美容
               strBuilder.append("洗澡可以提高狗狗皮肤新陈代谢的能力，促进被毛生长发育。");
                break;

            case 5: //体检
                strBuilder.append("狗狗健康是陪伴我们的本钱。");
                break;
        }
        int showTxtStartIndex = strBuilder.length();
        strBuilder.append("点我设置");
       SpannableString spannableString = createSpan(strBuilder,showTxtStartIndex,strBuilder.length());
       item1.setText(spannableString);

        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Actions 2 and 3 share AddWormActivity, and actions 4 and 5 share
                // AddBathAndPhysicalActivity; the action argument tells each screen which kind to
                // set up. The vaccine screen takes no action argument.
                switch (action) {

                    case 1: //注射疫苗
                        AddVaccineActivity.launch(context, petResp);
                        break;

                    case 2: //体内驱虫
                        AddWormActivity.launch(context, action, petResp);
                        break;

                    case 3: //体外驱虫
                        AddWormActivity.launch(context, action, petResp);
                        break;

                    case 4: //洗澡美容
                        AddBathAndPhysicalActivity.launch(context, action, petResp);

                        break;

                    case 5: //体检
                       AddBathAndPhysicalActivity.launch(context, action, petResp);
                        break;
                }

            }
        });
    }


    @Override
    public String toString() {
        return "PetRemindListResp{" +
                "dog_name='" + dog_name + '\'' +
                ", type=" + type +
                ", action=" + action +
                ", completion_time=" + completion_time +
                ", num=" + num +
                '}';
    }
}
