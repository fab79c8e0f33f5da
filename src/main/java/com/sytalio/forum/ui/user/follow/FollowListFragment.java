/*
 * Loads one user's follow list or fan list page by page by posting a FollowListReq through
 * GMNetRequest, with type and user taken from the fragment arguments. getInstance packs type and
 * userId into a Bundle, and getBundleData reads them back into typeInt, userUid and the shared
 * request, and records whether the user is the logged-in one. Result code 11112 shows an
 * empty-state message chosen by list type and by isMySelf, and other failures show the no-network
 * view. Two EventBus handlers patch the loaded rows in place, and only for the logged-in user's
 * own lists.
 */
package com.sytalio.forum.ui.user.follow;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.data.UserPreference;
import com.gm.lib.hybrid.event.GMJumpHomeEvent;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.entity.user.FollowListReq;
import com.sytalio.forum.event.UpdateFollowListEvent;
import com.sytalio.forum.event.UpdateFollowedListEvent;
import com.sytalio.forum.ui.tab_mine.adapter.FollowListAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Description   关注列表
 */
public class FollowListFragment extends BaseFollowListFragment {
    public static final String TAG = "FollowListFragment";

    /**
     * True only when the requested userid equals the stored login uid; it picks the empty-state
     * wording and gates both event handlers.
     */
    private boolean isMySelf = false;
    /**
     * One request object is reused for every page: onRequest overwrites only page, so the type and
     * userid set in getBundleData carry over to each later request.
     */
    private FollowListReq followListReq = new FollowListReq();
    private ArrayList<PetGotTalentResp> mPetList;

    public int typeInt;
    public int userUid;

    /**
     * Type 0 asks for the accounts the user follows, and type 1 asks for the user's fans; the same
     * values go into the request and the adapter.
     */
    public static final int TYPE_FOLLOW_LIST = 0;
    public static final int TYPE_FOLLOWED_LIST = 1;
    public static String type = "type";
    public static String userId = "userId";

    /**
     * The type is stored as an int and the user id as a String, under the two static key fields,
     * for getBundleData to read back.
     */
    static FollowListFragment getInstance(String userUid, int type) {
        FollowListFragment instance = new FollowListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(FollowListFragment.type, type);
        bundle.putString(FollowListFragment.userId, userUid);
        instance.setArguments(bundle);

        return instance;
    }

    @Override
    public ArrayListAdapter<PetGotTalentResp> getListViewAdapter() {
        // Reads typeInt and userUid, so the adapter only gets the argument values if getBundleData
        // has already run.
        return new FollowListAdapter(mContext, typeInt, userUid);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);

        typeInt = bundle.getInt(FollowListFragment.type);

        userUid = FormatUtil.str2Int(bundle.getString(FollowListFragment.userId));

