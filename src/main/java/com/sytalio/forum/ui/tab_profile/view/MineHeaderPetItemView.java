/*
 * Shows one pet card: avatar, name, age, sex and species. Clicking the card opens the pet edit
 * screen for that pet. The generated subclass inflates the card layout and binds the five child
 * fields. setPetData then fills them and installs the click listener, so the card has no click
 * behaviour until it is called.
 */
package com.sytalio.forum.ui.tab_profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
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

@EViewGroup(R.layout.user_profile_pet_item)
public class MineHeaderPetItemView extends LinearLayout {

    public static MineHeaderPetItemView getView(Context context){
        return MineHeaderPetItemView_.build(context);
    }
    
    public MineHeaderPetItemView(Context context) {
        this(context,null);
    }

    public MineHeaderPetItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineHeaderPetItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    Context mContext;

    private void init(Context context) {
        mContext = context;
    }

    @ViewById
    SimpleDraweeView iv_pet_avatar;
    @ViewById
    TextView tv_pet_name;
    @ViewById
    ImageView tv_pet_sex;
    @ViewById
    TextView tv_pet_age;
    @ViewById
    TextView tv_pet_spices;

    /**
     * petData must be non-null. Each call replaces the previous click listener, so the card always
     * opens the pet from the most recent call.
     */
    public void setPetData(final PetResp petData, final boolean isMine){
        ImageLoaderUtil.loadPetAvatar(mContext).withUrl(petData.dog_avatar).load(iv_pet_avatar);
        tv_pet_name.setText(petData.dog_name);
        // The age text is computed from dog_birthday by PetAPI.getPetAge, not taken from a stored
        // value.
        tv_pet_age.setText(PetAPI.getPetAge(petData.dog_birthday));
        // Only a dog_gender of exactly 1 sets the selected state; 0, 2 or any other value leaves
        // the sex icon unselected, and the layout's drawable states decide what each state shows.
        tv_pet_sex.setSelected(petData.dog_gender == 1);
        tv_pet_spices.setText(petData.dog_species_name);
        
        this.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes the same petData and isMine values that filled the card, captured as
                // final parameters at the time setPetData was called.
                PetEditActivity.launch(mContext, petData,isMine);
            }
        });
    }
}
