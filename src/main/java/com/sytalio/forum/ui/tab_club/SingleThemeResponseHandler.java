/*
 * Receives the theme list reply for the activity and replaces the adapter's list with the
 * response's type lists.
 */
package com.sytalio.forum.ui.tab_club;

import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.entity.club.ThemeModelResp;

/**
 * 版块主题列表返回：填入列表，结束后停止刷新
 */
class SingleThemeResponseHandler extends GMApiHandler<ThemeModelResp> {

    private final ClubSingleThemeActivity mActivity;

    SingleThemeResponseHandler(ClubSingleThemeActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onGMSuccess(ThemeModelResp resp) {
        mActivity.themeAdapter.setList(resp.getTypelists());
    }

    @Override
    public void onFinish() {
        // The refresh is stopped in onFinish rather than in onGMSuccess, so it follows the end of
        // the request instead of a successful result.
        super.onFinish();
        mActivity.finishRefresh();
    }
}
