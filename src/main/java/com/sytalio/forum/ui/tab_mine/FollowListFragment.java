/*
 * Shows a paged list of the users a given user follows (type 0) or is followed by (type 1), and
 * keeps that list in step with follow changes posted as events. parseArguments fills the single
 * FollowListReq from the fragment arguments and works out whether the list belongs to the
 * signed-in user. loadPage, which the base class calls, sets the page and sends that same request
 * object. On success the parsed array goes to showList; on failure an empty-state image is chosen
 * from the list type and ownership, or a network error is shown. The two onEvent handlers then
 * edit the adapter's rows in place.
 */
package com.sytalio.forum.ui.tab_mine;

import android.os.Bundle;

import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.LogUtils;
import com.gm.lib.user.UserManager;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.entity.user.FollowListReq;
import com.sytalio.forum.event.FollowEvent;
import com.sytalio.forum.event.FollowStateEvent;

import java.util.ArrayList;

public class FollowListFragment extends BaseFollowListFragment {

    /**
     * Bundle keys that newInstance writes and parseArguments reads back, so both sides must use
     * the same strings.
     */
    public static String ARG_TYPE = "type";
    public static String ARG_USER_ID = "userId";

    /**
     * One request object lasts for the fragment's whole life. parseArguments sets type and userid
     * once, each loadPage overwrites only page, and the event handlers read request.type later.
     */
    private FollowListReq request = new FollowListReq();
    private ArrayList<PetGotTalentResp> talents;
    /**
     * True when the listed user is the signed-in user. It selects the "my" empty images and gates
     * both event handlers.
     */
    private boolean isOwnProfile = false;

    /**
     * Stores the user id and list type in the arguments so they survive fragment re-creation.
     * parseArguments restores them into request.
     */
    static FollowListFragment newInstance(String userId, int type) {
        FollowListFragment f = new FollowListFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_TYPE, type);
        b.putString(ARG_USER_ID, userId);
        f.setArguments(b);
        return f;
    }

    @Override
    public void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        // getInt returns 0 when the key is absent, and 0 selects the followed-users list.
        request.type = bundle.getInt(ARG_TYPE);
        String userId = bundle.getString(ARG_USER_ID);
        request.userid = userId;

        // equals is called on the signed-in id, so that id must be non-null here. A missing userId
        // argument just counts as another user's profile.
        if (UserManager.getInstance().getUserId().equals(userId)) {
            isOwnProfile = true;
        } else {
            isOwnProfile = false;
        }
    }

    @Override
    protected void loadPage(int page) {
        // Only the page changes between calls. For example, loadPage(2) resends the same type and
        // userid with page 2.
        request.page = page;
        requestList(request);
    }

    public void requestList(final FollowListReq req) {
        // The response arrives through the callback below rather than as a return value. onFinish
        // hides the loading indicator.
        RequestManager.getInstance().send(
                context,
                req,
                new HttpCallback<PetGotTalentResp[]>() {
                    @Override
                    public void onGMSuccess(PetGotTalentResp[] obj) {
                        applyResults(obj);
                    }

                    public void applyResults(PetGotTalentResp[] arrays) {
                        // The cast relies on CollectionUtils.toArrayList returning an ArrayList.
                        // talents is replaced, not appended to, and the whole list is handed to
                        // showList.
                        talents = (ArrayList<PetGotTalentResp>) CollectionUtils.toArrayList(arrays);
                        LogUtils.info("%s" + talents);
                        showList(talents);
                    }

                    @Override
                    public void onGMFail(ResultModel resultModel) {
                        // showError runs for every server-side failure, before the code-specific
                        // state below is chosen.
                        showError(resultModel);

                        // 11112: nothing to list; type 0 lists followed users, type 1 lists fans
                        if (resultModel.code == 11112) {
                            // for my own profile
                            if (isOwnProfile) {
                                // With code 11112 and a type other than 0 or 1, no empty state is
                                // shown.
                                if (request.type == 0) {
                                    showEmpty(R.drawable.prompt_friends_my_empty);
                                } else if (request.type == 1) {
                                    showEmpty(R.drawable.prompt_fans_my_empty);
                                }
                            } else {
                                if (request.type == 0) {
                                    showEmpty(R.drawable.prompt_friends_empty);
                                } else if (request.type == 1) {
                                    showEmpty(R.drawable.prompt_fans_empty);
                                }
                            }
                        } else {
                            // Any other server code is presented as a network error.
                            showNetError();
                        }

                    }

                    @Override
                    public void onNetFail(ResultModel resultModel) {
                        showNetError();
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                }
        );
    }

    /**
     * Only the signed-in user's fans list reacts. It finds the first row whose uid matches the
     * event's user and copies that user's follow flag onto it; for example, following back a fan
     * flips that fan's row to followed. Users not in the loaded rows are ignored, and a null event
     * user does nothing.
     */
    public void onEvent(FollowStateEvent event) {
        if (request.type == 1 && isOwnProfile) {
            PetGotTalentResp uid = event.user;
            if (uid == null) return;

            for (int i = 0; i < adapter.getCount(); i++) {
                PetGotTalentResp petGotTalentResp = adapter.getItem(i);
                if (petGotTalentResp.uid.equals(uid.uid)) {
                    boolean isFollow = uid.isFollow();
                    PetGotTalentResp item = adapter.getItem(i);
                    item.setFollow(isFollow);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Only the followed-users list on the signed-in user's own profile reacts. Action 0 adds the
     * user as a row and action 1 removes that user's row. A null event user does nothing.
     */
    public void onEvent(FollowEvent event) {
        if (request.type == 0) {
            // 添加关注
            if (event.action == 0) {
                if (isOwnProfile) {
                    PetGotTalentResp uid = event.user;
                    if (uid == null) return;
                    boolean isExist = false;
                    // A user who is already listed is not added again, so repeated follow events
                    // cannot create duplicate rows.
                    for (PetGotTalentResp item : adapter.getDataList()) {
                        if (item.uid.equals(uid.uid)) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        // When the adapter holds no rows, it is set on listView again before the
                        // first row is added.
                        if (adapter.getCount() == 0) {
                            listView.setAdapter(adapter);
                        }
                        // Marks the added user as followed before it is shown.
                        uid.is_follow = 1;
                        adapter.addItem(uid);
                    }
                }
            } else if (event.action == 1) {
                if (isOwnProfile) {
                    PetGotTalentResp uid = event.user;
                    if (uid == null) return;
                    // 取消关注
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (adapter.getItem(i).uid.equals(uid.uid)) {
                            adapter.removeItem(i);
                            if (adapter.getCount() == 0) {
                                showEmptyMessage(R.drawable.prompt_friends_my_empty, getString(R.string.friends_my_empty));
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

}
