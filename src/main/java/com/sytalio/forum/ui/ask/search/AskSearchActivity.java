/*
 * Search screen for questions that keeps a saved keyword history under SearchUtil.ASK_FILE_NAME
 * and opens AskSearchResultActivity for each accepted keyword. launch starts the
 * AskSearchActivity_ subclass, which binds the views and then calls initViews. The tv_cancel label
 * acts as shared state: the text watcher makes it the search string while the box has text and the
 * close string when the box is empty, and a tap then either searches or finishes. The button, the
 * keyboard action and the history rows all go through search(), which updates and saves the list
 * before showing results.
 */
package com.sytalio.forum.ui.ask.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.TagsFlowLayout;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.search.adapter.SearchAdapter;
import com.sytalio.forum.ui.search.util.SearchUtil;
import com.sytalio.forum.views.NoScrollListView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.ask_search_activity)
public class AskSearchActivity extends GMBaseActivity {
    @ViewById
    EditText et_search;
    @ViewById
    NoScrollListView lv_history;
    @ViewById
    TextView tv_cancel;
    @ViewById
    TextView btn_clear;
    @ViewById
    LinearLayout ll_history;
    @ViewById
    ImageView iv_del;
    @ViewById
    LinearLayout ll_tag_key;
    @ViewById
    ScrollView sc_search;
    @ViewById
    FrameLayout fl_result;
    @ViewById
    TagsFlowLayout nkwl_bookmark;

    /**
     * Limit used in search(): when the history list holds exactly this many entries, the entry at
     * index HISTORY_NUM - 1 is removed before the new keyword is added.
     */
    public static int HISTORY_NUM = 5;
    ArrayList<String> searchHistoryList;
    SearchAdapter historyAdapter;

    public static void launch(Context c) {
        ActivityUtil.startActivity(c, AskSearchActivity_.class);
    }

    @Click
    void tv_cancel() {
        // The label is the close string only when the box is empty (see afterTextChanged), so this
        // branch hides the keyboard and leaves. Otherwise the raw box text is searched, and text
        // that is all blanks ends in the empty-search toast.
        if (tv_cancel.getText().toString().equals(ResUtil.getString(R.string.close))) {
            SoftKeyboardUtil.hideInputMethod(this, tv_cancel);
            finish();
        } else {
            search(et_search.getText().toString());
        }
    }

    @Click
    void iv_del() {
        et_search.setText("");
        showHistory();
    }

    @Click
    void btn_clear() {
        GMAlertDialogUtil.showAlertDialog(this, ResUtil.getString(R.string.deletemessage),
                new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                    @Override
                    public void onSureClick() {
                        // Runs only after the user confirms; the emptied list is written to the
                        // same ASK_FILE_NAME store that initHistory reads.
                        historyAdapter.clearData();
                        ll_history.setVisibility(View.GONE);
                        SearchUtil.setHistory(historyAdapter.getList(), SearchUtil.ASK_FILE_NAME);
                        btn_clear.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
    }

    @AfterViews
    void initViews() {
        ll_tag_key.setVisibility(View.GONE);
        nkwl_bookmark.setVisibility(View.GONE);
        initEditSearch();
        // Must run before initHistory, which adds the saved history into the adapter created here.
        initListAdapter();
        initHistory();
    }

    private void initListAdapter() {
        historyAdapter = new SearchAdapter(this);
        lv_history.setAdapter(historyAdapter);
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The row position indexes the adapter list directly. The text is written into the
                // box first, so the setSelection call inside search() stays within the text
                // length.
                String keyword = (String) historyAdapter.getList().get(position);
                et_search.setText(keyword);
                search(historyAdapter.getItem(position));
            }
        });
    }

    private void initHistory() {
        searchHistoryList = SearchUtil.getHistory(SearchUtil.ASK_FILE_NAME);
        historyAdapter.addData(searchHistoryList);
        // The clear button and the history block are shown or hidden together, following
        // CollectionUtil.isListMoreOne on the loaded list.
        if (CollectionUtil.isListMoreOne(searchHistoryList)) {
            btn_clear.setVisibility(View.VISIBLE);
            ll_history.setVisibility(View.VISIBLE);
        } else {
            btn_clear.setVisibility(View.GONE);
            ll_history.setVisibility(View.GONE);
        }
    }

    private void search(String keyword) {
        // Emptiness is checked on the trimmed text, but the keyword is stored and searched as
        // given, so text from tv_cancel keeps any surrounding spaces.
        if (StringUtils.isEmpty(keyword.trim())) {
            GMToastUtil.showToast(R.string.error_search_empty);
        } else {
            et_search.setSelection(keyword.length());
            SearchUtil.rmRepeat(historyAdapter.getList(), keyword);
            // E.g. with 5 entries, the entry at index 4 is removed before addItem receives the
            // keyword; with 4 or fewer entries, nothing is removed.
            if (historyAdapter.getList().size() == HISTORY_NUM) {
                historyAdapter.getList().remove(HISTORY_NUM - 1);
            }
            historyAdapter.addItem(keyword);
            btn_clear.setVisibility(View.VISIBLE);
            ll_history.setVisibility(View.VISIBLE);
            SearchUtil.setHistory(historyAdapter.getList(), SearchUtil.ASK_FILE_NAME);
            showResult(keyword);
        }
    }

    private void initEditSearch() {
        et_search.setHint(ResUtil.getString(R.string.ask_search_hint));
        TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search and go keyboard actions are consumed. A blank trimmed keyword
                // hides the keyboard and returns true without a toast, unlike the tv_cancel path.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {
                    SoftKeyboardUtil.hideInputMethod(AskSearchActivity.this, et_search);
                    String keyword = v.getText().toString().trim();
                    if (!StringUtils.isEmpty(keyword)) {
                        search(keyword);
                    }
                    return true;
                }
                return false;
            }
        };
        et_search.setOnEditorActionListener(actionListener);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit switches the label between search and close; an emptied box also
                // brings the history scroll view back in place of the result frame.
                if (s.length() > 0) {
                    tv_cancel.setText(R.string.search);
                } else {
                    tv_cancel.setText(R.string.close);
                }
                if (s.length() <= 0) {
                    showHistory();
                }
            }
        });
    }

    private void showResult(String keyword) {
        // Clearing the box first fires afterTextChanged, so on return the label reads close and
        // the history is showing.
        et_search.setText("");
        AskSearchResultActivity.launch(mContext, keyword);
    }

    private void showHistory() {
        sc_search.setVisibility(View.VISIBLE);
        fl_result.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen pauses, including when the result screen opens on
        // top.
        SoftKeyboardUtil.hideInputMethod(mContext, lv_history);
    }
}
