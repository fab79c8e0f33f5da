/*
 * Activity that loads pet species from the server, shows them in a searchable, letter-indexed list
 * and returns the tapped species to the caller. getData posts a Volley request, and its success
 * callback refills the shared mDateList. refreshData then gives each entry a sort letter, sorts
 * the list and attaches the adapter. The filter box and the side bar both work through that
 * adapter. A tap puts the species id and name into a result Intent and finishes the activity.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.adapter.PetBreedChoseAdapter;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.views.CharacterParser;
import com.sytalio.forum.view.sortlistview.ClearEditText;
import com.gm.login.views.SideBar;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.PetSpeciesReq;
import com.sytalio.forum.volley.entity.PetSpeciesResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PetBreedChoseActivity extends BaseActivity {

	public static String TAG = PetBreedChoseActivity.class.getSimpleName();
	/**
	 * Extra keys under which the chosen species id and name are put into the result Intent; the
	 * caller reads them back with these same constants.
	 */
	public static String Key_chose_breed_id = "Key_chose_breed_id";
	public static String Key_chose_breed_name = "Key_chose_breed_name";

	private ListView mListView;
	private List<PetSpeciesResp> mDateList;
	private PetBreedChoseAdapter mAdapter;
	private ClearEditText mClearEditText;

	// 获取汉字转换为拼音的类
	private CharacterParser characterParser;

	private SideBar mSideBar;
	private TextView mDialog;
	/**
	 * Code passed to setResult on a pick, so the caller must compare the returned code against
	 * this value.
	 */
	public static int resultCode = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GMLog.i(TAG, "onCreate");
		setContentView(R.layout.pet_breed_chose_layout);
		initViews();
	}

	private void initViews() {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		mSideBar = (SideBar) findViewById(R.id.sidrbar);
		mDialog = (TextView) findViewById(R.id.dialog);
		mSideBar.setTextView(mDialog);

		// 设置右侧触摸监听
		mSideBar
				.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

					@Override
					public void onTouchingLetterChanged(String s) {
						// 该字母首次出现的位置
						int position = mAdapter.getPositionForSection(s
								.charAt(0));
						// A -1 position leaves the list where it is rather than calling
						// setSelection with an invalid index.
						if (position != -1) {
							mListView.setSelection(position);
						}

					}
				});

		mListView = (ListView) findViewById(R.id.country_lvcountry);
		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// 这里要利用adapter.getItem(position)来获取当前position所对应的对象
						Toast.makeText(
								getApplication(),
								((PetSpeciesResp) mAdapter.getItem(position))
										.getSpe_name(), Toast.LENGTH_SHORT)
								.show();
						
						Intent data = new Intent();
						data.putExtra(Key_chose_breed_id, ((PetSpeciesResp) mAdapter.getItem(position))
								.getSpe_id());
						data.putExtra(Key_chose_breed_name, ((PetSpeciesResp) mAdapter.getItem(position))
								.getSpe_name());
						// This is the only place a result is set, so backing out returns no breed
						// data.
						setResult(resultCode, data);
						PetBreedChoseActivity.this.finish();
					}
				});

		mDateList = new ArrayList<PetSpeciesResp>();
		// The adapter wraps the same list object that getData later clears and refills, so that
		// list must never be replaced with a new one.
		mAdapter = new PetBreedChoseAdapter(this, mDateList);

		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Called last so every listener is in place before the asynchronous response can arrive.
		getData();
	}

	void refreshData() {
		// 根据a-z进行排序源数据
		mDateList = filledData(mDateList);
		Collections.sort(mDateList);

		// The ListView gets its adapter only here, after the first successful load; until then it
		// shows nothing.
		mListView.setAdapter(mAdapter);
	}

	/**
	 * 为ListView填充数据
	 */
	private List<PetSpeciesResp> filledData(List<PetSpeciesResp> date) {
		// Works in place and returns the same list it was given. For example, a name whose pinyin
		// begins with "g" gets "G", and one that begins with a digit gets "#".
		List<PetSpeciesResp> mSortList = date;
		for (int i = 0; i < date.size(); i++) {
			PetSpeciesResp sortModel = date.get(i);

			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(sortModel.getSpe_name());
			String sortString = pinyin.substring(0, 1).toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	private void filterData(String filterStr) {
		List<PetSpeciesResp> filterDateList = new ArrayList<PetSpeciesResp>();

		// An empty filter shows the full list itself, not a copy, so the sort below then reorders
		// mDateList too.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = mDateList;
		} else {
			filterDateList.clear();
			for (PetSpeciesResp sortModel : mDateList) {
				String name = sortModel.getSpe_name();
				// Matches are case-sensitive: a name matches if it contains the text or its pinyin
				// starts with it. Typing "ha" matches any name whose pinyin begins with "ha".
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList);
		mAdapter.updateListView(filterDateList);
	}

	public void getData() {
		// A new request queue is created on each call.
		RequestQueue mRequestQueue = Volley.newRequestQueue(this);
		// The dialog is cancelled in both the success and error callbacks, so every outcome closes
		// it.
		UtilWidget.showProgressDialog(this, R.string.please_wait, true);
		PetSpeciesReq mRequestParam = new PetSpeciesReq();
		RequestParam<PetSpeciesReq> requestParam = new RequestParam<PetSpeciesReq>();
		requestParam.setData(mRequestParam);
		SytalioStringRequest volleyRequest = new SytalioStringRequest(
				requestParam.getUrl(), requestParam.jsonString(),
				new Response.Listener<ResponseParam>() {

					@Override
					public void onResponse(ResponseParam param) {
						UtilWidget.cancelProgressDialog();
						Log.i(TAG, param.toString());
						if (param.isReqSuccess()) {
							try {
								// Parsing comes before the clear, so malformed JSON throws here
								// and leaves the current list untouched.
								List<PetSpeciesResp> speciesList = PetSpeciesResp.getData(param.getStrData());
								// Clearing and refilling keeps the list object that the adapter
								// holds.
								mDateList.clear();
								mDateList.addAll(speciesList);
								refreshData();
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
								UtilWidget.showToast(getApplicationContext(),
										R.string.parse_json_fail);
							}
						} else {
							// A request that reached the server but was refused shows the server's
							// own message.
							UtilWidget.showToast(getApplicationContext(),
									param.getShowMessage());
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError err) {
						UtilWidget.cancelProgressDialog();
						UtilWidget.showToast(getApplicationContext(),
								ShowVolleyError.showErrorDetail(err));
					}
				});
		mRequestQueue.add(volleyRequest);
	}
}
