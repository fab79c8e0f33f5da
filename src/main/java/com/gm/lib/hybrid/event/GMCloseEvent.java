package com.gm.lib.hybrid.event;

/**
 * <p>
 * 关闭当前Web界面
 */
public class GMCloseEvent {
}
