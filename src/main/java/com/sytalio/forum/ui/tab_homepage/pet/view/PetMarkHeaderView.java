/*
 * Header for the pet-mark screen, holding a grid of tag buttons and a nested list of pinned
 * entries. Its views are bound from pet_mark_tags_header_view by the PetMarkHeaderView_ subclass,
 * which then calls init() to attach the tag adapter, so instances should come from getView rather
 * than the constructors. refresh() requests the tag list and, in the same call, asks the pinned
 * list to reload. The tag outcome decides whether the whole header is shown, and tapping a tag
 * opens PetMarkActivity for that tag name.
 */
package com.sytalio.forum.ui.tab_homepage.pet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.adapter.SimpleAdapter;
import com.gm.common.adapter.SimpleViewHolder;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.PetMarkTagsModel;
import com.sytalio.forum.entity.homepage.PetMarkTagsReq;
import com.sytalio.forum.ui.tab_homepage.pet.PetMarkActivity;
import com.sytalio.forum.views.NoScrollGridView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.pet_mark_tags_header_view)
public class PetMarkHeaderView extends LinearLayout {
    Context mContext;

    @ViewById
    NoScrollGridView tagsView;
    @ViewById
    PetMarkStickHeaderView pet_mark_stick;

    PetMarkTagAdapter petMarkTagAdapter;

    PetMarkTagsReq petMarkTagsReq = new PetMarkTagsReq();
    ArrayList<PetMarkTagsModel> list = new ArrayList<>();

    /**
     * Builds through PetMarkHeaderView_, whose build inflates the layout and fills tagsView and
     * pet_mark_stick before returning.
     */
    public static PetMarkHeaderView getView(Context context) {
        return PetMarkHeaderView_.build(context);
    }


    public PetMarkHeaderView(Context context) {
        this(context, null);
    }

    public PetMarkHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PetMarkHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * Runs once the fields above are bound; tagsView would still be null if this were called
     * earlier.
     */
    @AfterViews
    void init() {
        petMarkTagAdapter = new PetMarkTagAdapter(mContext);
        tagsView.setAdapter(petMarkTagAdapter);
        tagsView.setFocusable(false);
    }

    public void refresh() {
        petMarkTagsReq.httpData(mContext, new GMApiHandler<PetMarkTagsModel[]>() {
            @Override
            public void onGMSuccess(PetMarkTagsModel[] data) {
                ArrayList<PetMarkTagsModel> mode = (ArrayList<PetMarkTagsModel>) CollectionUtil.arrayToArrayList(data);
                setTagsData(mode);
            }

            @Override
            public void onGMFail(ResultModel result) {
                setFail();
            }

            @Override
            public void onNetFail(ResultModel result) {
                setFail();
            }
        });

        // The pinned list is reloaded whatever the outcome of the tag request, and without waiting
        // for it.
        pet_mark_stick.refreshStick();
    }

    public void setFail() {

        // A failure hides the header only when no tags have been loaded yet; tags from an earlier
        // successful refresh stay on screen.
        if (petMarkTagAdapter == null || petMarkTagAdapter.getCount() <= 0) {
            tagsView.setVisibility(View.GONE);
            this.setVisibility(View.GONE);
        }
    }

    public void setTagsData(ArrayList<PetMarkTagsModel> data) {
        if (CollectionUtil.isEmpty(data)) {
            tagsView.setVisibility(View.GONE);
            // Hiding this view also hides pet_mark_stick, which lives inside it, even if it has
            // pinned entries.
            this.setVisibility(View.GONE);
        } else {
            tagsView.setVisibility(View.VISIBLE);
            this.setVisibility(View.VISIBLE);

            // list keeps the last non-empty result for getTagsData; an empty result leaves it as
            // it was.
            list = data;
            petMarkTagAdapter.setList(data);
        }
    }

    public ArrayList<PetMarkTagsModel> getTagsData() {
        return list;
    }

    public class PetMarkTagAdapter extends SimpleAdapter<PetMarkTagsModel> {

        public PetMarkTagAdapter(Context context) {
            super(context, R.layout.pet_mark_tags_item_view);
        }

        @Override
        public void fillData(SimpleViewHolder holder, final PetMarkTagsModel petMarkTagsModel, int position, int type) {
            final TextView textView = holder.findTextViewById(R.id.tv_name);
            textView.setText(((PetMarkTagsModel) getItem(position)).name);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The tag name comes from the bound model captured for this row.
                    PetMarkActivity.launch(mContext, petMarkTagsModel.name);
                }
            });
        }
    }
}
