/*
 * Lists forum boards as expandable rows, each holding a flow layout of theme buttons built from
 * that board's type list. At most one board is expanded at a time, tracked by mCurrPosition, and
 * one theme button is tracked as checked in currCheckedThemeBtn. Tapping a board header collapses
 * the previous board, expands the tapped one and checks its first theme. On each rebind the
 * buttons are rebuilt and the checked theme is matched again by its ThemeModel.
 * getCheckedBankuaiAndTheme combines the expanded board with the checked button's ThemeModel tag,
 * and notifyDataSetChanged resets the selection to the first board.
 */
package com.sytalio.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.view.CustomRadioButton;
import com.sytalio.forum.views.FlowLayout;
import com.sytalio.forum.volley.entity.BankuaiAndThemeModel;
import com.sytalio.forum.volley.entity.BankuaiThemeResp;
import com.sytalio.forum.volley.entity.ThemeModel;

import java.util.List;

public class BankuaiThemeAdapter extends BaseAdapter {

	Context mContext;
	List<BankuaiThemeResp> mList;

	LinearLayout currBankuaiLayout; // 当前版块对象
	/**
	 * The tracked button may sit in a row other than the one being bound; resetThemeButton
	 * deselects it before another button takes its place.
	 */
	private CustomRadioButton currCheckedThemeBtn; // 当前主题对象

	/**
	 * Records whether the first-bind selection has run, and notifyDataSetChanged clears it again.
	 */
	boolean initFlag = false;

	/**
	 * Starts at 0, so the first board is expanded until the user taps another one.
	 */
	int mCurrPosition = 0;

