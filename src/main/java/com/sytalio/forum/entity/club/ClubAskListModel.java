/*
 * Marks question entries without adding anything to ClubPostListModel, so it reuses all of that
 * class's fields and time helpers.
 */
package com.sytalio.forum.entity.club;

import java.io.Serializable;

public class ClubAskListModel extends ClubPostListModel implements Serializable {
}
