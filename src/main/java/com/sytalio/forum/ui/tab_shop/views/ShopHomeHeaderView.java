/*
 * Builds the shop home header from a banner gallery, four picture slots, a scene list and a
 * time-spike view, each filled by its own request. requestData starts the banner, picture, scene
 * and spike loads. Their callbacks replace the shared lists, feed the adapter and set each
 * section's visibility. Banner scrolling is started or stopped only while the gallery is visible,
 * and an optional listener hears when banner data has been set. Instances come from getHeaderView,
 * which goes through ShopHomeHeaderView_ so that the @ViewById fields are bound.
 */
package com.sytalio.forum.ui.tab_shop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.CategoryFocusReq;
import com.sytalio.forum.entity.homepage.FocusResp;
import com.sytalio.forum.entity.shop.PictureConfigReq;
import com.sytalio.forum.entity.shop.PictureConfigResp;
import com.sytalio.forum.entity.shop.ShopHomeSceneReq;
import com.sytalio.forum.entity.shop.ShopHomeSceneResp;
import com.sytalio.forum.ui.tab_shop.adapter.ShopSceneAdapter;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.NoScrollListView;
import com.sytalio.forum.views.gallery.BannerGallery;
import com.sytalio.forum.views.gallery.SimpleGalleryAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.shop_home_header_view)
public class ShopHomeHeaderView extends LinearLayout {

    Context mContext;
    @ViewById
    BannerGallery avp_so_header;
    /**
     * Created once in init and reused for every scene load.
     */
    ShopSceneAdapter adapter;
    @ViewById
    SimpleDraweeView iv_banner_1;
    @ViewById
    SimpleDraweeView iv_banner_2;
    @ViewById
    SimpleDraweeView iv_banner_3;
    @ViewById
    SimpleDraweeView iv_banner_4;
    @ViewById
    NoScrollListView lv_scene;
    @ViewById
    ShopHomeTimeSpikeView spk_time;

    /**
     * Image size from init, used for the four picture slots.
     */
    private ReSize reSize;
    /**
     * One request object reused by every getSceneData call.
     */
    private ShopHomeSceneReq sceneReq = new ShopHomeSceneReq();
    /**
     * Replaced wholesale by each successful picture response; dealData then filters that same list
     * in place.
     */
    ArrayList<PictureConfigResp> aDList = new ArrayList<PictureConfigResp>();
    ArrayList<FocusResp> bannerList = new ArrayList<FocusResp>();
    /**
     * Set after the first banner load so that the item-click listener is registered only once.
     */
    private boolean bannerClickAdded;

    public ShopHomeHeaderView(Context context) {
        super(context);
        init(context);
    }

    public ShopHomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopHomeHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public static ShopHomeHeaderView getHeaderView(Context context) {
        return ShopHomeHeaderView_.build(context);
    }

    private void init(Context context) {
        mContext = context;
        adapter = new ShopSceneAdapter(mContext);
        reSize = ImageSizeUtil.getSquareReSize4(mContext);
    }

    /**
     * The four loads are independent. Each section fills or hides itself when its own reply
     * arrives, whatever order the replies come in.
     */
    public void requestData() {
        getBannerData();
        getADData();
        getSceneData();
        spk_time.req();
    }

    public void setADData(ArrayList<PictureConfigResp> data) {
        // Needs at least four entries. With three, nothing changes; with five, only the first four
        // are used, in slot order.
        if(data.size() < 4) {
            return;
        }

        setADListener(data.get(0), iv_banner_1);
        setADListener(data.get(1), iv_banner_2);
        setADListener(data.get(2), iv_banner_3);
        setADListener(data.get(3), iv_banner_4);
    }

