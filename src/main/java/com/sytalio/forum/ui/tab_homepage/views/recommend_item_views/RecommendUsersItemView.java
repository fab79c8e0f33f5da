/*
 * Shows a horizontal row of recommended users in a home feed item and lets the viewer follow them
 * one at a time or all together. bindRecommend hides the item unless the response holds users.
 * Otherwise setData fills selectedUids with the uid of every user and decides through noneFollowed
 * whether emptyView, the bulk-follow trigger, is shown, then hands the list to UserAdapter. Each
 * UserViewHolder's checkbox adds or removes its uid through selectUid and deselectUid, so the
 * shared selectedUids list is what a bulk-follow tap sends. setupRecyclerView must run before
 * setData, because it creates the adapter that setData uses.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.ViewUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.DensityUtils;
import com.gm.lib.utils.ToastUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.LikeFriendReq;
import com.sytalio.forum.entity.homepage.PetRecommendResp;
import com.sytalio.forum.entity.homepage.RecommendUsersModel;
import com.sytalio.forum.ui.tab_find.view.LikeFriendButton;
import com.sytalio.forum.ui.tab_homepage.views.main_item_views.MainItemParentView;
import com.sytalio.forum.ui.user.UserCenterActivity;
import com.sytalio.forum.utils.data.FollowUsersUtil;
import com.sytalio.forum.utils.image.ImageLoader;
import com.sytalio.forum.views.CheckImageView;
import com.sytalio.forum.views.SpaceItemDecoration;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class RecommendUsersItemView extends MainItemParentView {
    Context context;

    RecyclerView recyclerView;

    UserAdapter adapter;

    TextView emptyView;

    /**
     * Starts true and is changed only by setData, and only to false, once any listed user is
     * followed. It decides whether emptyView is shown and which follow control each row shows in
     * UserViewHolder.bind.
     */
    boolean noneFollowed = true;

    /**
     * Holds uids as strings. setData puts in every listed user, so all users start selected, and
     * checkbox changes edit the list after that.
     */
    ArrayList<String> selectedUids = new ArrayList<>();

    View containerView;


    public RecommendUsersItemView(Context context) {
        this(context, null);
    }

    public RecommendUsersItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendUsersItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    public static RecommendUsersItemView build(Context context) {
        return UserItemViewFactory.create(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }

    /**
     * Lays the cards out in one horizontal row, with the home item's left and right padding at the
     * two ends and 15dp between cards, then creates the adapter. recyclerView must already be set
     * when this runs.
     */
    void setupRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration.Builder()
                .setLeft(ResourceUtils.getDimen(R.dimen.home_item_padding_left))
                .setRight(ResourceUtils.getDimen(R.dimen.home_item_padding_right))
                .setSpacing(DensityUtils.dpToPx(context, 15.0F))
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new UserAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    /**
     * type and isLast are not used here. A response without users is set to GONE, so it takes up
     * no space in the feed.
     */
    public void bindRecommend(PetRecommendResp model, int type, boolean isLast) {
        if (model.isUsers()) {
            setData(model.users);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void setData(final ArrayList<RecommendUsersModel> users) {
        // The list is cleared first so that binding again does not append the same uids twice. The
        // loop then selects every user, so a bulk follow with no checkbox changes covers the whole
        // list.
        selectedUids.clear();
        for (RecommendUsersModel user : users) {
            if (user.isFollow()) {
                noneFollowed = false;
            }
            selectedUids.add("" + user.uid);
        }
        // emptyView works as the bulk-follow trigger and is visible only while noneFollowed is
        // still true.
        if (noneFollowed) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter.setUsers(users);

        // The listener is replaced on every setData, so it captures the users list from this call.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // When every checkbox has been cleared, a toast is shown and no request is sent.
                if (!CollectionUtils.isNotEmpty(selectedUids)) {
                    ToastUtils.show("您还没有选中关注的用户！");
                    return;
                }
                LikeFriendReq req = new LikeFriendReq();
                req.setLike(true);
                req.uidList = selectedUids;
                // On success, each selected user's model gets is_follow set to 1 in the shared
                // list, and setData runs again. That clears noneFollowed, hides emptyView and
                // rebinds the rows so that followed users show followLayout.
                RequestManager.getInstance().request(context, req, new HttpCallback() {
                    @Override
                    public void onGMSuccess(Object data) {
                        for (RecommendUsersModel user : users) {
                            if (RecommendUsersItemView.this.selectedUids.contains("" + user.uid)) {
                                user.is_follow = 1;
                            }
                        }
                        RecommendUsersItemView.this.setData(users);
                        FollowUsersUtil.followUsers(selectedUids, true);
                    }

                    // A server-reported failure and a network failure show the same toast.
                    // Selection and models stay unchanged, so the user can tap again.
                    @Override
                    public void onGMFail(ResultModel result) {
                        ToastUtils.show("网络错误，请重试！");
                    }

                    @Override
                    public void onNetFail(ResultModel result) {
                        ToastUtils.show("网络错误，请重试！");
                    }
                });
            }
        });
    }


    /**
     * Any existing copy is removed before the uid is appended, so checking a box whose uid is
     * already listed does not add a second copy. The break stops the for-each right after the
     * removal, so the iterator never runs over the changed list.
     */
    public void selectUid(String uid) {
        for (String selected : selectedUids) {
            if (selected.equals(uid)) {
                selectedUids.remove(uid);
                break;
            }
        }
        selectedUids.add(uid);
    }


    /**
     * ArrayList.remove(Object) drops only the first equal entry and does nothing if the uid is
     * absent.
     */
    public void deselectUid(String uid) {
        selectedUids.remove(uid);
    }

    /**
     * Keeps the list reference passed to setUsers rather than a copy. Flags that the holders and
     * the bulk-follow callback write into the models therefore show up on the next bind.
     */
    public class UserAdapter extends RecyclerView.Adapter {

        ArrayList<RecommendUsersModel> users = new ArrayList<>();
        Context context;

        public UserAdapter(Context context) {
            this.context = context;
        }

        public void setUsers(ArrayList<RecommendUsersModel> users) {
            this.users = users;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return createHolder(parent, position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((UserViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        public UserViewHolder createHolder(ViewGroup parent, int position) {
            // The view is inflated with a null parent, so the inflater does not apply the layout
            // parameters of the layout's root.
            View itemView = View.inflate(context, R.layout.main_recommend_user_tem_view, null);
            return new UserViewHolder(itemView);
        }

        public void bindHolder(UserViewHolder holder, int position) {
            // The outer view's context is passed, not the adapter's own context field.
            holder.bind(RecommendUsersItemView.this.context, users.get(position));
        }
    }


    public class UserViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout followLayout;

        public LikeFriendButton likeButton;

        public View itemView;

        public SimpleDraweeView avatarView;

        public TextView nameView;
        public TextView introView;

        public CheckImageView checkBox;

        public UserViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            followLayout = (FrameLayout) ViewUtils.findView(itemView, R.id.fl_follow);
            avatarView = (SimpleDraweeView) ViewUtils.findView(itemView, R.id.iv_club_icon);
            nameView = (TextView) ViewUtils.findView(itemView, R.id.recommend_club_name);
            introView = (TextView) ViewUtils.findView(itemView, R.id.recommend_club_introduce);
            checkBox = (CheckImageView) ViewUtils.findView(itemView, R.id.cb_club);
            likeButton = (LikeFriendButton) ViewUtils.findView(itemView, R.id.lfb_user);

        }

        /**
         * Rows are recycled, so each bind sets the check listener, click listeners and visibility
         * again. model.isChecked records the checkbox state so that a row scrolled back into view
         * can restore it.
         */
        public void bind(final Context context, final RecommendUsersModel model) {
            checkBox.setOnCheckChangedListener(new CheckImageView.OnCheckChangedListener() {
                @Override
                public void onCheckedChanged(CheckImageView view, boolean isChecked) {
                    if (isChecked) {
                        RecommendUsersItemView.this.selectUid("" + model.uid);
                    } else {
                        RecommendUsersItemView.this.deselectUid("" + model.uid);
                    }
                    model.isChecked = isChecked;
                }
            });
            // likeButton is initialised with the uid and follow state on every bind, even when it
            // ends up hidden.
            likeButton.init("" + model.uid, model.isFollow());
            // Three states. An already followed user shows followLayout. Otherwise, noneFollowed
            // true shows the checkbox for bulk follow, and false shows the single follow button.
            if (model.isFollow()) {
                followLayout.setVisibility(View.VISIBLE);
                likeButton.setVisibility(View.GONE);
                checkBox.setVisibility(View.GONE);
            } else {
                if (noneFollowed) {
                    followLayout.setVisibility(View.GONE);
                    likeButton.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                    // Restores this model's saved check state, so a recycled row does not keep the
                    // previous user's check mark.
                    checkBox.setChecked(model.isChecked);
                } else {
                    followLayout.setVisibility(View.GONE);
                    checkBox.setVisibility(View.GONE);
                    likeButton.setVisibility(View.VISIBLE);
                }
            }

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A tap anywhere on the row opens that user's profile, passing the uid as a
                    // string.
                    UserCenterActivity.launch(context, "" + model.uid);
                }
            });
            ImageLoader.with(context).load(model.avatar).into(avatarView);
            nameView.setText(model.nickname);
            introView.setText(model.source_desc);
            // When a single follow completes, a selected button means followed: the model is
            // marked, and the row switches to followLayout at once. An unselected button only
            // resets is_follow to 0 and leaves the visibility to the next bind.
            likeButton.setOnClickCompleteListener(new LikeFriendButton.OnClickCompleteListener() {
                @Override
                public void onComplete(LikeFriendButton view) {
                    if (view.isSelected()) {
                        model.is_follow = 1;
                        likeButton.setVisibility(View.GONE);
                        followLayout.setVisibility(View.VISIBLE);
                    } else {
                        model.is_follow = 0;
                    }
                }
            });
        }
    }
}
