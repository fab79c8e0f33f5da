/*
 * Shows the user's pets as a row of checkable items at the top of the diary screen and reports
 * which are checked. init puts a placeholder button into the given layout and starts a Volley
 * request; a successful response clears the layout and adds one PetInfoLayout per pet, tagging
 * each check button with the pet id. getCheckPetId reads those tags back, so init must have run
 * before ids are asked for.
 */
package com.sytalio.forum;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMViewUtil;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.view.CircleBitmapDisplayer;
import com.sytalio.forum.view.PetInfoLayout;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.entity.SendDiaryPetsReq;
import com.sytalio.forum.volley.entity.SendDiaryPetsResp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 获取日记里我的宠物组件
 */
public class SendDiaryPetsLayout {

    public static final String TAG = "SendDiaryPetsView";

    LinearLayout mPetInfoLayout;

    /**
     * Displays avatars as circles whose radius is half the small logo dimension; a 40-pixel
     * dimension gives radius 20.
     */
    DisplayImageOptions options;

    Context mContext;

    // 用于获取数据时显示占位内容
    Button loadingBtn;

    public SendDiaryPetsLayout(Context context) {
        mContext = context;
        // ImageLoader设置
        float img_width = mContext.getResources().getDimension(R.dimen.img_logo_size_small);
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).displayer(new CircleBitmapDisplayer((int) (img_width / 2))).build();
    }

    /**
     * The placeholder is the parent's first child until a successful response clears the layout.
     */
    public void init(LinearLayout parentLayout) {
        mPetInfoLayout = parentLayout;
        loadingBtn = new Button(mContext);
        loadingBtn.setBackgroundColor(mContext.getResources().getColor(R.color.no_color));
        mPetInfoLayout.addView(loadingBtn);

        getData();
    }

    /**
     * Joins the tags of checked items; with items tagged 3 and 7 checked the loop builds "3,7,"
     * and the trailing comma is cut to "3,7". While the placeholder button is still a child, the
     * cast throws, the exception is swallowed and the empty string is returned, as when nothing is
     * checked.
     */
    public String getCheckPetId() {

        String checkPetId = "";// 需要返回的Id，格式是id,id,id
        try {
            for (int i = 0; i < mPetInfoLayout.getChildCount(); i++) {
                PetInfoLayout mView = (PetInfoLayout) mPetInfoLayout.getChildAt(i);
                if (mView.checkBtn.isChecked()) {
                    checkPetId = checkPetId + mView.checkBtn.getTag() + ",";
                }
            }

            if (checkPetId.length() > 0) {
                // 去掉末尾的逗号
                checkPetId = checkPetId.substring(0, checkPetId.length() - 1);
            }
        } catch (Exception e) {
        }
        return checkPetId;
    }

    /**
     * 初始化宠物信息View
     */
    private View initPetInfoView(List<SendDiaryPetsResp.Dogs> petInfoList) {

        // 清除所有子View
        mPetInfoLayout.removeAllViews();

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param.leftMargin = GMViewUtil.dip2px(mContext, 10);

        // Clearing the layout first also removes the placeholder, so afterwards every child is a
        // PetInfoLayout, as getCheckPetId needs.
        for (SendDiaryPetsResp.Dogs petInfo : petInfoList) {
            PetInfoLayout petInfoItem = new PetInfoLayout(mContext);
            ImageLoader.getInstance().displayImage(petInfo.getDog_avatar(), petInfoItem.imageView, options);
            petInfoItem.checkBtn.setTag(petInfo.getDog_id());
            mPetInfoLayout.addView(petInfoItem);
        }

        return mPetInfoLayout;
    }

    private void getData() {
        // A new request queue is created per call; Volley delivers both listeners on the main
        // thread, so views are changed directly.
        RequestQueue mRequestQueue = Volley.newRequestQueue(mContext);
        loadingBtn.setText("正在获取宠物信息...");

        SendDiaryPetsReq mRequestParam = new SendDiaryPetsReq();
        RequestParam<SendDiaryPetsReq> request = new RequestParam<SendDiaryPetsReq>();
        request.setData(mRequestParam);
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>() {

                    @Override
                    public void onResponse(ResponseParam response) {
                        UtilWidget.cancelProgressDialog();
                        Log.i(TAG, response.toString());
                        if (response.isReqSuccess()) {
                            SendDiaryPetsResp petsResp;
                            try {
                                // On a JSON syntax error the placeholder stays with a
                                // parse-failure text; on success its text is set just before
                                // initPetInfoView removes it.
                                petsResp = SendDiaryPetsResp.getData(response.getStrData());
                                loadingBtn.setText("获取成功");
                                initPetInfoView(petsResp.getDogs());
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                loadingBtn.setText(R.string.parse_json_fail);
                                return;
                            }
                        } else {
                            // A rejected request or a network error only changes the placeholder
                            // text, with no retry, so getCheckPetId keeps returning the empty
                            // string.
                            loadingBtn.setText(response.getShowMessage());
                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loadingBtn.setText("获取失败");
                    }
                });
        mRequestQueue.add(volleyRequest);
    }
}
