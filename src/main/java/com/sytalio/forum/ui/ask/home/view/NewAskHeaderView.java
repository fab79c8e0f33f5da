/*
 * Shows a header strip of ranked users' avatars above the ask list, and it stays hidden until data
 * arrives. After the generated subclass binds the views, initData hides the root, sets up a
 * horizontal RecyclerView with spacing, and makes the whole header open the ranked list page. req
 * fetches the ranking and, on success, installs a new adapter and reveals the root. On failure it
 * leaves the view unchanged. The adapter's holders show a medal image for ranks 1 to 3 and the
 * plain number for ranks above 3.
 */
package com.sytalio.forum.ui.ask.home.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.home.HotArdenListModel;
import com.sytalio.forum.entity.ask.home.HotArdentListReq;
import com.sytalio.forum.ui.ask.util.AskWebUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.SpaceItemDecoration;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.new_ask_qst_header)
public class NewAskHeaderView extends LinearLayout {
    Context mContext;
    @ViewById
    RecyclerView rcv_user;
    @ViewById
    TextView tv_hot_chart;
    @ViewById
    LinearLayout root;

    /**
     * Builds the generated subclass, since only it inflates new_ask_qst_header and assigns the
     * view fields before initData runs.
     */
    public static NewAskHeaderView getView(Context context) {
        return NewAskHeaderView_.build(context);
    }

    public NewAskHeaderView(Context context) {
        this(context, null);
    }

    public NewAskHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewAskHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }


    /**
     * Runs once the view fields are bound. The root is hidden first so the header takes no space
     * while empty.
     */
    @AfterViews
    void initData() {
        root.setVisibility(View.GONE);
        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        // The LinearLayout and RecyclerView horizontal constants share the value 0, so this gives
        // a sideways-scrolling list.
        lm.setOrientation(LinearLayout.HORIZONTAL);
        rcv_user.setLayoutManager(lm);
        // The 10dp gap is converted to pixels for the device, so at a density of 3 it becomes 30
        // px between items.
        SpaceItemDecoration sid = new SpaceItemDecoration.Builder().setHSpace(GMViewUtil.dip2px(mContext, 10)).build();
        // The decoration is added only here. Because initData runs once per binding, the spacing
        // is not stacked.
        rcv_user.addItemDecoration(sid);

        // The listener is on the header itself, so a tap on its non-list area opens the ranked
        // list.
        setOnClickListener(new OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AskWebUtil.launchZealousList(mContext);
            }
        });
    }

    /**
     * Each successful call replaces the adapter entirely and reveals the header. The empty failure
     * callbacks keep the header hidden if no call has yet succeeded.
     */
    public void req(){
        new HotArdentListReq().httpData(mContext, new GMApiHandler<HotArdenListModel[]>() {
            @Override
            public void onGMSuccess(HotArdenListModel[] result) {

                // Converts the response array into the list that the adapter indexes and sizes.
                ArrayList<HotArdenListModel> items = (ArrayList<HotArdenListModel>) CollectionUtil.arrayToArrayList(result);

                RecycleAdapter recycleAdapter = new RecycleAdapter(mContext, items);
                rcv_user.setAdapter(recycleAdapter);
                root.setVisibility(View.VISIBLE);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
            }

            @Override
            public void onNetFail(ResultModel error) {
            }
        });
    }

    public class RecycleAdapter extends RecyclerView.Adapter<RecycleAdapter.ViewHolder> {
        private Context context;
        ArrayList<HotArdenListModel> hotArdenListModels = new ArrayList<>();

        public RecycleAdapter(Context context, ArrayList<HotArdenListModel> hotArdenListModels) {
            this.context = context;
            this.hotArdenListModels = hotArdenListModels;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated without a parent, so its root layout parameters are not taken
            // from the RecyclerView.
            View view = View.inflate(context, R.layout.new_ask_qst_rank_item, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            viewHolder.setData(hotArdenListModels.get(position));
        }

        @Override
        public int getItemCount() {
            return hotArdenListModels.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private SimpleDraweeView iv_user_avatar;
            private ImageView iv_rank_icon;
            private TextView tv_rank_icon;


            public ViewHolder(View view) {
                super(view);
                iv_user_avatar = ViewUtil.find(view, R.id.iv_user_avatar);
                iv_rank_icon = ViewUtil.find(view, R.id.iv_rank_icon);
                tv_rank_icon = ViewUtil.find(view, R.id.tv_rank_icon);
            }

            public void setData(HotArdenListModel hotArdentModel) {

                ImageLoaderUtil.loadUserAvatar(mContext,hotArdentModel.avatar).load(iv_user_avatar);

                // Ranks 0 to 3 show the image view and ranks outside that range show the number.
                // Rank 0 matches no case, so it shows the image view with whatever image it
                // already held.
                if(hotArdentModel.rank >= 0 && hotArdentModel.rank <= 3) {
                    iv_rank_icon.setVisibility(View.VISIBLE);
                    tv_rank_icon.setVisibility(View.GONE);
                    switch (hotArdentModel.rank) {
                        case 1:
                            iv_rank_icon.setImageResource(R.drawable.rank_first);
                            break;
                        case 2:
                            iv_rank_icon.setImageResource(R.drawable.rank_second);
                            break;
                        case 3:
                            iv_rank_icon.setImageResource(R.drawable.rank_third);
                            break;
                    }
                }else {
                    iv_rank_icon.setVisibility(View.GONE);
                    tv_rank_icon.setVisibility(View.VISIBLE);
                    // Appending "" turns the int into text, so a rank of 7 displays "7".
                    tv_rank_icon.setText(hotArdentModel.rank + "");
                }

            }
        }

    }


}
