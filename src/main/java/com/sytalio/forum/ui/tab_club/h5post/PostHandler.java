/*
 * Receives post-detail actions that the web page sends to the "post" URL host, already parsed into
 * a PostModel. Each valid one is rebroadcast on the default EventBus as a PostDetailClickEvent. A
 * null model or one with an empty action is logged and rejected by returning false. The event
 * carries this handler's pageKey, which stays at the default 0 when the two-argument constructor
 * is used.
 */
package com.sytalio.forum.ui.tab_club.h5post;

import android.app.Activity;
import android.webkit.WebView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;
import com.gm.hybird.handle.GMH5BaseHandler;

import de.greenrobot.event.EventBus;

public class PostHandler extends GMH5BaseHandler<PostModel> {


	public PostHandler(Activity context, WebView webView,long pageKey) {
		super(context, webView);
		this.pageKey = pageKey;
	}

	public PostHandler(Activity context, WebView webView) {
		super(context, webView);
	}

	@Override
	public Class getHandleClass() {
		return PostModel.class;
	}

	private long pageKey;

	@Override
	public boolean onGMParamHandle(PostModel paramsEntity) {
		if (paramsEntity == null || StringUtils.isEmpty(paramsEntity.action)) {
			LogUtil.i("post detail event is error");
			return false; //参数异常，直接退出，handler不再处理
		}

		EventBus.getDefault().post(new PostDetailClickEvent(paramsEntity,pageKey));

		return true;
	}

	@Override
	public String getHandledUrlHost() {
		return "post";
	}
}
