package com.sytalio.forum.event;

/** 收货地址有变化 */
public class AddressChangedEvent {
}
