/*
 * Shows the profile header's pet strip. It starts hidden, and setPets or refresh makes it visible
 * and chooses between a row of pet cards and an add-pet prompt. setPets keeps the owner flag and
 * the full pet list, and the image click later hands both to PetActivity; the RecyclerView adapter
 * only gets the first MAX_COUNT entries. refresh fetches the list through PetAPI and passes a
 * successful result to setPets with the owner flag set to true. The ViewById fields are filled by
 * MineHeaderPetView_, so instances must come from getView rather than a bare constructor.
 */
package com.sytalio.forum.ui.tab_profile.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.data.pet.OnGetPetInfo;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.ui.pet.PetActivity;
import com.sytalio.forum.ui.pet.PetEditActivity;
import com.sytalio.forum.ui.tab_profile.adapter.MineHeadPetAdapter;
import com.sytalio.forum.views.SpaceItemDecoration;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.user_profile_pets_layout)
public class MineHeaderPetView extends LinearLayout{



    /**
     * These two containers are toggled as a pair: after setPets or onNoPet at most one is visible,
     * and neither is visible when the list is rejected and the viewer is not the owner.
     */
    @ViewById
    LinearLayout ll_have_pet, ll_no_pet;

    @ViewById
    ImageView ll_pets;
    @ViewById
    RecyclerView rlv_pets;



    //最多展示条数
    public static final int MAX_COUNT = 2;



    //是否宠物主人
    boolean isMine = false;

    /**
     * This is the full list passed to PetActivity on click. It is not cut to MAX_COUNT, and
     * setPets leaves it unchanged when it returns early.
     */
    ArrayList<PetResp> petResps = new ArrayList<>();


    MineHeadPetAdapter adapter;

    Context mContext;

    public static MineHeaderPetView getView(Context context) {
        // Goes through the subclass so the layout is inflated and the fields are bound; a plain
        // constructor leaves the ViewById fields null.
        return MineHeaderPetView_.build(context);
    }

    public MineHeaderPetView(Context context) {
        this(context, null);
    }

    public MineHeaderPetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineHeaderPetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    /**
     * Runs only after the views are bound. The strip stays GONE until setPets or onNoPet shows it.
     */
    @AfterViews
    void init() {

        //宠物部分
        LinearLayoutManager petLayoutManager = new LinearLayoutManager(mContext);
        petLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//水平方向
        rlv_pets.setLayoutManager(petLayoutManager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration.Builder()
                .setLeftEdge(ResUtil.getDimen(R.dimen.global_common_margin_15))
                .setRightEdge(ResUtil.getDimen(R.dimen.global_common_margin_15))
                .setHSpace(GMViewUtil.dip2px(mContext, 10.0F))
                .build();
        rlv_pets.addItemDecoration(itemDecoration);

        setVisibility(GONE);
    }


    //设置宠物
    public void setPets(boolean ismine, ArrayList<PetResp> models) {

        this.setVisibility(View.VISIBLE);

        // When CollectionUtil.isListMoreOne rejects the list, the owner sees the add-pet prompt
        // and anyone else sees a visible but empty strip. The early return keeps isMine and
        // petResps from the previous call.
        if (!CollectionUtil.isListMoreOne(models)) {
            ll_have_pet.setVisibility(View.GONE);
            if (ismine) {
                ll_no_pet.setVisibility(View.VISIBLE);
            } else {
                ll_no_pet.setVisibility(View.GONE);
            }
            return;
        } else {
            ll_have_pet.setVisibility(View.VISIBLE);
            ll_no_pet.setVisibility(View.GONE);
        }

        this.isMine = ismine;
        this.petResps = models;

        //只显示有限条数
        int showCount = Math.min(models.size(), MAX_COUNT);

        adapter = new MineHeadPetAdapter(ismine, mContext, models.subList(0, showCount));
        //宠物部分
        rlv_pets.setAdapter(adapter);
    }

    //刷新要数据
    public void refresh(){
        // setPets always receives true here, so both the cards and the later click treat the
        // viewer as the owner.
        PetAPI.getPetInfo(mContext, new OnGetPetInfo() {
            @Override
            public void onSuccess(ArrayList<PetResp> petResps) {
                setPets(true,petResps);
            }

            @Override
            public void onNoPet() {
                // Resets the shared state, so a later click on ll_pets passes an empty list with
                // owner true.
                petResps.clear();
                isMine = true;
                setVisibility(View.VISIBLE);
                if(isMine){
                    ll_have_pet.setVisibility(View.GONE);
                    ll_no_pet.setVisibility(View.VISIBLE);
                }
            }

            // On failure the strip is left exactly as it was.
            @Override
            public void onFail() {

            }
        });
    }


    /**
     * Uses the untruncated list and the flag stored by the last accepted setPets call or by
     * onNoPet.
     */
    @Click
    void ll_pets() {
        PetActivity.launch(mContext, isMine, petResps);
    }

    @Click
    void ll_no_pet() {
        PetEditActivity.launch(mContext);
    }


}
