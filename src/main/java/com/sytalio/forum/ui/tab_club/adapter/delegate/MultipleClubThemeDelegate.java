/*
 * Renders a club row in a club-and-theme picker list: the club name, a theme title, and a flow of
 * theme buttons that is shown only in the selected club. The selection lives in a CheckIndex
 * shared with the adapter, and clicks change it in place. The delegate also keeps the holder of
 * the selected club row, the holder of the row selected before it, and the checked button, so a
 * club click can collapse the old row and expand the new one without a rebind. getView binds
 * through setData, which builds the buttons in getThemeView; clicks then go through updateView or
 * the button listener, and each selection is reported to the listener.
 */
package com.sytalio.forum.ui.tab_club.adapter.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.adapter.delegate.IAdapterDelegate;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubThemeTypeModel;
import com.sytalio.forum.entity.club.ThemeModel;
import com.sytalio.forum.ui.tab_club.adapter.SelectClubThemeAdapter;
import com.sytalio.forum.views.CustomRadioButton;
import com.sytalio.forum.views.FlowLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MultipleClubThemeDelegate  俱乐部与主题选择代理类
 * @Description:(ListView的代理类)
 */
public class MultipleClubThemeDelegate implements IAdapterDelegate<ClubThemeTypeModel> {

    /**
     * Receives the selected club position and theme index; every call site checks it for null, so
     * it may stay unset.
     */
    public SelectClubThemeAdapter.OnCheckClubAndThemeListener onCheckClubAndThemeListener;
    /**
     * Club position and theme index of the selection; it is the same object the adapter passed in,
     * and clicks write into it until setCheckIndex replaces it.
     */
    private SelectClubThemeAdapter.CheckIndex checkIndex;

    /**
     * Theme button currently drawn as selected, kept so the next selection can clear it; it is
     * null after a club switch until updateView picks a new one.
     */
    private CustomRadioButton check;

    /**
     * Holders of the selected club row and of the row selected before it; updateView collapses the
     * latter and expands the former.
     */
    private ViewHolder currentViewHolder;
    private ViewHolder preViewHolder;

    private Context mContext;

    /**
     * Club position from the last club click, read from the clicked row's tag.
     */
    private int checkClubIndex, preCheckClubIndex;

    public MultipleClubThemeDelegate(Context mContext, SelectClubThemeAdapter.CheckIndex checkIndex) {
        this.mContext = mContext;
        this.checkIndex = checkIndex;
    }

    @Override
    public boolean isForViewType(@NonNull ArrayList<ClubThemeTypeModel> items, int position) {
        // Type 0 rows are clubs; type 1 rows are headers drawn by the title delegate.
        return items.get(position).type == 0;
    }

    @Override
    public View getView(final int position, View convertView, @NonNull ArrayList<ClubThemeTypeModel> items) {
        final ClubThemeTypeModel item = items.get(position);
        ViewHolder viewHolder;
        // A new view gets its holder cached in its tag; a recycled view reuses that holder and is
        // fully rebound by setData.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.club_theme_item_type1, null);
            viewHolder = genViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setData(viewHolder, item, position);
        return convertView;
    }

