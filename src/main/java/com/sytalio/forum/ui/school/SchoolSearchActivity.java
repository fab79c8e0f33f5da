/*
 * Drives a search screen for knowledge items. When the views are ready it loads hot-search items
 * into a tag layout, and tapping one opens that item's detail screen and closes this one. Typing
 * flips the right-hand button between a close label and a search label. Either that button or the
 * keyboard's search or go key hands the keyword to search(), which hides the keyboard, places a
 * SchoolSearchFragment built from the keyword in fl_result and shows the results frame instead of
 * the hot list. The delete icon clears the field and brings the hot list back.
 */
package com.sytalio.forum.ui.school;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.TagsFlowLayout;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.school.KnowledgeItemModel;
import com.sytalio.forum.entity.school.SchoolhotsearchReq;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 学问搜索
 */
@EActivity(R.layout.school_search_activity)
public class SchoolSearchActivity extends GMBaseActivity {

    @ViewById
    EditText et_search;

    @ViewById
    ImageView iv_del;

    @ViewById
    TextView search_src_text;

    @ViewById
    TagsFlowLayout nkwl_hot_search;

    @ViewById
    TextView tv_cancel;

    @ViewById
    ScrollView sc_hot_search;

    @ViewById
    FrameLayout fl_result;

    /**
     * Holds the fragment from the latest search, and each search replaces it with a new instance.
     */
    SchoolSearchFragment searchFragment;

    /**
     * Hot-search items from the last successful hot request, replaced as a whole in onGMSuccess
     * and empty until then.
     */
    ArrayList<KnowledgeItemModel> knowledge = new ArrayList<>();

    /**
     * Request object for the hot-search call, sent as is because nothing here sets its fields.
     */
    SchoolhotsearchReq schoolhotsearchReq = new SchoolhotsearchReq();

    /**
     * Starts the SchoolSearchActivity_ subclass, which is where the layout is set and the views
     * and clicks are bound.
     */
    public static void launch(Context context) {
        SchoolSearchActivity_.intent(context).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The button's current label decides the action. The text watcher sets it to close when the
     * field is empty, and then a tap hides the keyboard and finishes. Otherwise the untrimmed
     * field text is searched.
     */
    @Click
    void tv_cancel() {
        if (tv_cancel.getText().toString().equals(ResUtil.getString(R.string.close))) {
            SoftKeyboardUtil.hideInputMethod(this, tv_cancel);
            finish();
        } else {
            String keyword = et_search.getText().toString();
            search(keyword);
        }
    }

    /**
     * Setting empty text also fires the text watcher, which sets the button label back to close,
     * and then the hot list replaces the results frame.
     */
    @Click
    void iv_del() {
        et_search.setText("");
        showHot();
    }

    /**
     * Runs once the views are bound: the edit listeners are attached first, then the hot request
     * is sent.
     */
    @AfterViews
    void initViews() {
        initEditSearch();
        initHot();
    }

    private void initHot() {
        getHot(schoolhotsearchReq);

        nkwl_hot_search.init(true);
        nkwl_hot_search.setTextLayout(R.layout.novel_item_seach);
    }

    private void getHot(SchoolhotsearchReq req) {
        req.httpData(this, new GMApiHandler<KnowledgeItemModel[]>() {

            @Override
            public void onGMSuccess(KnowledgeItemModel[] knowledgeItemModels) {
                // The response array becomes a new list, and every item's title is overwritten
                // with its name before the list is handed to the tag layout.
                knowledge = (ArrayList<KnowledgeItemModel>) CollectionUtil.arrayToArrayList(knowledgeItemModels);
                for (KnowledgeItemModel k : knowledge) {
                    k.title = k.name;
                }

                nkwl_hot_search.setItemContentAndListener(knowledge, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Each tag view carries its KnowledgeItemModel as its tag, so the click
                        // opens that item's detail by kid and then closes the search screen.
                        KnowledgeItemModel itemModel = (KnowledgeItemModel) v.getTag();
                        KnowledgeDetailActivity.launch(mContext, itemModel.kid);
                        finish();
                    }
                });


            }
        });
    }

    /**
     * A keyword that is empty or only whitespace is rejected with a toast, and nothing else
     * changes. A keyword from the cancel button arrives untrimmed; one from the keyboard action
     * arrives trimmed.
     */
    private void search(String justSearch) {
        if (StringUtils.isEmpty(justSearch.trim())) {
            GMToastUtil.showToast(R.string.error_search_empty);
            return;
        }

        hideKeyBoard(et_search);

        // Moves the cursor to the end. The length is always within the field's text, because both
        // callers pass that text or its trimmed form.
        et_search.setSelection(justSearch.length());

        if (StringUtils.isEmpty(justSearch)) {
            GMToastUtil.showToast(R.string.error_search_null);
        }
        // The keyword travels in the new fragment's arguments, and the fragment is placed in
        // fl_result before the results frame is shown.
        searchFragment = SchoolSearchFragment.getInstance(justSearch);
        FragmentUtil.addFragmentIntoActivity(SchoolSearchActivity.this, searchFragment, R.id.fl_result);

        showResult();
    }

    private void initEditSearch() {
        //点击键盘上的搜索
        TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    //单独处理
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_GO:
                        SoftKeyboardUtil.hideInputMethod(SchoolSearchActivity.this, et_search);
                        String str = v.getText().toString().trim();
                        //搜索
                        if (!StringUtils.isEmpty(str)) {
                            search(str);
                        }
                        return true;
                    default:
                        return false;
                }
            }
        };
        et_search.setOnEditorActionListener(editorActionListener);

        // Only afterTextChanged acts. Any text gives the button the search label and an empty
        // field gives it the close label, which is the label tv_cancel compares against.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    tv_cancel.setText(R.string.search);
                } else {
                    tv_cancel.setText(R.string.close);
                }
            }
        });

    }

    //显示搜索结果
    private void showResult() {
        sc_hot_search.setVisibility(View.GONE);
        fl_result.setVisibility(View.VISIBLE);
    }

    //显示热门搜索
    private void showHot() {
        sc_hot_search.setVisibility(View.VISIBLE);
        fl_result.setVisibility(View.GONE);
    }

    /*隐藏软键盘*/
    private void hideKeyBoard(View view) {
        // Hides the keyboard only when the input method reports itself active, using the view's
        // application window token.
        InputMethodManager mSoftImamager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mSoftImamager.isActive()) {
            mSoftImamager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }
}
