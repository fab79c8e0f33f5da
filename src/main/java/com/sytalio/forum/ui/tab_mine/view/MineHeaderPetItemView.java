/*
 * Card for one pet in the profile header: avatar, name, species, gender and age taken from a
 * PetResp, and a click that opens PetEditActivity for that pet. getView builds the
 * MineHeaderPetItemView_ subclass, which inflates the layout and binds the five child views, so
 * setPetData must run on such an instance.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.ui.pet.PetEditActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.mine_head_pet_item)
public class MineHeaderPetItemView extends LinearLayout {
    public static MineHeaderPetItemView getView(Context context) {
        return MineHeaderPetItemView_.build(context);
    }

    public MineHeaderPetItemView(Context context) {
        this(context, null);
    }

    public MineHeaderPetItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineHeaderPetItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @ViewById
    SimpleDraweeView iv_pet_avatar;
    @ViewById
    TextView tv_pet_name;
    @ViewById
    TextView tv_pet_spices;
    @ViewById
    TextView tv_pet_sex;
    @ViewById
    TextView tv_pet_age;

    /**
     * Context kept from the constructor; used for image loading and for launching the edit screen.
     */
    Context mContext;

    private void init(Context context) {
        this.mContext = context;
    }

    /**
     * petData must not be null, since its fields are read straight away. Age and gender text come
     * from PetAPI helpers fed the raw birthday and gender values. Each call installs a new click
     * listener capturing this petData and isMine, so the last call decides what a click opens.
     */
    public void setPetData(final PetResp petData, final boolean isMine) {
        ImageLoaderUtil.loadPetAvatar(mContext)
                .withUrl(petData.dog_avatar)
                .load(iv_pet_avatar);
        tv_pet_name.setText(petData.dog_name);
        tv_pet_age.setText(PetAPI.getPetAge(petData.dog_birthday)); //计算年龄
        tv_pet_sex.setText(PetAPI.getPetGender(petData.dog_gender));
        tv_pet_spices.setText(petData.dog_species_name);
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                PetEditActivity.launch(mContext, petData, isMine);
            }
        });
    }
}