    public void setData(final ViewHolder holder, final ClubThemeTypeModel item, final int position) {

        // Remembering the holder of the selected club lets a later club click collapse this row
        // through preViewHolder.
        if (checkIndex.clubIndex == position) {
            currentViewHolder = holder;
        }
        // Corners follow the row's place in its group: a lone row is rounded all round and has no
        // divider, the first row gets top corners, the last row bottom corners, and middle rows
        // are plain white.
        if (item.isFirst && item.isLast) {
            holder.root.setBackgroundResource(R.drawable.white_bg_corner);
            holder.divider_item.setVisibility(View.GONE);
        } else if (item.isFirst) {
            holder.root.setBackgroundResource(R.drawable.white_bg_top_corner);
            holder.divider_item.setVisibility(View.VISIBLE);
        } else if (item.isLast) {
            holder.root.setBackgroundResource(R.drawable.white_bg_bottom_corner);
            holder.divider_item.setVisibility(View.VISIBLE);
        } else {
            holder.root.setBackgroundColor(ResUtil.getColor(R.color.white));
            holder.divider_item.setVisibility(View.VISIBLE);
        }

        holder.tv_club_name.setText(item.forum_name);
        // The row's position goes into the tag so the click reads the position of the current
        // binding rather than a value captured when the view was created.
        holder.ll_theme_item_layout.setTag(position);
        holder.ll_theme_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                preCheckClubIndex = checkClubIndex;
                checkClubIndex = (Integer) v.getTag();

                // Picking a club always resets the theme to its first entry, 0, before updateView
                // selects the matching button.
                checkIndex.clubIndex = checkClubIndex;
                checkIndex.themeIndex = 0;
                preViewHolder = currentViewHolder;
                currentViewHolder = holder;
                updateView();
            }
        });
        getThemeView(holder, item, position);
    }

    public void setOnCheckClubAndThemeListener(SelectClubThemeAdapter.OnCheckClubAndThemeListener onCheckClubAndThemeListener) {
        this.onCheckClubAndThemeListener = onCheckClubAndThemeListener;
    }

    private void getThemeView(ViewHolder holder, ClubThemeTypeModel item, final int position) {
        final List<ThemeModel> themeModels = item.typelist;
        LinearLayout ll_theme_item_layout = holder.ll_theme_item_layout;
        FlowLayout layout = holder.flow_theme_item_layout;
        TextView tv_club_name = holder.tv_club_name;
        final TextView tv_theme_item_title = holder.tv_theme_item_title;
        // Buttons are rebuilt on every bind; clearing first stops a recycled row from keeping the
        // previous club's themes.
        layout.removeAllViews();

        for (int i = 0; i < themeModels.size(); i++) {
            // flowlayout
            CustomRadioButton tvLabel = new CustomRadioButton(mContext);
            // The button's tag is its index in typelist, used both to set checkIndex.themeIndex
            // and to look up the title text.
            tvLabel.setTag(i);
            tvLabel.setText(themeModels.get(i).typename);

            tvLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    CustomRadioButton check2 = (CustomRadioButton) v;
                    int index = (Integer) check2.getTag();
                    // Clicking the theme already selected in the selected club does nothing, so
                    // the listener is not called twice for one choice.
                    if (index == checkIndex.themeIndex && position == checkIndex.clubIndex) {
                        return;
                    }
                    checkIndex.themeIndex = index;
                    check2.setSelected(true);
                    if (onCheckClubAndThemeListener != null) {
                        onCheckClubAndThemeListener.onCheckClubAndTheme(new SelectClubThemeAdapter.CheckIndex(position, index));
                    }

                    // The old button is cleared after the new one is marked, leaving one selected
                    // button; check then points at the new one.
                    if (check != null) {
                        check.setSelected(false);
                    }
                    check = check2;
                    ThemeModel themeModel = themeModels.get((Integer) check2.getTag());
                    tv_theme_item_title.setText(themeModel.getTypename());
                }
            });
            // For example, with checkIndex at club 2, theme 1, binding position 2 marks button 1,
            // copies its name into the title and reports (2, 1); this report happens on every bind
            // of that row.
            if (i == checkIndex.themeIndex && position == checkIndex.clubIndex) {
                check = tvLabel;
                check.setSelected(true);
                tv_theme_item_title.setText(themeModels.get(i).getTypename());
                if (onCheckClubAndThemeListener != null) {
                    onCheckClubAndThemeListener.onCheckClubAndTheme(new SelectClubThemeAdapter.CheckIndex(position, i));
                }
            } else {
                tvLabel.setSelected(false);
            }
            layout.addView(tvLabel);
        }

        // Rows other than the selected club hide their themes and show the all-theme string in the
        // unselected colour.
        if (checkIndex.clubIndex != position) {
            layout.setVisibility(View.GONE);
            ll_theme_item_layout.findViewById(R.id.tv_club_name).setSelected(false);
            tv_theme_item_title.setText(R.string.all_theme);
            tv_theme_item_title.setSelected(false);
            tv_theme_item_title.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_1));
        } else {
            layout.setVisibility(View.VISIBLE);
            ll_theme_item_layout.findViewById(R.id.tv_club_name).setSelected(true);
            tv_theme_item_title.setSelected(true);
            tv_theme_item_title.setTextColor(ResUtil.getColor(R.color.main_theme));
        }

    }

    /**
     * Collapses the previous club row, clears the old button, then expands the current row and
     * selects the button at checkIndex.themeIndex.
     */
    private void updateView() {
        if (preViewHolder != null) {
            preViewHolder.tv_theme_item_title.setSelected(false);
            preViewHolder.tv_theme_item_title.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_1));
            preViewHolder.tv_club_name.setSelected(false);

            preViewHolder.tv_theme_item_title.setText(R.string.all_theme);
            preViewHolder.flow_theme_item_layout.setVisibility(View.GONE);

            preViewHolder.divider_mid.setVisibility(View.GONE);
        }
        if (check != null) {
            check.setSelected(false);
            check = null;
        }
        if (currentViewHolder != null) {
            currentViewHolder.tv_theme_item_title.setSelected(true);
            currentViewHolder.tv_theme_item_title.setTextColor(ResUtil.getColor(R.color.main_theme));
            currentViewHolder.tv_club_name.setSelected(true);
            currentViewHolder.flow_theme_item_layout.setVisibility(View.VISIBLE);
            currentViewHolder.divider_mid.setVisibility(View.VISIBLE);

            // A club with no themes has no buttons, so with themeIndex 0 and zero children nothing
            // is selected and the listener is not called.
            if (checkIndex.themeIndex < currentViewHolder.flow_theme_item_layout.getChildCount()) {
                check = (CustomRadioButton) currentViewHolder.flow_theme_item_layout.getChildAt(checkIndex.themeIndex);
                check.setSelected(true);

                currentViewHolder.tv_theme_item_title.setText(check.getText());
                if (onCheckClubAndThemeListener != null) {
                    // Unlike the other calls, this passes the shared checkIndex object itself
                    // instead of a new CheckIndex.
                    onCheckClubAndThemeListener.onCheckClubAndTheme(checkIndex);
                }
            }
        }
    }

    /**
     * Looks up the row's views once per inflated view; getView caches the result in the view's
     * tag.
     */
    private ViewHolder genViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.tv_theme_item_title = (TextView) convertView.findViewById(R.id.tv_theme_item_title);
        holder.tv_club_name = (TextView) convertView.findViewById(R.id.tv_club_name);
        holder.ll_theme_item_layout = (LinearLayout) convertView.findViewById(R.id.ll_theme_item_layout);
        holder.flow_theme_item_layout = (FlowLayout) convertView.findViewById(R.id.flow_theme_item_layout);
        holder.root = (LinearLayout) convertView.findViewById(R.id.root);

        holder.divider_item = convertView.findViewById(R.id.divider_item);
        holder.divider_mid = convertView.findViewById(R.id.divider_mid);

        return holder;
    }

    class ViewHolder {
        LinearLayout ll_theme_item_layout;
        TextView tv_theme_item_title, tv_club_name;
        FlowLayout flow_theme_item_layout;
        LinearLayout root;
        View divider_item, divider_mid;
    }

    /**
     * Installs a new CheckIndex object instead of writing into the existing one, so later clicks
     * update the new object.
     */
    public void setCheckIndex(int clubIndex, int themeIndex) {
        checkIndex = new SelectClubThemeAdapter.CheckIndex(clubIndex, themeIndex);
    }

}
