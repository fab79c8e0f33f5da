/*
 * Lists pet species grouped by the first letter of their pinyin, with a header above the first row
 * of each group; a pinyin of "#" shows a fixed hot-breeds label instead. Tapping a name passes
 * that species to the listener registered through setOnSelectPetBreedListener.
 * getPositionForSection maps a letter to the first matching row, for jumping through the list.
 * Grouping relies on the list already being ordered by pinyin; the adapter itself never sorts.
 */
package com.sytalio.forum.ui.pet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.StringUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet.PetSpeciesResp;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 宠物种类适配器
 */
public class PetBreedChoseAdapter extends ArrayListAdapter<PetSpeciesResp> {
    public PetBreedChoseAdapter(Context mContext) {
        super(mContext);
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        final PetSpeciesResp item = getItem(position);
        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.pet_breed_list_item, null);
            holder.tv_breed_name = (TextView) view.findViewById(R.id.tv_breed_name);
            holder.tv_start_letter = (TextView) view.findViewById(R.id.tv_start_letter);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // Headers appear at position 0 and wherever the first letter changes: for "bei", "bo",
        // "chai" they appear at rows 0 and 2. The header text is the item's whole pinyin string,
        // not only its letter.
        if (isFirstSection(position)) {
            holder.tv_start_letter.setVisibility(View.VISIBLE);
            // getSpe_pinyin() must be non-null on header rows, because equals is called on it.
            if(item.getSpe_pinyin().equals("#")){
                holder.tv_start_letter.setText("热门犬种");
            }else{
                holder.tv_start_letter.setText(item.getSpe_pinyin());
            }
        } else {
            holder.tv_start_letter.setVisibility(View.GONE);
        }
        holder.tv_breed_name.setText(item.getSpe_name());
        holder.tv_breed_name.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if(onSelectPetBreedListener != null){
                    onSelectPetBreedListener.onSelect(item);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        TextView tv_breed_name;
        TextView tv_start_letter;
    }

    /**
     * 判断是否是第一节
     */
    public boolean isFirstSection(int position) {
        // Compares the upper-cased first characters of this item and the previous one, so "a" and
        // "A" fall in the same group. If either pinyin is empty, the result is false and no header
        // is shown.
        if (position == 0) {
            return true;
        } else {
            String currStr = getItem(position).getSpe_pinyin();
            String preStr = getItem(position - 1).getSpe_pinyin();
            if (StringUtils.isEmpty(currStr) || StringUtils.isEmpty(preStr)) {
                return false;
            }
            String curr = currStr.substring(0, 1).toUpperCase();
            String pre = preStr.substring(0, 1).toUpperCase();
            return !curr.equals(pre);
        }
    }

    public OnSelectPetBreedListener onSelectPetBreedListener;

    public void setOnSelectPetBreedListener(OnSelectPetBreedListener onSelectPetBreedListener){
        this.onSelectPetBreedListener = onSelectPetBreedListener;
    }

    public interface OnSelectPetBreedListener{
        void onSelect(PetSpeciesResp petSpeciesResp);
    }

    /**
     * Scans from the top and returns the first index whose pinyin starts with section, ignoring
     * case and skipping empty pinyin; returns -1 if none match. section must be non-null, and
     * since it is compared with a single character, a longer string never matches.
     */
    public int getPositionForSection(String section) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            PetSpeciesResp item = getItem(i);
            String sortStr = item.getSpe_pinyin();
            if(StringUtils.isEmpty(sortStr)){
                continue;
            }
            if (section.toUpperCase().equals(sortStr.substring(0, 1).toUpperCase())) {
                return i;
            }
        }
        return -1;
    }


}
