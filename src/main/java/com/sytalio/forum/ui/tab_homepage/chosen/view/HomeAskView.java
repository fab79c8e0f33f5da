/*
 * Home-page entrance banner. refresh posts an AskEntranceReq; on success it stores the response
 * and shows its image, and any failure hides the whole view. setData makes the view visible, shows
 * the image only when the response has a non-empty image URL, and tapping the image launches the
 * stored response. The layout and goods_detail_ad are supplied by HomeAskView_, so instances
 * should come from HomeAskView_.build.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gm.common.utils.StringUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.AskEntranceReq;
import com.sytalio.forum.entity.homepage.AskEntranceResp;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ask_entrance)
public class HomeAskView extends LinearLayout{

    @ViewById
    ImageView goods_detail_ad;

    Context mContext;
    AskEntranceResp askEntranceResp;

    /**
     * Returns a new instance from HomeAskView_.build, not this view.
     */
    public HomeAskView getView(Context context){
        return HomeAskView_.build(context);
    }

    public HomeAskView(Context context) {
        this(context, null);
        init(context);
    }

    public HomeAskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public HomeAskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void refresh() {
        AskEntranceReq req = new AskEntranceReq();
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<AskEntranceResp>() {
            @Override
            public void onGMSuccess(AskEntranceResp result) {
                // Stored before setData because the image click listener reads this field, not the
                // setData argument.
                askEntranceResp = result;
                setData(askEntranceResp);
                setVisibility(VISIBLE);
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Both branches hide the view, so every API failure code, 11112 included, ends
                // with the entrance hidden.
                if (11112 == result.code) {
                    setVisibility(GONE);
                } else {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onNetFail(ResultModel description) {
                setVisibility(GONE);
            }
        });
    }

    public void setData(AskEntranceResp result){
        setVisibility(VISIBLE);
        // result must be non-null. An empty image string hides only the image, while the view
        // itself stays visible.
        if (!StringUtils.isEmpty(result.image)) {
            GMImageLoaderIUtil.loadImage(result.image, goods_detail_ad);
            goods_detail_ad.setVisibility(View.VISIBLE);
            goods_detail_ad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    askEntranceResp.launch(mContext);
                }
            });
        } else {
            goods_detail_ad.setVisibility(View.GONE);
        }
    }
}
