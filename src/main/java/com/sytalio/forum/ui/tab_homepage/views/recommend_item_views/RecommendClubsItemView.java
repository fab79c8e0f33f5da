/*
 * Shows a grid of recommended clubs. bind hides the item unless the response holds clubs;
 * otherwise it hands resp.club to a ClubAdapter that backs the GridView. The adapter inflates one
 * cell per position and reuses cells through a ClubViewHolder kept in each cell's tag. The holder
 * loads the icon with a square resize config created with the view, shows the name and member
 * count, and opens the club on tap. initAdapter must run after gridview is set and before bind,
 * because bind uses adapter without a null check.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.ViewUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.PetRecommendResp;
import com.sytalio.forum.entity.homepage.RecommendClubsModel;
import com.sytalio.forum.ui.tab_homepage.views.main_item_views.MainItemParentView;
import com.sytalio.forum.utils.image.ImageLoader;

public class RecommendClubsItemView extends MainItemParentView {

    Context context;

    GridView gridview;
    View divider;

    ReSize imageConfig;

    public static RecommendClubsItemView build(Context context) {
        return ClubsItemViewFactory.create(context);
    }


    public RecommendClubsItemView(Context context) {
        this(context, null);
    }

    public RecommendClubsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendClubsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
        // Built once per view and shared by every cell the adapter binds.
        imageConfig = ImageSizeUtil.getSquareReSize4(context);
    }

    ClubAdapter adapter;

    /**
     * Creates the adapter with this view's context and attaches it, so the GridView asks it for
     * cells.
     */
    void initAdapter() {
        adapter = new ClubAdapter(context);
        gridview.setAdapter(adapter);
    }

    public void bind(PetRecommendResp resp, int type, boolean isLast) {

        // When isClubs is false the item is hidden, and the adapter keeps whatever data it held
        // before.
        if (!resp.isClubs()) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            adapter.setData(resp.club);
        }
    }

    public class ClubAdapter extends BaseListAdapter<RecommendClubsModel> {


        public ClubAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A null convertView gets a fresh cell with its holder stored in the tag; a reused
            // cell takes its holder back, so the id lookups run once per cell.
            ClubViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.main_recommend_club_item_iview, null);
                holder = new ClubViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ClubViewHolder) convertView.getTag();
            }
            holder.bind(context, (RecommendClubsModel) getItem(position));
            return convertView;
        }
    }

    public class ClubViewHolder {
        public View itemView;

        public SimpleDraweeView iconView;
        public TextView nameView;
        public TextView introView;

        public ClubViewHolder(View itemView) {
            this.itemView = itemView;
            iconView = (SimpleDraweeView) ViewUtils.findView(itemView, R.id.iv_club_icon);
            nameView = (TextView) ViewUtils.findView(itemView, R.id.recommend_club_name);
            introView = (TextView) ViewUtils.findView(itemView, R.id.recommend_club_introduce);
        }

        public void bind(final Context context, final RecommendClubsModel club) {
            // Each bind replaces the listener, so a reused cell opens the club it was last bound
            // to.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    club.launchClub(context);
                }
            });

            // Uses the outer view's context and shared imageConfig, not the context argument.
            ImageLoader.with(RecommendClubsItemView.this.context).config(imageConfig).load(club.icon).into(iconView);
            nameView.setText(club.name);
            // Appends the 万人 suffix to the member count; for example, a count of 3 shows "3万人".
            introView.setText(club.getMemberNum() + "万人");
        }
    }
}
