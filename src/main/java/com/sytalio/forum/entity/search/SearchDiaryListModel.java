/*
 * A diary search result type that adds no fields or behavior to BaseDiaryListModel.
 */
package com.sytalio.forum.entity.search;

import com.sytalio.forum.entity.base.BaseDiaryListModel;

import java.io.Serializable;

public class SearchDiaryListModel extends BaseDiaryListModel implements Serializable{
}
