/*
 * Keeps a static, process-wide cache of the current user's pets. getPetInfo fills it from a
 * network request, and updatePet patches it after pet edits so later calls skip the request. The
 * static selectPet and selectSpecies methods start the selection screens for a result. An instance
 * holds the two listeners, and onSelectResult, called from the host's onActivityResult, hands the
 * returned pet or species to whichever listener is set. The remaining helpers format age and
 * gender for display.
 */
package com.sytalio.forum.data.pet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.ApiCode;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.entity.pet.PetReq;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.entity.pet.PetSpeciesResp;
import com.sytalio.forum.ui.pet.PetActivity_;
import com.sytalio.forum.ui.pet.PetBreedActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * 宠物相关：当前用户宠物列表的缓存，选择宠物 / 品种，年龄和性别的显示
 */
public class PetAPI {

    /** 选择宠物的请求码（WebviewActivity 按 256 接收），PetActivity 以 257 和 "PetModel" 返回 */
    public static final int REQUEST_SELECT_PET = 0x100;
    /**
     * Result code paired with the "PetModel" extra; onSelectResult dispatches on this result code
     * alone.
     */
    public static final int RESULT_SELECT_PET = 257;
    /** 选择品种的请求码，PetBreedFragment 以 513 和 "PetSpecies" 返回 */
    public static final int REQUEST_SELECT_SPECIES = 0x201;
    public static final int RESULT_SELECT_SPECIES = 513;

    /** 当前用户的宠物列表缓存 */
    private static ArrayList<PetResp> sPetList = new ArrayList<PetResp>();

    private OnSelectListener onSelectListener;
    private OnSelectPetBreedListener onSelectPetBreedListener;

    public interface OnSelectPetBreedListener {
        void onSelect(PetSpeciesResp resp);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnSelectPetBreedListener(OnSelectPetBreedListener onSelectPetBreedListener) {
        this.onSelectPetBreedListener = onSelectPetBreedListener;
    }

    /** 当前用户的宠物，有缓存时直接返回，否则请求 */
    public static void getPetInfo(Context context, final OnGetPetInfo onGetPetInfo) {
        // An empty cache counts as not loaded, so a user with no pets goes back to the network on
        // every call; a copy is handed out so adding to or removing from the caller's list leaves
        // the cache unchanged.
        if (!sPetList.isEmpty()) {
            onGetPetInfo.onSuccess(new ArrayList<PetResp>(sPetList));
            return;
        }
        onGetPetInfo.onStart();
        GMNetRequest.getInstance().post(context, new PetReq(), new GMApiHandler<PetResp[]>() {
            @Override
            public void onGMSuccess(PetResp[] petResps) {
                // A null or empty array is reported as no pet and leaves the cache empty.
                if (petResps == null || petResps.length == 0) {
                    onGetPetInfo.onNoPet();
                    return;
                }
                ArrayList<PetResp> list = new ArrayList<PetResp>(Arrays.asList(petResps));
                addPetList(list);
                onGetPetInfo.onSuccess(list);
            }

            @Override
            public void onGMFail(ResultModel model) {
                // A server reply with CODE_NOT_DATA also means no pet; any other server failure,
                // or a null model, is reported as a plain failure.
                if (model != null && model.code == ApiCode.CODE_NOT_DATA) {
                    onGetPetInfo.onNoPet();
                } else {
                    onGetPetInfo.onFail();
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                onGetPetInfo.onFail();
            }
        });
    }

    /**
     * Replaces the whole cache; a null list just clears it.
     */
    public static void addPetList(ArrayList<PetResp> list) {
        sPetList.clear();
        if (list != null) {
            sPetList.addAll(list);
        }
    }

    /** 退出登录或切换用户时清空缓存 */
    public static void clearPetData() {
        sPetList.clear();
    }

    /**
     * 宠物资料变更后同步缓存
     *
     * @param type 1 添加，2 删除，3 修改（同 PetEvent）
     */
    public static void updatePet(PetResp petResp, int type) {
        if (petResp == null) return;
        // Type 1 appends without looking for an entry with the same dog_id, so adding the same pet
        // twice caches it twice.
        if (type == 1) {
            sPetList.add(petResp);
            return;
        }
        Iterator<PetResp> iterator = sPetList.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            PetResp p = iterator.next();
            // Only the first entry with an equal dog_id is touched. Replacing through set during
            // iteration is allowed because it does not change the list size. Any type other than 2
            // or 3 stops here without a change.
            if (p.dog_id.equals(petResp.dog_id)) {
                if (type == 2) {
                    iterator.remove();
                } else if (type == 3) {
                    sPetList.set(index, petResp);
                }
                return;
            }
            index++;
        }
    }

    /** 选择宠物，petId 为当前选中的宠物 */
    public static void selectPet(Activity activity, String petId) {
        selectPet(activity, petId, false);
    }

    /** @param isNoSelect 是否提供“不选择宠物” */
    public static void selectPet(Activity activity, boolean isNoSelect) {
        selectPet(activity, "", isNoSelect);
    }

    /**
     * A null petId is passed on as the empty string, the same value the boolean-only overload
     * sends; the screen always opens in mine and select mode.
     */
    public static void selectPet(Activity activity, String petId, boolean isNoSelect) {
        PetActivity_.intent(activity).isMine(true).isSelect(true).isNoSelect(isNoSelect)
                .petId(petId == null ? "" : petId).startForResult(REQUEST_SELECT_PET);
    }

    /** 选择宠物品种 */
    public static void selectSpecies(Activity activity) {
        PetBreedActivity.launch(activity, REQUEST_SELECT_SPECIES);
    }

    /** 在 onActivityResult 中调用，分发选择结果 */
    public void onSelectResult(int requestCode, int resultCode, Intent data) {
        // The two results are told apart by resultCode only, so requestCode is not checked; a
        // result without data delivers nothing.
        if (data == null) return;
        if (resultCode == RESULT_SELECT_PET && onSelectListener != null) {
            onSelectListener.onSelect((PetResp) data.getSerializableExtra("PetModel"));
        } else if (resultCode == RESULT_SELECT_SPECIES && onSelectPetBreedListener != null) {
            onSelectPetBreedListener.onSelect((PetSpeciesResp) data.getSerializableExtra("PetSpecies"));
        }
    }

    /** 宠物年龄，birthday 为秒 */
    public static String getPetAge(String birthday) {
        // A throwaway PetResp is built so the age text comes from the same getShowAge logic used
        // for real pets.
        PetResp petResp = new PetResp();
        petResp.dog_birthday = birthday;
        return petResp.getShowAge();
    }

    public static String getPetAge(long birthday) {
        return getPetAge(String.valueOf(birthday));
    }

    /** 性别：1 公，其他 母 */
    public static String getPetGender(int gender) {
        // Any value other than 1, including 0 or unknown values, shows 母.
        return gender == 1 ? "公" : "母";
    }
}
