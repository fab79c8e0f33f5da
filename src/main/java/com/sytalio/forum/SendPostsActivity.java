/*
 * Runs the new-post screen. The user picks a board and theme, types a title and body, can insert
 * faces into the body, and taps the title-bar button. That button passes the filled request to
 * SendPostsService and closes the screen. The board and theme choice comes from the launching
 * Intent or from a chooser Activity through onActivityResult. Both paths write fid and type_id
 * into the same mRequestParam that isValid fills and sends. Title and body are kept as a draft in
 * TieziPreference: saved in onPause and reloaded in onResume, so the text survives leaving the
 * screen, including trips to a chooser.
 */
package com.sytalio.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.rich.utils.SmilyParse;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.data.TieziPreference;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.entity.BankuaiAndThemeModel;
import com.sytalio.forum.volley.entity.SendPostsReq;

/** 
 * @描述 发帖
 */
public class SendPostsActivity extends BaseActivity {
	public static final String TAG = "SendPostsActivity";
	
	//单版块对象，有版块传进来的都是单版块对象
	public static final String KEY_SINGLE_THEME = "KEY_SINGLE_THEME";

	/**
	 * Request codes that tell onActivityResult which chooser answered; both are handled the same
	 * way, and every code, these included, is first passed to the bottom layout.
	 */
	public static final int  RequestCodeChoseSingleTheme = 10;
	public static final int  RequestCodeChoseMultiTheme = 11;
	
	//发帖请求数据
	SendPostsReq mRequestParam = new SendPostsReq();
	//单板块主题对象
	BankuaiAndThemeModel mSingleThemeModel;
	
	//界面控件
	LinearLayout bankuaiChoseItem;
	TextView bankuaiShowTv;
	EditText mTitleEt;
	EditText mContentEt;
	/**
	 * Bottom bar with the face picker and the picture list; isValid copies its image paths into
	 * the request, and it receives every onActivityResult.
	 */
	SendBottomLayout mSendBottomLayout;
	
	//数据缓存
	TieziPreference mTieziPreference;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GMLog.i(TAG, "onCreate");
		setAbContentView(R.layout.send_posts_layout);
		mTieziPreference = new TieziPreference(this);
		initTitle();
		initView();
		
