/*
 * One row of the recommended-club list for new users. The constructor inflates the layout, finds
 * its views and makes a row click toggle the checkbox; the checkbox listener writes the new state
 * back into the bound club. setData binds a club and sets the box from its isChecked, which also
 * fires that listener. isChecked and getForumId read the model, not the view.
 */
package com.sytalio.forum.ui.register.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.utils.ImageLoaderUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.FreshRecommendClubResp;

/**
 * 新用户推荐圈子的一行：图标、名称、简介和勾选框（默认勾选，点一行切换）
 */
public class FreshClubItemView extends LinearLayout {

    ImageView iconView;
    TextView nameView;
    TextView descView;
    CheckBox checkBox;

    /**
     * Club currently shown. It is null until setData, and until then the checkbox changes only the
     * view.
     */
    FreshRecommendClubResp club;

    public static FreshClubItemView create(Context context) {
        return new FreshClubItemView(context);
    }

    public FreshClubItemView(Context context) {
        this(context, null);
    }

    public FreshClubItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.fresh_club_item_view, this);
        iconView = (ImageView) findViewById(R.id.iv_fresh_club_icon);
        nameView = (TextView) findViewById(R.id.tv_fresh_club_name);
        descView = (TextView) findViewById(R.id.tv_fresh_club_desc);
        checkBox = (CheckBox) findViewById(R.id.cb_fresh_club);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (club != null) {
                    club.setChecked(isChecked);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the box fires its listener, so a row click also updates club.
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
    }

    public void setData(FreshRecommendClubResp club) {
        this.club = club;
        ImageLoaderUtil.displayImage(club.icon, iconView);
        nameView.setText(club.name);
        descView.setText(club.description);
        checkBox.setChecked(club.isChecked);
    }

    public boolean isChecked() {
        // Reads the model, so before setData it returns false whatever the box shows.
        return club != null && club.isChecked;
    }

    public String getForumId() {
        // Empty string before setData.
        return club != null ? club.fid : "";
    }
}
