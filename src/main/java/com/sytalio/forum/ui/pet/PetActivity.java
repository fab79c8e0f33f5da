/*
 * Shows a list of pets, either the signed-in user's own or another user's, and can also act as a
 * picker that hands one pet back to the caller. Extras set the mode: isMine picks the title, the
 * add button and which request loads data, while isSelect turns item taps and back navigation into
 * a result built by exit(). Data comes straight from the petResps extra when that passes
 * CollectionUtil.isListMoreOne; otherwise it comes from PetAPI for the own list, or from a posted
 * PetReq carrying dogIds for another user's list. PetEvent messages received over the EventBus
 * keep the adapter in step with pets added, deleted or changed elsewhere.
 */
package com.sytalio.forum.ui.pet;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMViewUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.data.pet.OnGetPetInfo;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.pet.PetReq;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.event.PetEvent;
import com.sytalio.forum.ui.pet.adapter.PetAdapter;
import com.sytalio.forum.views.CheckImageView;
import com.sytalio.forum.views.LoadingPopView;
import com.sytalio.forum.views.NoScrollListView;
import com.sytalio.forum.views.birth.FallAnimationView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 我的宠物<br/>
 */
@EActivity(R.layout.mypet_layout)
public class PetActivity extends GMBaseActivity {

    /**
     * Opens the caller's own pet list in browse mode; every other extra keeps its field default.
     */
    public static void launch(Context mContext) {
        PetActivity_.intent(mContext).isMine(true).start();
    }

    /**
     * Opens a list in the given mode with preloaded pets; a list that passes the check in init()
     * is shown without any network request.
     */
    public static void launch(Context mContext, boolean isMine, ArrayList<PetResp> list) {
        PetActivity_.intent(mContext).isMine(isMine).petResps(list).start();
    }

    @ViewById public NoScrollListView lv_pets;
    @ViewById public AbTitleBar title_bar;
    @ViewById public TextView tv_add_pet;
    @ViewById public FallAnimationView fall_anim_view;
    @ViewById public LinearLayout ll_no_select;
    @ViewById public CheckImageView iv_no_pet_select;

    /**
     * isMine chooses own versus another user's pets, isSelect makes the screen a picker, and
     * isNoSelect also offers a "no pet" row and makes back finish without a result. These defaults
     * stay when the launching intent lacks the key.
     */
    @Extra boolean isMine      = true;
    @Extra boolean isSelect    = false;
    @Extra boolean isNoSelect    = false;
    @Extra String  uid         = "";
    /**
     * petId is the dog_id to preselect in picker mode; dogIds lists the pets to fetch for another
     * user.
     */
    @Extra String  petId       = "";
    @Extra ArrayList<String>  dogIds = new ArrayList<String>();
    @Extra ArrayList<PetResp> petResps = new ArrayList<PetResp>();

    PetAdapter   petAdapter; // 宠物资料适配器
    LoadingPopView loadingPopView;
    /**
     * Pet that exit() returns; null means nothing is chosen, and in picker mode exit() then sends
     * a placeholder instead.
     */
    PetResp        selectPet;

