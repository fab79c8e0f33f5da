/*
 * Shows an author row with avatar, nickname and time, and opens UserCenterActivity when the avatar
 * or name is tapped. The generated HomeRecommendItemUserView_ binds the three views and wires both
 * taps to userDetail, which reads the uid field. setUID then replaces those same two listeners
 * with ones that capture the uid it was given. The setters return this so the setData overloads
 * can chain them. Each overload copies uid, avatar and nickname from one recommendation model
 * type.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.adapter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.RecommendPetMarkArticleModel;
import com.sytalio.forum.entity.homepage.RecommendPetMarkVideoModel;
import com.sytalio.forum.entity.homepage.RecommendPostModel;
import com.sytalio.forum.entity.homepage.RecommendQstModel;
import com.sytalio.forum.entity.homepage.RecommendVideoModel;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.home_recommend_item_user_view)
public class HomeRecommendItemUserView extends LinearLayout {

    @ViewById
    SimpleDraweeView iv_user_avatar;

    @ViewById
    TextView tv_user_name;

    @ViewById
    TextView tv_time;

    /**
     * Read only by userDetail. setUID leaves this field untouched, so after setUID the taps go to
     * the captured uid instead of this value.
     */
    public String uid = "";

    Context mContext;

    public HomeRecommendItemUserView(Context context) {
        this(context, null);
    }

    public HomeRecommendItemUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRecommendItemUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * Reached through the listeners the generated subclass attaches, until setUID replaces them.
     */
    @Click({R.id.iv_user_avatar, R.id.tv_user_name})
    void userDetail() {
        UserCenterActivity.launch(mContext, uid);
    }

    public void setTime(String time) {
        tv_time.setText(time);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden time takes no space in the row.
     */
    public void setHideTime(boolean isHide) {
        if (isHide) {
            tv_time.setVisibility(GONE);
        } else {
            tv_time.setVisibility(VISIBLE);
        }
    }

    /**
     * Replaces the click listeners on both views on each call. Each bind of a reused row therefore
     * opens the user from its newest model, whatever the uid field holds.
     */
    public HomeRecommendItemUserView setUID(final String uid) {
        iv_user_avatar.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserCenterActivity.launch(mContext, uid);
            }
        });
        tv_user_name.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserCenterActivity.launch(mContext, uid);
            }
        });
        return HomeRecommendItemUserView.this;
    }

    public HomeRecommendItemUserView setUserAvatar(String avatar) {
        ImageLoaderUtil.loadUserAvatar(mContext).withUrl(avatar).load(iv_user_avatar);
        return HomeRecommendItemUserView.this;
    }

    public HomeRecommendItemUserView setUserName(String userName) {
        tv_user_name.setText(userName);
        return HomeRecommendItemUserView.this;
    }

    /**
     * A null model throws NullPointerException on model.uid. The five overloads differ only in the
     * model type they accept.
     */
    public void setData(RecommendPostModel model) {
        setUID(model.uid).setUserAvatar(model.avatar).setUserName(model.nickname);
    }

    public void setData(RecommendVideoModel model) {
        setUID(model.uid).setUserAvatar(model.avatar).setUserName(model.nickname);
    }

    public void setData(RecommendQstModel model) {
        setUID(model.uid).setUserAvatar(model.avatar).setUserName(model.nickname);
    }

    public void setData(RecommendPetMarkVideoModel model) {
        setUID(model.uid).setUserAvatar(model.avatar).setUserName(model.nickname);
    }

    public void setData(RecommendPetMarkArticleModel model) {
        setUID(model.uid).setUserAvatar(model.avatar).setUserName(model.nickname);
    }
}
