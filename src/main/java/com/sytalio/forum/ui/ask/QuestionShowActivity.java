/*
 * Shows one question. start packs a SendQuestionModel into the extras and launches
 * QuestionShowActivity_, and initExtras reads it back. initViews then sets up the title bar and
 * adds QuestionShowFragment to fl_container.
 */
package com.sytalio.forum.ui.ask;

import android.content.Context;
import android.os.Bundle;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.SendQuestionModel;

public class QuestionShowActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    public SendQuestionModel subject;

    private boolean restored;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is recorded before super.onCreate because the subclass calls initViews once the
        // layout is set, and initViews reads this flag.
        restored = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    public static void start(Context context, SendQuestionModel model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_SUBJECT", model);
        ActivityUtil.startActivity(context, QuestionShowActivity_.class, bundle);
    }

    @Override
    public void initExtras(Bundle bundle) {
        super.initExtras(bundle);
        subject = (SendQuestionModel) bundle.getSerializable("KEY_SUBJECT");
    }

    void initViews() {
        setupTitleBar();
        // On recreation the framework restores the added fragment from saved state, so adding it
        // again would stack a second copy.
        if (!restored) {
            showFragment();
        }
    }

    private void setupTitleBar() {
        titleBar.setTitleText(ResUtil.getString(R.string.question_title));
        titleBar.showBackButton();
    }

    private void showFragment() {
        FragmentUtil.addFragment(this, QuestionShowFragment.newInstance(subject), R.id.fl_container);
    }
}
