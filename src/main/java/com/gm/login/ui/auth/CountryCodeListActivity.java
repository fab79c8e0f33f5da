/*
 * Lists country dialing codes fetched from the server, sorted by first letter, and hands the
 * chosen entry back to the caller. launch starts the screen for a result with REQ_CODE. setupViews
 * creates the adapter before setListener and reqData use it. Touching a letter on the side bar
 * scrolls the list to that section. Selecting a row returns the entry under RESULT_KEY with
 * RESULT_CODE and finishes.
 */
package com.gm.login.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.R;
import com.gm.login.entity.login.CountryCodeListReq;
import com.gm.login.entity.login.CountryCodeListResp;
import com.gm.login.ui.auth.adapter.CountryCodeChoseAdapter;
import com.gm.login.utils.LoginStyleUtil;
import com.gm.login.views.SideBar;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CountryCodeListActivity extends GMBaseActivity {
    ListView lv_content;
    SideBar sideBar;
    TextView tv_select_letter;

    CountryCodeChoseAdapter adapter;
    AbTitleBar title_bar;
    /**
     * The request and result codes are paired: a caller should match both before reading the
     * CountryCodeListResp extra stored under RESULT_KEY.
     */
    public static final int REQ_CODE = 0x2b67;
    public static final int RESULT_CODE = 0x2b68;
    public static final String RESULT_KEY = "RESULT_KEY";


    public static void launch(Activity activity) {
        ActivityUtil.startActivityForResult(activity, CountryCodeListActivity.class, REQ_CODE);
    }


    @Override
    protected int getRootViewId() {
        return R.layout.activity_country_code;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar = (AbTitleBar) v(R.id.title_bar);
        lv_content = (ListView) v(R.id.lv_content);
        sideBar = (SideBar) v(R.id.sideBar);
        tv_select_letter = (TextView) v(R.id.tv_select_letter);
        // initView must come first because setListener and reqData both dereference the adapter it
        // creates.
        initView();
        setListener();
        reqData();

        sideBar.setTextView(tv_select_letter);
        setSwipeBackEnable(false);

    }


    public void initView() {
        initTitle();
        // The side bar's section letters come from the letter string array resource, not from the
        // fetched data.
        String[] leters = ResUtil.getStringArray(R.array.letter);
        sideBar.setSectionArray(leters);
        adapter = new CountryCodeChoseAdapter(mContext);
        lv_content.setAdapter(adapter);
    }


    public void initTitle() {
        LoginStyleUtil.setTitleBar(title_bar, getString(R.string.select_zone_title));
        title_bar.setLeftIcon(R.drawable.login_arrow_left)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        finish();
                    }
                });
    }

    public void setListener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = adapter.getPositionForSection(s);
                // A position of -1 means the adapter found no entry for that letter, so the list
                // keeps its current scroll position.
                if (position == -1) {
                    return;
                }
                lv_content.setSelection(position);
            }
        });


        adapter.setOnSelectCodeListener(new CountryCodeChoseAdapter.OnSelectCodeListener() {
            @Override
            public void onSelect(CountryCodeListResp countryCodeListResp) {
                Intent intent = new Intent();
                // The whole response object is put in the extra, so it has to be Parcelable or
                // Serializable for the Intent to carry it.
                intent.putExtra(RESULT_KEY, countryCodeListResp);
                setResult(RESULT_CODE, intent);
                finish();
            }
        });
    }


    public void reqData() {
        CountryCodeListReq req = new CountryCodeListReq();
        req.http(this, new GMApiHandler<CountryCodeListResp[]>() {
            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(mContext);
            }

            @Override
            public void onFinish() {
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMSuccess(CountryCodeListResp[] response) {
                // Converted to a list so that Collections.sort can reorder it in place before it
                // reaches the adapter.
                ArrayList<CountryCodeListResp> resps = (ArrayList<CountryCodeListResp>) CollectionUtil.arrayToArrayList(response);

                for (CountryCodeListResp resp : resps) {
                    // Entries without a first letter get "#" so they share one section. '#' (code
                    // 35) sorts before 'A' (code 65), so these entries come first.
                    if (GMStrUtil.isEmpty(resp.fword)) {
                        resp.fword = "#";
                    }
                }
                Collections.sort(resps, new Comparator<CountryCodeListResp>() {
                    @Override
                    public int compare(CountryCodeListResp item1, CountryCodeListResp item2) {
                        // Upper-casing both keys makes the order case-insensitive: "b" and "B"
                        // compare equal. Collections.sort is stable, so entries with equal keys
                        // keep the server's order.
                        return item1.fword.toUpperCase().compareTo(item2.fword.toUpperCase());
                    }
                });


                // The adapter gets the list only after the "#" fill-in and the sort, so the side
                // bar's positions reflect the sorted order.
                adapter.setList(resps);
            }
        });
    }
}
