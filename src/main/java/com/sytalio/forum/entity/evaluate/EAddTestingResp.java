/*
 * Result of the reward request: award and integral values, the prize's image, goods and SKU names,
 * and a delivery address made of its id, recipient name, phone, province, city, area and street
 * address. toString lists every field, and prints phone without the quotes the other strings get.
 */
package com.sytalio.forum.entity.evaluate;

import java.io.Serializable;

public class EAddTestingResp implements Serializable {
    public int award;
    public int integral;
    public String image = "";
    public String goods_name = "";
    public String sku_name = "";
    public int address_id;
    public String name = "";
    public String phone = "";
    public String province = "";
    public String city = "";
    public String area = "";
    public String address = "";

    @Override
    public String toString() {
        return "EAddTestingResp{" +
                "award=" + award +
                ", integral=" + integral +
                ", image='" + image + '\'' +
                ", goods_name='" + goods_name + '\'' +
                ", sku_name='" + sku_name + '\'' +
                ", address_id=" + address_id +
                ", name='" + name + '\'' +
                ", phone=" + phone +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", address='" + address + '\'' +
                '}';
    }
}
