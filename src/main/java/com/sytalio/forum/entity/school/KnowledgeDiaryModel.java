/*
 * DiaryModel subtype with no additions, giving knowledge-section diaries a type of their own.
 */
package com.sytalio.forum.entity.school;

import com.sytalio.forum.entity.homepage.DiaryModel;

import java.io.Serializable;

public class KnowledgeDiaryModel extends DiaryModel implements Serializable {
}
