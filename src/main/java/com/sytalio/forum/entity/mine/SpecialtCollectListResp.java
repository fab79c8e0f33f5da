/*
 * Serializable wrapper holding one SpecialSummaryModel in its special field.
 */
package com.sytalio.forum.entity.mine;

import com.sytalio.forum.entity.special_content.SpecialSummaryModel;

import java.io.Serializable;

public class SpecialtCollectListResp implements Serializable {
    public SpecialSummaryModel special;
}
