/*
 * PostModel plus a forum name that defaults to empty rather than null.
 */
package com.sytalio.forum.entity.school;

import com.sytalio.forum.entity.homepage.PostModel;

import java.io.Serializable;

public class KnowledgePostModel extends PostModel implements Serializable {

    public String forum_name = "";
}
