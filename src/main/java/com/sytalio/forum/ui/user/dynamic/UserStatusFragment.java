/*
 * Shows one user's feed of items (posts, videos, diaries and pet-mark entries) in a
 * pull-to-refresh list. The user id comes from the arguments set by getInstance. Each page is
 * fetched with the shared DynamicEventReq, and items the model does not support are dropped before
 * the base class shows them. When the logged-in user views their own list, the adapter is built in
 * owner mode and a long press offers deletion. Between onCreate and onDestroy the fragment listens
 * on the default EventBus, so praise, comment and delete events from other screens update the rows
 * it already shows.
 */
package com.sytalio.forum.ui.user.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.utils.UserUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.dynamic.DynamicItemModel;
import com.sytalio.forum.entity.mine.DynamicEventReq;
import com.sytalio.forum.event.CommentsEvent;
import com.sytalio.forum.event.DeleteDynamicEvent;
import com.sytalio.forum.event.PraiseEvent;
import com.sytalio.forum.ui.tab_homepage.base.IRefreshContentAdapterListener;
import com.sytalio.forum.ui.user.dynamic.adapter.DynamicAdapter;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserStatusFragment extends BasePullToRefreshListFragment<DynamicItemModel> implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Argument key written by getInstance and read back in getBundleData.
     */
    public static final String KEY_USER_ID = "key_user_id";
    public String mUserId;
    /**
     * One request object serves every page; getData overwrites its page and userid before each
     * call.
     */
    private DynamicEventReq dynamicEventReq = new DynamicEventReq();
    /**
     * Kept as a DynamicAdapter, alongside the base class's adapter, so the delete events can call
     * its type-specific removal methods.
     */
    public DynamicAdapter adapter;

    public static UserStatusFragment getInstance(String userId) {
        UserStatusFragment fragment = new UserStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mUserId = bundle.getString(KEY_USER_ID);
    }

    @Override
    public ArrayListAdapter<DynamicItemModel> getListViewAdapter() {
        // The flag is true only when the logged-in uid equals mUserId parsed as a long; for
        // example, uid 42 viewing "42" gets owner mode, while viewing "7" does not.
        adapter = new DynamicAdapter(mContext, UserUtil.getUid() == FormatUtil.str2Long(mUserId));
        return adapter;
    }

    @Override
    protected void setupViews(View rootView) {
        super.setupViews(rootView);
        setDivider(getDimen(R.dimen.global_common_margin_10), getColor(R.color.global_activity_bg));

        refreshListView.readyPullUpCount = 1;
        listView.setOnItemClickListener(this);

        // Other users' lists stop here with item clicks only; long-press deletion is wired up only
        // for the owner.
        if (UserUtil.getUid() != FormatUtil.str2Long(mUserId)) {
            return;
        }

        // 事件绑定
        listView.setOnItemLongClickListener(this);
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        DynamicItemModel itemModel = (DynamicItemModel) AdapterViewUtil.getItemModel(parent, position);
        // A position with no model behind it is ignored.
        if (itemModel != null) {
            itemModel.launchDetail(mContext);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final DynamicItemModel itemModel = (DynamicItemModel) AdapterViewUtil.getItemModel(parent, position);
        if (itemModel != null) {
            // Deletion waits for the user to confirm; cancelling does nothing and leaves the list
            // unchanged.
            GMAlertDialogUtil.showAlertDialog(mContext, "确定要删除此动态吗？", new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                @Override
                public void onSureClick() {
                    itemModel.getDeleteReq().httpData(mContext, new GMApiHandler<ResultModel>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            GMProgressDialogUtil.showProgressDialog(mContext);
                        }

                        @Override
                        public void onGMSuccess(ResultModel result) {
                            // The row is removed only after the server reports success, so a
                            // failed delete keeps the item on screen.
                            mAdapter.remove(itemModel);
                            GMToastUtil.showToast("删除成功");
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // onFinish runs after the request ends either way, so the progress
                            // dialog shown in onStart is always dismissed.
                            GMProgressDialogUtil.cancelProgressDialog();
                        }
                    });
                }

                @Override
                public void onCancelClick() {

                }
            });
            // Returning true consumes the long press, so no item click follows it; false lets
            // positions without a model fall through.
            return true;
        }
        return false;
    }

    @Override
    protected void onRequest(int currentPage) {
        super.onRequest(currentPage);
        // The base class does its own bookkeeping for the page first, then this page is fetched.
        getData(currentPage);
    }

    protected void getData(int page) {
        dynamicEventReq.page = page;
        dynamicEventReq.userid = mUserId;

        dynamicEventReq.httpData(mContext, new GMApiHandler<DynamicItemModel[]>() {
            @Override
            public void onGMSuccess(DynamicItemModel[] result) {
                // 只保留支持的动态类型
                ArrayList<DynamicItemModel> models = new ArrayList<>();
                // For example, a page of 10 items with 3 unsupported ones passes 7 to
                // dealGetedData.
                for (DynamicItemModel model : result) {
                    if (!model.isSupport()) {
                        continue;
                    }
                    models.add(model);
                }
                dealGetedData(models);
            }

            @Override
            public void onGMFail(ResultModel model) {
                stopPullLoad(model);
                // The empty-state image is shown only when the first page fails and the list holds
                // nothing; a failed later page keeps the rows already loaded.
                if (currentPage.get() == 1 && (mAdapter != null && mAdapter.getCount() == 0)) {
                    onLoadFailed(R.drawable.search_empty, ResUtil.getString(R.string.event_empty));
                }
            }

            @Override
            public void onNetFail(ResultModel model) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                // Called after success, failure or no network alike, to end the loading state.
                onLoadFinish();
            }
        });
    }

    // 点赞变化
    public void onEvent(PraiseEvent.Video event) {
        // Praise and comment events go to the adapter only when it implements
        // IRefreshContentAdapterListener, together with listView; otherwise they are ignored.
        if (mAdapter instanceof IRefreshContentAdapterListener) {
            ((IRefreshContentAdapterListener) mAdapter).onEvent(event, listView);
        }
    }

    // 点赞变化
    public void onEvent(PraiseEvent.Diary event) {
        if (mAdapter instanceof IRefreshContentAdapterListener) {
            ((IRefreshContentAdapterListener) mAdapter).onEvent(event, listView);
        }
    }

    // 点赞变化
    public void onEvent(PraiseEvent.Post event) {
        if (mAdapter instanceof IRefreshContentAdapterListener) {
            ((IRefreshContentAdapterListener) mAdapter).onEvent(event, listView);
        }
    }

    public void onEvent(PraiseEvent.PetMarkVideo event) {
        if (mAdapter instanceof IRefreshContentAdapterListener) {
            ((IRefreshContentAdapterListener) mAdapter).onEvent(event, listView);
        }
    }

    public void onEvent(PraiseEvent.PetMarkArticle event) {
        if (mAdapter instanceof IRefreshContentAdapterListener) {
            ((IRefreshContentAdapterListener) mAdapter).onEvent(event, listView);
        }
    }

    // 评论变化
    public void onEvent(CommentsEvent.Video event) {
        if (mAdapter instanceof IRefreshContentAdapterListener) {
            ((IRefreshContentAdapterListener) mAdapter).onEvent(event, listView);
        }
    }

    // 评论变化
    public void onEvent(CommentsEvent.Diary event) {
        if (mAdapter instanceof IRefreshContentAdapterListener) {
            ((IRefreshContentAdapterListener) mAdapter).onEvent(event, listView);
        }
    }

    // 评论变化
    public void onEvent(CommentsEvent.Post event) {
        if (mAdapter instanceof IRefreshContentAdapterListener) {
            ((IRefreshContentAdapterListener) mAdapter).onEvent(event, listView);
        }
    }

    // 评论变化
    public void onEvent(CommentsEvent.PetMarkVideo event) {
        if (mAdapter instanceof IRefreshContentAdapterListener) {
            ((IRefreshContentAdapterListener) mAdapter).onEvent(event, listView);
        }
    }

    // 评论变化
    public void onEvent(CommentsEvent.PetMarkArticle event) {
        if (mAdapter instanceof IRefreshContentAdapterListener) {
            ((IRefreshContentAdapterListener) mAdapter).onEvent(event, listView);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps events arriving for the fragment's
        // whole life, even while its view is destroyed; EventBus finds the handlers by their
        // onEvent name and parameter type.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(DeleteDynamicEvent.Post event) {
        // Each delete event removes the matching item through the adapter, by the id field its
        // type carries: tid, vid or did.
        adapter.deletePost(event.tid);
    }

    public void onEvent(DeleteDynamicEvent.Video event) {
        adapter.deleteVideo(event.vid);
    }

    public void onEvent(DeleteDynamicEvent.PetMarkArticle event) {
        adapter.deletePetMArkArticle(event.tid);
    }

    public void onEvent(DeleteDynamicEvent.PetMarkVideo event) {
        adapter.deletePetMarkVideo(event.tid);
    }

    public void onEvent(DeleteDynamicEvent.Diary event) {
        adapter.deleteDiary(event.did);
    }


}