		// Without this extra the model is null, so fid and type_id stay empty until the user picks
		// a board in the multi-board chooser.
		mSingleThemeModel = (BankuaiAndThemeModel) getIntent().getSerializableExtra(KEY_SINGLE_THEME);
		if(mSingleThemeModel != null){
			bankuaiShowTv.setText(mSingleThemeModel.getShowText());
			mRequestParam.fid = mSingleThemeModel.getFid();
			mRequestParam.type_id = mSingleThemeModel.getTypeid();
		}
	}

	private void initTitle(){
		//获得Title对象 
		AbTitleBar mAbTitleBar = getTitleBar();
		//设置Title文本内容
		mAbTitleBar.setTitleText("发新帖");
		//设置左边区域
		mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
		
		// Sends only after isValid passes; the request goes to SendPostsService as a Serializable
		// extra, so the submission is left to the started service after finish() closes this
		// screen.
		mAbTitleBar.setRightButton("发帖").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isValid()){
					Intent intent = new Intent(SendPostsActivity.this, SendPostsService.class);
					intent.putExtra(SendPostsService.KEY_RequestParam, mRequestParam);
					startService(intent);
					//退出本activity
					finish();
				}
			}
		});
		
	}
	
	protected void initView() {
		
		//初始化界面
		bankuaiChoseItem = (LinearLayout) findViewById(R.id.send_posts_layout_chose_bankuai);
		bankuaiShowTv = (TextView) findViewById(R.id.send_posts_layout_show_bankuai);

		mTitleEt = (EditText) findViewById(R.id.send_posts_layout_title);
		mContentEt = (EditText) findViewById(R.id.send_posts_layout_content);
		
		mSendBottomLayout = (SendBottomLayout) findViewById(R.id.send_posts_bottom_layout);
		mSendBottomLayout.addFaceListener(new SendBottomFaceLayout.ClickFaceListener() {
			
			@Override
			public void onClick(String faceKey,int resImg) {
				// Turns the face key into display text before it is inserted into the body.
				CharSequence charSequence = SmilyParse.getInstance().compileStringToDisply(SendPostsActivity.this, faceKey);
				GMLog.d(TAG, "insert charsequence"+charSequence);
				Editable editAble = mContentEt.getEditableText();
				int start = mContentEt.getSelectionStart();
	            int end = mContentEt.getSelectionEnd();
	            GMLog.d(TAG, "insert start and end "+start+"--"+end + "editText length"+mContentEt.length());
	            // Appends when there is no cursor (start is -1) or the selection end is at the end
	            // of the text; otherwise inserts at the selection start without replacing any
	            // selected range. Example: body length 5 and cursor at 5 gives end 5 >= 5, so
	            // append; cursor at 2 inserts at index 2.
	            if (start < 0 || end >= mContentEt.length()) {
					editAble.append(charSequence);
				} else {
					//在光标位置插入表情
					editAble.insert(start, charSequence);
				}
			}
		});
		
		bankuaiChoseItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A launch model means the caller fixed a board, so only the single-board chooser
				// is opened, and it receives the current model; otherwise the multi-board chooser
				// opens with no extras.
				if(mSingleThemeModel != null){
					//跳转到单版块选择界面
					Intent intent = new Intent(SendPostsActivity.this,BankuaiSingleThemeActivity.class);
					intent.putExtra(KEY_SINGLE_THEME, mSingleThemeModel);
					startActivityForResult(intent,RequestCodeChoseSingleTheme);
				}else{
					//跳转到多版块选择界面
					Intent intent = new Intent(SendPostsActivity.this,BankuaiThemeActivity.class);
					startActivityForResult(intent,RequestCodeChoseMultiTheme);
				}
			}
		});

		
		// Focusing the title disables the bottom layout's TAG view and hides its panel, while
		// focusing the body enables it again.
		mTitleEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					mSendBottomLayout.setTAGViewEnable(false);
					mSendBottomLayout.hideBottomlayout();
				}
			}
		});
		// Clicks cover a field that already has focus, where the focus listener does not fire
		// again, so tapping still hides the panel.
		mTitleEt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSendBottomLayout.hideBottomlayout();
			}
		});
		
		mContentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus) {
					mSendBottomLayout.setTAGViewEnable(true);
					mSendBottomLayout.hideBottomlayout();
				}
			}
		});
		mContentEt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mSendBottomLayout.hideBottomlayout();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores the draft on every resume, including the return from a chooser, and replaces
		// whatever the fields held; the body goes through SmilyParse so saved face keys display as
		// faces again.
		String text = mTieziPreference.getWriteTieziContent();
		CharSequence charSequence = SmilyParse.getInstance().compileStringToDisply(SendPostsActivity.this, text);
		mContentEt.setText(charSequence);
		mTitleEt.setText(mTieziPreference.getWriteTieziTitle());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saves the draft as plain strings; after a successful post the service clears these same
		// preferences.
		String addWriteTieziTitle = mTitleEt.getText().toString();
		mTieziPreference.addWriteTieziTitle(addWriteTieziTitle);
		String addWriteTieziContent = mContentEt.getText().toString();
		mTieziPreference.addWriteTieziContent(addWriteTieziContent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GMLog.i(TAG, "onActivityResult() requestCode=" + requestCode + "resultCode=" + resultCode);
		//调用bottomlayout的onActivityResult,并捕获异常
		try {
			// Every result goes to the bottom layout first, whatever its request code; any
			// exception it throws is only logged, so the board and theme handling below still
			// runs.
			mSendBottomLayout.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			GMLog.i(TAG, "sendBottomLayout error ");
			e.printStackTrace();
		}
		// A cancelled chooser leaves the previous board and theme in place.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			//多版块选择返回的结果
			case RequestCodeChoseMultiTheme: {
				// The chosen model comes back under the same extra key from either chooser; its
				// display text, fid and type_id replace the current choice.
				if(data != null && data.getExtras() != null){
					//获得用户选择的版块主题结果
					BankuaiAndThemeModel model = (BankuaiAndThemeModel) data.getExtras().getSerializable("Key_checked_bankuai_theme");
					bankuaiShowTv.setText(model.getShowText());
					mRequestParam.fid = model.getFid();
					mRequestParam.type_id = model.getTypeid();
				}
				break;
			}
			//单版块选择返回的结果
			case RequestCodeChoseSingleTheme:{
				if(data != null && data.getExtras() != null){
					//获得用户选择的版块主题结果
					BankuaiAndThemeModel model = (BankuaiAndThemeModel) data.getExtras().getSerializable("Key_checked_bankuai_theme");
					bankuaiShowTv.setText(model.getShowText());
					mRequestParam.fid = model.getFid();
					mRequestParam.type_id = model.getTypeid();
				}
				break;
			}
			
			default:
				break;
			}
		}
	}

	/** 
	 * @描述 根据用户输入的数据，验证数据的合法性
	 */
	private boolean isValid() {
		// Copies the current fields into the shared request before checking, so the request holds
		// the latest text even when validation fails. The checks run in order board, theme, title,
		// body, title length, and only the first failure is shown as a toast.
		mRequestParam.subject = mTitleEt.getText().toString();
		mRequestParam.message = mContentEt.getText().toString();
		mRequestParam.picturePathList = mSendBottomLayout.getImagePathList();
		
		//验证发帖数据
		if (GMStrUtil.isEmpty(mRequestParam.fid)) {
			UtilWidget.showToast(SendPostsActivity.this, "请选择版块");
		} else if(GMStrUtil.isEmpty(mRequestParam.type_id)){
			UtilWidget.showToast(SendPostsActivity.this, "请选择主题");
		} else if(GMStrUtil.isEmpty(mRequestParam.subject)){
			UtilWidget.showToast(SendPostsActivity.this, "请添加帖子标题");
		}else if(GMStrUtil.isEmpty(mRequestParam.message)){
			UtilWidget.showToast(SendPostsActivity.this, "请添加帖子内容");
		}else if(mRequestParam.subject.length() > 60){
			// Example: a 61-character title with board, theme and body all set passes the first
			// four checks and fails here, so nothing is sent.
			UtilWidget.showToast(SendPostsActivity.this, "帖子标题不能超过60个字数");
		}else{
			return true;
		}
		return false;
	}
	
}
