/*
 * Fetches the logged-in user's details with a UserDetailInfoReq and keeps the result in a static
 * field shared by every caller. Later calls reuse that value unless a refresh is forced or
 * clearUserInfo has reset it. On success the avatar and nickname are also written to
 * UserPreference before the callback runs, and both server and network failures end in onFail.
 */
package com.sytalio.forum.ui.user.util;

import android.content.Context;
import android.util.Log;

import com.gm.common.utils.LogUtil;
import com.gm.lib.data.UserPreference;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.entity.user.UserDetailInfoReq;
import com.sytalio.forum.entity.user.UserDetailInfoResp;

public class UserInfoAPI {

    /**
     * Stays null until the first successful fetch, and returns to null through clearUserInfo.
     */
    private static UserDetailInfoResp sUserDetailInfoResp;

    public synchronized static void getUserInfo(Context context, IOnGetUserInfo iOnGetUserInfo) {
        getUserInfo(context, false, iOnGetUserInfo);
    }

    public synchronized static void getUserInfo(Context context, boolean isForceRefresh,
                                                final IOnGetUserInfo iOnGetUserInfo) {
        // A null callback only logs a warning and returns; no request is sent and nothing is
        // cached.
        if (iOnGetUserInfo == null) {
            LogUtil.w("iOnGetUserInfo must not be null !!!");
            return;
        }

        // Example: the first call posts a request; a later call with false gets the cached object
        // at once; a call with true posts again even when a value is cached.
        if (sUserDetailInfoResp == null || isForceRefresh) {
            GMNetRequest.getInstance().post(context,
                                            new UserDetailInfoReq(),
                                            new GMApiHandler<UserDetailInfoResp>() {

                                                @Override
                                                public void onGMSuccess(
                                                        UserDetailInfoResp model) {
                                                    // The cache is set before the preferences and the
                                                    // callback, so onSuccess receives the same instance
                                                    // that later cached calls return.
                                                    sUserDetailInfoResp = model;
                                                    Log.d("zf",
                                                          "model.avatar " + model.avatar);
                                                    Log.d("zf",
                                                          "modal.uid" + model.userid);
                                                    UserPreference.getInstance()
                                                            .addUserAvatar(model.avatar);
                                                    UserPreference.getInstance()
                                                            .addNickName(model.nickname);

                                                    iOnGetUserInfo.onSuccess(sUserDetailInfoResp);
                                                }

                                                @Override
                                                public void onGMFail(ResultModel model) {
                                                    // Failures leave the cache as it was, so a forced
                                                    // refresh that fails keeps the older value for later
                                                    // calls.
                                                    iOnGetUserInfo.onFail();
                                                }

                                                @Override
                                                public void onNetFail(ResultModel model) {
                                                    iOnGetUserInfo.onFail();
                                                }
                                            });
        } else {
            // On a cache hit the callback runs directly on the calling thread, inside the
            // synchronized call.
            iOnGetUserInfo.onSuccess(sUserDetailInfoResp);
        }
    }

    /**
     * After this, the next getUserInfo call fetches from the server even without a forced refresh.
     */
    public static void clearUserInfo() {
        sUserDetailInfoResp = null;
    }

    public interface IOnGetUserInfo {
        void onSuccess(UserDetailInfoResp userDetailInfoResp);

        void onFail();
    }
}
