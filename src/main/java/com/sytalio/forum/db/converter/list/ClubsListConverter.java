package com.sytalio.forum.db.converter.list;

import com.sytalio.forum.db.convert.base.Models2StrConverter;
import com.sytalio.forum.entity.homepage.RecommendClubsModel;

/**
 * 推荐小组列表以 json 保存
 */
public class ClubsListConverter extends Models2StrConverter<RecommendClubsModel> {
}
