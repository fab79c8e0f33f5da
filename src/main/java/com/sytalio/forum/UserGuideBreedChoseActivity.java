/*
 * Lets the user pick extra dog breeds from a list fetched from the server, and hands the checked
 * ones back to the caller as a parcelable list. getData fetches the species; refreshData then
 * gives each entry a sort letter through filledData, sorts the list and attaches the adapter.
 * Typing in the search box re-filters and re-sorts through filterData, and the side letter bar
 * jumps to the first entry for a letter. The save button collects the entries in mDataList whose
 * isChecked is true and returns them with resultCode under Key_chose_breed_array.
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
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.PetSpeciesReq;
import com.sytalio.forum.volley.entity.PetSpeciesResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserGuideBreedChoseActivity extends BaseActivity {
    public static String TAG = "PetBreedChoseActivity";
    /**
     * Extra key under which the chosen entries are returned. The caller reads the same constant.
     */
    public static String Key_chose_breed_array = "Key_chose_breed_array";
    /**
     * Result code the caller compares against. It is sent even when no breed is checked, which
     * gives the caller an empty list.
     */
    public static int resultCode = 200;
    private ListView mListView;
    private SideBar mSideBar;
    private TextView mDialog;

    private PetBreedChoseAdapter mAdapter;
    private ClearEditText mClearEditText;
    private CharacterParser characterParser;
    private List<PetSpeciesResp> mDataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        setAbContentView(R.layout.pet_breed_chose_layout);
        initTitle();
        initViews();
    }

    //初始化标题栏
    private void initTitle() {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText("选择犬种");
        mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);

        TextView mRightText = mAbTitleBar.setRightButton("选好啦");
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<PetSpeciesResp> selectDataList = new ArrayList<PetSpeciesResp>();
                // Scans the full mDataList rather than the filtered list, so checked entries
                // hidden by the current search text are still returned.
                for (PetSpeciesResp item : mDataList) {
                    if(item.isChecked())
                        selectDataList.add(item);
                }

                Intent data = new Intent();
                data.putParcelableArrayListExtra(Key_chose_breed_array, selectDataList);
                setResult(resultCode, data);
                finish();
            }
        });
    }


    /**
     * 初始化
     */
    private void initViews() {
        characterParser = CharacterParser.getInstance();
        mSideBar = (SideBar) findViewById(R.id.sidrbar);
        mDialog = (TextView) findViewById(R.id.dialog);
        mSideBar.setTextView(mDialog);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Uses the first character of the touched letter. A position of -1 is skipped,
                // leaving the list where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });

        mListView = (ListView) findViewById(R.id.country_lvcountry);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View arg1, int position,
                                    long id) {
            }
        });

        mDataList = new ArrayList<PetSpeciesResp>();
        // The adapter gets the same list object that getData later clears and refills.
        mAdapter = new PetBreedChoseAdapter(this, mDataList, true);

        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Filters on every keystroke, including when the text becomes empty, which brings
                // back the full list.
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

        // Called after mAdapter and the list view exist, because the response handler's
        // refreshData uses both.
        getData();
    }

    void refreshData() {
        // filledData updates the entries in place and returns the same list, so mDataList is still
        // the object the adapter was built with.
        mDataList = filledData(mDataList);
        // Sorts by the ordering PetSpeciesResp defines as a Comparable, after every entry has
        // received its sort letter.
        Collections.sort(mDataList);
        mListView.setAdapter(mAdapter);
    }

    private List<PetSpeciesResp> filledData(List<PetSpeciesResp> date) {
        for (int i = 0; i < date.size(); i++) {
            PetSpeciesResp sortModel = date.get(i);
            String pinyin = characterParser.getSelling(sortModel.getSpe_name());
            // Takes the first character of the string getSelling returns for the name,
            // upper-cased. For example, a result starting with 'j' gives 'J', while one starting
            // with a digit or symbol fails the [A-Z] check and gets '#'.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
        }

        return date;
    }

    /**
     * 根据输入框里的内容过滤ListView
     */
    private void filterData(String filterStr) {
        List<PetSpeciesResp> filterDateList = new ArrayList<PetSpeciesResp>();

        if (TextUtils.isEmpty(filterStr)) {
            // With empty text, the master list itself is sorted and handed to the adapter, which
            // undoes any earlier filter.
            filterDateList = mDataList;
        } else {
            filterDateList.clear();
            for (PetSpeciesResp sortModel : mDataList) {
                String name = sortModel.getSpe_name();
                // An entry matches if the typed text appears anywhere in the name or is a prefix
                // of its getSelling result. Both comparisons are case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList);
        // The adapter receives the filtered list, while mDataList keeps every entry.
        mAdapter.updateListView(filterDateList);
    }

    public void getData() {
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        UtilWidget.showProgressDialog(this, R.string.please_wait, true);
        PetSpeciesReq mRequestParam = new PetSpeciesReq();
        RequestParam<PetSpeciesReq> request = new RequestParam<PetSpeciesReq>();
        request.setData(mRequestParam);

        SytalioStringRequest req = new SytalioStringRequest(request.getUrl(), request.jsonString(), new Response.Listener<ResponseParam>() {

            @Override
            public void onResponse(ResponseParam response) {
                UtilWidget.cancelProgressDialog();
                Log.i(TAG, response.toString());
                if (response.isReqSuccess()) {
                    try {
                        // PetSpeciesResp.getData runs before the clear, so a JsonSyntaxException
                        // from it leaves the existing list untouched and only shows a toast.
                        List<PetSpeciesResp> speciesList = PetSpeciesResp.getData(response.getStrData());
                        mDataList.clear();
                        mDataList.addAll(speciesList);
                        refreshData();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        UtilWidget.showToast(getApplicationContext(), R.string.parse_json_fail);
                    }
                } else {
                    UtilWidget.showToast(getApplicationContext(), response.getShowMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is dismissed here too, as on the success path.
                UtilWidget.cancelProgressDialog();
                UtilWidget.showToast(getApplicationContext(), ShowVolleyError.showErrorDetail(error));
            }
        });

        mRequestQueue.add(req);
    }
}
