/*
 * Lets different tag models expose a title, a topic url and a topic id.
 */
package com.sytalio.forum.entity.homepage;

public interface IBaseTags {

    /**
     * tag的名称
     */
    String getTitle();

    /**
     * 话题url
     */
    String getUrl();

    /**
     * topic的ID
     */
    String getTopicID();

}
