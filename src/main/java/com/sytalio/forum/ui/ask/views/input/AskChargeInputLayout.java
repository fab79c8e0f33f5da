/*
 * Adapts the base input layout for charge asks. Every constructor caps images at one, and the
 * create hooks supply an AskChargeInputBar toolbar and a plain InputBottomLayout.
 */
package com.sytalio.forum.ui.ask.views.input;

import android.content.Context;
import android.util.AttributeSet;

import com.gm.rich.view.input.BaseInputLayout;
import com.gm.rich.view.input.BaseRichEditLayout;
import com.gm.rich.view.input.InputBottomLayout;

public class AskChargeInputLayout extends BaseInputLayout {

    public AskChargeInputLayout(Context context) {
        super(context);
        setMaxImageCount(1);
    }

    public AskChargeInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxImageCount(1);
    }

    public AskChargeInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Caps images at one, as the one- and two-argument constructors also do.
        setMaxImageCount(1);
    }


    @Override
    public BaseRichEditLayout createToolBar() {
        // Built from the context alone, so the toolbar goes through its one-argument constructor
        // with no XML attributes.
        return new AskChargeInputBar(mContext);
    }

    @Override
    public InputBottomLayout createBottomView() {
        return new InputBottomLayout(mContext);
    }
}
