/*
 * Card view for a recommended pet that shows its avatar, name, species and age. The card is sized
 * from a static width shared by all instances and is scaled as the user moves toward or away from
 * it. setWidth stores the width, and the @AfterViews init applies it to ll_root once the views are
 * bound. setData fills the widgets and keeps the PetResp for launchPet. scaleIng shrinks the card
 * around a fixed pivot and switches the species row, background and cover on or off according to
 * how close the scale is to 1.
 */
package com.sytalio.forum.ui.pet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sytalio.forum.R;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.ui.pet.PetEditActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.recommend_pet_item_layout)
public class MainRecommendPetItemView extends LinearLayout {

    /**
     * Static fields shared by every card. They are 0 until setWidth runs, and MIN_WIDTH is always
     * half of MAX_WIDTH.
     */
    public static int MAX_WIDTH;
    public static int MIN_WIDTH;
    Context mContext;
    PetResp petResp;

    @ViewById
    SimpleDraweeView iv_pet_avatar;
    @ViewById
    ImageView iv_pet_covers;
    @ViewById
    ImageView iv_pet_bg;
    @ViewById
    LinearLayout ll_root;
    @ViewById
    TextView tv_pet_nam;
    @ViewById
    TextView tv_pet_spices;
    @ViewById
    LinearLayout ll_spices;
    @ViewById
    TextView tv_pet_age;

    public static MainRecommendPetItemView getView(Context context) {
        return MainRecommendPetItemView_.build(context);
    }

    public MainRecommendPetItemView(Context context) {
        this(context, null);
    }

    public MainRecommendPetItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainRecommendPetItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * For example, a width of 300 sets MAX_WIDTH to 300 and MIN_WIDTH to 150. Only cards built
     * afterwards pick this up in init, because cards that already exist keep their layout params.
     */
    public void setWidth(int width){
        MAX_WIDTH = width;
        MIN_WIDTH = width/2;
    }
    @AfterViews
    void init() {
        // Runs after view binding. If setWidth was never called, ll_root gets width 0.
        ll_root.setLayoutParams(new LayoutParams(MAX_WIDTH, LayoutParams.WRAP_CONTENT));
        MIN_WIDTH = MAX_WIDTH / 2;
    }

    public void setData(PetResp resp) {
        ImageLoaderUtil.loadPetAvatar(mContext).withUrl(resp.dog_avatar).load(iv_pet_avatar);
        tv_pet_nam.setText(resp.dog_name);
        tv_pet_spices.setText(resp.dog_species_name);
        tv_pet_age.setText(PetAPI.getPetAge(resp.dog_birthday));
        // Kept so that launchPet opens the editor for this pet. If launchPet is called before
        // setData, it passes null.
        petResp = resp;
    }

    public void scaleIng(float scale) {

        int w = ll_root.getWidth();
        int h = ll_root.getHeight();

        // The pivot sits at one third of the height and at the horizontal centre, so the card
        // shrinks toward its upper middle.
        ll_root.setPivotY(h/3);
        ll_root.setPivotX(w/2);

        ll_root.setScaleX(scale);
        ll_root.setScaleY(scale);

        // For scale 0.98 the difference is 0.02. That is not under 0.001, so the species row and
        // the background are hidden. It is under 0.05, so the cover stays hidden too. At scale 0.9
        // the cover becomes visible.
        if(Math.abs(scale-1)<0.001F){
            ll_spices.setVisibility(VISIBLE);
            iv_pet_bg.setImageResource(R.drawable.pet_bg_top_select);
            iv_pet_bg.setVisibility(VISIBLE);
        }else{
            ll_spices.setVisibility(GONE);
            iv_pet_bg.setImageResource(R.drawable.pet_bg_top_normal);
            iv_pet_bg.setVisibility(GONE);
        }
        if(Math.abs(scale-1)<0.05F){
            iv_pet_covers.setVisibility(GONE);
        }else{
            iv_pet_covers.setVisibility(VISIBLE);
        }
    }

    public void launchPet() {
        PetEditActivity.launch(mContext, petResp, true);
    }
}
