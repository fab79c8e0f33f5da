package com.gm.lib.hybrid.event;

/**
 * <p>
 * 调用客服
 *
 */
public class GMCallServiceEvent {
}
