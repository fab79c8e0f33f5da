/*
 * Fills one talent card from a WellUserListResp: avatar, name, fan count, grade, auth badge and
 * text, location, intro, follow button and up to three content previews. The layout and @ViewById
 * fields are bound by the TalentListItemView_ subclass, so instances should come from getView.
 * setData may run many times on the same recycled view and sets each part it touches anew. Content
 * previews are sorted by type and shown in as many frames as there are items, each frame opens its
 * item on click, and the card itself opens the user's profile.
 */
package com.sytalio.forum.ui.tab_find.wall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.WellUserListContentModel;
import com.sytalio.forum.entity.find.WellUserListResp;
import com.sytalio.forum.ui.tab_find.view.LikeFriendButton;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AvatarImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Collections;
import java.util.Comparator;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.talent_list_item_view)
public class TalentListItemView extends LinearLayout {

    public Context mContext;

    @ViewById
    AvatarImageView iv_user_avatar;
    @ViewById
    TextView tv_user_name;
    @ViewById
    TextView tv_fans_count;
    @ViewById
    TextView tv_grade;
    @ViewById
    TextView auth_info;
    @ViewById
    ImageView auth_img;

    @ViewById
    LikeFriendButton btn_focus;
    @ViewById
    TextView tv_user_location;
    @ViewById
    TextView tv_user_introduce;
    @ViewById
    View fl_image_first;
    @ViewById
    View fl_image_second;
    @ViewById
    View fl_image_third;
    @ViewById
    LinearLayout ll_content;

    public static TalentListItemView getView(Context context) {
        return TalentListItemView_.build(context);
    }

    public TalentListItemView(Context context) {
        this(context, null);
    }

