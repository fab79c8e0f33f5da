/*
 * Shows a user's pets. setData picks the label for the viewer's own profile or for another male or
 * female user. It then passes the user's dogids list to a HorizontalImageViewsLayout, together
 * with whether the profile is one's own. Clicking the label opens PetActivity with that same list
 * and flag, then logs an analytics event. MinePetView_ assigns the label and image fields after
 * inflation.
 */
package com.sytalio.forum.ui.user.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gm.analytics.utils.AnalyticsUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.ui.pet.PetActivity;
import com.sytalio.forum.views.HorizontalImageViewsLayout;

import java.util.ArrayList;

public class MinePetView extends FrameLayout {

    HorizontalImageViewsLayout petImages;
    TextView petLabel;

    private UserDetailInfoResp userDetail;

    private Context context;

    public MinePetView(Context context) {
        super(context);
        setContext(context);
    }

    public MinePetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public void afterViewsBound() {
    }

    /**
     * Without a stored user it only shows an error toast.
     */
    void onPetClick() {
        if (userDetail == null) {
            ToastUtil.showToast(R.string.error_bundle_null);

        } else {
            PetActivity.launch(context, userDetail.dogids, userDetail.isMySelf());

            AnalyticsUtil.onEvent(context, "MINE_PETDATA_CLICK");
        }
    }

    /**
     * petLabel and petImages must already be bound; a null argument is only logged and keeps any
     * earlier user.
     */
    public void setData(UserDetailInfoResp userDetailInfoResp) {
        if (userDetailInfoResp == null) {
            LogUtil.d("userDetailInfoResp == null");
        } else {
            userDetail = userDetailInfoResp;

            if (userDetail.isMySelf()) {
                petLabel.setText(R.string.mine_pet);
            } else {
                if (userDetail.isSexMale()) {
                    petLabel.setText("他的宠物");
                } else {
                    petLabel.setText("她的宠物");
                }
            }

            petImages.setImages(userDetail.dogids, userDetail.isMySelf());
        }
    }

    /**
     * Replaces the shown images without storing a user; before binding it only logs.
     */
    public void setPets(ArrayList<String> pet, boolean isV) {
        if (petImages == null) {
            LogUtil.d("ll_pets == null");
        } else {
            petImages.setImages(pet, isV);
        }
    }
}
