/*
 * Header for a category detail screen. Given a top-level category model, it requests that
 * category's banners and its third-level categories, shows up to five banners in a scrolling
 * gallery and up to twelve categories in a grid, and opens whichever banner or category is tapped.
 * Instances come from getView, which builds CategoryDetailHeaderView_; that subclass inflates the
 * layout, fills the @ViewById fields and then calls init. init must therefore run before
 * requestData, because both response handlers use the adapter and views. requestData stores
 * shopTopModel and the category response stores levelModels, and the grid click handler reads both
 * later.
 */
package com.sytalio.forum.ui.tab_shop.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.CategoryFocusReq;
import com.sytalio.forum.entity.category.CategoryThreeReq;
import com.sytalio.forum.entity.category.ThirdLevelModel;
import com.sytalio.forum.entity.homepage.FocusResp;
import com.sytalio.forum.entity.shop_home.ShopTopModel;
import com.sytalio.forum.ui.category.CategoryLevelTwoActivity;
import com.sytalio.forum.ui.tab_shop.adapter.ShopCategoryThirdAdapter;
import com.sytalio.forum.views.NoScrollGridView;
import com.sytalio.forum.views.gallery.BannerGallery;
import com.sytalio.forum.views.gallery.SimpleGalleryAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.shop_category_detail_header_view)
public class CategoryDetailHeaderView extends LinearLayout {

    public static final int MAX_BANNER_COUNT = 5;

    ArrayList<FocusResp> bannerList = new ArrayList<>();
    /**
     * Set the first time getAdvertisementGallery adds its click listener, so later banner loads do
     * not stack duplicate listeners.
     */
    private boolean bannerClickAdded;
    /**
     * Holds the full category list from the last response, not just the items shown in the grid;
     * the grid click passes all of it on.
     */
    ArrayList<ThirdLevelModel> levelModels = new ArrayList<>();


    @ViewById
    BannerGallery avp_so_header;

    @ViewById
    NoScrollGridView gv_items;

    ShopCategoryThirdAdapter adapter;

    ShopHomeHeaderView.OnBannerFinishListener onBannerFinishListener;

    ShopTopModel shopTopModel;

    /**
     * An instance field rather than a constant. It is read only when a category response arrives,
     * so a change takes effect on the next response.
     */
    public int MAX_ITEMS_COUNT = 12;

    Context mContext;

    /**
     * Use this rather than the constructors, which do not inflate the layout; build also runs the
     * view binding that calls init.
     */
    public static CategoryDetailHeaderView getView(Context context) {
        return CategoryDetailHeaderView_.build(context);
    }

    public CategoryDetailHeaderView(Context context) {
        this(context, null);
    }

    public CategoryDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryDetailHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @AfterViews
    public void init() {
        adapter = new ShopCategoryThirdAdapter(mContext);
        gv_items.setAdapter(adapter);
        // The grid stays hidden until a category response succeeds.
        gv_items.setVisibility(GONE);

        gv_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                ThirdLevelModel itemModel = AdapterViewUtil.getItemModel(parent, position);
                if (itemModel == null) {
                    return;
                }
                // The grid shows levelModels from index 0 in the same order, so position is also
                // the index into levelModels. The value passed is one higher; for example, tapping
                // the first cell passes 1.
                CategoryLevelTwoActivity.launch(mContext, shopTopModel, levelModels, position + 1);
            }
        });
    }



    public void requestData(ShopTopModel topModel){
        // A null model hides the whole header and sends no request.
        if(topModel == null){
            setVisibility(GONE);
            return;
        }

        // Stored before the requests because both of them read shopTopModel.id.
        shopTopModel = topModel;

        getBannerData();
        getThirdCate();

    }



    public void getThirdCate(){
        CategoryThreeReq req = new CategoryThreeReq();
        req.id = shopTopModel.id;
        req.httpData(mContext, new GMApiHandler<ThirdLevelModel[]>() {
            @Override
            public void onGMSuccess(ThirdLevelModel[] responses) {
                levelModels = (ArrayList<ThirdLevelModel>) CollectionUtil.arrayToArrayList(responses);
                ArrayList<ThirdLevelModel> items = new ArrayList<>();

                // For example, 20 categories keep all 20 in levelModels but put only the first 12
                // in the grid. An empty response still makes the grid visible, with no cells.
                int imgSize = Math.min(levelModels.size(), MAX_ITEMS_COUNT);
                for (int i = 0; i < imgSize; i++) {
                    items.add(levelModels.get(i));
                }


                adapter.setList(items);
                gv_items.setVisibility(VISIBLE);
            }
        });
    }

    public void getBannerData(){
        CategoryFocusReq req = new CategoryFocusReq();
        req.id = shopTopModel.id;
        req.httpData(mContext, new GMApiHandler<FocusResp[]>() {
            @Override
            public void onGMSuccess(FocusResp[] responses) {
                ArrayList<FocusResp> imgDatas = new ArrayList<>();
                // At most five banners are kept; for example, 8 responses give 5.
                int imgSize = Math.min(MAX_BANNER_COUNT, responses.length);
                for (int i = 0; i < imgSize; i++) {
                    imgDatas.add(responses[i]);
                }
                bannerList = imgDatas;

                avp_so_header.setVisibility(VISIBLE);
                avp_so_header = getAdvertisementGallery(bannerList);

                // The listener is notified only after a successful banner response, never on
                // failure.
                if (onBannerFinishListener != null) {
                    onBannerFinishListener.onFinish();
                }
            }

            @Override
            public void onGMFail(ResultModel error) {
                // 11112: no records
                if (error.code == 11112) {
                    avp_so_header.stopScroll();
                    avp_so_header.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Whenever the handler calls onFinish, visibility is decided by how many banners
                // the gallery actually holds, overriding what the success path set.
                if (avp_so_header.getRealCount() > 0) {
                    avp_so_header.setVisibility(VISIBLE);
                } else {
                    avp_so_header.setVisibility(GONE);
                }
            }

            @Override
            public void onNetFail(ResultModel error) {
            }
        });
    }


    /**
     * Installs a new adapter over bannerList; the click listener that launches the tapped banner
     * is added once only. Null items are ignored.
     */
    BannerGallery getAdvertisementGallery(List<FocusResp> bannerList) {
        avp_so_header.setAdapter(new SimpleGalleryAdapter<FocusResp>(mContext, bannerList) {
            @Override
            public String getImage(int position, List<FocusResp> list) {
                return list.get(position).icon;
            }
        });
        if (bannerClickAdded) {
            return avp_so_header;
        }
        bannerClickAdded = true;
        avp_so_header.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                FocusResp itemModel = AdapterViewUtil.getItemModel(parent, position);
                if (itemModel != null) {
                    itemModel.launch(mContext);
                }
            }
        });

        return avp_so_header;
    }

    /**
     * Does nothing while the gallery is not visible, for example after a banner load that hid it.
     */
    public void bannerStartScroll() {
        if (avp_so_header.getVisibility() != View.VISIBLE) {
            return;
        }
        avp_so_header.startScroll();
    }

    public void bannerStopScroll() {
        if (avp_so_header.getVisibility() != View.VISIBLE) {
            return;
        }
        avp_so_header.stopScroll();
    }

    public void setOnBannerFinishListener(ShopHomeHeaderView.OnBannerFinishListener onBannerFinishListener) {
        this.onBannerFinishListener = onBannerFinishListener;
    }
}
