/*
 * Reopens an existing question for editing, reusing the charged-question editor. launch packs
 * type, expert id, question id and price into a bundle, and getBundleData reads and validates
 * them. reqData drives three loads: question detail, pet and coupon. Each load sets its own
 * AtomicBoolean when done, and updateStatus hides the loading popup once all three are set.
 * Because reqData checks these flags, a retry skips stages that already finished. Detail success
 * fills the form and chains into reqPet, which matches the question's pet_id against the user's
 * pets and restores the status radio groups.
 */
package com.sytalio.forum.ui.ask.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.data.pet.OnGetPetInfo;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.ask.AskChangedDetailResp;
import com.sytalio.forum.entity.ask.AskDetailReq;
import com.sytalio.forum.entity.ask.edit.ChargeAskCouponReq;
import com.sytalio.forum.entity.ask.edit.QstTypeReq;
import com.sytalio.forum.entity.ask.edit.QstTypeResp;
import com.sytalio.forum.entity.coupon.ShopUseCouponResp;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 修改问题
 */
public class EditOldAskActivity extends EditChargeAskActivity {

    /**
     * The keys here must match those read in getBundleData; qstType falls back to 1 when missing.
     */
    public static void launch(Context context, int qstType, int expertId, int chargePrice, int qstId) {
        Bundle bundle = new Bundle();
        bundle.putInt("qstType", qstType);
        bundle.putInt("KEY_EXPERT_ID", expertId);
        bundle.putInt("KEY_QST_ID", qstId);
        bundle.putInt("KEY_PRICE", chargePrice);
        ActivityUtil.startActivity(context, EditOldAskActivity.class, bundle);
    }

    protected AskDetailReq askDetailReq = new AskDetailReq();
    AskChangedDetailResp mDetail;

    /**
     * Completion flags for the three loads, set in the network callbacks and read by reqData and
     * updateStatus.
     */
    AtomicBoolean detailTag = new AtomicBoolean(false);
    AtomicBoolean petTag = new AtomicBoolean(false);
    AtomicBoolean couponTag = new AtomicBoolean(false);

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        qstType = bundle.getInt("qstType", 1);
        expertID = bundle.getInt("KEY_EXPERT_ID", 0);
        qst_id = bundle.getInt("KEY_QST_ID", 0);
        price = bundle.getInt("KEY_PRICE", 0);
        askQstReq.type = qstType;
        askDetailReq.qst_id = qst_id + "";

