/*
 * Converter that stores one RecommendVideoModel as JSON text in a greenDAO column.
 */
package com.sytalio.forum.db.convert.model;

import com.sytalio.forum.db.convert.base.Model2StrConverter;
import com.sytalio.forum.entity.homepage.RecommendVideoModel;

public class RecommendVideo2StrConverter extends Model2StrConverter<RecommendVideoModel> {
}
