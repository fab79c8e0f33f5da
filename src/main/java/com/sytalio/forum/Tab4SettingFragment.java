/*
 * Settings tab that shows the login state and sends each settings row to its screen or action.
 * onCreateView inflates the layout, styles the title bar, registers this fragment as the click
 * listener for every row, and shows the current login state. onClick dispatches on the view id.
 * The login state is refreshed again when the tab becomes visible, when login returns one of two
 * result codes, and after logout. Logout sends a request and, whether it succeeds or fails, clears
 * the stored preferences and switches the UI back to logged out.
 */
package com.sytalio.forum;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.ui.login.UserLoginActivity;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.sytalio.forum.data.UserPreference;
import com.sytalio.forum.ui.setting.set_aboutus.AboutUsActivity;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.entity.UserLogoutReq;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Tab4SettingFragment extends TabFragment implements View.OnClickListener {
	/**
	 * Returned by getLogTag.
	 */
	public final String TAG = "Tab4SettingFragment";


	/**
	 * Set in onCreateView and used by the click handlers and logout callbacks, so they depend on
	 * the view having been created.
	 */
	private Context mContext;

	TextView userNameTv;
	Button loginBtn,logoutBtn;
	Button registerBtn;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getActivity();
		// Inflated with a null parent; the fragment framework attaches the returned view.
		View mRootView = inflater.inflate(R.layout.tab4_setting_layout, null);

		AbTitleBar mAbTitleBar = (AbTitleBar) mRootView.findViewById(R.id.titlebar);
		mAbTitleBar.getTitleTextButton().setTextColor(getResources().getColor(R.color.white));
		mAbTitleBar.setTitleBarBackground(R.drawable.title_bg2);
		mAbTitleBar.setTitleText("设置");

		initView(mRootView);
		// Has to run after initView, because it writes to the name text and the login and logout
		// buttons found there.
		refreshLoginStatus();
		return mRootView;
	}

	void initView(View view) {
		userNameTv = (TextView) view.findViewById(R.id.setting_username);
		loginBtn = (Button) view.findViewById(R.id.setting_login_btn);
		// One listener serves every row; onClick tells the rows apart by view id.
		loginBtn.setOnClickListener(this);
		logoutBtn = (Button) view.findViewById(R.id.setting_logout_btn);
		logoutBtn.setOnClickListener(this);
		
		// 账号绑定
		LinearLayout setting_accoct_bound = (LinearLayout) view.findViewById(R.id.setting_account_bound);
		setting_accoct_bound.setOnClickListener(this);
		// 推送
		LinearLayout setting_push = (LinearLayout) view.findViewById(R.id.setting_push);
		setting_push.setOnClickListener(this);

		// 抽奖地址
		LinearLayout setting_give_prize_address = (LinearLayout) view.findViewById(R.id.setting_give_prize_address);
		setting_give_prize_address.setOnClickListener(this);
		// 清除缓存
		LinearLayout setting_clear_cache = (LinearLayout) view.findViewById(R.id.setting_clear_cache);
		setting_clear_cache.setOnClickListener(this);
		// 检查更新
		LinearLayout setting_latest_version = (LinearLayout) view.findViewById(R.id.setting_latest_version);
		setting_latest_version.setOnClickListener(this);
		// 应用评分
		LinearLayout setting_comment = (LinearLayout) view.findViewById(R.id.setting_comment);
		setting_comment.setOnClickListener(this);

		// 意见反馈
		LinearLayout setting_feedback = (LinearLayout) view.findViewById(R.id.setting_feedback);
		setting_feedback.setOnClickListener(this);
		// 关于我们
		LinearLayout setting_about_us = (LinearLayout) view.findViewById(R.id.setting_about_us);
		setting_about_us.setOnClickListener(this);

		//使用说明
		LinearLayout setting_use_help = (LinearLayout) view.findViewById(R.id.setting_use_help);
		setting_use_help.setOnClickListener(this);

		// 用户协议
		LinearLayout setting_user_agreement = (LinearLayout) view.findViewById(R.id.setting_user_agreement);
		setting_user_agreement.setOnClickListener(this);
		//推荐应用
		LinearLayout setting_recommend_app = (LinearLayout) view.findViewById(R.id.setting_recommend_app);
		setting_recommend_app.setOnClickListener(this);
		
		//工程测试
		LinearLayout setting_engineering_test = (LinearLayout) view.findViewById(R.id.setting_engineering_test);
		setting_engineering_test.setOnClickListener(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// A NullPointerException here, such as when the views have not been created yet, is
			// swallowed and the UI is left unchanged.
			try {
				refreshLoginStatus();

			} catch (NullPointerException e) {

			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_login_btn:
			Intent intent = new Intent(mContext, UserLoginActivity.class);
			// Login is started for a result, and onActivityResult decides from the result code
			// whether to refresh.
			startActivityForResult(intent, 0);
			break;

		case R.id.setting_account_bound:
			Intent intent1 = new Intent(mContext, AccountBoundActivity.class);
			startActivity(intent1);
			break;
			
		case R.id.setting_give_prize_address:
			// The lottery address screen opens only when the login check passes.
			if (UserLoginUtil.checkLogin(mContext, true)) {
				Intent intent2 = new Intent(mContext, LotteryAddressActivity.class);
				startActivity(intent2);
			}
			break;
		case R.id.setting_clear_cache:
			// A new task is needed for each click, because an AsyncTask can be executed only once.
			new ClearCacheTask().execute();
			break;
		case R.id.setting_latest_version:
			new CheckVersion(getActivity()).check(true);
			break;
			
		case R.id.setting_comment:
			try {
				Intent intent3 = new Intent(Intent.ACTION_VIEW);
				// Opens the app-store page for this package; if no app handles the market URI, the
				// catch shows a not-supported toast.
				intent3.setData(Uri.parse("market://details?id=" + getActivity().getApplicationInfo().packageName));
				startActivity(intent3);
			} catch (Exception e) {
				UtilWidget.showToast(mContext, R.string.temporary_does_not_support_this_feature);
			}
			break;

		case R.id.setting_feedback:
			// 意见反馈
			Intent intent5 = new Intent(mContext, UserFeedbackActivity.class);
			startActivity(intent5);
			break;
			
		case R.id.setting_about_us:
			// 关于我们
			Intent aboutUs = new Intent(mContext, AboutUsActivity.class);
			startActivity(aboutUs);
			break;
		case R.id.setting_use_help:
			// The help page URL is passed through a preference helper that adds the user's token
			// before it is opened in the web view.
			String url = UserPreference.getInstance().getUrlWidthToken("https://news.petforum.example/app/1-2.html");
			WebviewActivity.launch(mContext, "使用说明", url);
			break;
			
		case R.id.setting_user_agreement:
			// 用户协议
			WebviewActivity.launch(mContext, "用户协议", "file:///android_asset/help/user_agreement.html");
			break;
		case R.id.setting_recommend_app:
			Intent recommend = new Intent(mContext, AppRecommendActivity.class);
			startActivity(recommend);
			break;
		case R.id.setting_engineering_test:
			Intent test = new Intent(mContext, EngineeringTestActivity.class);
			startActivity(test);
			break;
		case R.id.setting_logout_btn:
			logout();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result codes 221 and 222 refresh the login UI; any other result, including a
		// cancelled login, leaves it as it was.
		if (resultCode == 221 || resultCode == 222) {
			refreshLoginStatus();
		}
	}

	/**
	 * 刷新登录信息
	 */
	void refreshLoginStatus() {
		// Logged in shows a greeting with the nickname and the logout button; logged out shows
		// only the login button.
		if (UserPreference.getInstance().isLogin()) {
			userNameTv.setVisibility(View.VISIBLE);
			userNameTv.setText("您好，" + UserPreference.getInstance().getNickName());
			loginBtn.setVisibility(View.GONE);
			logoutBtn.setVisibility(View.VISIBLE);
		} else {
			loginBtn.setVisibility(View.VISIBLE);
			logoutBtn.setVisibility(View.GONE);
			userNameTv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 注销操作
	 */
	private void logout() {
		// A new Volley request queue is created on each logout.
		RequestQueue mRequestQueue=Volley.newRequestQueue(getActivity());
		UtilWidget.showProgressDialog(mContext, R.string.please_wait, true);
		RequestParam<UserLogoutReq> request = new RequestParam<UserLogoutReq>();
		UserLogoutReq logoutReq = new UserLogoutReq();
		request.setData(logoutReq);

		// Posts an empty UserLogoutReq to the URL that RequestParam provides.
		SytalioStringRequest volleyRequest =new SytalioStringRequest(request.getUrl(), request.jsonString(), new Response.Listener<ResponseParam>() {

			@Override
			public void onResponse(ResponseParam response) {
				UtilWidget.cancelProgressDialog();
				// Skips UI work when the fragment is detached or its activity is finishing; in
				// that case the stored preferences are not cleared either.
				if (getActivity() != null && !getActivity().isFinishing()) {
					
					if (response.isReqSuccess()) {
					}

					// Preferences are cleared whatever isReqSuccess returns, so the local logout
					// does not depend on the server's answer.
					UserPreference.getInstance().clearSharedPrefs();
					refreshLoginStatus();
					UtilWidget.showToast(mContext, R.string.exit_success);

				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				UtilWidget.cancelProgressDialog();
				if (getActivity() != null && !getActivity().isFinishing()) {
					// A network error takes the same path as a response, so the user is still
					// logged out on this device.
					UserPreference.getInstance().clearSharedPrefs();
					refreshLoginStatus();
					UtilWidget.showToast(mContext, R.string.exit_success);
				}
			}
		});
		mRequestQueue.add(volleyRequest);
	}

	@Override
	String getLogTag() {
		return TAG;
	}

	/**
	 * Clears the image loader's disk cache off the main thread, showing a toast before and after.
	 */
	class ClearCacheTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected void onPreExecute() {
			UtilWidget.showToast(getActivity(), "正在清除缓存...");
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			UtilWidget.showToast(getActivity(), "清除缓存完成");
			super.onPostExecute(result);
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// The result is null and onPostExecute does not use it.
			ImageLoader.getInstance().clearDiskCache();
			return null;
		}

	}
}
