/*
 * Shows a shop's brand-story page built from a ShopResp passed in through the launch bundle.
 * launch stores the model under "model" and getBundleData reads it back. init runs once the views
 * are bound: it sets up the title bar, fills the header, the description rows and the optional
 * video block, and wires the collect button. The share action, the collect listener and the video
 * click all use the same ShopResp object, so its collect flag is changed in place.
 */
package com.sytalio.forum.ui.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.LoginUtil;
import com.gm.share.ShareDialog;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop_home.ShopResp;
import com.sytalio.forum.ui.shop.views.ShopCollectButton;
import com.sytalio.forum.ui.shop.views.ShopCouponView;
import com.sytalio.forum.ui.shop.views.ShopDescItemView;
import com.sytalio.forum.ui.tab_cart.CartActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 品牌故事
 */
@EActivity(R.layout.shop_story_activity)
public class ShopStoryActivity extends GMBaseActivity {

    @ViewById
    AbTitleBar title_bar;
    @ViewById
    TextView tv_shop_name;
    @ViewById
    TextView tv_shop_slogan;
    @ViewById
    TextView tv_shop_des;
    @ViewById
    SimpleDraweeView iv_shop_icon;

    @ViewById
    ShopCouponView couponview;
    @ViewById
    ShopCollectButton iv_collect;

    @ViewById
    LinearLayout ll_container;
    @ViewById
    LinearLayout ll_shop_video;
    @ViewById
    SimpleDraweeView iv_video_cover;

    /**
     * Only getBundleData assigns this; it stays null if the bundle has no "model", and then
     * initView closes the page.
     */
    ShopResp shopResp = null;
    /**
     * Square resize spec, computed once in init and reused for both the shop icon load and the
     * video cover load.
     */
    private ReSize reSize;
    private ShareDialog shareDialog;

    public static void launch(Context context, ShopResp shopResp) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", shopResp);
        ActivityUtil.startActivity(context, ShopStoryActivity_.class, bundle);
    }

    @AfterViews
    void init() {
        reSize = ImageSizeUtil.getSquareReSize4(mContext);

        initTitle();
        initView();
        setCollectButton(shopResp);

        shareDialog = new ShareDialog(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initTitle(){
        title_bar.setTitleText(ResUtil.getString(R.string.label_shop_story));
        title_bar.setLeftVisible();
        // Two right icons are added in turn; the cart icon opens CartActivity only when
        // LoginUtil.checkLogin returns true.
        title_bar.setRightIcon(R.drawable.ic_cart_title_bar)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(LoginUtil.checkLogin(mContext)) {
                            CartActivity.launch(mContext);
                        }
                    }
                });

        title_bar.setRightIcon(R.drawable.share_title_bar)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(shopResp != null){
                            showShare(shopResp);
                        }
                    }
                });
    }

    private void showShare(ShopResp shopResp){
        if(shopResp != null) {
            shareDialog.setShareParam(shopResp.getShare().getShare());
            shareDialog.show();
        }
    }

    /**
     * 设置收藏
     */
    private void setCollectButton(final ShopResp data) {
        if (data == null) {
            return;
        }
        iv_collect.init(data.shop_id, data.isCollected());
        iv_collect.setOnClickCompleteListener(new ShopCollectButton.OnClickCompleteListener() {
            @Override
            public void onComplete(ShopCollectButton shopCollectButton) {
                // Flips the model's flag once the button has finished its own action, so
                // data.isCollected() keeps matching the button. data is the same object as
                // shopResp, passed in from init.
                boolean isCollect = data.isCollected();
                data.setCollect(!isCollect);
            }
        });
    }

    private void initView(){
        // The coupon view is never shown on this page.
        couponview.setVisibility(View.GONE);

        // A missing model shows an error toast and closes the page before any of its fields are
        // read.
        if(shopResp == null){
            GMToastUtil.showToast(ResUtil.getString(R.string.error_bundle_null));
            finish();
            return;
        }

        setHeader(shopResp);

        // Each section row is followed by a spacer, so the story row also ends with one before the
        // video block.
        ll_container.addView(getDescItemView("品牌口号", shopResp.slogan));
        ll_container.addView(getDivider());

        ll_container.addView(getDescItemView("品牌介绍", shopResp.desc));
        ll_container.addView(getDivider());

        ll_container.addView(getDescItemView("品牌故事", shopResp.getFilterStory()));
        ll_container.addView(getDivider());

        //play youku
        if(!StringUtils.isEmpty(shopResp.youku_key) && !StringUtils.isEmpty(shopResp.youku_cover)) {
            // The video block appears only when both youku_key and youku_cover are non-empty;
            // otherwise it stays hidden.
            ll_shop_video.setVisibility(View.VISIBLE);
            ll_shop_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The address is built from youku_key at click time and opened with
                    // ACTION_VIEW, so the system picks the app that handles it.
                    Uri data = Uri.parse("http://v.youku.com/v_show/id_" + shopResp.youku_key + ".html");
                    intent.setData(data);
                    startActivity(intent);
                }
            });
            // Sizes the cover view before the image is loaded into it.
            GMViewUtil.setViewSize(mContext, iv_video_cover, 15, 7);
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(shopResp.youku_cover).load(iv_video_cover);
        }else{
            ll_shop_video.setVisibility(View.GONE);
        }
    }

    /**
     * get desc item view
     */
    private ShopDescItemView getDescItemView(String title, String content){
        ShopDescItemView itemView = ShopDescItemView.getView(mContext);
        itemView.setData(title, content);
        return itemView;
    }

    /**
     * get divider
     */
    private View getDivider(){
        // A plain full-width view, as tall as the common_space dimension and filled with the page
        // background color, so it reads as a gap between rows.
        View divider = new View(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResUtil.getDimen(R.dimen.common_space));
        divider.setLayoutParams(layoutParams);
        divider.setBackgroundColor(ResUtil.getColor(R.color.global_activity_bg));
        return divider;
    }

    /**
     * 设置头部
     */
    private void setHeader(ShopResp shopResp) {
        if (shopResp != null) {
            tv_shop_name.setText(shopResp.name);

            String slogan = shopResp.slogan;
            StringBuilder sb = new StringBuilder();
            // Slogans longer than 17 characters are cut to 17 and get "..." added. A 20-character
            // slogan shows its first 17 characters plus the dots; a slogan of exactly 17 is shown
            // unchanged.
            if (slogan.length() > 17) {
                sb.append(slogan.substring(0, 17));
                sb.append("...");
            } else {
                sb.append(slogan);
            }
            tv_shop_slogan.setText(sb.toString());

            // This text view is always hidden; the description appears instead as a row in
            // ll_container.
            tv_shop_des.setVisibility(View.GONE);

            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(shopResp.image).load(iv_shop_icon);
        }
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        // Fills shopResp, which init later reads; a missing key leaves it null.
        shopResp = (ShopResp) bundle.getSerializable("model");
    }
}
