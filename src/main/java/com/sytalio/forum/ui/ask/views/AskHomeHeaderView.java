/*
 * Header view offering four question categories; each click handler logs a tracking event and then
 * opens AskQuestionActivity with that handler's category id. The image view fields are never
 * assigned in this class; AskHomeHeaderView_ fills them in from the layout.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gm.analytics.event.EventTracker;
import com.sytalio.forum.ui.ask.AskQuestionActivity;

public class AskHomeHeaderView extends LinearLayout {

    /**
     * Kept from the constructor so the click handlers can log events and start the activity with
     * it.
     */
    Context context;

    public AskHomeHeaderView(Context context) {
        super(context);
        this.context = context;
    }

    public AskHomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    ImageView doctorView;

    ImageView beautyView;

    ImageView trainView;

    ImageView otherView;

    void iv_doctor() {
        EventTracker.onEvent(context, "QUESTION_ASK_DOCTOR_CLICK");
        startQuestion(1);
    }

    void iv_beauty() {
        EventTracker.onEvent(context, "QUESTION_ASK_BEAUTY_CLICK");
        startQuestion(2);
    }

    void iv_train() {
        EventTracker.onEvent(context, "QUESTION_ASK_TRAIN_CLICK");
        startQuestion(3);
    }

    void iv_other() {
        EventTracker.onEvent(context, "QUESTION_ASK_OTHER_CLICK");
        startQuestion(4);
    }

    /**
     * Every category passes 0 as the third argument; only cateId differs, from 1 for doctor to 4
     * for other.
     */
    private void startQuestion(int cateId) {
        AskQuestionActivity.start(context, cateId, 0);
    }
}
