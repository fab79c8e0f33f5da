/*
 * Binds a list of PetResp items to rows showing avatar, name, species and age, reusing each row
 * through a view holder kept in its tag. When a pet's isBirthDay() is true, its age text gets a
 * shimmer animation, stored per list position so rebinding a row does not restart one that is
 * still running; cancelAnim stops and forgets all of them. In select mode a check toggle marks the
 * pet whose id was given to setSelect, and tapping it returns that pet to the hosting Activity as
 * a result and finishes it. The arrow opens the edit screen, showing an edit icon when the list is
 * the user's own.
 */
package com.sytalio.forum.ui.pet.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.sytalio.forum.R;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.ui.pet.PetEditActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.CheckImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 宠物列表适配器
 */
public class PetAdapter extends ArrayListAdapter<PetResp> {

    /**
     * Keyed by list position, not by pet or view; filled lazily in loadData and emptied by
     * cancelAnim.
     */
    HashMap<Integer, Shimmer> shimmerHashMap = new HashMap<>();
    /**
     * Compared with each item's dog_id in loadData; null means no row is checked.
     */
    String petId = ""; //当前宠物id
    boolean isSelect;//是否选择
    boolean isMine; //是否是我的

    public PetAdapter(Context mContext, boolean isSelect, boolean isMine) {
        super(mContext);
        this.isSelect = isSelect;
        this.isMine = isMine;
    }

    /**
     * Redraws every row so that only the row whose dog_id matches is checked; this has a visible
     * effect only when isSelect was true at construction.
     */
    public void setSelect(String petId) {
        this.petId = petId;
        notifyDataSetChanged();
    }

    /**
     * Waits one second and then sweeps for three seconds; the repeat count of 0 is replaced in
     * loadData with the pet's age minus one.
     */
    public Shimmer getShimmer() {
        return new Shimmer()
                .setRepeatCount(0)
                .setDuration(3000)
                .setStartDelay(1000);
    }

    /**
     * Puts the updated pet at the index of the first item with the same dog_id, so its position is
     * kept, and redraws. If nothing matches, the list is unchanged. Each listed dog_id must be
     * non-null because equals is called on it.
     */
    public void replace(PetResp petResp) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).dog_id.equals(petResp.dog_id)) {
                mList.remove(i);
                mList.add(i, petResp);
                notifyDataSetChanged();
                break;

            }
        }
    }

    /**
     * Inflates mypet_item only when there is no recycled view; later binds take the holder from
     * the tag instead of calling findViewById again.
     */
    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.mypet_item, null);
            holder = genViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        loadData(holder, position);
        return convertView;
    }

    private void loadData(ItemViewHolder holder, final int position) {
        final PetResp petResp = getItem(position);
        ImageLoaderUtil.loadPetAvatar(mContext)
                .withUrl(petResp.dog_avatar)
                .load(holder.iv_mypet);

        holder.tv_mypet_name.setText(petResp.dog_name);
        holder.tv_mypet_type.setText(petResp.dog_species_name);
        holder.tv_mypet_old.setText(petResp.getShowAge());
        // Runs equal the age: for example, age 3 gives a repeat count of 2, which is three sweeps.
        // A shimmer is started only if it is not already animating, so scrolling back to the row
        // does not restart it.
        if (petResp.isBirthDay()) {
            Shimmer shimmer = shimmerHashMap.get(position);
            if (shimmer == null) {
                shimmer = getShimmer();
                shimmerHashMap.put(position, shimmer);
            }
            if (!shimmer.isAnimating()) {
                shimmer.setRepeatCount(petResp.getAge() - 1);
                shimmer.start(holder.tv_mypet_old);
            }
        }

        // Both branches set the state because a recycled row would otherwise keep the check from
        // the pet it showed before.
        if (isSelect && petId != null && petId.equals(petResp.dog_id)) {
            holder.iv_pet_select.setChecked(true);
        } else {
            holder.iv_pet_select.setChecked(false);
        }
        // The listener is recreated on every bind so that it captures this row's petResp. It
        // returns the pet under "PetModel" with RESULT_SELECT_PET, which requires mContext to be
        // an Activity.
        holder.iv_pet_select.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent();
                intent.putExtra("PetModel", petResp);
                ((Activity) mContext).setResult(PetAPI.RESULT_SELECT_PET, intent);
                ((Activity) mContext).finish();
            }
        });

        holder.iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                PetEditActivity.launch(mContext, petResp, isMine);
            }
        });

    }

    /**
     * Cancels every stored shimmer and clears the map, so the next bind of a birthday row builds
     * and starts a new one.
     */
    public void cancelAnim() {
        if (shimmerHashMap != null) {

            Iterator<Map.Entry<Integer, Shimmer>> entryIterator = shimmerHashMap.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<Integer, Shimmer> entry = entryIterator.next();
                entry.getValue().cancel();
            }
            shimmerHashMap.clear();
        }
    }

    private ItemViewHolder genViewHolder(View view) {
        ItemViewHolder holder = new ItemViewHolder();
        holder.iv_mypet = (SimpleDraweeView) view.findViewById(R.id.iv_mypet);
        holder.tv_mypet_name = (TextView) view.findViewById(R.id.tv_mypet_name);
        holder.tv_mypet_type = (TextView) view.findViewById(R.id.tv_mypet_type);
        holder.tv_mypet_old = (ShimmerTextView) view.findViewById(R.id.tv_mypet_old);
        holder.iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        holder.iv_pet_select = (CheckImageView) view.findViewById(R.id.iv_pet_select);
        // The arrow is visible in both cases; only the selection toggle depends on isSelect. The
        // icon is chosen once per inflated row because isMine never changes.
        if (isSelect) {
            holder.iv_pet_select.setVisibility(View.VISIBLE);
            holder.iv_arrow.setVisibility(View.VISIBLE);
        } else {
            holder.iv_pet_select.setVisibility(View.GONE);
            holder.iv_arrow.setVisibility(View.VISIBLE);
        }
        if (isMine) {
            holder.iv_arrow.setImageResource(R.drawable.pet_edit);
        } else {
            holder.iv_arrow.setImageResource(R.drawable.ic_arrows_right);
        }
        return holder;
    }

    private class ItemViewHolder {
        SimpleDraweeView iv_mypet;
        ImageView iv_arrow;
        TextView tv_mypet_name;
        TextView tv_mypet_type;
        ShimmerTextView tv_mypet_old;
        CheckImageView iv_pet_select;
    }

}
