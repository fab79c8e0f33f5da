/*
 * Converter that stores one RecommendExpertInfoModel as JSON text in a greenDAO column.
 */
package com.sytalio.forum.db.convert.model;

import com.sytalio.forum.db.convert.base.Model2StrConverter;
import com.sytalio.forum.entity.homepage.RecommendExpertInfoModel;

public class RecommendExpert2StrConverter extends Model2StrConverter<RecommendExpertInfoModel> {
}
