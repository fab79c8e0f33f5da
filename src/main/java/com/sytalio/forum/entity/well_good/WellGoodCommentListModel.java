/*
 * Comment row made of BaseCommentListModel's fields plus a reply_id string.
 */
package com.sytalio.forum.entity.well_good;

import com.sytalio.forum.entity.base.BaseCommentListModel;

import java.io.Serializable;

public class WellGoodCommentListModel extends BaseCommentListModel implements Serializable {

    public String reply_id;

}