    public TalentListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TalentListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The image resize spec is computed once per view and reused by every loadImage call.
        this.mContext = context;
        reSize = ImageSizeUtil.getHByWSize2(mContext);
    }

    public void setData(final WellUserListResp model) {
        ImageLoaderUtil.loadPetAvatar(mContext).withUrl(model.avatar).load(iv_user_avatar);
        tv_user_name.setText(model.nickname);
        // The fan count is formatted into the find_fans_nums string resource.
        tv_fans_count.setText(String.format(ResUtil.getString(R.string.find_fans_nums), model.fans_num));
        tv_grade.setText(model.grouptitle);

        // A negative drawable id means there is no auth badge, so the icon is hidden.
        if (model.getAuthDrawableRes() < 0) {
            auth_img.setVisibility(GONE);
        } else {
            auth_img.setVisibility(VISIBLE);
            auth_img.setImageResource(model.getAuthDrawableRes());
        }

        if (model.isHaveAuth()) {
            auth_info.setVisibility(VISIBLE);
            auth_info.setText(model.getAuthName());
        } else {
            auth_info.setVisibility(GONE);
        }

        String address = null;

        // Without a province, only the city is shown. Otherwise the two are joined with a space,
        // so province P and city C give "P C".
        if (GMStrUtil.isEmpty(model.province)) {
            address = model.city;
        } else {
            address = model.province + " " + model.city;
        }

        tv_user_location.setText(address);

        // The selected state carries isBoy, so the layout's drawables can style the location by
        // it.
        tv_user_location.setSelected(model.isBoy());

        // Re-initialised on each bind with this row's user id and follow flag.
        btn_focus.init(String.valueOf(model.user_id), model.isFollow(), 0);

        tv_user_introduce.setText(model.desc);

        if (CollectionUtil.isListMoreOne(model.content)) {

            // The comparator returns greater when the left item is type 1 and less when it is type
            // 5. A type 6 on the left is less than a type 1 and greater than a type 5, and all
            // other pairs compare equal. The sort rearranges model.content itself, so the stored
            // list keeps the new order.
            Collections.sort(model.content, new Comparator<WellUserListContentModel>() {
                @Override
                public int compare(WellUserListContentModel o1, WellUserListContentModel o2) {
                    if (o1.type == 1) {
                        return 1;
                    }

                    if (o1.type == 5) {
                        return -1;
                    }

                    if (o1.type == 6) {
                        if (o2.type == 1) {
                            return -1;
                        }

                        if (o2.type == 5) {
                            return 1;
                        }
                    }

                    return 0;
                }

            });

            // Frame visibility follows the item count. Unused frames are made INVISIBLE rather
            // than GONE, so they still take up their space in the row. A list of four or more
            // items matches no case and leaves the frames as they were.
            switch (model.content.size()) {

                case 1:
                    fl_image_first.setVisibility(VISIBLE);
                    fl_image_second.setVisibility(INVISIBLE);
                    fl_image_third.setVisibility(INVISIBLE);

                    setImage(fl_image_first, model.content.get(0));
                    break;
                case 2:
                    fl_image_first.setVisibility(VISIBLE);
                    fl_image_second.setVisibility(VISIBLE);
                    fl_image_third.setVisibility(INVISIBLE);

                    setImage(fl_image_first, model.content.get(0));
                    setImage(fl_image_second, model.content.get(1));
                    break;
                case 3:
                    fl_image_first.setVisibility(VISIBLE);
                    fl_image_second.setVisibility(VISIBLE);
                    fl_image_third.setVisibility(VISIBLE);

                    setImage(fl_image_first, model.content.get(0));
                    setImage(fl_image_second, model.content.get(1));
                    setImage(fl_image_third, model.content.get(2));
                    break;
            }

            ll_content.setVisibility(VISIBLE);

        } else {
            ll_content.setVisibility(GONE);
        }

        // A new click listener replaces the previous one on each bind, so the card always opens
        // the profile of the user bound last.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserProfileActivity.launch(mContext, String.valueOf(model.user_id));
            }
        });

        // The follow button is hidden on the logged-in user's own card.
        if (model.user_id == UserUtil.getUid()) {
            btn_focus.setVisibility(GONE);
        } else {
            btn_focus.setVisibility(VISIBLE);
        }
    }

    /**
     * Binds one preview frame by finding the child views inside it. Type 5 shows only the image,
     * and type 6 shows the image with the iv_video play icon. Any other type hides the play icon
     * and fills the title text, plus the image, or a default post picture when the image URL is
     * empty.
     */
    public void setImage(View frameLayout, final WellUserListContentModel contentModel) {

        // The click opens the content item through its own launch method; a null item makes the
        // click do nothing.
        frameLayout.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (contentModel != null) {
                    contentModel.launch(mContext);
                }
            }
        });

        TextView tv_post_title = (TextView) ViewUtil.find(frameLayout, R.id.tv_post_title);

        SimpleDraweeView iv_img = (SimpleDraweeView) ViewUtil.find(frameLayout, R.id.iv_img);

        ImageView iv_play_house = (ImageView) ViewUtil.find(frameLayout, R.id.iv_video);

        if (contentModel.type == 5) {
            tv_post_title.setVisibility(GONE);
            iv_play_house.setVisibility(GONE);

            loadImage(contentModel.image, iv_img);

        } else if (contentModel.type == 6) {
            tv_post_title.setVisibility(GONE);
            iv_play_house.setVisibility(VISIBLE);

            loadImage(contentModel.image, iv_img);
        } else {

            iv_play_house.setVisibility(GONE);

            tv_post_title.setVisibility(VISIBLE);
            if (GMStrUtil.isEmpty(contentModel.image)) {
                iv_img.setImageResource(R.drawable.talent_list_post_default_img);
            } else {
                loadImage(contentModel.image, iv_img);
            }

            tv_post_title.setText(contentModel.title);
        }

        tv_post_title.setVisibility(GONE);
    }

    ReSize reSize;

    /**
     * Loads through ImageLoaderUtil using this view's resize spec.
     */
    public void loadImage(String url, ImageView imageView) {
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(url).load(imageView);
    }
}
