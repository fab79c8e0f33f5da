/*
 * Serializable option pair; value starts empty rather than null.
 */
package com.sytalio.forum.entity.ask;

import java.io.Serializable;

/**
 * 问题类型（状况）选项：id 为类型值，value 为显示文字
 */
public class StatusModel implements Serializable {

    public int id;
    public String value = "";
}
