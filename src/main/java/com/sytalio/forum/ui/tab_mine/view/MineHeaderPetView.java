/*
 * Header section listing a user's pets in a horizontal RecyclerView with a title and a total
 * count. A pet list reaches setPets either from a request by user id (setPet) or from
 * PetAPI.getPetInfo (refresh); setPets shows up to MAX_COUNT cards through MineHeadPetAdapter and
 * stores the full list together with isMine. Both fields are shared with setTitle and the ll_pets
 * click, which opens PetActivity with the whole list. Within this class the section starts hidden
 * and becomes visible only when setPets accepts a list.
 */
package com.sytalio.forum.ui.tab_mine.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.data.pet.OnGetPetInfo;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.pet.NewPetReq;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.ui.pet.PetActivity;
import com.sytalio.forum.ui.tab_mine.adapter.MineHeadPetAdapter;
import com.sytalio.forum.views.SpaceItemDecoration;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.mine_head_pets_layout)
public class MineHeaderPetView extends LinearLayout {
    public static MineHeaderPetView getView(Context context) {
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

    @ViewById
    LinearLayout ll_pets;
    @ViewById
    TextView tv_pet_tags;
    @ViewById
    TextView tv_pet_count;
    @ViewById
    RecyclerView rlv_pets;
    MineHeadPetAdapter adapter;

    Context mContext;
    public static final int MAX_COUNT = 3;
    /**
     * Ownership flag read by setTitle and the ll_pets click; setPet(uid) sets it before its
     * request returns.
     */
    boolean isMine = false;

    private void init(Context context) {
        this.mContext = context;
    }

    ArrayList<PetResp> petResps = new ArrayList<>();

    @AfterViews
    void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rlv_pets.setLayoutManager(linearLayoutManager);
        // Space of global_common_margin_15 at both ends of the row, and 15 dp converted to pixels
        // between cards.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration.Builder()
                .setLeftEdge(ResUtil.getDimen(R.dimen.global_common_margin_15))
                .setRightEdge(ResUtil.getDimen(R.dimen.global_common_margin_15))
                .setHSpace(GMViewUtil.dip2px(mContext, 15)).build();
        rlv_pets.addItemDecoration(spaceItemDecoration);
        setVisibility(View.GONE);
    }

    // Shows at most MAX_COUNT pets; hides the view when the list is empty
    public void setPets(boolean isMine, ArrayList<PetResp> petResps) {
        // CollectionUtil.isListMoreOne decides acceptance; on rejection the stored list, flag and
        // adapter are left as they were.
        if (!CollectionUtil.isListMoreOne(petResps)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);

        this.isMine = isMine;
        this.petResps = petResps;
        // Caps the cards: 5 pets give min(5, 3) = 3 cards, while setTitle still shows (5) from the
        // full list.
        int count = Math.min(petResps.size(), MAX_COUNT);
        // subList is a view backed by petResps, so the adapter sees the first count entries of the
        // same list object.
        adapter = new MineHeadPetAdapter(isMine, mContext, petResps.subList(0, count));
        rlv_pets.setAdapter(adapter);
        setTitle();
    }

    public void setPet(UserDetailInfoResp resp, boolean isMine) {
        // When shouldShowPet says no, nothing is requested and the section keeps its current
        // state.
        if (resp.shouldShowPet(isMine)) {
            if (isMine) {
                refresh();
            } else {
                setPet(resp.userid, isMine);
            }
        }
    }

    // Loads the pets of the given user
    public void setPet(String uid, final boolean isMine) {
        NewPetReq petReq = new NewPetReq();
        petReq.uid = uid;
        this.isMine = isMine;
        petReq.httpData(mContext, new GMApiHandler<PetResp[]>() {
            @Override
            public void onGMSuccess(PetResp[] petBeenList) {
                // The response array becomes a list before setPets applies its acceptance check.
                ArrayList<PetResp> info = (ArrayList<PetResp>) CollectionUtil.arrayToArrayList(petBeenList);
                setPets(isMine, info);
            }

            // Failures are ignored; the section keeps whatever it last showed.
            @Override
            public void onGMFail(ResultModel resultModel) {

            }

            @Override
            public void onNetFail(ResultModel resultModel) {

            }
        });
    }

    // Reloads the current user's pets
    public void refresh() {
        // Passes true as isMine to setPets regardless of the field's current value.
        PetAPI.getPetInfo(mContext, new OnGetPetInfo() {
            @Override
            public void onSuccess(ArrayList<PetResp> petBeenList) {
                setPets(true, petBeenList);
            }

            @Override
            public void onNoPet() {
                setVisibility(View.GONE);
                // Emptying the list means a later ll_pets click passes no pets; clear acts on the
                // same object setPets stored, which may be the list a caller passed in.
                petResps.clear();
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * Reads both shared fields; setPets assigns them first so the title matches the new list.
     */
    public void setTitle() {
        if (isMine) {
            tv_pet_tags.setText("我的宠物");
        } else {
            tv_pet_tags.setText("Ta的宠物");
        }
		tv_pet_count.setText("(" + petResps.size() + ")");
    }

    @Click
    void ll_pets(){
        PetActivity.launch(mContext, isMine, petResps);
    }
}
