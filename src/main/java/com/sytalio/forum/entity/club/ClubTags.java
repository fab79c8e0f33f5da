/*
 * Plain serializable holder for a club tag's id, title, theme_id and url strings.
 */
package com.sytalio.forum.entity.club;

import java.io.Serializable;

public class ClubTags implements Serializable {
    public String            id;
    public String            title;
    public String            theme_id;
    public String            url;
}
