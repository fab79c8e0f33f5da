/*
 * Non-scrolling list of pinned pet-mark entries, drawn with a PetMarkAdapter in pinned mode and
 * hidden until data arrives. refreshStick requests the entries. A successful reply is filtered and
 * capped by setSuccessData, the failure code handled below empties and hides the list, and any
 * other failure leaves what is already shown.
 */
package com.sytalio.forum.ui.tab_homepage.pet.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomeStickReq;
import com.sytalio.forum.entity.homepage.PetMarkListModel;
import com.sytalio.forum.ui.tab_homepage.pet.adapter.PetMarkAdapter;
import com.sytalio.forum.views.NoScrollListView;

import java.util.ArrayList;

public class PetMarkStickHeaderView extends NoScrollListView {

    Context mContext;
    PetMarkAdapter petMarkAdapter;
    public int maxCount = 5;

    HomeStickReq homeStickReq = new HomeStickReq(4);

    public PetMarkStickHeaderView(Context context) {
        this(context, null);
    }

    public PetMarkStickHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        setDivider(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        setDividerHeight(ResUtil.getDimen(R.dimen.home_item_divider));
        // true is passed on to each row's isStick.
        petMarkAdapter = new PetMarkAdapter(mContext, true);
        setAdapter(petMarkAdapter);

        // Starts GONE so nothing shows before refreshStick gets a usable reply.
        setVisibility(View.GONE);
    }


    public void refreshStick() {

        homeStickReq.httpDataPetMark(mContext, new GMApiHandler<PetMarkListModel[]>() {
            @Override
            public void onGMSuccess(PetMarkListModel[] data) {
                setSuccessData(data);
            }

            @Override
            public void onGMFail(ResultModel result) {

                // 11112: no pinned items
                if (result.code == 11112) {
                    setEmptyData();
                }

            }

            @Override
            public void onNetFail(ResultModel result) {

            }
        });
    }

    /**
     * pinedList decides visibility and is what the adapter receives: supported items only, up to
     * maxCount.
     */
    public void setSuccessData(PetMarkListModel[] data) {
        ArrayList<PetMarkListModel> pinedList = new ArrayList<>();
        // data must not be null, since iterating a null array throws NullPointerException. Example
        // with maxCount 5: for items a to g where only b is unsupported, a, c, d, e and f are
        // kept. The loop stops at g because the size check runs before adding.
        for (PetMarkListModel item : data) {
            if (item.isSupport()) {
                if (pinedList.size() >= maxCount) {
                    break;
                }
                pinedList.add(item);
            }
        }
        // The list is shown only when CollectionUtil.isListMoreOne accepts the filtered list;
        // otherwise it is hidden and the adapter cleared.
        if (CollectionUtil.isListMoreOne(pinedList)) {
            this.setVisibility(View.VISIBLE);
            if (petMarkAdapter != null) {
                petMarkAdapter.setList(pinedList.toArray(new PetMarkListModel[pinedList.size()]));
            }
        } else {
            setEmptyData();
        }
    }

    public void setEmptyData() {
        this.setVisibility(View.GONE);
        if (petMarkAdapter != null) {
            petMarkAdapter.clearData();
        }
    }
}
