/*
 * Abstract pull-to-refresh list fragment for PostFloorModel items that adds public, writable
 * paging state: a current page and a more-pages flag.
 */
package com.sytalio.forum.views;

import com.sytalio.forum.entity.club.PostFloorModel;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;

public abstract class ClubPullRefreshListFragment extends
		BasePullToRefreshListFragment<PostFloorModel> {
	public int page = 1;
	public boolean hasMore = false;

}