    private void setADListener(final PictureConfigResp data, ImageView view) {
        // A null entry leaves its slot untouched, keeping any image and listener set before.
        if(data != null) {
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(data.icon).load(view);
            view.setOnClickListener(new OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View arg0) {
                    VdsAgent.onClick(this, arg0);
                    data.launch(mContext);
                }
            });
        }
    }

    public void setSceneData(ArrayList<ShopHomeSceneResp> data) {
        // Makes the list visible again in case an earlier failure hid it, then attaches the
        // adapter holding the new list.
        lv_scene.setVisibility(VISIBLE);
        adapter.setList(data);
        lv_scene.setAdapter(adapter);
    }

    @SuppressWarnings("unchecked")
    private ArrayList<PictureConfigResp> dealData(ArrayList<PictureConfigResp> list) {
        // Iterates over a shallow clone so that entries can be removed from list without breaking
        // the loop. The same list is returned: for example, [a supported, b not, c supported]
        // becomes [a, c].
        for(PictureConfigResp pictureVO : (ArrayList<PictureConfigResp>) list.clone()) {
            if(!pictureVO.isSupport()) {
                list.remove(pictureVO);
            }
        }
        return list;
    }

    public void getADData() {
        new PictureConfigReq().httpData(mContext, new GMApiHandler<PictureConfigResp[]>() {

            @Override
            public void onGMSuccess(PictureConfigResp[] response) {
                aDList = (ArrayList<PictureConfigResp>) CollectionUtil.arrayToArrayList(response);
                // Filtering happens after this check, so the list handed to setADData can still
                // end up with fewer than four entries and be ignored there.
                if(CollectionUtil.isListMoreOne(aDList)) {
                    setADData(dealData(aDList));
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
            }
        });
    }

    public void getSceneData() {
        sceneReq.httpData(mContext, new GMApiHandler<ShopHomeSceneResp[]>() {

            @Override
            public void onGMSuccess(ShopHomeSceneResp[] response) {
                ArrayList<ShopHomeSceneResp> arr = (ArrayList<ShopHomeSceneResp>) CollectionUtil.arrayToArrayList(response);
                if(CollectionUtil.isListMoreOne(arr)) {
                    setSceneData(arr);
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // A failed request hides the list only when no scenes were loaded before, so
                // earlier scenes stay on screen.
                if(adapter == null || adapter.getCount() == 0) {
                    lv_scene.setVisibility(GONE);
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                if(adapter == null || adapter.getCount() == 0) {
                    lv_scene.setVisibility(GONE);
                }
            }
        });
    }

    public void getBannerData() {
        new CategoryFocusReq().httpData(mContext, new GMApiHandler<FocusResp[]>() {

            @Override
            public void onGMSuccess(FocusResp[] response) {
                // setData
                bannerList = (ArrayList<FocusResp>) CollectionUtil.arrayToArrayList(response);

                // fill views
                avp_so_header.setVisibility(VISIBLE);

                // getAdvertisementGallery returns avp_so_header itself, so the field keeps the
                // same view. The banner listener is told only after the new adapter is set.
                avp_so_header = getAdvertisementGallery(bannerList);
                if(onBannerFinishListener != null) {
                    onBannerFinishListener.onFinish();
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Visibility rests on getRealCount alone, so a banner response with no items
                // leaves the gallery hidden.
                if(avp_so_header.getRealCount() > 0) {
                    avp_so_header.setVisibility(VISIBLE);
                } else {
                    avp_so_header.setVisibility(GONE);
                }
            }
        });
    }

    BannerGallery getAdvertisementGallery(List<FocusResp> items) {
        // A new adapter is set on each call, so the gallery shows the latest list.
        avp_so_header.setAdapter(new SimpleGalleryAdapter<FocusResp>(mContext, items) {
            @Override
            public String getImage(int position, List<FocusResp> list) {
                return list.get(position).icon;
            }
        });
        // Later loads only swap the adapter and keep the click listener from the first load. That
        // listener reads the model at the clicked position, so it follows whichever adapter is
        // current.
        if(bannerClickAdded) {
            return avp_so_header;
        }
        bannerClickAdded = true;
        avp_so_header.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                VdsAgent.onItemClick(this, adapterView, view, position, id);
                // A position without a model is ignored.
                FocusResp item = (FocusResp) AdapterViewUtil.getItemModel(adapterView, position);
                if(item != null) {
                    item.launch(mContext);
                }
            }
        });
        return avp_so_header;
    }

    public void bannerStartScroll() {
        // A hidden gallery is neither started nor stopped, for example when no banners loaded.
        if(avp_so_header.getVisibility() != VISIBLE) {
            return;
        }
        avp_so_header.startScroll();
    }

    public void bannerStopScroll() {
        if(avp_so_header.getVisibility() != VISIBLE) {
            return;
        }
        avp_so_header.stopScroll();

    }

    public interface OnBannerFinishListener {
        public void onFinish();
    }

    /**
     * Optional; while it is null, nobody is told when banners arrive.
     */
    OnBannerFinishListener onBannerFinishListener;

    public void setOnBannerFinishListener(OnBannerFinishListener onBannerFinishListener) {
        this.onBannerFinishListener = onBannerFinishListener;
    }

    /**
     * Delegates to the time-spike view; the header keeps no timer of its own.
     */
    public void stopTimer() {
        spk_time.stopTimer();
    }
}