    /**
     * Last list received from a request, replaced by each successful response.
     */
    private ArrayList<PetResp> list = new ArrayList<PetResp>();
    public PetReq petReq = new PetReq();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so onEvent also receives PetEvents posted while
        // another screen is in front of this one.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (petAdapter != null) {
            // The null check covers a pause that happens before init() has created the adapter.
            petAdapter.cancelAnim();
        }
    }

    // 当修改宠物资料之后,根据传过来的数据进行修改
    public void onEvent(PetEvent event) {
        // type 1 appends, type 2 removes the pet with the same dog_id, and type 3 hands the model
        // to the adapter to replace; any other type is ignored.
        PetResp petModel = event.petResp;
        if (1 == event.type) {  // 添加操作,把数据添加到最后面
            petAdapter.addItem2Last(petModel);
            // onNoPet may have hidden the list, so adding the first pet has to show it again.
            lv_pets.setVisibility(View.VISIBLE);
        } else if (2 == event.type) { // 删除宠物操作
            // Clearing the selection when that pet is deleted keeps exit() from returning a pet
            // that is gone.
            if (selectPet != null) {
                if (selectPet.dog_id.equals(petModel.dog_id)) {
                    selectPet = null;
                }
            }

            Iterator<PetResp> petIterator = petAdapter.getList().iterator();
            while (petIterator.hasNext()) {
                PetResp p = petIterator.next();
                // 相同的宠物ID才删除该宠物资料
                if (p.dog_id.equals(event.petResp.dog_id)) {
                    petAdapter.remove(p);
                    // Only the first match is removed, and the loop stops right after removal, so
                    // the iterator is never advanced over a list the adapter may have just
                    // changed.
                    break;
                }
            }
        } else if (3 == event.type) {
            petAdapter.replace(petModel);
        }
    }

    /**
     * Does nothing outside picker mode. It forces isMine so item taps return a pet, and asks the
     * adapter to mark petId. With isNoSelect the add action moves to a title-bar button and the
     * "no pet" row is shown; otherwise that row stays hidden.
     */
    public void initSelectUI() {
        if (!isSelect) return;
        isMine = true;
        petAdapter.setSelect(petId);
        if (isNoSelect) {
            tv_add_pet.setVisibility(View.GONE);
            Button rightBtn =  title_bar.setRightButton("添加宠物");
            rightBtn.setTextColor(ResUtil.getColor(R.color.main_theme));
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PetEditActivity.launch(PetActivity.this);
                }
            });
            ll_no_select.setVisibility(View.VISIBLE);
        } else {
            ll_no_select.setVisibility(View.GONE);
        }
    }


    /**
     * Runs once the views are bound. Order matters: initTitle, initView and the adapter
     * constructor all read isMine before initSelectUI can force it to true, so a picker opened
     * with isMine false keeps the other-user title and hides the add button.
     */
    @AfterViews
    public void init() {
        initTitle();
        initView();
        title_bar.getLefIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNoSelect) {
                    finish();
                } else {
                    // exit() may set a selection result before finishing; no-select mode finishes
                    // without setting one.
                    exit();
                }
            }
        });
        petAdapter = new PetAdapter(PetActivity.this, isSelect, isMine);
        lv_pets.setAdapter(petAdapter);
        initSelectUI();
        // Preloaded pets from the extras are shown directly; otherwise the list is fetched by the
        // own-pet API or by the dogIds request.
        if (CollectionUtil.isListMoreOne(petResps)) {
            setPets(petResps);
        } else {
            if (isMine) {
                reqMinePet();
            } else {
                reqOtherPet();
            }
        }
        lv_pets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPet = (PetResp) AdapterViewUtil.getItemModel(parent, position);
                if (null == selectPet) return;
                // In picker mode a tap selects the pet and returns at once; otherwise it opens the
                // editor for that pet, passing isMine.
                if (isMine && isSelect) { // 选择宠物
                    exit();
                } else {
                    PetEditActivity.launch(mContext, selectPet, isMine);
                }
            }
        });
        ll_no_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing "no pet" clears any selection, so exit() sends the placeholder pet.
                selectPet = null;
                exit();
            }
        });
    }

    /**
     * The add button shows only for own pets, and the list gets transparent 8dp gaps, converted
     * from dp to pixels for the divider height.
     */
    public void initView() {
        lv_pets = (NoScrollListView) v(R.id.lv_pets);
        tv_add_pet = (TextView) v(R.id.tv_add_pet);
        fall_anim_view = (FallAnimationView) v(R.id.fall_anim_view);
        if (isMine) {
            tv_add_pet.setVisibility(View.VISIBLE);
        } else {
            tv_add_pet.setVisibility(View.GONE);
        }
        tv_add_pet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PetEditActivity.launch(PetActivity.this);
            }
        });
        loadingPopView = new LoadingPopView(mContext);
        lv_pets.setDivider(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        lv_pets.setDividerHeight(GMViewUtil.dip2px(mContext, 8));
    }

    public void initTitle() {
        if (isMine) title_bar.setTitleText(getString(R.string.pet_mine));
        else title_bar.setTitleText(getString(R.string.pet_list));
        title_bar.setLeftVisible();
    }


    /**
     * In picker mode it finds the pet whose dog_id equals petId, so backing out still returns the
     * preselected pet; if none matches, selectPet is left as it was.
     */
    public void setPets(ArrayList<PetResp> list) {
        petAdapter.setList(list);
        if (isSelect) {
            for (PetResp p : list) {
                if (p.dog_id.equals(petId)) {
                    selectPet = p;
                    break;
                }
            }
        }
    }

    /**
     * A loading overlay sits below the title bar during the request; on failure it turns into a
     * retry control that calls this method again.
     */
    public void reqMinePet() {
        PetAPI.getPetInfo(this, new OnGetPetInfo() {

            @Override
            public void onStart() {
                super.onStart();
                loadingPopView.showPop(title_bar);
            }

            @Override
            public void onSuccess(ArrayList<PetResp> list) {
                PetActivity.this.list = list;
                // A result that passes the check goes to PetAPI.addPetList, and the falling
                // animation starts once if any pet's isBirthDay() is true.
                if (CollectionUtil.isListMoreOne(list)) {
                    PetAPI.addPetList(list);
                    for (PetResp petResp : list) {
                        if(petResp.isBirthDay()){
                            fall_anim_view.startAnim();
                            break;
                        }
                    }
                }
                // setPets also runs when the check fails, so the adapter takes the new list even
                // then.
                setPets(list);
                lv_pets.setVisibility(View.VISIBLE);
                loadingPopView.gone();
            }

            @Override
            public void onFail() {
                loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reqMinePet();
                    }
                });
            }

            @Override
            public void onNoPet() {
                // Hides the list and the overlay; the adapter keeps whatever it held before.
                lv_pets.setVisibility(View.GONE);
                loadingPopView.gone();
            }
        });
    }

    public void reqOtherPet(){
        // 查看其他用户的宠物资料,获取宠物信息
        petReq = new PetReq();
        petReq.dogids = dogIds;
        loadingPopView.showPop(title_bar);
        GMNetRequest.getInstance().post(this, petReq, new GMApiHandler<PetResp[]>() {
            @Override
            public void onGMSuccess(PetResp[] petResps) {
                list = (ArrayList<PetResp>) CollectionUtil.arrayToArrayList(petResps);
                setPets(list);
                loadingPopView.gone();
            }

            // Network failures and server-side failures both show the same retry overlay, which
            // posts the request again.
            @Override
            public void onNetFail(ResultModel resultModel) {
                loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reqOtherPet();
                    }
                });
            }

            @Override
            public void onGMFail(ResultModel model) {
                loadingPopView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reqOtherPet();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Matches the title bar's left icon: no-select mode finishes without a result, and every
        // other mode goes through exit().
        if (isNoSelect){
            finish();
        }else{
            exit();
        }
    }

    /**
     * Only picker mode sets a result, under the key PetModel with code PetAPI.RESULT_SELECT_PET.
     * With no selection it sends a new PetResp whose dog_id is "0", so a picker caller always gets
     * a pet object. Outside picker mode the screen just finishes.
     */
    public void exit() {
        if (isSelect && null != selectPet) {
            Intent intent = new Intent();
            intent.putExtra("PetModel", selectPet);
            setResult(PetAPI.RESULT_SELECT_PET, intent);
        } else if (isSelect) {
            PetResp mmodel = new PetResp();
            mmodel.dog_id = "0";
            Intent intent = new Intent();
            intent.putExtra("PetModel", mmodel);
            setResult(PetAPI.RESULT_SELECT_PET, intent);
        }
        finish();
    }
}
