/*
 * Shop scene list header that shows the scene's images as HTML in a WebView above a sort menu
 * styled with the scene's colors. The view fields are bound only after the layout is inflated, so
 * callers create it through getView, which returns the subclass that inflates and binds. setHeader
 * then fills the header from a response, and setSortListener forwards the menu's sort choices to
 * the caller.
 */
package com.sytalio.forum.ui.goods_scene.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.gm.common.utils.ResUtil;
import com.gm.hybird.util.WebViewCommonSettingUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.shop.ShopSceneResp;
import com.sytalio.forum.ui.goods_list.OnSortSelectedListener;
import com.sytalio.forum.ui.goods_list.view.CustomListSortMenu;
import com.sytalio.forum.ui.goods_scene.util.SceneDetailUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.shop_scene_header)
public class ShopSceneHeaderView extends LinearLayout {
    Context mContext;
    @ViewById
    WebView wb_scene_icon;
    @ViewById
    CustomListSortMenu menu_goods_list;

    /**
     * Goes through the subclass because constructing this class directly never assigns
     * wb_scene_icon or menu_goods_list.
     */
    public static ShopSceneHeaderView getView(Context context) {
        return ShopSceneHeaderView_.build(context);
    }

    public ShopSceneHeaderView(Context context) {
        super(context);
        init(context);
    }

    public ShopSceneHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopSceneHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @AfterViews
    void initView() {
        WebViewCommonSettingUtil.setCommonSetting(wb_scene_icon);
    }

    /**
     * A null response leaves the header as it was; otherwise HTML built from image_list is loaded
     * into the WebView as UTF-8 text/html.
     */
    public void setHeader(ShopSceneResp resp) {
        if (resp != null) {
            String html = SceneDetailUtil.getDetailHeader(resp.image_list);
            wb_scene_icon.loadData(html, "text/html", "utf-8");

            menu_goods_list.setSortRes(R.drawable.scene_sort_down, R.drawable.scene_sort_up);
            setTab(resp);
        }
    }

    private void setTab(ShopSceneResp resp) {
        // The unselected and selected text colors come from resources, while before_color and
        // after_color are passed on exactly as the response holds them, and reset runs only after
        // the new style is set.
        menu_goods_list.setStyle(ResUtil.getColor(R.color.app_common_txt_deep_2), ResUtil.getColor(R.color.white)
                , resp.before_color, resp.after_color);
        menu_goods_list.reset();
    }

    /**
     * A null listener is ignored, so whatever listener was set before stays in place.
     */
    public void setSortListener(OnSortSelectedListener listener) {
        if (listener != null) {
            menu_goods_list.setOnSortSelectedListener(listener);
        }
    }
}
