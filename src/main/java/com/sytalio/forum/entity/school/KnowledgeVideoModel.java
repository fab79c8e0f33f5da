/*
 * VideoModel subtype with no additions, giving knowledge-section videos a type of their own.
 */
package com.sytalio.forum.entity.school;

import com.sytalio.forum.entity.homepage.VideoModel;

import java.io.Serializable;

public class KnowledgeVideoModel extends VideoModel implements Serializable {
}
