/*
 * Stacks one EditTrialExpTypeView per draft comment item, tags each with its item's pid and keeps
 * them in childView in order. When a child's add-picture button is clicked, its pid is stored in
 * currentPid and the photo picker opens with that child's current images. setImages later sends
 * the chosen paths to the child whose tag matches currentPid, and getData collects every child's
 * edited content in the same order.
 */
package com.sytalio.forum.ui.evaluate.trial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.gm.photo.choose.ui.recycle.RecycleAdapter;
import com.sytalio.forum.entity.evaluate.DraftCommentItemInfo;
import com.sytalio.forum.ui.evaluate.trial.EditTrialExperienceActivity;

import java.util.ArrayList;

public class EditTrialExpTypeViewContainer extends LinearLayout {

    Context mContext;

    public EditTrialExpTypeViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EditTrialExpTypeViewContainer(Context context) {
        this(context, null);
    }

    public EditTrialExpTypeViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        setOrientation(LinearLayout.VERTICAL);
    }

    public void addDraftChild(ArrayList<DraftCommentItemInfo> list) {
        for (DraftCommentItemInfo info : list) {
            addChild(info);
        }
    }

    public void addChild(final DraftCommentItemInfo itemModel) {
        final EditTrialExpTypeView view = EditTrialExpTypeView.getView(mContext);
        view.setClickListener(new RecycleAdapter.OnItemClickListener() {
            @Override
            public void onClickAdd(View parent) {
                // Recorded here so the photo picker's result can be routed back to this child
                // through setImages.
                currentPid = itemModel.pid;
                SelectedPhotoActivity.launch(activity, mContext, PublishType.PHOTO,
                        MAX_PIC_COUNT, view.getImages(), EditTrialExpTypeView.MAX_IMAGE_COUNT);
            }

            @Override
            public void onClickImage(View view, int position) {
            }
        });
        addView(view);
        childView.add(view);
        // initData runs after addView, and setTag makes the pid available to setImages.
        view.initData(itemModel);
        view.setTag(itemModel.pid);
    }

    EditTrialExperienceActivity activity;

    /**
     * Only onClickAdd changes this value. Until a click happens, setImages updates no child unless
     * some child's pid equals this starting value.
     */
    public int currentPid = Integer.MAX_VALUE / 2;

    public void setImages(ArrayList<String> paths) {
        for (EditTrialExpTypeView childView : childView) {
            // Each tag is the Integer pid set in addChild. If several children share a pid, all of
            // them receive the paths.
            if ((int) childView.getTag() == currentPid) {
                childView.setImages(paths);
            }
        }
    }

    public ArrayList<EditTrialExpTypeView> childView = new ArrayList<>();

    public int MAX_PIC_COUNT = 5;

    public ArrayList<DraftCommentItemInfo> getData() {
        ArrayList<DraftCommentItemInfo> list = new ArrayList<>();
        for (EditTrialExpTypeView typeView : childView) {
            // Each call writes into the child's own draft item, so the returned list holds the
            // same objects that were passed to addChild.
            DraftCommentItemInfo srcItem = typeView.getContent();
            list.add(srcItem);
        }
        return list;
    }
}
