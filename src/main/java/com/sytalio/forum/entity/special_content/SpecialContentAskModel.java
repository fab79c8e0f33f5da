/*
 * Extends AskModel with an image and a description for a question shown in special content; both
 * default to empty strings.
 */
package com.sytalio.forum.entity.special_content;

import com.sytalio.forum.entity.homepage.AskModel;

import java.io.Serializable;

public class SpecialContentAskModel extends AskModel implements Serializable{

	public String article = "";//:"问题配图",
	public String desc = "";//:"问题描述"
}
