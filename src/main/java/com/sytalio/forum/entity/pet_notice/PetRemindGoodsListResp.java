/*
 * One goods option from the goods list. It implements the spinner wheel's BaseModel so the option
 * can appear as a wheel entry.
 */
package com.sytalio.forum.entity.pet_notice;

import com.sytalio.forum.views.spinnerwheel.BaseModel;

import java.io.Serializable;

/**
 * "is_sale":"",  是否购买 1是0否
 * “goods_id”："", 商品组ID
 * "goods_name":"",  商品名称
 * "real_goods_id":"" 真实商品id
 */
public class PetRemindGoodsListResp implements Serializable, BaseModel {
    public int is_sale;
    public int goods_id;
    public int days;
    public String goods_name = "";
    public String image = "";
    public int real_goods_id;//商品关联id

    @Override
    public String getText() {
        return goods_name;
    }
}
