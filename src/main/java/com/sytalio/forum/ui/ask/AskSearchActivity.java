/*
 * Search entry screen for questions: the user types a keyword or taps a saved one, the keyword is
 * recorded in a short history kept through SearchHistoryStore, and AskSearchResultActivity opens
 * with it. AskSearchActivity_ binds the views and then calls initViews, where the listeners and
 * the history adapter must exist before loadHistory fills them. The keyword list held by
 * historyAdapter is the shared state: loadHistory, performSearch and confirmClearHistory each
 * change it and save it under HISTORY_KEY. The cancel text view doubles as a search button, and
 * the text watcher switches its label.
 */
package com.sytalio.forum.ui.ask;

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
import com.gm.common.utils.KeyboardUtils;
import com.gm.common.utils.ResourceUtils;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.DialogUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.views.TagsFlowLayout;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.search.adapter.SearchHistoryAdapter;
import com.sytalio.forum.ui.search.util.SearchHistoryStore;
import com.sytalio.forum.views.NoScrollListView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 问答-搜索--搜索见面
 */
public class AskSearchActivity extends GMBaseActivity {


    SearchHistoryAdapter historyAdapter;
    ArrayList<String> historyKeywords;
    /**
     * Cap on the number of kept keywords, which performSearch checks before adding one. It is
     * public, static and not final, so other code can change it.
     */
    public static int MAX_HISTORY_SIZE = 5;
    ImageView iv_del;
    NoScrollListView lv_history;
    EditText et_search;
    TextView tv_cancel;
    LinearLayout ll_tag_key, ll_history;
    ScrollView sc_search;
    TagsFlowLayout nkwl_bookmark;
    TextView btn_clear;
    FrameLayout fl_result;


    public static void start(Context context) {
        ActivityUtil.startActivity(context, AskSearchActivity_.class);
    }

    /**
     * The button's label picks its role. While it reads the close string, which is set whenever
     * the field is empty, a tap hides the keyboard and finishes; otherwise it searches with the
     * untrimmed field text.
     */
    void handleSearchOrCancel() {
        if ((tv_cancel.getText().toString()).equals(ResourceUtils.getString(R.string.close))) {
            KeyboardUtils.hideKeyboard(this, tv_cancel);
            finish();
        } else {
            performSearch(et_search.getText().toString());
        }
    }

    /**
     * Empties the field and shows the history panel; the text watcher also reacts to the now empty
     * text.
     */
    void clearInput() {
        et_search.setText("");
        showHistoryPanel();
    }

    /**
     * Nothing is cleared unless the user confirms. On confirm the adapter is emptied and the empty
     * list is saved under HISTORY_KEY, so the history stays gone on the next visit; cancel changes
     * nothing.
     */
    void confirmClearHistory() {
        DialogUtils.showConfirmDialog(this, ResourceUtils.getString(R.string.deletemessage), new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirm() {
                historyAdapter.clear();
                ll_history.setVisibility(View.GONE);
                SearchHistoryStore.saveHistory(historyAdapter.getKeywords(), SearchHistoryStore.HISTORY_KEY);
                btn_clear.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * loadHistory needs historyAdapter, which setupHistoryList creates, so setupHistoryList must
     * run before it.
     */
    void initViews() {

        ll_tag_key.setVisibility(View.GONE);
        nkwl_bookmark.setVisibility(View.GONE);

        setupListeners();
        setupHistoryList();

        // init keywords
        loadHistory();
    }

    private void setupHistoryList() {
        historyAdapter = new SearchHistoryAdapter(this);
        lv_history.setAdapter(historyAdapter);
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Tapping a saved keyword puts it in the field and runs a search with it.
                final String key = (String) historyAdapter.getKeywords().get(position);
                et_search.setText(key);
                performSearch(historyAdapter.getItem(position));
            }
        });
    }

    /**
     * 加载历史记录
     */
    private void loadHistory() {
        // Example: a stored list of three keywords shows the history panel and the clear button,
        // while an empty list hides both.
        historyKeywords = SearchHistoryStore.getHistory(SearchHistoryStore.HISTORY_KEY);
        historyAdapter.setKeywords(historyKeywords);
        if (CollectionUtil.isNotEmpty(historyKeywords)) {
            btn_clear.setVisibility(View.VISIBLE);
            ll_history.setVisibility(View.VISIBLE);
        } else {
            btn_clear.setVisibility(View.GONE);
            ll_history.setVisibility(View.GONE);
        }

    }

    /**
     * A keyword that is empty after trimming only shows a toast and changes no state; otherwise
     * the untrimmed keyword is stored and searched.
     */
    private void performSearch(String keyword) {
        if (!StringUtils.isEmpty(keyword.trim())) {
            et_search.setSelection(keyword.length());
            SearchHistoryStore.addHistory(historyAdapter.getKeywords(), keyword);
            // With MAX_HISTORY_SIZE at 5, a list holding exactly 5 keywords at this point loses
            // the one at index 4 before addKeyword runs.
            if (historyAdapter.getKeywords().size() == MAX_HISTORY_SIZE)
                historyAdapter.getKeywords().remove(MAX_HISTORY_SIZE - 1);
            historyAdapter.addKeyword(keyword);
            btn_clear.setVisibility(View.VISIBLE);
            ll_history.setVisibility(View.VISIBLE);
            // Saves the updated list so the next loadHistory sees it, then opens the results page.
            SearchHistoryStore.saveHistory(historyAdapter.getKeywords(), SearchHistoryStore.HISTORY_KEY);
            openResultPage(keyword);
        } else {
            ToastUtils.showToast(R.string.error_search_empty);
        }
    }

    private void setupListeners() {
        et_search.setHint(ResourceUtils.getString(R.string.ask_search_hint));
        TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search and go actions are consumed, returning true, even when the trimmed text
                // is empty, and then only the keyboard is hidden; other actions return false and
                // get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_GO) {
                    KeyboardUtils.hideKeyboard(AskSearchActivity.this, et_search);
                    final String keyword = v.getText().toString().trim();
                    if (!StringUtils.isEmpty(keyword)) {
                        performSearch(keyword);
                    }
                    return true;
                }
                return false;
            }
        };

        et_search.setOnEditorActionListener(onEditorActionListener);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any text turns the right-hand button into search, and empty text turns it into
                // close and brings back the history panel. handleSearchOrCancel tests this label.
                if (s.length() > 0) {
                    tv_cancel.setText(R.string.search);
                } else {
                    tv_cancel.setText(R.string.close);
                }
                if (s.length() <= 0)
                    showHistoryPanel();

            }
        });
    }

    private void openResultPage(String keyword) {
        // Clearing the field fires the text watcher, which sets the button back to close and shows
        // the history panel, so the user comes back to an empty search screen.
        et_search.setText("");
        AskSearchResultActivity.start(context,keyword);
    }

    private void showHistoryPanel() {
        sc_search.setVisibility(View.VISIBLE);
        fl_result.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen goes to the background.
        KeyboardUtils.hideKeyboard(context, lv_history);
    }


}
