/*
 * Footer view for the pet reminder list, holding the iv_notice_more image and storing its context.
 */
package com.sytalio.forum.ui.pet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytalio.forum.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 宠物相关提醒footerview
 */
@EViewGroup(R.layout.activity_pet_notice_manager_bottom)
public class PetNoticeManagerFooterView extends LinearLayout {

    @ViewById
    ImageView iv_notice_more;


    Context mContext;

    /**
     * Goes through PetNoticeManagerFooterView_.build, which inflates the layout and binds
     * iv_notice_more. Constructing this class directly leaves the view empty and the field null.
     */
    public static PetNoticeManagerFooterView getView(Context context) {
        return PetNoticeManagerFooterView_.build(context);
    }

    public PetNoticeManagerFooterView(Context context) {
        this(context, null);
    }

    public PetNoticeManagerFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here with null attributes and style 0.
     */
    public PetNoticeManagerFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    @Click
    void iv_notice_more() {
    }
}
