package com.sytalio.forum.db.converter.list;

import com.sytalio.forum.db.convert.base.Models2StrConverter;
import com.sytalio.forum.entity.homepage.RecommendGoodsModel;

/**
 * 推荐商品列表以 json 保存
 */
public class GoodsListConverter extends Models2StrConverter<RecommendGoodsModel> {
}
