/*
 * Pairs an evaluation_id with an action type, TYPE_SIGN (1) or TYPE_REPORT (2). The constructor
 * checks neither value.
 */
package com.sytalio.forum.event;

/** 测评页面 增加 喜欢数量 */
public class EvaluateActionEvent {

    public static final int TYPE_SIGN = 1; //我也喜欢
    public static final int TYPE_REPORT = 2;

    public int evaluation_id;
    public int type;

    public EvaluateActionEvent(int evaluation_id, int type) {
        this.evaluation_id = evaluation_id;
        this.type = type;
    }
}
