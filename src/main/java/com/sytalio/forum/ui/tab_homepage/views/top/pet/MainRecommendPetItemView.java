/*
 * One card in a horizontal pet picker that shows a pet's avatar, name, species and age, and
 * rescales itself to mark the selected card. The width is kept in static fields, so setWidth on
 * any instance sets the size that every card uses the next time applyItemSize runs. The view
 * fields must be bound before setData or applyScale is called, and obtain builds the
 * MainRecommendPetItemView_ subclass.
 */
package com.sytalio.forum.ui.tab_homepage.views.top.pet;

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
import com.sytalio.forum.utils.image.ImageLoader;

public class MainRecommendPetItemView extends LinearLayout {

    SimpleDraweeView avatar;

    ImageView img_select_background;

    ImageView background;

    LinearLayout container;

    TextView nameText;

    TextView speciesText;

    LinearLayout ll_selected;

    TextView ageText;

    PetResp pet;

    Context context;
    /**
     * These fields are static and shared by all cards, so a value set through one card applies to
     * every card.
     */
    public static int itemWidth;
    public static int itemHalfWidth;

    public static MainRecommendPetItemView obtain(Context context) {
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
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void setWidth(int width) {
        itemWidth = width;
        // Integer division rounds down: a width of 301 gives a half width of 150.
        itemHalfWidth = width / 2;
    }

    void applyItemSize() {
        // Only the container gets the fixed width, and its height follows its content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);
        itemHalfWidth = itemWidth / 2;
    }

    public void setData(PetResp pet) {
        ImageLoader.with(context).load(pet.dog_avatar).into(avatar);
        nameText.setText(pet.dog_name);
        speciesText.setText(pet.dog_species_name);
        ageText.setText(PetAPI.getPetAge(pet.dog_birthday));

        // This pet is kept for openEditPage.
        this.pet = pet;
    }

    public void applyScale(float scaleX) {
        int width = container.getWidth();
        int height = container.getHeight();
        // The pivot sits at the horizontal center and one third of the height, so scaled cards
        // stay centered and shrink toward their upper part. A height of 300 gives a pivot of 100.
        container.setPivotY(height / 3);    // 修改缩放中心点
        container.setPivotX(width / 2);
        container.setScaleX(scaleX);
        container.setScaleY(scaleX);

        // A scale within 0.001 of 1 counts as the selected card. Any other scale swaps in the
        // normal drawable and hides both the badge and the background.
        if (Math.abs(scaleX - 1.0F) < 0.001F) {
            // 选中态
            ll_selected.setVisibility(VISIBLE);
            background.setImageResource(R.drawable.pet_bg_top_select);
            background.setVisibility(VISIBLE);
        } else {
            // 非选中态
            ll_selected.setVisibility(GONE);
            background.setImageResource(R.drawable.pet_bg_top_normal);
            background.setVisibility(GONE);
        }

        // This threshold is looser. At a scale of 0.97 the card is not yet shown as selected, but
        // img_select_background is already hidden. At 0.9 it is shown.
        if (Math.abs(scaleX - 1.0F) < 0.05F) {
            img_select_background.setVisibility(GONE);
        } else {
            img_select_background.setVisibility(VISIBLE);
        }
    }

    void openEditPage() {
        // Uses the pet last given to setData, which is null before any call.
        PetEditActivity.launch(context, pet, true);
    }


}
