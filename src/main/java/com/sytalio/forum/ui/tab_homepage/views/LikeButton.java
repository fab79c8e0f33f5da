/*
 * Like button for several kinds of content, chosen by type. bind writes one id into all four
 * requests and sets the shown count and the selected state, which stands for liked. like()
 * requires login, sends the request that matches type asking for the opposite of the current
 * selection, and logs an analytics event. setMyChecked applies the result: it flips the selection,
 * moves the count, and notifies the complete listener.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.gm.analytics.util.AnalyticsHelper;
import com.gm.common.utils.NumberFormatter;
import com.gm.common.utils.ResourceHelper;
import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.RequestManager;
import com.gm.lib.user.UserManager;
import com.gm.login.ui.login.LoginActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.PraisePostReq;
import com.sytalio.forum.entity.homepage.LikeMengReq;
import com.sytalio.forum.entity.homepage.SharelikeReq;
import com.sytalio.forum.entity.homepage.VideoLikeReq;

/**
 * type 0:日记、1:视频、2：群组帖子 3：分享
 * 
 */
public class LikeButton extends Button {

	Context context;
	LikeMengReq diaryLikeRequest;
	VideoLikeReq videoLikeRequest;
	PraisePostReq postLikeRequest;
	SharelikeReq shareLikeRequest;
	private ClickCompleteListener completeListener;
	/**
	 * Local copy of the like count; it is shown as the button text.
	 */
	private int count;
	int type;

	public LikeButton(Context context) {
		this(context, null);
	}

	public LikeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		diaryLikeRequest = new LikeMengReq();
		videoLikeRequest = new VideoLikeReq();
		postLikeRequest = new PraisePostReq();
		shareLikeRequest = new SharelikeReq();
		this.context = context;
		setOnClickListener(new LikeClickListener(this));
	}

	/**
	 * The same id fills every request. The share request takes it as an int through
	 * NumberFormatter, and the post request uses it as pid with a fixed tid of "0".
	 */
	public void bind(String diary_id, boolean isLiked, int count, int type) {
		this.diaryLikeRequest.diary_id = diary_id;
		this.videoLikeRequest.video_id = diary_id;
		this.shareLikeRequest.id = NumberFormatter.toInt(diary_id);
		this.postLikeRequest.tid = "0";
		this.postLikeRequest.pid = diary_id;
		this.count = count;
		this.type = type;
		this.setSelected(isLiked);
		setText(count + "");
	}
    public void like(){
        if (UserManager.getInstance().isLogin()) {
			//友盟统计
			String umengType = ResourceHelper.getString(R.string.umeng_type_post);
			if(type == 0){
				umengType = ResourceHelper.getString(R.string.umeng_type_image);
				sendLike(diaryLikeRequest);
			}else if(type == 1){
				umengType = ResourceHelper.getString(R.string.umeng_type_video);
				sendLike(videoLikeRequest);
			}else if(type == 2){
				umengType = ResourceHelper.getString(R.string.umeng_type_post);
				sendLike(postLikeRequest);
			}else if(type == 3){
				sendLike(shareLikeRequest);
			}
            AnalyticsHelper.onEvent(context, "LIKE_CLICK_COUNT", umengType);
		} else {
			// When not logged in, the login screen opens and no request is sent.
			LoginActivity.launch(context);
		}
    }

	public void setOnClickCompleteListener(ClickCompleteListener completeListener) {
		this.completeListener = completeListener;
	}

	final void setMyChecked(Boolean isLiked) {
		// Re-enables the button whatever the outcome.
		setEnabled(true);
		// A true flag flips the selection: unselected with 5 becomes selected showing 6;
		// unselecting at 0 keeps 0.
		if (isLiked) {
			setSelected(!isSelected());
			if (isSelected()) {
				setText(++count + "");
			} else if (count > 0) {
				setText(--count + "");
			}
			if (completeListener != null) {
				completeListener.onComplete(LikeButton.this, count);
			}
		} else {
			// A false flag sets the selection to its current value, so the state stays as it was.
			setSelected(isSelected());
		}
	}

	private void sendLike(BaseRequest request) {
		if(type == 0){
			// The request asks for the opposite state: an unselected button sends like=true.
			diaryLikeRequest.setLike(!isSelected());
		}else if(type == 1){
			videoLikeRequest.setLike(!isSelected());
		}else if(type == 2){
			postLikeRequest.setLike(!isSelected());
		}else if(type == 3){
			shareLikeRequest.setLike(!isSelected());
		}
		RequestManager.getInstance().send(context, request, new LikeCallback(this));
	}

	public interface ClickCompleteListener {
		public void onComplete(LikeButton like, int count);
	}
}
