/*
 * Shows one club as a list row: setClubData fills the logo, title, time, description, optional hot
 * post and nickname, and makes a tap on the row open that club's detail screen. Instances come
 * from getView, which builds the subclass that inflates club_add_list_item and binds the @ViewById
 * fields. Those views must be bound before setClubData or showWords runs. The like button is
 * handed out through getLikeButton so the caller can wire it up.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubModelResp;
import com.sytalio.forum.ui.tab_club.ClubDetailActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.club_add_list_item)
public class AddClubItemView extends RelativeLayout {
    /**
     * Returns a view that is already inflated and bound, because build calls onFinishInflate
     * before returning it.
     */
    public static AddClubItemView getView(Context context) {
        return AddClubItemView_.build(context);
    }
    @ViewById
    SimpleDraweeView iv_club_item_theme_logo;
    @ViewById
    TextView tv_club_item_title;
    @ViewById
    TextView tv_club_nickname;
    @ViewById
    TextView tv_club_time;
    @ViewById
    TextView tv_club_hot_post;
    @ViewById
    HomeLikeClubButton likebtn_club_item;
    @ViewById
    TextView tv_club_words;

    Context mContext;
    /**
     * Square resize target, worked out once per view in init and passed to every logo load.
     */
    ReSize reSize;



    public AddClubItemView(Context context) {
        super(context);
        init(context);
    }

    public AddClubItemView(Context context, AttributeSet attrs) {

        super(context, attrs);

        init(context);
    }

    public AddClubItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        reSize = ImageSizeUtil.getSquareReSize3(mContext);
    }

    public HomeLikeClubButton getLikeButton(){
        return likebtn_club_item;
    }


    /**
     * A null data leaves the row as it was, including any earlier click listener. Each call
     * replaces the click listener, so a reused row opens the club it was last bound to.
     */
    public void setClubData(final ClubModelResp data) {
        if(data != null) {
            ImageLoaderUtil.init(mContext)
                    .withResize(reSize)
                    .withUrl(data.getIcon())
                    .load(iv_club_item_theme_logo);

            tv_club_item_title.setText(data.getClubName());
            tv_club_time.setText(data.getTime());
            tv_club_words.setText(data.description);
            // An empty hot post hides the line with GONE, so the row closes up instead of leaving
            // a blank gap.
            if (StringUtils.isEmpty(data.getPost())) {
                tv_club_hot_post.setVisibility(GONE);
            } else {
                tv_club_hot_post.setVisibility(VISIBLE);
                tv_club_hot_post.setText(data.getPost());
            }
            // The nickname is parsed as HTML, so markup in it is rendered rather than shown as
            // text.
            tv_club_nickname.setText(Html.fromHtml(data.getNickName()));
            setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ClubDetailActivity.launch(mContext, data.fid);
                }
            });
        }
    }


    /**
     * Hiding uses INVISIBLE, so the description keeps its space and the row height is the same
     * either way.
     */
    public void showWords(boolean isShow) {
        if (isShow) {
            tv_club_words.setVisibility(View.VISIBLE);
        }else {
            tv_club_words.setVisibility(View.INVISIBLE);
        }
    }
}
