/*
 * Builds the featured page's header from child views that AndroidAnnotations binds from
 * home_chosen_header_layout, and forwards refresh, data and scroll calls to them. Instances come
 * from getView, which builds the HomeChosenHeaderView_ subclass so the child fields are filled
 * once inflation is done. Until then the fields are null, which is why most methods check them
 * first. The three data getters use the children directly, so they need a built view.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.view;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.DiscoverResp;
import com.sytalio.forum.entity.find.HotTopicResp;
import com.sytalio.forum.entity.homepage.FocusResp;
import com.sytalio.forum.entity.homepage.HomeRecommendClubModel;
import com.sytalio.forum.ui.main.MainActivity;
import com.sytalio.forum.ui.tab_club.view.ClubDetailPublishView;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 精选页的头view
 * 是一个包含多层的view,每层都有独立的view处理
 */

@EViewGroup(R.layout.home_chosen_header_layout)
public class HomeChosenHeaderView extends LinearLayout {

    Context mContext;

    @ViewById
    HomeChosenGalleryView bg_header;
    @ViewById
    HomeChosenClubView club_view;
    @ViewById
    HomeChosenTopicView topic_view;
    @ViewById
    HomeChosenStickHeaderView stick_header;
    @ViewById
    FloatingActionButton change_scene_dog;
    @ViewById
    FloatingActionButton change_scene_cat;
    @ViewById
    HomeSceneGalleryView scene_gallery;
    @ViewById
    LinearLayout choose_dog;
    @ViewById
    LinearLayout choose_cat;
    @ViewById
    ClubDetailPublishView publish_view;// 右下角的发布圆钮


    /**
     * Goes through the subclass's build, which inflates the layout and binds the fields before
     * returning.
     */
    public static HomeChosenHeaderView getView(Context context) {
        return HomeChosenHeaderView_.build(context);
    }

    public HomeChosenHeaderView(Context context) {
        this(context, null);
    }

    public HomeChosenHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeChosenHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void init() {
    }

    public void refreshGallery() {
        // Pauses both the gallery and the topic view. The gallery restarts itself when its request
        // finishes, but the topic view stays paused until startScroll is called.
        stopScroll();
        if (null != bg_header) {
            bg_header.refresh();
        }
    }

    public void getSceneGirdView() {
        if (null != scene_gallery) {
            // The type comes from MainActivity's stored choice: 0 is sent as 1, and any other
            // value, such as 2, is passed to the scene gallery unchanged.
            int type = MainActivity.getChooseSceneType();
            // 未选择时默认类型为1
            if (type == 0) {
                type = 1;
            }
            scene_gallery.refresh(type);
        }
    }

    public void refreshClub() {
        if (null != club_view) {
            club_view.refresh();
        }
    }

    public void refreshTopic() {
        if (null != topic_view) {
            topic_view.refresh();
        }
    }

    public void refreshStickHeader() {
        if (null != stick_header) {
            stick_header.refreshStick();
        }
    }

    public void refreshScene() {

    }

    /**
     * Unlike refreshGallery, this goes straight to the gallery's setData, so entries that are not
     * supported are not filtered out here.
     */
    public void setGalleryData(ArrayList<FocusResp> list) {
        if (null != bg_header) {
            bg_header.setData(list);
        }
    }

    public void setClubData(ArrayList<HomeRecommendClubModel> list) {
        if (null != club_view) {
            club_view.setData(list);
        }
    }

    public void setTopicData(ArrayList<HotTopicResp> list) {
        if (null != topic_view) {
            topic_view.setTopicModels(list);
        }
    }

    public void setSceneData(ArrayList<DiscoverResp> list) {
    }

    /**
     * Like the other two getters below, this calls the child without a null check, so it throws a
     * NullPointerException if the child has not been bound yet.
     */
    public ArrayList<HomeRecommendClubModel> getClubData() {
        return club_view.getClubData();
    }

    public ArrayList<FocusResp> getGalleryData() {
        return bg_header.getGalleryData();
    }

    public ArrayList<HotTopicResp> getTopicData() {
        return topic_view.getTopicModels();
    }

    /**
     * Only the gallery and the topic view auto-scroll. The other children have no scroll calls.
     */
    public void startScroll() {
        if (bg_header != null) {
            bg_header.startScroll();
        }
        if (topic_view != null) {
            topic_view.startScroll();
        }
    }

    public void stopScroll() {
        if (bg_header != null) {
            bg_header.stopScroll();
        }
        if (topic_view != null) {
            topic_view.stopScroll();
        }
    }
}
