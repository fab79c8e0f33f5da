/*
 * Serializable holder pairing a school goods item with a post item so both travel together.
 */
package com.sytalio.forum.ui.school.adapter;

import com.sytalio.forum.entity.school.SchoolGoodsItemModel;
import com.sytalio.forum.entity.school.SchoolPostModelItemModel;

import java.io.Serializable;

public class KnowledgeDetailWrapperModel implements Serializable {
    public SchoolGoodsItemModel goodsModel;
    public SchoolPostModelItemModel postModel;
}
