/*
 * Hosts a Tab3My fragment for another user. The activity builds a bare FrameLayout as its content
 * and sets the title from the intent's name extra. It then forwards the user id extra to the
 * fragment as its arguments.
 */
package com.sytalio.forum;

import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * 旧版宝友个人信息页：标题为宝友昵称，内容同“我的”页
 */
public class FriendDetailInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        FrameLayout content = new FrameLayout(this);
        // The fragment transaction needs a container id, and android.R.id.content + 1 is the id
        // given here; it is recomputed identically on recreation.
        content.setId(android.R.id.content + 1);
        setAbContentView(content);
        getTitleBar().setTitleText(getIntent().getStringExtra(Tab3My.KEY_TITLE_NAME));
        getTitleBar().setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);

        Tab3My fragment = new Tab3My();
        Bundle args = new Bundle();
        args.putString(Tab3My.KEY_USER_ID, getIntent().getStringExtra(Tab3My.KEY_USER_ID));
        fragment.setArguments(args);
        // On recreation the fragment manager restores the earlier fragment into the frame, so
        // adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(content.getId(), fragment).commit();
        }
    }
}
