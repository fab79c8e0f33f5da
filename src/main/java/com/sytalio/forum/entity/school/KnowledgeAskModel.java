/*
 * Adds a title getter to AskModel that falls back to subject when title is empty, so a question
 * always has some heading.
 */
package com.sytalio.forum.entity.school;

import com.gm.common.utils.StringUtils;
import com.sytalio.forum.entity.homepage.AskModel;

import java.io.Serializable;

public class KnowledgeAskModel extends AskModel implements Serializable {
    public String getTitle() {
        if (StringUtils.isEmpty(this.title)) {
            return subject;
        }
        return this.title;
    }
}
