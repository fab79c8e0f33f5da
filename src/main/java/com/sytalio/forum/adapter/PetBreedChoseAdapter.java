/*
 * Lists PetSpeciesResp items sorted by letter and acts as a SectionIndexer in which a section
 * number is simply the char value of an item's first sort letter. getView shows the letter header
 * only on the first row of each letter group. It finds that row by mapping the row to its section
 * and back. In multi-choice mode the check box writes its state straight into the item.
 */
package com.sytalio.forum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.volley.entity.PetSpeciesResp;

import java.util.List;

/**
 * 犬种选择列表：按首字母分组，每组第一行显示字母；多选模式下每行带勾选框
 */
public class PetBreedChoseAdapter extends BaseAdapter implements SectionIndexer {

	private Context mContext;
	private List<PetSpeciesResp> mList;
	private boolean isMultiChoice;

	public PetBreedChoseAdapter(Context context, List<PetSpeciesResp> list) {
		this(context, list, false);
	}

	public PetBreedChoseAdapter(Context context, List<PetSpeciesResp> list, boolean isMultiChoice) {
		mContext = context;
		mList = list;
		this.isMultiChoice = isMultiChoice;
	}

	/**
	 * 数据变化时（如搜索过滤）调用，刷新列表
	 */
	public void updateListView(List<PetSpeciesResp> list) {
		// The list reference is swapped, not copied, so later changes to the passed list show on
		// the next redraw.
		mList = list;
		notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.pet_breed_chose_item, null);
			holder = new Holder();
			holder.letter = (TextView) convertView.findViewById(R.id.pet_breed_chose_item_catalog);
			holder.name = (TextView) convertView.findViewById(R.id.pet_breed_chose_item_name);
			holder.check = (CheckBox) convertView.findViewById(R.id.pet_breed_chose_item_check);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		final PetSpeciesResp item = mList.get(position);
		// 该分组的第一行显示首字母
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.letter.setVisibility(View.VISIBLE);
			holder.letter.setText(item.getSortLetters());
		} else {
			holder.letter.setVisibility(View.GONE);
		}
		holder.name.setText(item.getSpe_name());

		if (isMultiChoice) {
			holder.check.setVisibility(View.VISIBLE);
			// Only clicks, not setChecked, update the item, so the stored state changes only on
			// user taps.
			holder.check.setOnClickListener(null);
			holder.check.setChecked(item.isChecked());
			holder.check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					item.setChecked(((CheckBox) v).isChecked());
				}
			});
		} else {
			holder.check.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 根据位置取分组的首字母的char值
	 */
	@Override
	public int getSectionForPosition(int position) {
		// The letter is used as stored, while getPositionForSection upper-cases it, so the sort
		// letters must be upper case for the header check to find a group start.
		return mList.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据首字母的char值取该字母第一次出现的位置，没有时返回-1
	 */
	@Override
	public int getPositionForSection(int section) {
		// This is a linear scan of the current list, and getView calls it for every row bound.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = mList.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	class Holder {
		TextView letter;
		TextView name;
		CheckBox check;
	}
}
