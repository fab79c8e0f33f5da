/*
 * Shows the newest questions for one category number, held in type. start opens the screen through
 * AskTypeActivity_'s intent builder when ActivityOnlyOneUtil.isOne allows it, and the builder puts
 * type into the extras. initViews then sets the title for that type and adds
 * NewestQuestionsListFragment for it.
 */
package com.sytalio.forum.ui.ask;

import android.app.Activity;
import android.content.Context;

import com.gm.common.utils.FragmentUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

public class AskTypeActivity extends GMBaseActivity {

    AbTitleBar titleBar;

    /**
     * Filled from the "type" extra by AskTypeActivity_ before initViews runs; it stays 0 when the
     * extra is absent.
     */
    public int type;

    public static void start(Context context, int type) {
        // No activity is opened when isOne returns false.
        if (ActivityOnlyOneUtil.isOne()) {
            AskTypeActivity_.intentBuilder(context)
                    .type(type)
                    .start();
        }

    }

    public void initViews() {
        titleBar.showLeftBack();
        // Types 1 to 4 each pick a title. Any other value, including the default 0, shows a toast
        // and calls finish on the context cast to Activity. The fragment is added after the switch
        // whatever the type.
        switch (type) {
            case 1:
                titleBar.setTitle(R.string.ask_doctor);
                break;
            case 2:
                titleBar.setTitle(R.string.ask_beauty);
                break;
            case 3:
                titleBar.setTitle(R.string.ask_train);
                break;
            case 4:
                titleBar.setTitle(R.string.ask_other);
                break;
            default:
                ToastUtils.showToast("暂不支持此提问");
                ((Activity) context).finish();
                break;
        }
        FragmentUtil.addFragment(this, NewestQuestionsListFragment.newInstance(type), R.id.fl_container);
    }

}