	public BankuaiThemeAdapter(Context mContext, List<BankuaiThemeResp> mList) {
		this.mContext = mContext;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {

		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.bankuai_theme_item, null);
			holder = new Holder();
			holder.titleRb = (TextView) convertView
					.findViewById(R.id.bankuai_theme_item_title);
			holder.bankuaiLayout = (LinearLayout)convertView.findViewById(R.id.bankuai_theme_item_bankuailayout);
			holder.themeLayout = (FlowLayout) convertView
					.findViewById(R.id.bankuai_theme_item_themelayout);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		holder.titleRb.setText(mList.get(position).getForumName());
		// The position is stored on the header so the click listener reads the row's current
		// position even after the view has been recycled.
		holder.bankuaiLayout.setTag(position);
		holder.bankuaiLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCurrPosition = (Integer) v.getTag();

				// The previous board is found through the parent of its header, which relies on
				// the title, header and theme layout sharing one parent LinearLayout.
				if (currBankuaiLayout != null) {
					LinearLayout preBankuaiParent = (LinearLayout) currBankuaiLayout.getParent();
					FlowLayout preThemeLayout = (FlowLayout) preBankuaiParent
							.findViewById(R.id.bankuai_theme_item_themelayout);
					preThemeLayout.setVisibility(View.GONE);
					preBankuaiParent.findViewById(R.id.bankuai_theme_item_title).setSelected(false);
				}
				currBankuaiLayout = (LinearLayout) v;
				
				LinearLayout bankuaiParent = (LinearLayout) v.getParent();
				
				FlowLayout themeLayout = (FlowLayout) bankuaiParent.findViewById(R.id.bankuai_theme_item_themelayout);
				themeLayout.setVisibility(View.VISIBLE);
				bankuaiParent.findViewById(R.id.bankuai_theme_item_title).setSelected(true);
				
				resetThemeButton();

				// Expanding a board checks its first theme, if it has one.
				currCheckedThemeBtn = (CustomRadioButton) themeLayout.getChildAt(0);
				if (currCheckedThemeBtn != null) {
					currCheckedThemeBtn.setSelected(true);
				}
			}
		});
		// Buttons are cleared before rebuilding so a recycled row never keeps buttons from an
		// earlier position.
		holder.themeLayout.removeAllViews();
		// getThemeView selects any new button whose ThemeModel equals the checked one, so it must
		// run before resetThemeButton below clears that checked button.
		getThemeView(holder.themeLayout, mList.get(position).getTypelists());

		// This runs only on the first bind of the current position after a reset, and checks that
		// board's first theme.
		if (!initFlag) {
			if (mCurrPosition == position) {
				currBankuaiLayout = holder.bankuaiLayout;
				
				currCheckedThemeBtn = (CustomRadioButton) holder.themeLayout.getChildAt(0);
				if (currCheckedThemeBtn != null) {
					currCheckedThemeBtn.setSelected(true);
				}
				initFlag = true;
			}
		}
		// Whenever the current board is bound, it is expanded and the rebuilt button of the
		// checked theme, or else its first theme, becomes the checked one.
		if (mCurrPosition == position) {
			holder.themeLayout.setVisibility(View.VISIBLE);
			holder.bankuaiLayout.findViewById(R.id.bankuai_theme_item_title).setSelected(true);
			
			resetThemeButton();

			currBankuaiLayout = holder.bankuaiLayout;
			currCheckedThemeBtn = (CustomRadioButton) holder.themeLayout
					.getChildAt(0);
			// Example: a board has themes A, B, C and B was checked. getThemeView selected the new
			// B, resetThemeButton cleared the old B, and this loop picks the new B at index 1. If
			// no button is selected, index 0 stays checked.
			for (int i = 0; i < holder.themeLayout.getChildCount(); i++) {
				if (holder.themeLayout.getChildAt(i).isSelected()) {
					currCheckedThemeBtn = (CustomRadioButton) holder.themeLayout.getChildAt(i);
					break;
				}
			}
			if (currCheckedThemeBtn != null) {
				currCheckedThemeBtn.setSelected(true);
			}
		} else {
			// Every other row is collapsed and its title deselected, because a recycled view may
			// still show an expanded state from an earlier position.
			holder.themeLayout.setVisibility(View.GONE);
			holder.bankuaiLayout.findViewById(R.id.bankuai_theme_item_title).setSelected(false);
		}

		return convertView;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// After a data change the first board is expanded again, and its first theme is checked on
		// the next bind.
		mCurrPosition = 0;
		initFlag = false;
		super.notifyDataSetChanged();
	}

	private void resetThemeButton() {
		if (currCheckedThemeBtn != null) {
			currCheckedThemeBtn.setSelected(false);
			currCheckedThemeBtn = null;
		}	}

	class Holder {
		TextView titleRb;
		LinearLayout bankuaiLayout;
		
		TextView subject;
		TextView count;
		FlowLayout themeLayout;
	}

	/**
	 * True only when a button is tracked and still selected.
	 */
	public boolean isCheckedTheme() {
		return currCheckedThemeBtn == null ? false : currCheckedThemeBtn.isSelected();
	}

	private ThemeModel getCheckedTheme() {
		// This needs a non-null button, so callers first check isCheckedTheme.
		return (ThemeModel) currCheckedThemeBtn.getTag();
	}

	private BankuaiThemeResp getCheckedBankuai() {
		// mCurrPosition must be within the list's range.
		return mList.get(mCurrPosition);
	}

	 /**
	  * Returns null when no theme is checked. Otherwise the board comes from mCurrPosition
	  * and the theme from the button's tag.
	  */
	 public BankuaiAndThemeModel getCheckedBankuaiAndTheme() {
		 BankuaiAndThemeModel model = null;
		if (isCheckedTheme()) {	
			model = new BankuaiAndThemeModel();
			BankuaiThemeResp bankuai = getCheckedBankuai();
			model.setFid(bankuai.getFid());
			model.setBankuaiName(bankuai.getForumName());
			
			ThemeModel theme = getCheckedTheme();
			model.setTypeid(theme.typeid);
			model.setTypename(theme.typename);
		}
		return model;
	}

	/**
	 * One button is added per ThemeModel, tagged with that model so the checked theme can later be
	 * read back from the button.
	 */
	private void getThemeView(FlowLayout layout, List<ThemeModel> list) {
		for (int i = 0; i < list.size(); i++) {
			CustomRadioButton btn = new CustomRadioButton(mContext);
			btn.setTag(list.get(i));
			btn.setText(list.get(i).typename);
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((CustomRadioButton) v).setSelected(true);

					// The clicked button is selected before the tracked one is deselected, so
					// clicking the already checked button clears it. isCheckedTheme then returns
					// false and getCheckedBankuaiAndTheme returns null.
					if(currCheckedThemeBtn != null){
					currCheckedThemeBtn.setSelected(false);
					}
					currCheckedThemeBtn = (CustomRadioButton) v;
				}
			});
			// Restores the selection across rebuilds by comparing each model with the checked
			// button's model through equal.
			if (isCheckedTheme()) {
				ThemeModel t = getCheckedTheme();
				if (t.equal(list.get(i))) {
					btn.setSelected(true);
				}
			}
			layout.addView(btn);
		}
	}
}
