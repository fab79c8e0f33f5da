/*
 * TextView that sends a delete request for a diary or a video, depending on type, carrying the
 * stored id. Replies go to DeleteTextCallback.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.entity.homepage.DeldiaryReq;
import com.sytalio.forum.entity.homepage.DelvideoReq;

public class DeleteTextView extends TextView {
	Context context;
	DeldiaryReq diaryRequest;
	DelvideoReq videoRequest;
	PopupWindow popupWindow;
	/**
	 * 0 selects the diary request and 1 the video request.
	 */
	int type;
	/**
	 * Starts empty until a caller assigns the target id.
	 */
	String id = "";
	public DeleteTextView(Context context) {
		this(context, null);
	}

	public DeleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		diaryRequest = new DeldiaryReq();
		videoRequest = new DelvideoReq();
		setOnClickListener(new DeleteTextClickListener(this));
	}

	final void delete(){
		AbsGMRequest request = null;
		if(type == 0){
			request = diaryRequest;
			// The id is copied into the chosen request just before sending, so the current value
			// of id is what goes out.
			diaryRequest.id = id;
		}else if(type == 1){
			request = videoRequest;
			videoRequest.id = id;
		}
		RequestManager.getInstance().send(context, request, new DeleteTextCallback(this));
	}
}
