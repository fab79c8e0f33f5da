/*
 * Renders one club entry: its icon, name and description, plus a non-scrolling list of posts fed
 * through MyClubPostAdapter. Tapping it opens ClubDetailActivity for the club's fid. getView
 * builds the instance through MyClubItemView_, which inflates my_club_item and then calls
 * initView, so the adapter exists before setClubData needs it. The square ReSize is computed once
 * in the constructor and reused for every icon load.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.MyClubResp;
import com.sytalio.forum.ui.tab_club.ClubDetailActivity;
import com.sytalio.forum.ui.tab_club.adapter.MyClubPostAdapter;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.NoScrollListView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.my_club_item)
public class MyClubItemView extends RelativeLayout {
    @ViewById
    SimpleDraweeView iv_club_item_theme_logo;
    @ViewById
    TextView tv_club_item_title;
    @ViewById
    NoScrollListView lv_post_container;
    @ViewById
    TextView tv_club_words;
    Context mContext;
    MyClubPostAdapter adapter;
    ReSize reSize;
    private final int MAX_POST_COUNT =  3;

    /**
     * Use this instead of a constructor, because only the subclass built here inflates the layout
     * and assigns the annotated fields.
     */
    public static MyClubItemView getView(Context mContext) {

        return MyClubItemView_.build(mContext);

    }

    public MyClubItemView(Context context) {
        super(context);
        init(context);

    }

    public MyClubItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyClubItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * mContext is saved here for later activity launches and adapter creation, and the ReSize is
     * derived from it once per view.
     */
    private void init(Context context) {
        this.mContext = context;
        reSize = ImageSizeUtil.getSquareReSize3(mContext);
    }

    /**
     * Runs after the child views are bound. It puts a 1-pixel divider in the common_divider colour
     * between posts and creates the adapter that setClubData later fills.
     */
    @AfterViews
    void initView() {
        lv_post_container.setDivider(new ColorDrawable(ResUtil.getColor(R.color.common_divider)));
        lv_post_container.setDividerHeight(1);
        adapter = new MyClubPostAdapter(mContext);
        lv_post_container.setAdapter(adapter);
    }


    /**
     * A null entry leaves the view unchanged. The posts in hot3 go to the adapter only when
     * isListMoreOne accepts them; otherwise the adapter keeps the list it already had. The click
     * listener captures this entry, so a tap uses the fid from the latest setClubData call.
     */
    public void setClubData(final MyClubResp data) {
        if(data!=null){
            ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(data.getIcon()).load(iv_club_item_theme_logo);
            tv_club_item_title.setText(data.getClubName());
            tv_club_words.setText(data.description);
            if(CollectionUtil.isListMoreOne(data.hot3)){
                adapter.setList(data.hot3);
            }
            this.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ClubDetailActivity.launch(mContext,data.fid);
                }
            });
        }
    }


}
