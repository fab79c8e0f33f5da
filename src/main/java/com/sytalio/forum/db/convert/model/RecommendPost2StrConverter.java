/*
 * Converter that stores one RecommendPostModel as JSON text in a greenDAO column.
 */
package com.sytalio.forum.db.convert.model;

import com.sytalio.forum.db.convert.base.Model2StrConverter;
import com.sytalio.forum.entity.homepage.RecommendPostModel;

public class RecommendPost2StrConverter extends Model2StrConverter<RecommendPostModel> {
}
