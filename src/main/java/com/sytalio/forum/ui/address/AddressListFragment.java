/*
 * Displays the user's saved addresses as a one-page list whose header rows open screens for adding
 * an address and, in the lottery mode, editing the lottery address. newInstance stores the mode
 * and the selected address id, and getBundleData reads them back. getListViewAdapter builds the
 * header and footer and the click handling, and it returns an adapter that marks the selected id.
 * Each onRequest fetches every address with AddressReq and shows or hides the header and footer
 * strips based on the result. EventBus delivers AddressChangedEvent between onCreate and
 * onDestroy, which triggers a refresh, and item clicks either open the editor or post
 * AddressSelectedEvent.
 */
package com.sytalio.forum.ui.address;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.ResUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.event.AddressChangedEvent;
import com.sytalio.forum.event.AddressSelectedEvent;
import com.sytalio.forum.entity.address.AddressReq;
import com.sytalio.forum.entity.address.AddressResp;
import com.sytalio.forum.ui.address.adapter.AddressListAdapter;
import com.sytalio.forum.ui.address.views.AddressAddView;
import com.sytalio.forum.ui.setting.set_lotteryaddress.LotteryAddressActivity;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AddressListFragment extends BasePullToRefreshListFragment<AddressResp> {

    AddressListAdapter adapter;
    public int type;
    public int address;
    /**
     * Replaced by a new list on every successful load, not added to.
     */
    ArrayList<AddressResp> addresses = new ArrayList<>();
    /**
     * Kept as fields so that the request callbacks can show these strips on success and hide them
     * on failure.
     */
    LinearLayout headerLayout, footerLayout;

    /**
     * The keys here must match the ones in getBundleData, and an absent key reads back as 0.
     */
    public static AddressListFragment newInstance(int type, int address) {
        AddressListFragment fragment = new AddressListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        bundle.putInt("key_address", address);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle args) {
        super.getBundleData(args);
        type = args.getInt("key_type");
        address = args.getInt("key_address");
    }

    @Override
    public ArrayListAdapter<AddressResp> getListViewAdapter() {

        // Paging is turned off because AddressReq has no page argument and each request returns
        // the full list.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(false);
        ListView lv_change = refreshListView.getRefreshableView();
        LinearLayout ll_header = new LinearLayout(context);
        ll_header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        ll_header.setOrientation(LinearLayout.VERTICAL);

        // 8738: list opened for the lottery address
        if (8738 == type) {
            AddressAddView view = AddressAddView.getView(context);
            view.setData(R.drawable.ic_award, R.string.edit_award_address);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    LotteryAddressActivity.launch(context);
                }
            });
            ll_header.addView(view);

            View space = new View(context);
            space.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResUtils.getDimen(R.dimen.global_common_margin_8)));
            space.setBackgroundResource(R.drawable.common_trans00);
            ll_header.addView(space);
        }

        AddressAddView view = AddressAddView.getView(context);
        view.setData(R.drawable.ic_map, R.string.add_address_button);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes null as the address, which opens the editor for a new entry, and carries
                // the current type on.
                AddressEditActivity.launch(context, null, type);
            }
        });
        ll_header.addView(view);

        View space = new View(context);
        space.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResUtils.getDimen(R.dimen.global_common_margin_8)));
        space.setBackgroundResource(R.drawable.common_trans00);
        ll_header.addView(space);

        // The patterned strip between the header rows and the list items, shown only after a
        // successful load.
        headerLayout = new LinearLayout(context);
        headerLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ResUtils.getDimen(R.dimen.global_common_margin_2)));
        headerLayout.setBackgroundResource(R.color.white);
        headerLayout.setOrientation(LinearLayout.VERTICAL);

        View split = new View(context);
        split.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResUtils.getDimen(R.dimen.global_common_margin_2)));
        split.setBackgroundResource(R.drawable.address_repeat_bg);
        headerLayout.addView(split);

        ll_header.addView(headerLayout);
        // The header and footer are added before the adapter is returned, so the ListView wraps
        // the adapter and clicks count these extra rows in their positions.
        lv_change.addHeaderView(ll_header);

        footerLayout = new LinearLayout(context);
        footerLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ResUtils.getDimen(R.dimen.global_common_margin_2)));
        footerLayout.setBackgroundResource(R.color.white);
        footerLayout.setOrientation(LinearLayout.VERTICAL);

        View footer_split = new View(context);
        footer_split.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResUtils.getDimen(R.dimen.global_common_margin_2)));
        footer_split.setBackgroundResource(R.drawable.address_repeat_bg);
        footerLayout.addView(footer_split);

        lv_change.addFooterView(footerLayout);

        lv_change.setDivider(new ColorDrawable(ResUtils.getColor(R.color.common_divider)));
        lv_change.setDividerHeight(1);
        lv_change.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Reads the item through the wrapped adapter because position includes the header
                // row. The header and footer added here have no data object, so getItem returns
                // null for them and the click is ignored.
                AddressResp package_address = (AddressResp) parent.getAdapter().getItem(position);
                if (package_address == null) {
                    return;
                }
                // In the lottery mode a tap opens the chosen address for editing. In any other
                // mode it posts the choice on EventBus, which lets another component react to the
                // selection.
                if (8738 == type) {
                    AddressEditActivity.launch(context, package_address, type);
                } else {
                    EventBus.getDefault().post(new AddressSelectedEvent(package_address));
                }
            }
        });

        adapter = new AddressListAdapter(context, type);
        // Marks the address whose id was passed in through newInstance.
        adapter.setSelectedAddress(address);
        return adapter;
    }

    @Override
    protected void onRequest(final int pageIndex) {
        super.onRequest(pageIndex);
        AddressReq addressReq = new AddressReq();

        addressReq.httpData(context, new HttpCallback<AddressResp[]>() {
            @Override
            public void onGMSuccess(AddressResp[] addressResps) {
                // The cast assumes that CollectionUtils.toList returns an ArrayList.
                addresses = (ArrayList<AddressResp>) CollectionUtils.toList(addressResps);
                AddressListFragment.this.dealGetedData(addresses);
                headerLayout.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onGMFail(ResultModel result) {
                // Clears any rows still shown from an earlier load, so that the empty-state
                // message is not drawn over old data.
                if (adapter != null) {
                    adapter.clear();
                }
                AddressListFragment.this.onLoadFailed(R.drawable.ic_empty, ResUtils.getString(R.string.address_null));
                headerLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNetFail(ResultModel result) {
                AddressListFragment.this.loadNoNet();
                headerLayout.setVisibility(View.GONE);
                footerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Turns paging off again after every request, keeping the list to a single page.
                refreshListView.setScrollLoadEnabled(false);
                refreshListView.setPullLoadEnabled(false);
            }
        });
    }

    /**
     * Any address change reloads the list, so additions and edits made in other screens appear
     * here.
     */
    public void onEvent(AddressChangedEvent event) {
        onRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so onEvent is called only between these two
        // methods.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
