package com.sytalio.forum.ui.ask.views.input;

import android.content.Context;
import android.util.AttributeSet;

import com.gm.rich.view.input.BaseInputLayout;
import com.gm.rich.view.input.BaseRichEditLayout;
import com.gm.rich.view.input.InputBottomLayout;

public class AskChargeInputLayout extends BaseInputLayout {

    public AskChargeInputLayout(Context context) {
        super(context);
    }

    public AskChargeInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AskChargeInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor caps images at one. The one- and two-argument constructors call
        // super directly, so they never reach this call.
        setMaxImageCount(1);
    }


    @Override
    public BaseRichEditLayout createToolBar() {
        // The toolbar is built in code from the context alone, so it gets no XML attributes.
        return new AskChargeInputBar(mContext);
    }

    @Override
    public InputBottomLayout createBottomView() {
        return new InputBottomLayout(mContext);
    }
}
