/*
 * Shows the author header of a recommendation card: avatar, nickname, group title, pet details and
 * time. Each setter returns the view, so the three setData overloads can chain them, reading the
 * same user and pet fields from a post, a video or a question model. bindUserClick and setPetId
 * also store the ids that openUserCenter and openPetEdit later read, so setData must run before
 * those handlers fire. setTime is separate and left to the caller.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.IdUtils;
import com.gm.lib.utils.TextUtils;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.homepage.RecommendPostModel;
import com.sytalio.forum.entity.homepage.RecommendQstModel;
import com.sytalio.forum.entity.homepage.RecommendVideoModel;
import com.sytalio.forum.ui.pet.PetEditActivity;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.image.ImageLoader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class RecommendItemUserView extends LinearLayout {

    /**
     * openUserCenter reads userId and openPetEdit reads petId. bindUserClick stores its argument
     * in userId.
     */
    public String userId = "";
    public String petId = "";
    Context context;

    SimpleDraweeView avatarView;

    TextView nicknameView;

    TextView groupView;

    RelativeLayout infoLayout;

    TextView petSpeciesView;

    TextView petAgeView;

    ImageView genderView;

    LinearLayout petInfoLayout;

    TextView timeView;

    public RecommendItemUserView(Context context) {
        this(context, null);
    }

    public RecommendItemUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendItemUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * Reached from click listeners attached by RecommendItemUserView_, using whatever userId the
     * last bind stored.
     */
    void openUserCenter() {
        UserCenterActivity.launch(context, userId);
    }

    void openPetEdit() {
        PetEditActivity.launch(context, petId, false);
    }

    /**
     * Not called by setData. RecommendPostItemView calls it right after binding the user data.
     */
    public void setTime(String timelLine) {
        timeView.setText(timelLine);
    }


    /**
     * The listeners capture the argument rather than the field. A view keeps one click listener,
     * so these replace any earlier avatar listener. Avatar and nickname both open the same user
     * center.
     */
    public RecommendItemUserView bindUserClick(final String userId) {
        this.userId = userId;

        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                UserCenterActivity.launch(context, userId);
            }
        });

        nicknameView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                UserCenterActivity.launch(context, userId);
            }
        });
        return this;
    }

    public RecommendItemUserView loadAvatar(String url) {
        ImageLoader.withContext(context)
                .load(url)
                .into(avatarView);
        return this;
    }

    public RecommendItemUserView setGroupTitle(String title) {
        groupView.setText(title);
        return this;
    }

    /**
     * The pet row shows only when petId is non-empty and IdUtils.toLong gives a positive value.
     * For example, an empty id, or one that maps to 0 or below, hides the row. The id is stored
     * either way.
     */
    public RecommendItemUserView setPetId(String petId) {
        this.petId = petId;
        if (TextUtils.isNotEmpty(petId) && IdUtils.toLong(petId) > 0) {
            petInfoLayout.setVisibility(VISIBLE);
        } else {
            petInfoLayout.setVisibility(GONE);
        }
        return this;
    }

    /**
     * Only 1 selects the image; 0, 2 and every other value clear it, so a recycled view never
     * keeps the previous author's state.
     */
    public RecommendItemUserView setGender(int gender) {
        if (gender == 1) {
            genderView.setSelected(true);
        } else {
            genderView.setSelected(false);
        }

        return this;
    }

    /**
     * setData passes each model's pet_age here as birth_day, and PetAPI.getPetAge turns it into
     * the shown text.
     */
    public RecommendItemUserView setPetAge(long birth_day) {
        petAgeView.setText(PetAPI.getPetAge(birth_day));
        return this;
    }

    public RecommendItemUserView setPetSpecies(String petSpecies) {
        petSpeciesView.setText(petSpecies);
        return this;
    }

    public RecommendItemUserView setNickname(String nickname) {
        nicknameView.setText(nickname);
        return this;
    }


    /**
     * User fields are bound first, which stores userId. Pet fields come next, which store petId
     * and set the pet row's visibility. The video and question overloads follow the same order.
     */
    public void setData(RecommendPostModel item) {
        bindUserClick(item.uid)
                .loadAvatar(item.avatar)
                .setGroupTitle(item.grouptitle)
                .setNickname(item.nickname);

        setPetId(item.pet_id)
                .setPetAge(item.pet_age)
                .setGender(item.pet_gender)
                .setPetSpecies(item.pet_species);
    }

    public void setData(RecommendVideoModel item) {
        bindUserClick(item.uid)
                .loadAvatar(item.avatar)
                .setGroupTitle(item.grouptitle)
                .setNickname(item.nickname);

        setPetId(item.pet_id)
                .setPetAge(item.pet_age)
                .setGender(item.pet_gender)
                .setPetSpecies(item.pet_species);
    }

    public void setData(RecommendQstModel recommendQstModel) {
        bindUserClick(recommendQstModel.uid)
                .loadAvatar(recommendQstModel.avatar)
                .setGroupTitle(recommendQstModel.grouptitle)
                .setNickname(recommendQstModel.nickname);

        setPetId(recommendQstModel.pet_id)
                .setPetAge(recommendQstModel.pet_age)
                .setGender(recommendQstModel.pet_gender)
                .setPetSpecies(recommendQstModel.pet_species);
    }

}
