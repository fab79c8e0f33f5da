/*
 * Shows a row of short, single-line tag labels, up to a number the caller chooses; tapping a label
 * opens PetMarkActivity for its tag. Tag TextViews are created lazily and kept in views, in the
 * same order as they are added as children, so setTags can address them by index. maxCount records
 * how many exist and only grows.
 */
package com.sytalio.forum.ui.tab_homepage.pet.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_homepage.pet.PetMarkActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class HomePetMarkTagsLayout extends LinearLayout {

    Context mContext;
    public int space;
    public int MAX_LENGTH = 5;
    public int maxCount = 0;
    public ArrayList<TextView> views = new ArrayList<>();

    public HomePetMarkTagsLayout(Context context) {
        this(context, null);
    }

    public HomePetMarkTagsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePetMarkTagsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // In the layout editor three sample tags are created; space is still 0 at this point, so
        // none of them gets a left margin.
        if (isInEditMode()) {
            createTagView(0);
            createTagView(1);
            createTagView(2);
        }

        space = (int) getResources().getDimension(R.dimen.global_common_margin_8);

    }

    public void setTags(ArrayList<String> tagsData, int readCount) {

        int count = readCount;
        // Missing views are created first, so indexes 0 to readCount - 1 are valid below. Example:
        // maxCount 0 and readCount 3 create views 0, 1 and 2 and set maxCount to 3.
        if (maxCount < count) {
            for (int i = maxCount; i < count; i++) {
                createTagView(i);
            }
            maxCount = readCount;
        }


        if (CollectionUtil.isEmpty(tagsData)) {
            // INVISIBLE rather than GONE, so the row keeps its space in the layout when there are
            // no tags.
            this.setVisibility(INVISIBLE);
        } else {
            this.setVisibility(VISIBLE);

            int dataCount = tagsData.size();
            dataCount = Math.min(dataCount, readCount);
            // Only the first readCount views are updated. With tags ["a", "b"] and readCount 3,
            // views 0 and 1 show a and b and view 2 is hidden. Views past readCount, left from an
            // earlier call with a larger count, keep their previous state.
            for (int i = 0; i < readCount; i++) {
                final TextView view = views.get(i);
                final String name;
                if (i >= dataCount) {
                    view.setVisibility(GONE);
                } else {
                    name = tagsData.get(i);
                    view.setVisibility(VISIBLE);
                    view.setText(name);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            PetMarkActivity.launch(mContext, name);
                        }
                    });
                }
            }
        }
    }


    public TextView createTagView(int i) {
        TextView view = new TextView(mContext);
        view.setMaxEms(MAX_LENGTH);
        view.setTextSize(12);
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setTextColor(getResources().getColor(R.color.notice_set_txt_color));
        view.setSingleLine();
        view.setGravity(Gravity.CENTER);

        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        // The first tag has no left margin; each later one is offset by space, so the gap appears
        // only between tags.
        if (i > 0 && space > 0) {
            params.leftMargin = space;
        }
        if (isInEditMode()) {
            view.setText("标签");
        }
        views.add(view);
        addView(view, params);
        return view;

    }
}
