package com.sytalio.forum.db.converter.model;

import com.sytalio.forum.db.convert.base.Model2StrConverter;
import com.sytalio.forum.entity.homepage.RecommendPriceDecModel;

/**
 * 降价推荐以 json 保存
 */
public class PriceDecModelConverter extends Model2StrConverter<RecommendPriceDecModel> {
}
