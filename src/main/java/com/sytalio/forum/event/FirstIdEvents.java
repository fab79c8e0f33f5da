package com.sytalio.forum.event;

/** 列表首条 id */
public class FirstIdEvents {
}
