/*
 * Registers a new account. The button runs verifyInformation, and only when it passes does getData
 * copy the form into mRequestParam and post it with Volley. A successful reply is parsed as
 * UserLoginResp and stored in UserPreference the same way as a password login, so the user is
 * logged in right after registering. The host activity then finishes with the login result code. A
 * separate link opens the user agreement from the app's assets in WebviewActivity.
 */
package com.sytalio.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.sytalio.forum.ui.web.WebviewActivity;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.data.UserPreference;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.UserLoginResp;
import com.sytalio.forum.volley.entity.UserRegisterReq;

public class UserRegisterFragment extends Fragment {
    public static final String TAG  = "UserRegisterActivity";
    UserRegisterReq mRequestParam = new UserRegisterReq();
    private Button     confirmRegisterBtn;
    private EditText   emailEt;
    private EditText   userNameEt;
    private EditText   passwordEt;
    private EditText   confirmPasswordEt;

    private Activity mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached once the fragment is attached, for the toasts, the progress dialog, the request
        // queue and the result.
        mContext = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_register_layout,
                null);
        initView(view);
        return view;
    }

    protected void initView(View view) {
        // 初始化操作 找控件
        emailEt = (EditText) view.findViewById(R.id.user_register_email);
        userNameEt = (EditText) view.findViewById(R.id.user_register_user_name);
        passwordEt = (EditText) view.findViewById(R.id.user_register_pwd);
        confirmPasswordEt = (EditText) view.findViewById(R.id.user_register_confirm_pwd);

        confirmRegisterBtn = (Button) view.findViewById(R.id.btn_confirm_register);
        confirmRegisterBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is sent when validation fails; verifyInformation has already shown the
                // toast for the first rule broken.
                if (verifyInformation()) {
                    getData();
                }

            }
        });

        view.findViewById(R.id.user_register_read_agreement)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The agreement is a page bundled in the assets, so it opens without a network
                // connection.
                WebviewActivity.launch(getActivity(), "用户协议",
                        "file:///android_asset/help/user_agreement.html");
            }
        });
    }

    /**
     * 验证信息
     *
     * @return 信息是否有效
     */
    private boolean verifyInformation() {
        // Rules are checked in order, and only the first one that fails is reported. Lengths are
        // inclusive: a user name of 3 or 21 characters fails, while 4 through 20 passes, and both
        // password fields need 6 through 16. Example: name "abcd", password "secret1",
        // confirmation "secret2" passes all length checks and fails only the equality check. Only
        // lengths and equality are tested, and the email field is not checked.
        boolean flag = false;

        if (userNameEt.length() < 4 || userNameEt.length() > 20) {
            UtilWidget.showToast(mContext,
                    "用户名：必须为4-20位字母、数字组成");
        } else if (passwordEt.length() < 6 || passwordEt.length() > 16) {
            UtilWidget.showToast(mContext,
                    "密码：必须为6-16位字母、数字或特殊字符");
        } else if (confirmPasswordEt.length() < 6 || confirmPasswordEt.length() > 16) {
            UtilWidget.showToast(mContext,
                    "密码：必须为6-16位字母、数字或特殊字符");
        } else if (!passwordEt.getText().toString().equals(confirmPasswordEt.getText().toString())) {
            UtilWidget.showToast(mContext, "密码输入不一致");
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * 请求服务器
     */
    public void getData() {
        // As in UserLoginFragment.userLogin, a new queue is built for each request, and both
        // listeners close the progress dialog.
        RequestQueue mRequestQueue = Volley.newRequestQueue(mContext);
        UtilWidget.showProgressDialog(mContext,
                R.string.please_wait, false);
        // 请求参数
        mRequestParam.username = userNameEt.getText().toString();
        mRequestParam.password = passwordEt.getText().toString();
        // The email is sent as typed, even when it is empty.
        mRequestParam.email = emailEt.getText().toString();

        RequestParam<UserRegisterReq> request = new RequestParam<UserRegisterReq>();
        request.setData(mRequestParam);
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(),
                request.jsonString(), new Response.Listener<ResponseParam>() {

            @Override
            public void onResponse(ResponseParam response) {
                UtilWidget.cancelProgressDialog();
                if (response.isReqSuccess()) {
                    try {
                        // The registration reply is parsed with the login response model, so it
                        // must carry the same user name, nickname, uid, token and first-login
                        // fields.
                        UserLoginResp model = UserLoginResp.getData(response.getStrData());

                        UserPreference preference = UserPreference.getInstance();
                        preference.addUserName(model.getUsername());
                        preference.addNickName(model.getNickname());
                        preference.addUserUid(model.getUid());
                        preference.addToken(model.getToken());

                        UtilWidget.showToast(mContext,
                                R.string.toast_register_success);
                        //是否跳转到主界面
                        if (mContext.getIntent().getBooleanExtra("KEY_JUMP_MAIN", false)) { // 登录页启动时带的是否跳主界面
                            Intent intent = new Intent(mContext, MainTabActivity.class);
                            startActivity(intent);
                        }

                        // As with login, the guide can start after the main screen and then
                        // appears on top of it.
                        if (model.isFirstLogin()) {
                            Intent intent = new Intent(mContext, UserGuideBreedActivity.class);
                            startActivity(intent);
                        }
                        mContext.setResult(221); // 旧登录页的 RESULT_LOGIN_SUCCESS
                        // finish closes the whole login activity, not just this fragment, so the
                        // caller resumes with result 221.
                        mContext.finish();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        // Parsing fails before anything is stored, so the preferences stay
                        // unchanged and the form stays open.
                        UtilWidget.showToast(mContext, R.string.parse_json_fail);
                    }

                } else {
                    UtilWidget.showToast(mContext, response.getShowMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failure: the dialog closes, and ShowVolleyError's text is shown.
                UtilWidget.cancelProgressDialog();
                UtilWidget.showToast(mContext, ShowVolleyError.showErrorDetail(error));
            }
        });
        mRequestQueue.add(volleyRequest);

    }
}
