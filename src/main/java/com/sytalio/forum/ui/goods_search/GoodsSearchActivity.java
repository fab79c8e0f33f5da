/*
 * Goods search screen where the user types, speaks or picks a past keyword, and search stores it
 * in a capped history and swaps the history list for a results fragment. A starting keyword can
 * arrive in the launch bundle; when it is present it is searched at once, otherwise the keyboard
 * opens. History is read from a file through SearchUtil into the adapter, and each later change to
 * the adapter's list is written back. The text watcher and tv_cancel share one piece of state:
 * while the box holds text, the cancel label turns into a search action.
 */
package com.sytalio.forum.ui.goods_search;

import android.content.Context;
import android.os.Bundle;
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
import android.widget.ListView;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.goods_search.adapter.SearchHistoryAdapter;
import com.sytalio.forum.ui.search.util.SearchUtil;
import com.sytalio.forum.ui.search.view.AudioSearchView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.goods_search_activity)
public class GoodsSearchActivity extends GMBaseActivity {

    @ViewById
    TextView tv_key_history;

    @ViewById
    ImageView iv_back;

    @ViewById
    ImageView iv_search_icon;
    @ViewById
    EditText et_search_keyword;
    @ViewById
    ImageView iv_search_close;
    @ViewById
    LinearLayout ll_back_search;

    @ViewById
    TextView tv_cancel;

    @ViewById
    ListView lv_history;

    @ViewById
    TextView btn_clear;
    @ViewById
    LinearLayout ll_search_history;
    @ViewById
    FrameLayout fl_search;

    @ViewById
    AudioSearchView audio_search;

    SearchHistoryAdapter historyAdapter;
    /**
     * Read only in initHistory; later edits go through historyAdapter.getList().
     */
    ArrayList<String> searchHistoryList;

    public static final String KEY_SEARCH = "key_search";
    /**
     * Cap on stored keywords, applied in search.
     */
    public static int HISTORY_NUM = 9;

    private String mKeyword;

    /**
     * An empty keyword opens the screen on the history with the keyboard shown.
     */
    public static void launch(Context context) {
        launch(context, "");
    }

