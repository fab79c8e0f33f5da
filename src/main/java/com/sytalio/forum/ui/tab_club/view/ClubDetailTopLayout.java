/*
 * Shows a club's header: icon, name, counts, a follow button, pinned posts, the top three members
 * and the top three of a site-wide hero list. setFid or onRefresh clears all state and sends three
 * requests at once (members, detail, hero list). Each success or code-11112 reply fills its field,
 * sets its AtomicBoolean and calls setData. setData pushes every section whose flag is set into
 * the views. Once all three flags are set it reports onSuccess to the registered listener. Any
 * other failure goes to onFail through reqFail.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.home.HotArdenListModel;
import com.sytalio.forum.entity.ask.home.HotArdentListReq;
import com.sytalio.forum.entity.club.ClubDetailPostModelTop;
import com.sytalio.forum.entity.club.ClubDetailTopReq;
import com.sytalio.forum.entity.club.ClubDetailTopResp;
import com.sytalio.forum.entity.club.ClubMemberTopnReq;
import com.sytalio.forum.entity.club.ClubMemberTopnResp;
import com.sytalio.forum.ui.ask.util.AskWebUtil;
import com.sytalio.forum.ui.tab_club.ClubMemberActivity;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.LikeClubButton;
import com.sytalio.forum.views.NoScrollListView;
import com.sytalio.forum.views.SpaceItemDecoration;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.club_detail_top_layout)
public class ClubDetailTopLayout extends LinearLayout {

    /**
     * -1 means not yet computed; reckonMemberCount fills it once, and it is sent as the count of
     * the member request.
     */
    public int memberCount = -1;
    @ViewById
    SimpleDraweeView iv_club_icon;//俱乐部图标
    @ViewById
    TextView tv_club_name;//俱乐部名称
    @ViewById
    TextView tv_detail_theme_count;//话题数量
    @ViewById
    TextView tv_detail_post_count;//帖子数
    @ViewById
    LikeClubButton lcv;
    @ViewById
    RecyclerView rcv_topon;
    @ViewById
    ImageView iv_topon;
    @ViewById
    LinearLayout ll_topon;
    @ViewById
    RecyclerView rcv_arden;
    @ViewById
    ImageView iv_arden;
    @ViewById
    LinearLayout ll_arden;
    @ViewById
    NoScrollListView lv_top_post;
    @ViewById
    View divider;

    /**
     * Stays null until getClubTop succeeds; onRefresh sets it back to null.
     */
    ClubDetailTopResp detailTopResp;

    /**
     * Gap in dp after each avatar, used by reckonMemberCount to size one avatar slot.
     */
    public int leftMarginDP = 5;
    ReSize reSize;
    /**
     * Avatar width in pixels (30dp), set by reckonMemberCount.
     */
    public int avatarSize;
    private Context context;
    /**
     * Empty until setFid runs; the member and detail requests read this field when they are built.
     */
    private String fid = "";
    TopPostAdapter topPostAdapter;
    /**
     * Holds at most three members; onRefresh and the 11112 path replace the list object rather
     * than clearing it.
     */
    ArrayList<ClubMemberTopnResp> dataList = new ArrayList<ClubMemberTopnResp>();//成员
    ArrayList<HotArdenListModel> ardenList = new ArrayList<HotArdenListModel>();//英雄榜
    /**
     * Each flag turns true once its section has arrived, or has failed with code 11112 as an empty
     * list. onRefresh resets them; until then later setData calls keep re-applying every loaded
     * section.
     */
    AtomicBoolean dataTopnBoolean = new AtomicBoolean(false);
    AtomicBoolean detailBoolean = new AtomicBoolean(false);
    AtomicBoolean ardenBoolean = new AtomicBoolean(false);
    OnRequestClubDetailListener onRequestClubDetailListener;

    /**
     * ClubDetailTopLayout_.build inflates the layout and binds the views before returning, so the
     * result is ready for setFid.
     */
    public static ClubDetailTopLayout getView(Context context) {
        return ClubDetailTopLayout_.build(context);
    }

    public ClubDetailTopLayout(Context context) {
        this(context, null);

    }

    public ClubDetailTopLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The stored context is used for requests, image loading and activity launches.
     */
    public ClubDetailTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Runs after the annotated views are bound. memberCount is computed here, so a member request
     * sent before this runs carries -1 as its count.
     */
    @AfterViews
    void initView() {
        reSize = ImageSizeUtil.getSquareReSize4(context);
        reckonMemberCount();
        topPostAdapter = new TopPostAdapter(context);
        lv_top_post.setAdapter(topPostAdapter);
        lv_top_post.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Opens the post only when AdapterViewUtil.getItemModel returns an item for the
                // tapped position.
                ClubDetailPostModelTop item = (ClubDetailPostModelTop) AdapterViewUtil.getItemModel(lv_top_post, position);
                if (item != null)
                    PostDetailNewActivity.launch(context, item.getTid());
            }
        });
        // Each RecyclerView needs its own LayoutManager instance, because one manager cannot be
        // attached to two lists; both lists scroll horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext());
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_topon.setLayoutManager(linearLayoutManager);
        rcv_arden.setLayoutManager(linearLayoutManager1);
        //条目间的间隔dip
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration.Builder()
                .setHSpace(GMViewUtil.dip2px(getContext(), 5))
                .build();
        rcv_topon.addItemDecoration(spaceItemDecoration);
        rcv_arden.addItemDecoration(spaceItemDecoration);
    }

    /**
     * Bound by the subclass to both the arrow image and the hero-list row; it opens the full hero
     * list.
     */
    @Click(value = {R.id.iv_arden, R.id.ll_arden})
    void clickMoreArden() {//更多英雄榜
        AskWebUtil.launchZealousList(context);
    }


    /**
     * 刷新的数据
     *
     * @param detailTopResp
     */
    private void setDetailData(ClubDetailTopResp detailTopResp) {
        // The pinned-post list and its divider show only when CollectionUtil.isListMoreOne accepts
        // top_thread; otherwise the divider is hidden and the adapter keeps what onRefresh left.
        ArrayList<ClubDetailPostModelTop> data2 = detailTopResp.top_thread;
        if (CollectionUtil.isListMoreOne(data2)) {
            topPostAdapter.setList(data2);
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
        }
        ImageLoaderUtil.init(context).withResize(reSize).withUrl(detailTopResp.icon).load(iv_club_icon);//设置icon
        tv_club_name.setText(detailTopResp.forum_name);
        tv_detail_theme_count.setText(detailTopResp.threads_total);
        tv_detail_post_count.setText(detailTopResp.posts_total);


        // Called again on every setData after detail has loaded, with the club fid, its follow
        // state and 0 as tag.
        lcv.init(detailTopResp.fid, detailTopResp.isFollow(), 0);

        // The listener is replaced on each call. After a follow click completes, it toasts success
        // by the button's selected state and logs CLICK_CLUB_JOIN either way.
        lcv.setOnClickCompleteListener(new LikeClubButton.OnClickCompleteListener() {
            @Override
            public void onComplete(LikeClubButton button, int tag) {
                if (button.isSelected()) {
                    GMToastUtil.showToast(getResources().getString(R.string.add_success));
                } else
                    GMToastUtil.showToast(getResources().getString(R.string.cancle_success));
                AnalysisUtil.onEvent(context, "CLICK_CLUB_JOIN");
            }
        });

    }

    /**
     * 设置成员数据
     */
    private void setMemberData(ArrayList<ClubMemberTopnResp> arrayList) {
        // A new adapter is built on each call and wraps the given list object directly.
        TopRecycleAdapter topRecycleAdapter = new TopRecycleAdapter(getContext(), arrayList);
        rcv_topon.setAdapter(topRecycleAdapter);

    }

    /**
     * 设置英雄榜
     *
     * @param arrayList
     */
    private void setArden(ArrayList<HotArdenListModel> arrayList) {
        ArdenRecycleAdapter ardenRecycleAdapter = new ArdenRecycleAdapter(getContext(), arrayList);
        rcv_arden.setAdapter(ardenRecycleAdapter);

    }

    /**
     * 初始化
     *
     * @param fid
     */
    public void setFid(String fid) {
        // The fid must be stored before onRefresh, because the member and detail requests read the
        // field.
        this.fid = fid;
        onRefresh(fid);
    }

    //获取英雄榜
    public void getArden() {
        // The hero-list request carries no fid, so this section is the same for every club.
        HotArdentListReq hotArdentListReq = new HotArdentListReq();
        hotArdentListReq.httpData(getContext(), new GMApiHandler<HotArdenListModel[]>() {
            @Override
            public void onGMSuccess(HotArdenListModel[] data) {
                // Keeps only the first three entries; for example, 5 results keep indices 0, 1 and
                // 2, and 2 results keep both.
                java.util.ArrayList<HotArdenListModel> data2 = (java.util.ArrayList<HotArdenListModel>) CollectionUtil.arrayToArrayList(data);
                int size = Math.min(data2.size(), 3);
                ardenList.clear();
                for (int i = 0; i < size; i++) {
                    ardenList.add(data2.get(i));
                }
                ardenBoolean.set(true);
                setData();
                // This replaces the row click bound in onViewChanged with one that does the same
                // launch. The row is made visible only on success.
                ll_arden.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        AskWebUtil.launchZealousList(context);
                    }
                });
                ll_arden.setVisibility(VISIBLE);
            }

            @Override
            public void onGMFail(ResultModel model) {
                // Code 11112 counts as an empty section, so the combined onSuccess can still fire;
                // the row's visibility is left unchanged.
                if (model.code == 11112) {
                    ardenList = new ArrayList<>();
                    ardenBoolean.set(true);
                    setData();
                } else {
                    reqFail();
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                reqFail();
            }
        });
    }

    private void getClubMemberTopnData() {
        ClubMemberTopnReq clubMemberTopnReq = new ClubMemberTopnReq();
        // The request asks for memberCount entries, but only the first three are kept below.
        clubMemberTopnReq.count = memberCount;
        clubMemberTopnReq.fid = fid;
        clubMemberTopnReq.httpData(context, new GMApiHandler<ClubMemberTopnResp[]>() {
            @Override
            public void onGMSuccess(ClubMemberTopnResp[] data) {
                java.util.ArrayList<ClubMemberTopnResp> data2 = (java.util.ArrayList<ClubMemberTopnResp>) CollectionUtil.arrayToArrayList(data);
                int size = Math.min(data2.size(), 3);
                dataList.clear();
                for (int i = 0; i < size; i++) {
                    dataList.add(data2.get(i));
                }
                dataTopnBoolean.set(true);
                setData();
                // Tapping the member row, like tapping an avatar, opens the member page for the
                // current fid.
                ll_topon.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        ClubMemberActivity.launch(context, fid);
                    }
                });
                ll_topon.setVisibility(VISIBLE);
            }

            @Override
            public void onGMFail(ResultModel model) {
                if (model.code == 11112) {
                    dataList = new ArrayList<>();
                    dataTopnBoolean.set(true);
                    setData();
                } else {
                    reqFail();
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                reqFail();
            }
        });
    }

    private void getClubTop() {
        ClubDetailTopReq clubDetailReq = new ClubDetailTopReq();
        clubDetailReq.fid = fid;
        clubDetailReq.httpReq(context, new GMApiHandler<ClubDetailTopResp>() {
            @Override
            public void onGMSuccess(ClubDetailTopResp data) {
                // Detail has no 11112 case; every failure goes to reqFail.
                detailTopResp = data;
                detailBoolean.set(true);
                setData();
            }

            @Override
            public void onGMFail(ResultModel model) {
                reqFail();
            }

            @Override
            public void onNetFail(ResultModel model) {
                reqFail();
            }
        });
    }

    /**
     * 刷新数据
     */
    public void onRefresh(String fid) {
        // The null checks cover a call made before the views are bound and initView has created
        // the adapter.
        if (divider != null)
            divider.setVisibility(INVISIBLE);
        if (topPostAdapter != null)
            topPostAdapter.clearData();
        dataTopnBoolean.set(false);
        detailBoolean.set(false);
        ardenBoolean.set(false);
        // New list objects are assigned, so adapters already showing the old lists keep them until
        // setData installs new adapters.
        dataList = new ArrayList<ClubMemberTopnResp>();
        ardenList = new ArrayList<HotArdenListModel>();
        detailTopResp = null;
        // Every section is reset above, so each one is requested again for the current fid.
        if (CollectionUtil.isEmpty(dataList)) {
            getClubMemberTopnData();
        }
        if (CollectionUtil.isEmpty(ardenList)) {
            getArden();
        }
        if (detailTopResp == null) {
            getClubTop();
        }
    }

    /**
     * Set this before responses arrive, because setData and reqFail check for null at callback
     * time and drop the event otherwise.
     */
    public void setOnRequesClubDetailListener(OnRequestClubDetailListener onRequesClubDetailListener) {
        this.onRequestClubDetailListener = onRequesClubDetailListener;
    }

    /**
     * Runs after each response and re-applies every loaded section, rebuilding both recycler
     * adapters each time.
     */
    public void setData() {
        if (dataTopnBoolean.get()) {
            setMemberData(dataList);
        }
        if (detailBoolean.get()) {
            setDetailData(detailTopResp);
        }
        if (ardenBoolean.get()) {
            setArden(ardenList);
        }
        // Fires only once all three sections are loaded. Until onRefresh resets the flags, every
        // later setData call fires it again.
        if (dataTopnBoolean.get() && detailBoolean.get() && ardenBoolean.get() && onRequestClubDetailListener != null) {
            onRequestClubDetailListener.onSuccess(detailTopResp);
        }
    }

    /**
     * Each failing request calls this, so one refresh can report onFail up to three times.
     */
    public void reqFail() {
        if (onRequestClubDetailListener != null) {
            onRequestClubDetailListener.onFail();
        }
    }


    /**
     * Example: on a 1080-pixel-wide display where dip2px gives 90 for 30 and 15 for 5, the count
     * is (3*1080/5)/(90+15) = 648/105 = 6 in integer division.
     */
    public void reckonMemberCount() {
        if (this.memberCount >= 0)
            return;

        avatarSize = GMViewUtil.dip2px(context, 30);
        memberCount = (3 * GMViewUtil.getDisplayWidth(context) / 5) / (avatarSize + GMViewUtil.dip2px(context, leftMarginDP));
    }


    /**
     * Backs the pinned-post list; its items come from setDetailData through setList.
     */
    class TopPostAdapter extends ArrayListAdapter<ClubDetailPostModelTop> {

        public TopPostAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a fresh row for every call and shows the post's subject.
            View v = inflate(mContext, R.layout.club_detail_topmost_item, null);
            TextView club_detail_topmost_item_text = (TextView) v.findViewById(R.id.club_detail_topmost_item_text);
            club_detail_topmost_item_text.setText(((ClubDetailPostModelTop) getItem(position)).getSubject());
            return v;
        }
    }

    /**
     * Shows the top members as avatars with rank badges taken from list position.
     */
    public class TopRecycleAdapter extends RecyclerView.Adapter<TopRecycleAdapter.ViewHolder> {
        private Context context;

        public TopRecycleAdapter(Context context, ArrayList<ClubMemberTopnResp> arrayList) {
            this.context = context;
            // The constructor runs after the field initializer, so the list passed in replaces the
            // default empty one.
            this.dataList = arrayList;
        }

        ArrayList<ClubMemberTopnResp> dataList = new ArrayList<ClubMemberTopnResp>();

        @Override
        public TopRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.club_detail_rank_item, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TopRecycleAdapter.ViewHolder holder, final int position) {
            holder.setData(dataList.get(position), position);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private SimpleDraweeView iv_user_avatar;//圆形头像
            private ImageView iv_rank_icon;//会员排序

            public ViewHolder(View view) {
                super(view);
                iv_user_avatar = (SimpleDraweeView) ViewUtil.find(view, R.id.iv_user_avatar);
                iv_rank_icon = (ImageView) ViewUtil.find(view, R.id.iv_rank_icon);
            }

            public void setData(final ClubMemberTopnResp clubMemberTopnResp, int position) {
                ImageLoaderUtil.loadUserAvatar(getContext(), clubMemberTopnResp.avatar).load(iv_user_avatar);
                // Any avatar opens the member page for the current fid, not a page for that
                // member.
                iv_user_avatar.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        ClubMemberActivity.launch(context, fid);
                    }
                });
                // Positions above 3 return before touching the badge; positions 0, 1 and 2 pick
                // the first, second and third badge.
                if (position >= 0 && position <= 3) {
                    iv_rank_icon.setVisibility(VISIBLE);
                } else {
                    return;
                }
                switch (position) {
                    case 0:
                        iv_rank_icon.setImageResource(R.drawable.rank_first);
                        break;
                    case 1:
                        iv_rank_icon.setImageResource(R.drawable.rank_second);
                        break;
                    case 2:
                        iv_rank_icon.setImageResource(R.drawable.rank_third);
                        break;
                }
            }

        }
    }

    /**
     * Shows the hero-list entries, with rank badges taken from each model's rank field instead of
     * list position.
     */
    public class ArdenRecycleAdapter extends RecyclerView.Adapter<ArdenRecycleAdapter.ViewHolder> {
        private Context context;

        public ArdenRecycleAdapter(Context context, ArrayList<HotArdenListModel> arrayList) {
            this.context = context;
            this.hotArdenListModels = arrayList;
        }

        ArrayList<HotArdenListModel> hotArdenListModels = new ArrayList<HotArdenListModel>();

        @Override
        public ArdenRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(context, R.layout.club_detail_rank_item, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ArdenRecycleAdapter.ViewHolder holder, final int position) {
            holder.setData(hotArdenListModels.get(position));
        }

        @Override
        public int getItemCount() {
            return hotArdenListModels.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private SimpleDraweeView iv_user_avatar;//圆形头像
            private ImageView iv_rank_icon;//会员排序

            public ViewHolder(View view) {
                super(view);
                iv_user_avatar = (SimpleDraweeView) ViewUtil.find(view, R.id.iv_user_avatar);
                iv_rank_icon = (ImageView) ViewUtil.find(view, R.id.iv_rank_icon);
            }

            public void setData(HotArdenListModel hotArdenListModel) {
                ImageLoaderUtil.loadUserAvatar(getContext(), hotArdenListModel.avatar).load(iv_user_avatar);
                iv_user_avatar.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Any avatar opens the full hero list.
                        AskWebUtil.launchZealousList(context);
                    }
                });
                // Ranks outside 0..3 return early; ranks 1, 2 and 3 pick the first, second and
                // third badge.
                if (hotArdenListModel.rank < 0 || hotArdenListModel.rank > 3) {
                    return;
                } else
                    iv_rank_icon.setVisibility(VISIBLE);
                switch (hotArdenListModel.rank) {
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

            }

        }
    }


    /**
     * setData calls onSuccess with the loaded detail; reqFail calls onFail.
     */
    public interface OnRequestClubDetailListener {
        void onFail();

        void onSuccess(ClubDetailTopResp detailTopResp);
    }
}
