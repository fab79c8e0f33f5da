/*
 * A search tag type for hot tag replies that adds nothing to NovelKeyWordItem.
 */
package com.sytalio.forum.entity.search;

import com.gm.lib.views.NovelKeyWordItem;

public class SearchTagModel extends NovelKeyWordItem {
}
