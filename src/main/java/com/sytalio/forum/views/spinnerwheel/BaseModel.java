/*
 * Contract for a data item that a wheel can show by supplying its display text.
 */
package com.sytalio.forum.views.spinnerwheel;

/**
 * 滚轮中显示的数据项
 */
public interface BaseModel {

    String getText();
}
