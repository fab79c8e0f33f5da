/*
 * Coupon row for InviteProfitListReq that reuses the inherited threshold, price and type fields.
 * Before CouponUtil builds the text, it converts the two amounts from hundredths to whole units,
 * so 1000 becomes 10.0f.
 */
package com.sytalio.forum.entity.invite;

import com.sytalio.forum.entity.coupon.CouponBaseInfoModel;
import com.sytalio.forum.utils.CouponUtil;

import java.io.Serializable;

public class InviteCouponInfoModel extends CouponBaseInfoModel implements Serializable {



    @Override
    public String getTitleDes() {
        return CouponUtil.getInstance().getTitleDes(threshold/100.0f, price/100.0f, type);
    }

    @Override
    public String getDescribe(){
        return CouponUtil.getInstance().getDescribe(threshold/100.0f, type, price/100.0f);
    }

}
