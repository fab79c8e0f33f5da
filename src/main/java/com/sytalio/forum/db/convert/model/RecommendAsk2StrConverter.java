/*
 * Converter that stores one RecommendQstModel as JSON text in a greenDAO column.
 */
package com.sytalio.forum.db.convert.model;

import com.sytalio.forum.db.convert.base.Model2StrConverter;
import com.sytalio.forum.entity.homepage.RecommendQstModel;

public class RecommendAsk2StrConverter extends Model2StrConverter<RecommendQstModel> {
}
