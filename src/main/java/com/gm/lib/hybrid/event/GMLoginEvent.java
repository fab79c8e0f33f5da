package com.gm.lib.hybrid.event;

/**
 * <p>
 * 登陆
 *
 */
public class GMLoginEvent {
}
