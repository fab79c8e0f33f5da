package com.sytalio.forum.db.convert.list;

import com.sytalio.forum.db.convert.base.Models2StrConverter;
import com.sytalio.forum.entity.homepage.RecommendTagsModel;

/**
 * 标签json转换工具
 */
public class Tags2StrConverter extends Models2StrConverter<RecommendTagsModel> {

}