        followListReq.type = bundle.getInt(FollowListFragment.type);
        followListReq.userid = bundle.getString(FollowListFragment.userId);
        // Example: with a stored login uid of "42", an argument userId of "42" makes this the
        // user's own list, and "7" makes it someone else's.
        if (UserPreference.getInstance().getUserUid().equals(followListReq.userid))
            isMySelf = true;
        else
            isMySelf = false;
    }

    @Override
    protected void onRequest(int page) {
        followListReq.page = page;
        getFollowList(followListReq);
    }

    public void getFollowList(FollowListReq followListReq) {
        GMNetRequest.getInstance().post(mContext, followListReq, new GMApiHandler<PetGotTalentResp[]>() {

            @Override
            public void onGMSuccess(PetGotTalentResp[] resultModels) {
                // The whole page received goes to dealGetedData, which is where paging and list
                // filling are handed to the base class.
                mPetList = (ArrayList<PetGotTalentResp>) CollectionUtil.arrayToArrayList(resultModels);
                dealGetedData(mPetList);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // The pull-to-refresh state is stopped for every server-side failure, before the
                // result code picks what to show.
                stopPullLoad(resultModel);
                // 11112: the list is empty
                if (resultModel.code == 11112) {
                    if (isMySelf) {
                        if (FollowListFragment.this.followListReq.type == TYPE_FOLLOW_LIST) {
                            String guang = Html.fromHtml("<font color=\"red\">快去看看大家都在关注谁吧 ></font>").toString();
                            // Only the user's own empty follow list gets a tappable prompt: the
                            // click posts a jump to home tab 1 and then leaves this screen with a
                            // back press.
                            onLoadFailed(R.drawable.empty_follow,
                                    "您还没有关注任何铲屎官哦\n" + guang).setOnClickListener(new View.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(View v) {
                                    VdsAgent.onClick(this, v);
                                    EventBus.getDefault().post(new GMJumpHomeEvent().new JumpTab(1));
                                    getActivity().onBackPressed();
                                }
                            });
                        } else if (FollowListFragment.this.followListReq.type == TYPE_FOLLOWED_LIST) {
                            onLoadFailed(R.drawable.empty_fans,
                                    "您好低调呀，居然没有粉丝");
                        }
                    } else {
                        if (FollowListFragment.this.followListReq.type == TYPE_FOLLOW_LIST) {
                            onLoadFailed(R.drawable.empty_follow,
                                    "Ta还没有关注任何铲屎官哦");
                        } else if (FollowListFragment.this.followListReq.type == TYPE_FOLLOWED_LIST) {
                            onLoadFailed(R.drawable.empty_fans,
                                    "Ta很低调呀，居然没有粉丝");
                        }
                    }
                } else {
                    // Any other server code falls through to the same no-network view that
                    // onNetFail uses.
                    loadNoNet();
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadNoNet();
            }

            @Override
            public void onFinish() {
                // Runs after success or failure alike, so the loading state ends in either case.
                onLoadFinish();
            }
        });
    }

    /**
     * Acts only on the logged-in user's own fan list; it copies the follow flag onto the first row
     * with the same uid and stops there, and does nothing when no row matches.
     */
    public void onEvent(UpdateFollowedListEvent event) {
        if (followListReq.type == TYPE_FOLLOWED_LIST && isMySelf) {
            if (null != event.petGotTalentResp) {
                PetGotTalentResp petGotTalentResp = event.petGotTalentResp;
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    PetGotTalentResp data = mAdapter.getItem(i);
                    if (data.uid.equals(petGotTalentResp.uid)) {
                        mAdapter.getItem(i).setFollow(petGotTalentResp.isFollow());
                        mAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Acts only on a follow-list fragment of the logged-in user; an event of type 0 adds the
     * account when it is not yet listed, and type 1 removes it.
     */
    public void onEvent(UpdateFollowListEvent event) {
        if (followListReq.type == TYPE_FOLLOW_LIST) {
            if (event.type == TYPE_FOLLOW_LIST && isMySelf) {
                if (null != event.petGotTalentResp) {
                    PetGotTalentResp followData = event.petGotTalentResp;
                    // Rows are matched by uid, so a second event for an account already listed
                    // adds no duplicate row.
                    boolean isContains = false;
                    for (PetGotTalentResp data : mAdapter.getList()) {
                        if (data.uid.equals(followData.uid)) {
                            isContains = true;
                            break;
                        }
                    }
                    if (!isContains) {
                        if (mAdapter.getCount() == 0) {
                            // When the list holds no rows before the add, the adapter is set on
                            // listView again.
                            listView.setAdapter(mAdapter);
                        }
                        // The flag is set on the event's own object, which becomes the added row,
                        // so the row shows as followed.
                        followData.is_follow = 1;
                        mAdapter.addItem(followData);
                    }
                }
            } else if (event.type == TYPE_FOLLOWED_LIST && isMySelf) {
                if (null != event.petGotTalentResp) {
                    PetGotTalentResp followData = event.petGotTalentResp;
                    for (int i = 0; i < mAdapter.getCount(); i++) {
                        PetGotTalentResp data = mAdapter.getItem(i);
                        if (data.uid.equals(followData.uid)) {
                            mAdapter.remove(i);
                            if (mAdapter.getCount() == 0) {
                                // Removing the last row switches the screen to the empty prompt
                                // instead of showing a blank list.
                                onLoadFailed(R.drawable.prompt_friends_my_empty, getString(R.string.friends_my_empty));
                            }
                            // Returning here removes only the first row with that uid.
                            return;
                        }
                    }
                }
            }
        }
    }
}
