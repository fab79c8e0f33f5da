/*
 * One goods entry on the evaluation home page, holding server timestamps in seconds, a status code
 * and counters. init must run after parsing: it sets typeStatus, which picks the text layout, and
 * records how far the device clock is ahead of the server's now_time. getStatusStr, getTimeStr and
 * getTimeByOffset subtract that offset, so countdowns follow server time even when the device
 * clock is off.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.evaluate.critique.EditCritiqueActivity;
import com.sytalio.forum.utils.CountTimeUtil;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * 测评首页商品数据
 */
public class EvaluationGoodsModel implements Serializable {
    public int start_time;
    public int status;      //报名状态(端控制展示：1报名中、2未开始、3未获得评测资格、4编辑报名信息、5已提交报名、6报告完善中、7已提交测评报告、8报名失败、9测评中)
    public String name = "";//商品名称
    public String income = "";  //参与人数
    public String image = "";   //商品图片
    public int evaluation_id;       //测评ID

    public int is_prize;     // 0：未开奖，1：中奖，2：未中奖，3：未开始，

    // 报名中状态字段
    public int end_time;
    public int addcount;   //已报 名数
    public int testcount;  //测评份数


    // 等奖品中心	时间字段
    public int is_report;       //是否可以提交报告 1:是,2:否
    public int now_time;
    /**
     * Device seconds minus server seconds at the moment init runs. It stays 0 until then, so
     * countdowns use raw device time.
     */
    public long timeOffset = 0;

    public int report_start_time;
    public int report_end_time;

    // 显示商品类型的状态  1.报名中, 2接收报名，3参与测评 (组装类型的数据)
    public int typeStatus;

    public void init(int status) {
        typeStatus = status;
        // For example, a device time of 1000100 s and a now_time of 1000000 give an offset of 100,
        // so every later device reading is reduced by 100.
        timeOffset = new Date().getTime() / 1000 - now_time;
    }

    /**
     * Builds a fixed prefix, a variable part and a suffix, noting where the variable part starts
     * and ends so that only it gets highlighted.
     */
    public SpannableStringBuilder getStatusStr() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start = -1;
        int end = -1;
        switch (typeStatus) {
            case 1://报名中
                builder.append("还有 ");
                start = builder.length();
                // When typeStatus is 1: status 1 counts down to report_start_time if is_report is
                // 1, otherwise to end_time; status 2 counts down to report_end_time; status 5
                // counts down to report_start_time. Any other status leaves end at -1, so the text
                // is only the prefix.
                if (status == 1) {//1报名中
                    if (is_report == 1) {
                        builder.append(getTimeStr(report_start_time, true));
                        end = builder.length();
                        builder.append(" 可提交报告");
                    } else {
                        builder.append(getTimeStr(end_time, true));
                        end = builder.length();
                        builder.append(" 报名截止");
                    }
                } else if (status == 2) {//2未开始
                    if (is_report == 1) {
                        builder.append(getTimeStr(report_end_time, true));
                        end = builder.length();
                        builder.append(" 测评结束");
                    } else {
                        builder.append(getTimeStr(report_end_time, true));
                        end = builder.length();
                        builder.append(" 测评结束");
                    }
                } else if (status == 5) {//5提交报名
                    builder.append(getTimeStr(report_start_time, true));
                    end = builder.length();
                    builder.append(" 可提交报告");
                }

                break;
            case 2://接受报名
                builder.append("还有 ");
                start = builder.length();
                builder.append(getTimeStr(start_time, true));
                end = builder.length();
                builder.append(" 接受报名");
                break;
            case 3://参与测评
                builder.append("已有");
                start = builder.length();
                builder.append(income).append("人");
                end = builder.length();
                builder.append("参与测评和点评");
                break;

        }
        // Styling is skipped when no variable part was written. For example, a typeStatus outside
        // 1 to 3 leaves both markers at -1 and returns an empty builder.
        if (start >= 0 && end >= 0 && start <= end) {
            // Both spans cover exactly the variable part. INCLUSIVE_EXCLUSIVE extends them to text
            // inserted at their start but not to text inserted at their end.
            builder.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.main_theme)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(1.2f), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 获取时间戳 str
     */
    public SpannableStringBuilder getTimeStr(int time, boolean isDays) {
        long currentTime = new Date().getTime() / 1000 - timeOffset;
        // The "00" pattern pads each value to at least two digits, so 5 becomes "05" while 120
        // stays "120".
        DecimalFormat df = new DecimalFormat("00");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        long[] date = CountTimeUtil.getLimitTime(currentTime, time);
        if (isDays) {
            builder.append(df.format(date[0])).append("天");
        }
        builder.append(df.format(date[1])).append("小时");
        builder.append(df.format(date[2])).append("分");
        builder.append(df.format(date[3])).append("秒");

        return builder;
    }

    /**
     * 通过服务器时间计算 时间差
     *
     * @return 返回时间差
     */
    public long getTimeByOffset() {
        long currentTime = new Date().getTime() / 1000 - timeOffset;
        // The result is positive while report_start_time is still ahead and negative once it has
        // passed. For example, with an offset of 100, a device time of 1000200 and a
        // report_start_time of 1000500, the result is 400.
        return report_start_time - currentTime;
    }


    /**
     * 参与测评和点评
     */
    public void critique(Context context) {
        EditCritiqueActivity.launch(context, evaluation_id);
    }

    /**
     * 获取报名人数
     */
    public SpannableStringBuilder getReportCountStr() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int start;
        int end;
        start = builder.length();
        // Only the "<count>人" part is colored; the text after it keeps the default style. Because
        // start is 0 on an empty builder, the check below always passes.
        builder.append(addcount + "人");
        end = builder.length();
        builder.append("已报名");
        if (start >= 0 && end >= 0 && start <= end) {
            builder.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.app_common_txt_deep_1)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }


}