        // Invalid extras close the screen. For example, qstType 4 or expertId 0 shows a toast and
        // finishes; qstType must be 1 to 3.
        if (expertID <= 0 || qstType <= 0 || qstType > 3 || qst_id < 0) {
            GMToastUtil.showToast("数据异常！");
            finish();
        }
    }

    @Override
    public void reqData() {
        loadingPopView.showPop(title_bar);
        //detail tag ，pet tag
        if (!detailTag.get()) {
            reqDetail();
            reqCoupon();
        } else if (!petTag.get()) {
            reqPet(mDetail);
            reqCoupon();
        } else {
            reqCoupon();
        }
    }

    public void updateStatus() {
        // Only hides the popup; it stays up until every load has reported success.
        if (detailTag.get() && petTag.get() && couponTag.get()) {
            loadingPopView.gone();
        }
    }

    @Override
    public void reqCoupon() {
        if (couponTag.get()) return;
        ChargeAskCouponReq couponReq = new ChargeAskCouponReq();
        couponReq.httpData(mContext, new GMApiHandler<ShopUseCouponResp[]>() {
            @Override
            public void onGMSuccess(ShopUseCouponResp[] results) {
                // The first coupon whose isAvaild() is true is kept. If none qualifies, setCoupon
                // still runs without a new coupon. Either way couponTag is set so loading can
                // finish.
                for (ShopUseCouponResp re : results) {
                    if (re.isAvaild()) {
                        chargeAskCouponResp = re;
                        setCoupon();
                        couponTag.set(true);
                        updateStatus();
                        return;
                    }
                }
                setCoupon();
                couponTag.set(true);
                updateStatus();
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Failure code 11112 takes the same path as an empty result: no coupon, but the
                // load counts as complete.
                if (result.code == 11112) {
                    setCoupon();
                    couponTag.set(true);
                    updateStatus();
                } else {
                    onFailData();
                }
            }

            @Override
            public void onNetFail(ResultModel result) {
                onFailData();
            }
        });
    }

    /**
     * 请求问题详情
     */
    public void reqDetail() {
        // An already loaded detail skips the request and goes straight to pet matching.
        if (mDetail != null) {
            reqPet(mDetail);
            return;
        }
        askDetailReq.httpData(mContext, new GMApiHandler<AskChangedDetailResp>() {
            @Override
            public void onGMSuccess(AskChangedDetailResp mDetail) {
                EditOldAskActivity.this.mDetail = mDetail;
                detailTag.set(true);
                edit_ask_title.setText(mDetail.subject);
                edit_ask_content.setText(mDetail.content);
                if (CollectionUtil.isListMoreOne(mDetail.image_ids)) {
                    selectImageAdapter.setArrayList(mDetail.buildImageModels());
                }
                // Pet matching is chained here because it needs the detail's pet_id and question
                // type.
                reqPet(mDetail);
            }

            @Override
            public void onGMFail(ResultModel result) {
                detailTag.set(false);
                onFailData();
            }

            @Override
            public void onNetFail(ResultModel result) {
                detailTag.set(false);
                onFailData();
            }
        });
    }

    /**
     * 请求用户宠物信息
     */
    public void reqPet(final AskChangedDetailResp askChangedDetailResp) {
        // A question with pet_id 0 or less has no pet to look up, so the pet stage completes at
        // once without a network call.
        if (askChangedDetailResp.pet_id <= 0) {
            petTag.set(true);
            setPetRespByDetail(askChangedDetailResp);
            updateStatus();
            return;
        }
        PetAPI.getPetInfo(mContext, new OnGetPetInfo() {
            @Override
            public void onSuccess(ArrayList<PetResp> results) {
                for (PetResp re : results) {
                    // The pet's string dog_id is parsed and compared with pet_id. For example,
                    // pet_id 7 matches a pet whose dog_id is "7", which is then shown in the pet
                    // card.
                    if (FormatUtil.str2Int(re.dog_id) == askChangedDetailResp.pet_id) {
                        if (FormatUtil.str2Int(re.dog_id) > 0) {
                            mPetResp = re;
                            rl_not_select_pet.setVisibility(View.GONE);
                            ll_select_pet.setVisibility(View.VISIBLE);

                            ImageLoaderUtil.loadPetAvatar(mContext)
                                    .withUrl(mPetResp.dog_avatar)
                                    .load(iv_pet_avatar);
                            tv_pet_name.setText(mPetResp.dog_name + ResUtil.getString(R.string.space) + PetAPI.getPetGender(mPetResp.dog_gender));
                            tv_pet_age.setText(mPetResp.dog_species_name + ResUtil.getString(R.string.space) + PetAPI.getPetAge(mPetResp.dog_birthday));
                        } else {
                            mPetResp = null;
                            rl_not_select_pet.setVisibility(View.VISIBLE);
                            ll_select_pet.setVisibility(View.GONE);
                            tv_not_select_pet.setSelected(true);
                        }
                        setPetRespByDetail(mDetail);
                        petTag.set(true);
                        updateStatus();
                        return;
                    }
                }
                // When no pet matches, mPetResp keeps its current value and the status groups are
                // restored from it.
                setPetRespByDetail(mDetail);
                petTag.set(true);
                updateStatus();
            }

            @Override
            public void onFail() {
                // A pet lookup failure leaves petTag false, so the next reqData call retries only
                // the pet stage.
                onFailData();
                petTag.set(false);
            }

            @Override
            public void onNoPet() {
                setPetRespByDetail(mDetail);
                petTag.set(true);
                updateStatus();
            }
        });
    }

    public void setPetRespByDetail(AskChangedDetailResp detail) {
        // Both groups are cleared first so that checks from an earlier pet or type do not survive
        // when the new values are missing or out of range.
        rg_pet_first_status.clearCheck();
        rg_pet_second_status.clearCheck();
        // The status rows are hidden and the pet removed from the request when there is no pet,
        // its dog_id is 0 or less, or dog_breed_s is neither 1 nor 2.
        if (mPetResp == null || FormatUtil.str2Int(mPetResp.dog_id) <= 0 ||
                (mPetResp.dog_breed_s != 1 && mPetResp.dog_breed_s != 2)) { // gone
            rl_pet_status_first.setVisibility(View.GONE);
            rl_pet_status_second.setVisibility(View.GONE);
            askQstReq.setPet(null);
        } else { // 对应数据
            rl_pet_status_first.setVisibility(View.VISIBLE);
            rl_pet_status_second.setVisibility(View.VISIBLE);
            askQstReq.setPet(mPetResp);
            // For types 1 and 2 the groups show is_insect and is_immune; 0, 1 and 2 check the no,
            // yes and unsure buttons. For example, type 1 with is_insect 2 checks the first
            // group's unsure button. Other values leave a group unchecked.
            if ((detail.type == 1 && qstType == 1) || (detail.type == 2 && qstType == 2)) {
                if (detail.is_insect == 0) {
                    rg_pet_first_status.check(rb_pet_first_status_no.getId());
                } else if (detail.is_insect == 1) {
                    rg_pet_first_status.check(rb_pet_first_status_yes.getId());
                } else if (detail.is_insect == 2) {
                    rg_pet_first_status.check(rb_pet_first_status_unsureness.getId());
                }

                if (detail.is_immune == 0) {
                    rg_pet_second_status.check(rb_pet_second_status_no.getId());
                } else if (detail.is_immune == 1) {
                    rg_pet_second_status.check(rb_pet_second_status_yes.getId());
                } else if (detail.is_immune == 2) {
                    rg_pet_second_status.check(rb_pet_second_status_unsureness.getId());
                }
            } else if (detail.type == 3 || qstType == 3) {
                // 下面数据
                if (detail.is_cowardice == 0) {
                    rg_pet_first_status.check(rb_pet_first_status_no.getId());
                } else if (detail.is_cowardice == 1) {
                    rg_pet_first_status.check(rb_pet_first_status_yes.getId());
                } else if (detail.is_cowardice == 2) {
                    rg_pet_first_status.check(rb_pet_first_status_unsureness.getId());
                }
                if (detail.duration == 0) {
                    rg_pet_second_status.check(rb_pet_second_status_no.getId());
                } else if (detail.duration == 1) {
                    rg_pet_second_status.check(rb_pet_second_status_yes.getId());
                } else if (detail.duration == 2) {
                    rg_pet_second_status.check(rb_pet_second_status_unsureness.getId());
                }
            }
        }
    }

    @Override
    public void reqNetPetStatus() {
        // Requires mPetResp to be set. Success caches the response in petStatus under the pet id
        // before applying it; either failure applies null.
        qstTypeReq = new QstTypeReq();
        qstTypeReq.pet_id = mPetResp.dog_id;
        qstTypeReq.httpData(mContext, new GMApiHandler<QstTypeResp>() {
            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
                setPetStatus(null);
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
                setPetStatus(null);
            }

            @Override
            public void onGMSuccess(QstTypeResp result) {
                mQstTypeResp = result;
                petStatus.put(qstTypeReq.pet_id, mQstTypeResp);
                setPetStatus(mQstTypeResp);
            }
        });
    }
}
