/*
 * Sends the user's feedback text to the server along with the platform, app version and device
 * details. The submit button calls isValid, which fills mRequestParam and checks the content;
 * feedback then posts it. Success shows a toast and closes the screen.
 */
package com.sytalio.forum;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.data.UserPreference;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.UserFeedbackReq;

/**
 * 反馈信息
 */
public class UserFeedbackActivity extends BaseActivity{
	public static final String TAG = "UserFeedbackActivity";
	
	private EditText contentEt;
	
	private Button btn_submit_feedback;
	
	 /**
	  * Created once in onCreate and refilled on each submit attempt, so earlier values are
	  * overwritten.
	  */
	 UserFeedbackReq mRequestParam ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GMLog.i(TAG, "onCreate");
		mRequestParam=new UserFeedbackReq();
		setAbContentView(R.layout.user_feedback_layout);
		
		initTitle();
		initView();
	}
	
	private void initTitle() {
		AbTitleBar mAbTitleBar = getTitleBar();
		mAbTitleBar.setTitleText(R.string.setting_feedback); 
		mAbTitleBar.setLeftIcon(getString(R.string.back),
				R.drawable.title_bar_return);
	}
	

	protected void initView() {
		contentEt = (EditText) findViewById(R.id.user_feedback_content);
		btn_submit_feedback=(Button) findViewById(R.id.user_feedback_submmit);
		btn_submit_feedback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isValid())
				{
					feedback();
				}
			}
		});
	}

	/**
	 * 构造提交数据
	 */
	private boolean isValid() {
		// Builds the request and validates it in one pass. For example, empty content shows a
		// toast and returns false, and nothing is sent.
		boolean flag=false;
		mRequestParam .platform="android";
		 try {
			// Sends the version as name, a dot, then code; e.g. name 1.2 and code 7 give "1.2.7".
			// If the lookup throws, app_version keeps its previous value.
			mRequestParam.app_version=getPackageManager().getPackageInfo(getPackageName(), 0).versionName+"."+ getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		 // Device details go in as multi-line key=value text: model, codename, SDK level and
		 // release.
		 String version="model="+Build.MODEL+";\n";
		 version+="CODENAME="+Build.VERSION.CODENAME+";\n";
		 version+="SDK="+Build.VERSION.SDK_INT+";\n";
		 version+="RELEASE="+Build.VERSION.RELEASE+";\n";
		 mRequestParam.system_version=version;
		
		 mRequestParam.content= contentEt.getText().toString();
		 // The contact field carries the stored user id, not text entered by the user.
		 mRequestParam.contact_way=UserPreference.getInstance().getUserUid();
		 if (GMStrUtil.isEmpty(mRequestParam.content)) {
			 UtilWidget.showToast(this, "请填写反馈内容");
		 }else {
			 flag=true;
		 }
		 
		return flag;
	}

	 /**
	  * 意见反馈
	  */
	private void feedback() {
		// Uses a new queue for each submit. The progress dialog is cancelled on every path, and
		// only the success flag is checked; the body is not parsed.
		RequestQueue mRequestQueue = Volley.newRequestQueue(this);
		UtilWidget.showProgressDialog(this, R.string.please_wait,true);
        RequestParam<UserFeedbackReq> request=new RequestParam<UserFeedbackReq>();
        request.setData(mRequestParam);
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),new Response.Listener<ResponseParam>() {

            @Override
            public void onResponse(ResponseParam response) {
               
            	UtilWidget.cancelProgressDialog();
            	if (response.isReqSuccess()) {
            		// 此处不解析 直接验证提交状态码即可
            		 UtilWidget.showToast(UserFeedbackActivity.this, R.string.operation_success);
            		 finish();
				}else {
					UtilWidget.showToast(UserFeedbackActivity.this, response.getShowMessage());
				}
            }
        }, new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
            	 UtilWidget.cancelProgressDialog();
                 UtilWidget.showToast(getApplicationContext(), ShowVolleyError.showErrorDetail(error));
            }
         });
        mRequestQueue.add(volleyRequest);
	}

	
}
