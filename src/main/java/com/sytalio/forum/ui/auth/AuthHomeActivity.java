/*
 * Home screen for account verification. A generated subclass fills in the view fields and calls
 * initView, which sets the title, sizes the header image and loads the verification status.
 * Statuses 0, 1 and 2 store the response and show the "my auth" button. Status 3, or server code
 * 11112, shows the "go auth" button instead. Other failures show a retry view that reloads the
 * status. The activity stays registered with EventBus from onCreate to onDestroy, and either close
 * event finishes it.
 */
package com.sytalio.forum.ui.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.hybrid.event.HybridEvents;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.DensityUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.LoginHelper;
import com.sytalio.forum.R;
import com.sytalio.forum.event.AuthEditEvent;
import com.sytalio.forum.entity.auth.AuthInfoReq;
import com.sytalio.forum.entity.auth.AuthInfoResp;
import com.sytalio.forum.utils.FeatureUtils;
import com.sytalio.forum.views.LoadingStateView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

public class AuthHomeActivity extends GMBaseActivity {
    /**
     * Opens the screen only when a click is allowed and the user is logged in, using the generated
     * subclass builder.
     */
    public static void start(Context context) {
        if (FeatureUtils.isClickAllowed() && LoginHelper.checkLogin(context)) {
            AuthHomeActivity_.builder(context).start();
        }
    }

    /**
     * These fields are filled in by AuthHomeActivity_ in onViewChanged and stay null until then.
     */
    AbTitleBar   titleBar;
    Button       myAuthButton;
    ImageView    headerImage;
    Button       authButton;

    LoadingStateView pageHelper;

    AuthInfoReq      authRequest = new AuthInfoReq();

    void initView() {
        titleBar.setTitle(getString(R.string.auth_home_title));
        titleBar.showBackButton();
        pageHelper = new LoadingStateView(context);
        // Gives the header image a 3 to 1 ratio.
        DensityUtils.setViewRatio(context, headerImage, 3, 1);

        loadAuthInfo();
    }

    void openMyAuth() {
        // authInfo stays null until a load returns status 0, 1 or 2. Until then, tapping shows a
        // network error toast and starts another load.
        if (authInfo != null) {
            MyAuthActivity.start(this, authInfo);
        } else {
            ToastUtils.show(R.string.error_no_net);
            loadAuthInfo();
        }

    }

    void openGoAuth() {
        GoAuthActivity.start(this);
    }

    /**
     * Set only by showAuthInfo, which MyAuthActivity.start reads.
     */
    AuthInfoResp authInfo;

    public void loadAuthInfo() {
        // The loading view covers the screen under the title bar until the response has been
        // handled.
        pageHelper.showLoading(titleBar);
        authRequest.httpData(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object resp) {
                handleAuthInfo((AuthInfoResp) resp);
            }

            public void handleAuthInfo(AuthInfoResp authInfoResp) {
                // A status outside 0 to 3 leaves both buttons as they were, but the loading view
                // is still dismissed.
                switch (authInfoResp.status) {
                case 0:
                    showAuthInfo(authInfoResp);
                    break;
                case 1:
                    showAuthInfo(authInfoResp);
                    break;
                case 2:
                    showAuthInfo(authInfoResp);
                    break;
                case 3:
                    showNoAuth();
                    break;
                }
                pageHelper.dismiss();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // 11112: the server has no data for this request
                if (resultModel.code == 11112) {
                    showNoAuth();
                    pageHelper.dismiss();
                } else {
                    pageHelper.showLoadFailView().setOnClickListener(new View.OnClickListener() {

                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            loadAuthInfo();
                        }
                    });
                }
            }

            @Override
            public void onNetFail(ResultModel netError) {
                // A tap on the network failure view starts the whole load again, loading view
                // included.
                pageHelper.showNetFailView().setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        loadAuthInfo();
                    }
                });
            }

        });
    }

    public void showNoAuth() {
        myAuthButton.setVisibility(View.GONE);
        authButton.setVisibility(View.VISIBLE);
    }

    public void showAuthInfo(AuthInfoResp authInfo) {
        myAuthButton.setVisibility(View.VISIBLE);
        authButton.setVisibility(View.GONE);
        this.authInfo = authInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // greenrobot EventBus finds the onEvent methods below by their name. Registering in
        // onCreate and unregistering in onDestroy ties delivery to this activity's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A hybrid close event or an AuthEditEvent both close this screen.
     */
    public void onEvent(HybridEvents.CloseEvent close) {
        finish();
    }

    public void onEvent(AuthEditEvent close) {
        finish();
    }
}
