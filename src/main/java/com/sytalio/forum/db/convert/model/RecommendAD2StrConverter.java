/*
 * Converter that stores one RecommendAdModel as JSON text in a greenDAO column.
 */
package com.sytalio.forum.db.convert.model;

import com.sytalio.forum.db.convert.base.Model2StrConverter;
import com.sytalio.forum.entity.homepage.RecommendAdModel;

public class RecommendAD2StrConverter extends Model2StrConverter<RecommendAdModel> {
}
