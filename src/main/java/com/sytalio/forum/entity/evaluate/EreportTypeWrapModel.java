/*
 * Bundles the state for a selected report type: the all-comments text, the detailed comment list
 * and the model of the tapped type. It holds no logic.
 */
package com.sytalio.forum.entity.evaluate;

import com.sytalio.forum.entity.base.BaseCommentListModel;

import java.io.Serializable;

/**
 * 报告类型选中状态包装类
 */
public class EreportTypeWrapModel implements Serializable {

    public String allComment;       //全部评论
    public BaseCommentListModel commentResp;//详细评论
    public EreportDetailTypeModel typeModel;//点击类型详情
}
