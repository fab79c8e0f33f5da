/*
 * Author row shared by the news item views: avatar, nickname, relative publish time and a follow
 * button. Every setData overload forwards to setCommonData. That method rebinds all four children
 * and replaces the button's completion listener, so a reused row acts on the model bound last.
 */
package com.sytalio.forum.ui.tab_homepage.news.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.ContentLatestAskModel;
import com.sytalio.forum.entity.homepage.ContentLatestBaseModel;
import com.sytalio.forum.entity.homepage.ContentLatestDiaryModel;
import com.sytalio.forum.entity.homepage.ContentLatestPostModel;
import com.sytalio.forum.entity.homepage.ContentLatestVideoModel;
import com.sytalio.forum.ui.tab_find.view.LikeFriendButton;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(value = R.layout.news_item_user_layout)
public class NewItemUserView extends LinearLayout {

    @ViewById
    LikeFriendButton btn_focus;
    @ViewById
    SimpleDraweeView iv_user_avatar;
    @ViewById
    TextView tv_item_username;
    @ViewById
    TextView tv_publish_time;

    Context mContext;

    public NewItemUserView(Context context) {
        this(context, null);
    }

    public NewItemUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Stores the context used to load the avatar and to log the follow event.
     */
    public NewItemUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * data must be non-null; its uid and follow flag seed the button.
     */
    public void setCommonData(final ContentLatestBaseModel data) {
        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(data.avatar).load(iv_user_avatar);
        tv_item_username.setText(data.nickname);
        tv_publish_time.setText(GMDateUtil.getTimeDesc(data.getTimestamp()));
        btn_focus.init(data.uid, data.isFollow());

        // The flag is read when the click completes, not at binding, and is flipped on the model,
        // so rebinding the same model shows the new state. Example: isFollow false becomes true
        // and the success message shows; true becomes false and the cancel message shows.
        btn_focus.setOnClickCompleteListener(new LikeFriendButton.OnClickCompleteListener() {
            @Override
            public void onComplete(LikeFriendButton likeFriendButton) {
                boolean follow = data.isFollow();
                data.setFollow(!follow);
                if (!follow) {
                    GMToastUtil.showToast(ResUtil.getString(R.string.home_focus_success));
                } else {
                    GMToastUtil.showToast(ResUtil.getString(R.string.home_focus_cancel));
                }

                // The event is logged after either outcome.
                AnalysisUtil.onEvent(mContext, "CLICK_HOMEPAGE_FOLLOW");
            }
        });
    }


    /**
     * The overloads let callers pass each concrete model type; all of them share one binding path.
     */
    public void setData(ContentLatestPostModel postModel) {
        setCommonData(postModel);
    }

    public void setData(ContentLatestAskModel askModel) {
        setCommonData(askModel);
    }

    public void setData(ContentLatestVideoModel videoModel) {
        setCommonData(videoModel);
    }

    public void setData(ContentLatestDiaryModel diaryModel) {
        setCommonData(diaryModel);
    }
}
