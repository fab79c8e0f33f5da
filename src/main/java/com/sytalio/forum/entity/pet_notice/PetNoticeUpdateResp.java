/*
 * Represents one usage record, such as a dose or a deworming, returned by the next_info endpoint.
 * The same class also serves as a display row. isTitle and isGoods mark header or goods rows, and
 * items lets a header hold its child entries. copy turns a record into a goods row, and
 * isFinish(true) judges a whole group by its children. getTitle and getGoodsDes build Chinese
 * labels from num or a given count through GetNumsToUpper. compareTo orders records by num.
 */
package com.sytalio.forum.entity.pet_notice;

import android.support.annotation.NonNull;

import com.gm.lib.utils.GMDateUtil;
import com.sytalio.forum.utils.GetNumsToUpper;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * "real_goods_id"=>'关联商品ID',
 * "completion_time"=>'完成时间',
 * "goods_id"=>'商品组id',
 * "goods_name"=>'商品组名称',
 * "image"=>'图片',
 * "status"=>'状态 1已完成',
 * "num"=>'第几次使用',
 * "is_sale"=>'是否显示购买按钮, 1是0否',
 */
public class PetNoticeUpdateResp implements Serializable, Comparable<PetNoticeUpdateResp> {
    public int real_goods_id;
    public long completion_time;
    public long goods_id;
    public String goods_name = "";
    public String image = "";
    public int status;
    public int num;
    public int is_sale;
    public int is_first; //是否是首驱 1是0否

    //是否是标题
    public boolean isTitle = false;
    //是否是耗材
    public boolean isGoods = false;
    public boolean isLastType = false; //是否是最后一个大分类


    /**
     * Starts empty rather than null, so isFinish(true) can loop over it without a null check.
     */
    public ArrayList<PetNoticeUpdateResp> items = new ArrayList<>();


    //是否有药品可购买
    public boolean isHaveGoods() {
        // Only a positive goods_id counts. A value of 0 means there is nothing to buy.
        return goods_id > 0;
    }

    /**
     * With isAll true, the result depends only on the children: it is true when every item has
     * status 1, and also when items is empty. The row's own status is ignored. For example,
     * children with statuses 1 and 0 give false. With isAll false, it returns status == 1.
     */
    public boolean isFinish(boolean isAll) {
        boolean re = false;
        if (isAll) {
            boolean isFinishAll = true;
            if (items.size() > 0) {
                for (PetNoticeUpdateResp item : items) {
                    if (!item.isFinish(false)) {
                        isFinishAll = false;
                        break;
                    }
                }
            }
            re = isFinishAll;
        } else {
            re = status == 1;
        }
        return re;

    }

    public String getFinishTimeStr() {
        return getFinishTimeStr(completion_time);
    }

    public String getFinishTimeStrIgoreDay() {
        return getFinishTimeStrIngoreDay(completion_time);
    }

    /**
     * completion_time is treated as seconds and multiplied by 1000 to get the milliseconds
     * GMDateUtil expects. For example, 5 becomes 5000. The result uses the year-month-day format.
     */
    public static String getFinishTimeStr(long time) {
        return GMDateUtil.getStringByFormat(time * 1000, GMDateUtil.dateFormatYMD);
    }

    /**
     * Same seconds-to-milliseconds conversion as above, but formatted as year and month only.
     */
    public static String getFinishTimeStrIngoreDay(long time) {
        return GMDateUtil.getStringByFormat(time * 1000, GMDateUtil.dateFormatYM);
    }

    public boolean isFirst() {
        return is_first == 1;
    }

    /**
     * Produces "第", then num converted by GetNumsToUpper.getCnString, then "次使用". The label
     * depends only on num.
     */
    public String getGoodsDes(int year) {
        String goodsDes = "";
        goodsDes += "第";
        goodsDes += GetNumsToUpper.getCnString(num);
        goodsDes += "次使用";
        return goodsDes;
    }

    @Override
    public int compareTo(@NonNull PetNoticeUpdateResp another) {
        int re = 0;
        if (num > another.num) {
            re = 1;
        } else if (num < another.num) {
            re = -1;
        } else {
            re = 0;
        }
        return re;
    }

    /**
     * Copies the data fields into a new instance and marks it as a goods row rather than a title.
     * items and isLastType are not copied, so the copy starts with an empty list and false.
     */
    public PetNoticeUpdateResp copy() {
        PetNoticeUpdateResp resp = new PetNoticeUpdateResp();
        resp.is_first = is_first;
        resp.completion_time = completion_time;
        resp.num = num;
        resp.is_first = is_first;
        resp.status = status;
        resp.goods_id = goods_id;
        resp.is_sale = is_sale;
        resp.real_goods_id = real_goods_id;
        resp.goods_name = goods_name;
        resp.image = image;
        resp.isTitle = false;
        resp.isGoods = true;
        return resp;
    }

    /**
     * The vaccine label counts with this record's own num: "第N针" when is_first is 1, otherwise
     * "第N次疫苗". The other four actions ignore num and use injectionsNum, so action 2 with
     * injectionsNum 3 gives "第" plus the converted 3 plus "次内驱". Any other action returns just
     * "第".
     */
    public String getTitle(int action, int injectionsNum) {
        StringBuilder builder = new StringBuilder();
        builder.append("第");
        switch (action) {
            case PetNoticeResp.TYPE_VACCINE:
                if (is_first == 1) {
                    builder.append(GetNumsToUpper.getCnString(num));
                    builder.append("针");
                } else {
                    builder.append(GetNumsToUpper.getCnString(num));
                    builder.append("次");
                    builder.append("疫苗");
                }
                break;
            case PetNoticeResp.TYPE_WORM_INNER:
                builder.append(GetNumsToUpper.getCnString(injectionsNum));
                builder.append("次");
                builder.append("内驱");
                break;
            case PetNoticeResp.TYPE_WORM_OUT:
                builder.append(GetNumsToUpper.getCnString(injectionsNum));
                builder.append("次");
                builder.append("外驱");
                break;
            case PetNoticeResp.TYPE_BATH:
                builder.append(GetNumsToUpper.getCnString(injectionsNum));
                builder.append("次");
                builder.append("洗澡");
                break;
            case PetNoticeResp.TYPE_FACIAL:
                builder.append(GetNumsToUpper.getCnString(injectionsNum));
                builder.append("次");
                builder.append("体检");
                break;
        }
        return builder.toString();
    }
}