    public static void launch(Context context, String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SEARCH, keyword);
        ActivityUtil.startActivity(context, GoodsSearchActivity_.class, bundle);
    }

    @AfterViews
    void init() {
        initEditSearch();
        initListAdapter();
        initHistory();

        if (StringUtils.isEmpty(mKeyword)) {
            SoftKeyboardUtil.showInputMethod(mContext, et_search_keyword);
        } else {
            et_search_keyword.setText(mKeyword);
            search(mKeyword);
        }

        audio_search.setOnSearchListener(new AudioSearchView.OnSearchListener() {
            @Override
            public void onSearch(String keyword) {
                et_search_keyword.setText(keyword);
                search(keyword);
            }
        });
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mKeyword = bundle.getString(KEY_SEARCH);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground.
        SoftKeyboardUtil.hideInputMethod(this, et_search_keyword);
    }

    private void initListAdapter() {
        historyAdapter = new SearchHistoryAdapter(this);
        lv_history.setAdapter(historyAdapter);
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked keyword is put in the box, which fires the text watcher, and is then
                // searched like a typed one.
                String keyword = (String) historyAdapter.getList().get(position);
                et_search_keyword.setText(keyword);
                search(historyAdapter.getItem(position));
            }
        });
    }

    private void initHistory() {
        searchHistoryList = SearchUtil.getHistory(SearchUtil.GOODS_SEARCH_FILE_NAME);

        historyAdapter.addData(searchHistoryList);

        refreshHistory();
    }

    private void initEditSearch() {
        TextView.OnEditorActionListener l = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the search and go IME actions submit the trimmed text, and returning true
                // consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_GO) {
                    SoftKeyboardUtil.hideInputMethod(GoodsSearchActivity.this, et_search_keyword);
                    String keyword = v.getText().toString().trim();
                    search(keyword);
                    return true;
                }
                return false;
            }
        };

        et_search_keyword.setOnEditorActionListener(l);
        et_search_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label is the mode flag: it reads search while the box has text and cancel
                // when it is empty, and emptying the box also brings back the history.
                if (s.length() > 0) {
                    iv_search_close.setVisibility(View.VISIBLE);
                    tv_cancel.setText(R.string.search);
                } else {
                    iv_search_close.setVisibility(View.INVISIBLE);
                    showHistory();
                    tv_cancel.setText(R.string.cancel);
                }
            }
        });
    }

    @Click
    void tv_cancel() {
        // Compares the shown label with the cancel string to choose between closing the screen and
        // searching, so the two strings must differ.
        if (tv_cancel.getText().toString().equals(ResUtil.getString(R.string.cancel))) {
            SoftKeyboardUtil.hideInputMethod(this, tv_cancel);
            finish();
        } else {
            search(et_search_keyword.getText().toString().trim());
        }
    }

    private void refreshHistory() {
        // The null check covers calls made before initListAdapter; the header and the clear button
        // show only when the list has entries.
        if (historyAdapter != null && historyAdapter.getCount() > 0) {
            tv_key_history.setVisibility(View.VISIBLE);
            btn_clear.setVisibility(View.VISIBLE);
        } else {
            tv_key_history.setVisibility(View.GONE);
            btn_clear.setVisibility(View.GONE);
        }
    }

    @Click
    void iv_search_close() {
        et_search_keyword.setText("");
        showHistory();
    }

    @Click
    void iv_back() {
        finish();
    }

    @Click
    void btn_clear() {
        GMAlertDialogUtil.showAlertDialog(this, ResUtil.getString(R.string.deletemessage), new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
            @Override
            public void onSureClick() {
                // The adapter is cleared first and then the now empty list is saved, so the file
                // matches what is shown.
                historyAdapter.clearData();
                SearchUtil.setHistory(historyAdapter.getList(), SearchUtil.GOODS_SEARCH_FILE_NAME);
                btn_clear.setVisibility(View.GONE);
                refreshHistory();
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    private void search(String keyword) {
        // The keyword is trimmed before the check, so callers must pass a non-null value; a blank
        // keyword only shows a toast and changes nothing.
        if (StringUtils.isEmpty(keyword.trim())) {
            GMToastUtil.showToast(R.string.error_search_empty);
            return;
        }

        SoftKeyboardUtil.hideInputMethod(this, et_search_keyword);
        // Puts the cursor at keyword.length(), which is the end of the text when the box holds
        // exactly the keyword.
        et_search_keyword.setSelection(keyword.length());

        SearchUtil.rmRepeat(historyAdapter.getList(), keyword);

        // Example: with HISTORY_NUM 9 and 9 entries, index 8 is removed and addItem brings the
        // count back to 9; because the check is equality, the list stays at 9 only while each
        // search adds one entry.
        if (historyAdapter.getList().size() == HISTORY_NUM) {
            historyAdapter.getList().remove(HISTORY_NUM - 1);
        }
        historyAdapter.addItem(keyword);

        // The history is saved on every search so the file follows the adapter's list.
        SearchUtil.setHistory(historyAdapter.getList(), SearchUtil.GOODS_SEARCH_FILE_NAME);
        refreshHistory();

        showResult();
    }

    private void showResult() {
        // The fragment receives the box's current text, not the keyword argument, so for a typed
        // search any surrounding spaces are kept.
        FragmentUtil.addFragmentIntoActivity(this, GoodsSearchListTabFragment.getInstance(et_search_keyword.getText().toString()), R.id.fl_search);
        ll_search_history.setVisibility(View.GONE);
        fl_search.setVisibility(View.VISIBLE);
    }

    /**
     * Only changes visibility; the results fragment is not removed and stays inside the hidden
     * fl_search.
     */
    private void showHistory() {
        ll_search_history.setVisibility(View.VISIBLE);
        fl_search.setVisibility(View.GONE);
    }

}
