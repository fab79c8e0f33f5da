/*
 * Lists the users who liked an item. start packs an id and an integer type into the extras, and
 * initExtras reads them back into the fields. onCreate then sets the layout, sets up the title bar
 * and adds a PraisePeopleFragment built from that same id and type.
 */
package com.sytalio.forum.ui.tab_homepage;

import android.content.Context;
import android.os.Bundle;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

/**
 * 点赞的人物列表界面
 */
public class PraisePeopleActivity extends GMBaseActivity {
    private String id;
    private int type ;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.home_pet_god_talent_activity);
        titleBar =(AbTitleBar) findViewById(R.id.titlebar);
        // titleBar has to be found first, because initTitleBar uses it directly.
        initTitleBar();
        initFragment();

    }

    public static void start(Context context,String id,int type){
        Bundle bundle =new Bundle();
        // These keys must match the ones initExtras reads, or id comes back null and type comes
        // back 0.
        bundle.putString("KEY_ID",id);
        bundle.putInt("KEY_TYPE",type);
        ActivityUtil.startActivity(context,PraisePeopleActivity.class,bundle);
    }

    @Override
    public void initExtras(Bundle bundle) {
        super.initExtras(bundle);
        id =bundle.getString("KEY_ID");
        type =bundle.getInt("KEY_TYPE");
    }

    AbTitleBar titleBar;

    private void initTitleBar() {
        titleBar.setTitleText(ResUtil.getString(R.string.like_title));
        titleBar.showBackButton();
    }

    private void initFragment() {
        // The fragment gets copies of id and type, so initExtras must have filled them in before
        // this runs.
        FragmentUtil.addFragment(this,PraisePeopleFragment.newInstance(id,type),R.id.pettalent_layout);
    }
}
