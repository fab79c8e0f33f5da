/*
 * Shows a vertical list of club members. setData clears the container, and when
 * CollectionUtil.isListMoreOne accepts the list, it shows the admin title and adds one unranked
 * ClubMemberItemView per entry, each followed by a one-pixel divider. Otherwise the title is
 * hidden and the container is left empty. Instances come from getView, which builds the subclass
 * that inflates the layout and binds the three annotated fields.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubMemberTopnResp;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.club_member_top_view)
public class ClubMemberTopView extends LinearLayout {
    Context mContext;

    @ViewById
    TextView tv_admin_title;
    @ViewById
    TextView tv_tops_title;
    @ViewById
    LinearLayout ll_container;

    ClubMemberTopnResp clubMemberTopnResp;

    public static ClubMemberTopView getView(Context context) {
        return ClubMemberTopView_.build(context);
    }

    public ClubMemberTopView(Context context) {
        this(context, null);
    }

    public ClubMemberTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClubMemberTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(ResUtil.getColor(R.color.global_activity_bg));
    }

    public void setData(ArrayList<ClubMemberTopnResp> arrayList) {

        // Cleared first so that repeated calls replace the rows instead of appending to them.
        ll_container.removeAllViews();

        if (CollectionUtil.isListMoreOne(arrayList)) {
            tv_admin_title.setVisibility(VISIBLE);
            for (int i = 0; i < arrayList.size(); i++) {
                ClubMemberItemView itemView = ClubMemberItemView.getView(mContext);
                // Each row gets the common left indent and index -1, which hides its rank badge.
                itemView.setPadding(ResUtil.getDimen(R.dimen.common_space), 0, 0, 0);
                itemView.setData(arrayList.get(i), -1);
                ll_container.addView(itemView);


                View devider = new View(mContext);
                // Height is 1 px, and a divider is added after every row, including the last one.
                devider.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                devider.setBackgroundColor(ResUtil.getColor(R.color.common_divider));
                ll_container.addView(devider);
            }
        } else {
            tv_admin_title.setVisibility(GONE);
        }

    }
}
