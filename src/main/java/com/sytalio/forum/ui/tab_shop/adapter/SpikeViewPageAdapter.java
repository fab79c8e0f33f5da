/*
 * Pages TimeSpikeFragment instances through the shared ViewPagerAdapter and restyles each tab
 * title. The base title is copied into a SpannableString that carries bold and 1.4x relative-size
 * spans over its full length.
 */
package com.sytalio.forum.ui.tab_shop.adapter;

import android.graphics.Typeface;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.gm.common.adapter.ViewPagerAdapter;
import com.sytalio.forum.ui.tab_shop.TimeSpikeFragment;

import java.util.ArrayList;

public class SpikeViewPageAdapter extends ViewPagerAdapter<TimeSpikeFragment> {

    public SpikeViewPageAdapter(FragmentManager manager) {
        super(manager);
    }

    public SpikeViewPageAdapter(FragmentManager manager, ArrayList<TimeSpikeFragment> fragmentList, ArrayList<String> titleList) {
        super(manager, fragmentList, titleList);
    }

    public SpikeViewPageAdapter(FragmentManager fm, ArrayList<TimeSpikeFragment> fragmentList) {
        super(fm, fragmentList);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The base title must be non-null for the toString call.
        String title = super.getPageTitle(position).toString();
        int length = title.length();
        SpannableString spanString = new SpannableString(title);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4f);
        // Both spans cover 0 to length, the whole title. SPAN_INCLUSIVE_EXCLUSIVE stretches them
        // over text inserted at the start but not at the end, and for an empty title both spans
        // have zero length.
        spanString.setSpan(boldSpan, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(sizeSpan, 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spanString;
    }
}
