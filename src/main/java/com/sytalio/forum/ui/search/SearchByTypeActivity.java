/*
 * Search screen limited to one search type. It opens with results for a keyword passed in and lets
 * the user edit the keyword and search again. showSearchResult runs once the views exist: it
 * places a results fragment in fl_result, installs the input listeners and fills the input. Every
 * later search replaces that fragment and posts a SearchEvent on EventBus. The action button's
 * label switches between close and search as the input empties and fills, and a click uses that
 * label to decide whether to finish or to search.
 */
package com.sytalio.forum.ui.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.KeyboardUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.common.utils.ToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.event.SearchEvent;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;

import de.greenrobot.event.EventBus;

public class SearchByTypeActivity extends GMBaseActivity {

    TextView cancelButton;
    EditText searchInput;
    ImageView clearButton;
    FrameLayout resultContainer;

    /**
     * Filled from the intent extra "type" and passed unchanged to every results fragment and
     * SearchEvent.
     */
    public int searchType; //搜索类型

    /**
     * Defaults to "" so that length() in showSearchResult works when no word extra is supplied.
     */
    public String keyword = ""; // 传过来的关键字

    /**
     * Nothing starts unless ActivityOnlyOneUtil.isOne() returns true, and the call gives no sign
     * that it was skipped.
     */
    public static void start(Context context, int type, String word) {
        if (ActivityOnlyOneUtil.isOne()) {
            SearchByTypeActivity_.builder(context).type(type).word(word).start();
        }
    }

    void showSearchResult() {
        FragmentUtil.replaceFragment(this, SearchByTypeFragment.getInstance(searchType, keyword), R.id.fl_result);
        // Listeners are installed before setText, so filling in a non-empty keyword fires
        // afterTextChanged and the button already reads search.
        setupListeners();
        searchInput.setText(keyword);
        searchInput.setSelection(keyword.length());
    }

    void onActionButtonClick() {
        // The branch depends on the button's current label, which the TextWatcher keeps in step
        // with the input: empty input means close, any text means search.
        if (cancelButton.getText().toString().equals(ResUtil.getString(R.string.close))) {
            KeyboardUtil.hideKeyboard(this, cancelButton);
            finish();
        } else {
            // The raw input is passed untrimmed. search only uses the trim to reject blank input.
            search(searchInput.getText().toString());
        }
    }

    private void search(String keyword) {
        // 如果输入为空格，不进行搜索
        if (StringUtil.isEmpty(keyword.trim())) {
            ToastUtil.show(R.string.error_search_empty);
            return;
        }

        hideKeyboard(searchInput);
        searchInput.setSelection(keyword.length());
        if (StringUtil.isEmpty(keyword)) {
            ToastUtil.show(R.string.error_search_null);
        }

        // A new fragment instance replaces the old one on every search, so results are never
        // appended.
        FragmentUtil.replaceFragment(this, SearchByTypeFragment.getInstance(searchType, keyword), R.id.fl_result);
        // Other listeners get the same keyword and type that the fragment was built with.
        EventBus.getDefault().post(new SearchEvent(keyword, searchType));
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(View editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method manager reports it is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(
                    editText.getApplicationWindowToken(),
                    InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    private void setupListeners() {
        TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Both the search and go IME actions are handled and consumed (true), even when
                // blank text means no search runs. Other actions fall through as unhandled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {
                    KeyboardUtil.hideKeyboard(SearchByTypeActivity.this, searchInput);
                    // Here the text is trimmed before searching, unlike the button path, so " abc
                    // " is searched as "abc".
                    String searchKey = v.getText().toString().trim();
                    if (!StringUtil.isEmpty(searchKey)) {
                        search(searchKey);
                    }
                    handled = true;
                }
                return handled;
            }
        };
        searchInput.setOnEditorActionListener(onEditorActionListener);

        //编辑框内容变化监听器（修改取消为搜索）
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any character, including a space, switches the button to search. Clearing the
                // input switches it back to close.
                if (s.length() > 0) {
                    cancelButton.setText(R.string.search);
                } else {
                    cancelButton.setText(R.string.close);
                }
            }
        });
    }
}
