/*
 * Renders a list of country entries as a sectioned picker. Each row shows the country name and its
 * code with a leading "+", and a letter header appears only on a row whose fword starts with a
 * different letter than the row before it. Tapping a row's code area passes that row's entry to
 * the registered OnSelectCodeListener. getPositionForSection finds the first row for a given
 * letter, for example so a side index can jump to it. Because only neighbouring rows are compared,
 * the headers group correctly only if the list is already ordered by fword.
 */
package com.gm.login.ui.auth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.adapter.SimpleViewHolder;
import com.gm.common.utils.StringUtils;
import com.gm.login.R;
import com.gm.login.entity.login.CountryCodeListResp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CountryCodeChoseAdapter extends ArrayListAdapter<CountryCodeListResp> {

	public interface OnSelectCodeListener {
		void onSelect(CountryCodeListResp countryCodeListResp);
	}

	public OnSelectCodeListener onSelectCodeListener;

	public CountryCodeChoseAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertorView, ViewGroup arg2) {
		SimpleViewHolder viewHolder = SimpleViewHolder.getViewHolder(mContext, R.layout.country_code_list_item, convertorView);
		TextView tvStartLetter = viewHolder.findTextViewById(R.id.tv_start_letter);
		TextView tvCountryName = viewHolder.findTextViewById(R.id.tv_country_name);
		TextView tvCountryCode = viewHolder.findTextViewById(R.id.tv_country_code);
		LinearLayout llCode = viewHolder.findLinearLayoutById(R.id.ll_code);
		final CountryCodeListResp countryCodeListResp = getItem(position);

		// A row gets a header when isFirstSection says it starts a new letter. For the fword
		// values "Albania", "Algeria" and "Belgium" at positions 0 to 2, only positions 0 and 2
		// show one.
		if (isFirstSection(position)) {
			tvStartLetter.setVisibility(View.VISIBLE);
			// The header shows the whole fword string, not just its first letter.
			tvStartLetter.setText(countryCodeListResp.fword);
		} else {
			tvStartLetter.setVisibility(View.GONE);
		}

		tvCountryName.setText(countryCodeListResp.name);
		tvCountryCode.setText("+" + countryCodeListResp.code);

		// A new listener is attached on every call because a recycled row view must report the
		// entry now bound to it, not the one it showed before.
		llCode.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// If no listener is set, taps do nothing.
				if (null != onSelectCodeListener) {
					onSelectCodeListener.onSelect(countryCodeListResp);
				}
			}
		});

		return viewHolder.getRootView();
	}

	/**
	 *
	 * 比较当前item和previous item 不相同时 为首个section
	 *
	 * @param position
	 * @return
	 */
	public boolean isFirstSection(int position) {
		// The first row always starts a section, even when its fword is empty.
		if (position == 0) {
			return true;
		}

		String startText = getItem(position).fword;
		String previousStartText = getItem(position - 1).fword;

		// If either fword is empty, the row is treated as part of the previous section, so it gets
		// no header.
		if (!StringUtils.isEmpty(startText) && !StringUtils.isEmpty(previousStartText)) {
			// Only the first character is compared, ignoring case. "angola" following "Algeria"
			// gets no header, and "Belgium" following "Algeria" does.
			return !(startText.substring(0, 1).toUpperCase()).equals(previousStartText.substring(0, 1).toUpperCase());
		} else {
			return false;
		}

	}

	public void setOnSelectCodeListener(OnSelectCodeListener onSelectCodeListener) {
		this.onSelectCodeListener = onSelectCodeListener;
	}

	/**
	 * 传入字母，查询当前字母的首个索引
	 *
	 * @param ch
	 * @return
	 */
	public int getPositionForSection(String ch) {
		// Scans from the top and returns the first row whose fword starts with ch, ignoring case,
		// or -1 if none does. Because the whole of ch is compared with one character, a ch longer
		// than one character never matches.
		int size = this.getCount();
		for (int i = 0; i < size; i++) {
			CountryCodeListResp countryCodeListResp = getItem(i);
			if (!StringUtils.isEmpty(countryCodeListResp.fword)) {
				String firstLetter = countryCodeListResp.fword;
				if (ch.toUpperCase().equals(firstLetter.substring(0, 1).toUpperCase())) {
					return i;
				}
			}
		}

		return -1;
	}

}
