/*
 * Horizontal row of pet avatars fetched from the server by pet ids. showPets records whether pets
 * may be edited and builds a PetReq from the ids; with no ids it only logs and leaves the current
 * children alone, otherwise it clears the row and sends the request through loadPets. On success
 * the callback rebuilds the row with at most three square image views, each loading an avatar and
 * opening PetEditActivity for its pet on click. A network failure shows a toast, while other
 * failures are ignored.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.utils.ImageLoadUtil;
import com.gm.common.utils.ToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet.PetReq;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.ui.pet.PetEditActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 水平的图片列表控件
 */
public class HorizontalImageViewsLayout extends LinearLayout {
    /**
     * Kept to create image views, send the request and launch the edit screen.
     */
    private Context context;

    public HorizontalImageViewsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public HorizontalImageViewsLayout(Context context) {
        super(context);
        this.init(context);
    }

    private void init(Context context) {
        this.context = context ;
        this.setOrientation(HORIZONTAL);
    }

    /**
     * 获取宠物详情列表请求
     * <br>
     */
    public PetReq petRequest;

    /**
     * 宠物列表
     */
    private ArrayList<PetResp> pets =
            new ArrayList<PetResp>();
    /**
     * Read when an avatar is clicked, not when it is created, so a later showPets call changes the
     * behaviour of avatars already shown.
     */
    private boolean editable;

    public void showPets(final ArrayList<String> dogids, final boolean editable) {
        this.editable = editable;
        petRequest = new PetReq();
        petRequest.dogids = dogids;
        // No ids means no request, so avatars from an earlier call stay visible.
        if (!CollectionUtil.isNotEmpty(dogids)) {
            LogUtil.printf("%s", "no pets");
            return;
        }

        // Cleared before sending so old avatars do not remain while the new request is pending.
        this.removeAllViews();
        loadPets(petRequest);
    }

    public void loadPets(AbsGMRequest request) {
        RequestManager.getInstance().send(context, request,
                new HttpCallback<PetResp[]>() {
                    @Override
                    public void onGMSuccess(PetResp[] result) {
                        onPetsLoaded(result);
                    }

                    public void onPetsLoaded(PetResp[] result) {
                        // Cleared again on arrival so two overlapping responses do not stack their
                        // views; the last response wins.
                        HorizontalImageViewsLayout.this.removeAllViews();
                        pets = (ArrayList<PetResp>) CollectionUtil.toList(result);
                        // One params object is shared by every avatar: a square of the small logo
                        // dimension with a 10 px left margin between icons.
                        int size = ResUtil.getDimen(R.dimen.img_logo_size_small2);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                        params.setMargins(10, 0, 0, 0);

                        // 最多显示3个
                        int count = pets.size();
                        // For example, five pets produce three avatars; the rest are still kept in
                        // pets.
                        if (count > 3) {
                            count = 3;
                        }
                        for (int i = 0; i < count; i++) {
                            ImageView imageView = new ImageView(context);
                            imageView.setLayoutParams(params);
                            HorizontalImageViewsLayout.this.addView(imageView);
                            ImageLoadUtil.loadImage(pets.get(i).dog_avatar, imageView);
                            // Copied into a final local so each click listener opens the pet at
                            // its own index.
                            final int position = i;
                            imageView.setOnClickListener(new OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    // Reports the click to the analytics agent before handling it.
                                    VdsAgent.onClick(this, v);
                                    // Looks up pets at click time, so it uses the list from the
                                    // most recent successful response.
                                    PetEditActivity.launch(context, pets.get(position), editable);
                                }
                            });
                        }
                    }

                    @Override
                    public void onNetFail(ResultModel rm) {
                        ToastUtil.show(rm.message);
                    }

                    // Business failures are ignored, so after the clearing in showPets the row
                    // stays empty.
                    @Override
                    public void onGMFail(ResultModel rm) {
                    }
                });
    }


}
