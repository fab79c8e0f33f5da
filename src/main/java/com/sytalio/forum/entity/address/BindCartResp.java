/*
 * Holds the card number returned after binding, and it starts as an empty string rather than null.
 */
package com.sytalio.forum.entity.address;

import java.io.Serializable;

/**
 * 绑定成功后返回的身份证号
 */
public class BindCartResp implements Serializable {

    public String card_num = "";
}
