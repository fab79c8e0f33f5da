package com.sytalio.forum.event;

/** 回答相关事件 */
public class AnswerEvent {
    /** 新增了回答 */
    public static class AnswerAddedEvent {
    }
}
