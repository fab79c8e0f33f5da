/*
 * Runs the search screen. The text box, the search button, voice input and SearchByTypeEvent all
 * feed a keyword into getRedirectData. That method posts a SearchRedirectReq, and the returned
 * type decides the route: results are shown here through SearchFragment, or the response launches
 * another screen. Search history is read from SearchUtil storage into MyTabAdapter, drops one
 * entry once it holds HISTORY_NUM, and is written back after each save or clear. Hot tags are
 * requested during setup and open a web page when tapped. The box text decides whether tv_cancel
 * closes the screen or submits, and onCreate and onDestroy pair EventBus registration with
 * releasing the voice executor.
 */
package com.sytalio.forum.ui.search;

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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.NovelKeyWordItem;
import com.gm.lib.views.TagsFlowLayout;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.FocusResp;
import com.sytalio.forum.entity.search.HotTagsReq;
import com.sytalio.forum.entity.search.SearchRedirectReq;
import com.sytalio.forum.entity.search.SearchRedirectResp;
import com.sytalio.forum.entity.search.SearchTagModel;
import com.sytalio.forum.event.SearchByTypeEvent;
import com.sytalio.forum.ui.search.adapter.MyTabAdapter;
import com.sytalio.forum.ui.search.util.SearchUtil;
import com.sytalio.forum.ui.search.view.AudioSearchView;
import com.sytalio.forum.ui.search.view.AutoWrapTabView;
import com.sytalio.forum.ui.search.view.SearchSceneTagView;
import com.sytalio.forum.ui.search.view.SearchTagListView;
import com.sytalio.forum.ui.tab_homepage.chosen.view.HomeChosenGalleryView;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.sytalio.forum.utils.record.VoiceRecognitionExecutor;
import com.sytalio.forum.utils.record.listener.SimpleRecogListener;
import com.sytalio.forum.views.NoScrollGridView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 搜索页面
 */
@EActivity(R.layout.search_activity)
public class SearchActivity extends GMBaseActivity {

    /**
     * saveSearchHisotry drops an entry when the list reaches this size. With 6 stored terms, a new
     * term removes index 5 and is then added, so the size stays 6. The MyTabAdapter constructors
     * below pass a literal 6, not this field.
     */
    public static int HISTORY_NUM = 6;
    /**
     * Static, so it is shared across instances. initViews shows it as the box hint, and a keyboard
     * search on an empty box submits this hint.
     */
    public static String keyWords;
    @ViewById
    NoScrollGridView lv_history;
    @ViewById
    FrameLayout fl_result;

    /**
     * Wraps the live history list. iv_del, initListAdapter, initHistory and saveSearchHisotry each
     * replace it with a new adapter and reattach it to auto_wrap_view.
     */
    MyTabAdapter tabAdapter;
    @ViewById
    TextView tv_cancel;
    @ViewById
    ImageView iv_del;
    @ViewById
    TagsFlowLayout nkwl_bookmark;
    @ViewById
    ImageView btn_clear;
    @ViewById
    EditText et_search;
    @ViewById
    ScrollView sc_search;

    @ViewById
    TextView divider;
    /**
     * Set on each in-page search to a new instance for that word, which is added into fl_result.
     */
    SearchFragment searchFragment;

    //搜索历史
    ArrayList<String> searchHistoryList;
    @ViewById
    AudioSearchView audio_search;
    @ViewById
    SearchSceneTagView search_scene_tag;
    HotTagsReq tagsReq;
    /**
     * Starts empty, so it is not null before the hot-tag reply. A successful reply replaces it
     * with a new list.
     */
    ArrayList<NovelKeyWordItem> bookMarkList;
    /**
     * Stays null until initViews runs, which is why onDestroy checks it before release.
     */
    VoiceRecognitionExecutor executor;
    @ViewById
    HomeChosenGalleryView bg_header;
    @ViewById
    SearchTagListView search_tag_list_view;
    @ViewById
    AutoWrapTabView auto_wrap_view;
    @ViewById
    LinearLayout ll_history;

    public static void launch(Context context) {
        SearchActivity_.intent(context).start();
    }


    /**
     * GMBaseActivity hooks that forward resume to AnalysisUtil; onBaseActivityPause mirrors it for
     * pause.
     */
    @Override
    public void onBaseActivityResume() {
        AnalysisUtil.onResume(this, false);
    }

    @Override
    public void onBaseActivityPause() {
        AnalysisUtil.onPause(this, false);
    }

    /**
     * Unlike refreshGallery and stopScroll, this has no null check on bg_header, so call it only
     * after the views are bound.
     */
    public ArrayList<FocusResp> getGalleryData() {
        return bg_header.getGalleryData();
    }

    /**
     * Scrolling is stopped before the refresh. Both steps do nothing while bg_header is unbound.
     */
    public void refreshGallery() {
        stopScroll();
        if (bg_header != null) bg_header.refresh();
    }

    public void stopScroll() {
        if (bg_header != null) bg_header.stopScroll();
    }

    /**
     * The button label acts as its mode. afterTextChanged sets it to R.string.close for an empty
     * box and R.string.search otherwise, so comparing the text chooses between closing and
     * submitting.
     */
    @Click
    void tv_cancel() {
        if (tv_cancel.getText().toString().equals(ResUtil.getString(R.string.close))) {
            SoftKeyboardUtil.hideInputMethod(this, tv_cancel);
            this.finish();
        } else {
            // Submits the untrimmed box text; getRedirectData answers an empty string with a
            // toast. The voice listener also reaches this branch through performClick.
            getRedirectData(et_search.getText().toString());
        }
    }

    /**
     * Clearing the text fires afterTextChanged, which already calls showHistory. The adapter is
     * then rebuilt over searchHistoryList, the list read in initHistory.
     */
    @Click
    void iv_del() {
        et_search.setText("");
        showHistory();
        tabAdapter = new MyTabAdapter(searchHistoryList, this, 6);
        auto_wrap_view.setAdapter(tabAdapter);
    }

    /**
     * Asks for confirmation first. On sure, the adapter is emptied, the empty list is written to
     * the SEARCH_FILE_NAME store, and the history block is hidden. On cancel, nothing changes.
     */
    @Click
    void btn_clear() {
        GMAlertDialogUtil.showAlertDialog(this, ResUtil.getString(R.string.deletemessage), new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
            @Override
            public void onSureClick() {
                tabAdapter.clearData();
                auto_wrap_view.setVisibility(View.GONE);
                SearchUtil.setHistory(tabAdapter.getData(), SearchUtil.SEARCH_FILE_NAME);
                btn_clear.setVisibility(View.GONE);
                ll_history.setVisibility(View.GONE);
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Runs once the views are bound. The box listeners are set first. initHistory then loads the
     * stored list and replaces the adapter that initListAdapter built before searchHistoryList was
     * read.
     */
    @AfterViews
    void initViews() {
        initEditSearch();
        initListAdapter();
        initHistory();
        initBookMark();
        et_search.setHint(keyWords);
        // A recognition result is put in the box, which updates the tv_cancel label, and the
        // button is then clicked. A non-empty result is submitted. An empty one leaves the label
        // on close, so the click finishes the activity.
        executor = new VoiceRecognitionExecutor(this, new SimpleRecogListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String str) {
                et_search.setText(str);
                tv_cancel.performClick();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
            }
        });
        refreshGallery();
        //语音搜索结果的回调
        audio_search.setOnSearchListener(new AudioSearchView.OnSearchListener() {
            @Override
            public void onSearch(String str) {
                et_search.setText(str);
                getRedirectData(str);
            }
        });
        search_scene_tag.refresh();
        search_tag_list_view.refresh();
    }

    /**
     * 显示历史数据列表
     */
    private void initListAdapter() {
        tabAdapter = new MyTabAdapter(searchHistoryList, this, 6);
        auto_wrap_view.setAdapter(tabAdapter);
    }

    /**
     * 初始化历史数据
     */
    private void initHistory() {
        // Reads the list stored under SEARCH_FILE_NAME. The clear button, the list and its
        // container are shown together only when CollectionUtil.isListMoreOne accepts the list;
        // otherwise all three are hidden.
        searchHistoryList = SearchUtil.getHistory(SearchUtil.SEARCH_FILE_NAME);
        tabAdapter = new MyTabAdapter(searchHistoryList, this, 6);
        auto_wrap_view.setAdapter(tabAdapter);
        if (CollectionUtil.isListMoreOne(searchHistoryList)) {
            btn_clear.setVisibility(View.VISIBLE);
            auto_wrap_view.setVisibility(View.VISIBLE);
            ll_history.setVisibility(View.VISIBLE);
        } else {
            btn_clear.setVisibility(View.GONE);
            auto_wrap_view.setVisibility(View.GONE);
            ll_history.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化热门标签的数据
     */
    private void initBookMark() {
        // Sends the hot-tag request, then sets up nkwl_bookmark with the item layout
        // R.layout.novel_item_seach.
        bookMarkList = new ArrayList<>();
        tagsReq = new HotTagsReq();
        getBookMarkData(tagsReq);
        nkwl_bookmark.init(true);
        nkwl_bookmark.setTextLayout(R.layout.novel_item_seach);
    }

    /**
     * 请求热门标签的数据
     */
    private void getBookMarkData(AbsGMRequest req) {
        // On success the tag array becomes bookMarkList. Each tag view's click reads the
        // NovelKeyWordItem stored as the view's tag and opens its url in WebviewActivity, with its
        // title. Failures go to the base handler.
        GMNetRequest.getInstance().post(this, req, new GMApiHandler<SearchTagModel[]>() {

            @Override
            public void onGMSuccess(SearchTagModel[] models) {
                bookMarkList = (ArrayList) CollectionUtil.arrayToArrayList(models);
                nkwl_bookmark.setItemContentAndListener(bookMarkList, new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        NovelKeyWordItem tag = (NovelKeyWordItem) v.getTag();
                        WebviewActivity.launch(mContext, tag.title, tag.url);
                    }
                });
            }

            @Override
            public void onGMFail(ResultModel model) {
                super.onGMFail(model);
            }
        });
    }

    /**
     * All searches end here: the button, the keyboard action, voice and SearchByTypeEvent. An
     * empty word shows a toast and sends no request.
     */
    private void getRedirectData(final String searchWord) {
        if (StringUtils.isEmpty(searchWord)) {
            GMToastUtil.showToast(R.string.error_search_empty);
            return;
        }
        SearchRedirectReq req = new SearchRedirectReq();
        req.keyword = searchWord;
        GMNetRequest.getInstance().post(this, req, new GMApiHandler<SearchRedirectResp>() {

            @Override
            public void onGMSuccess(SearchRedirectResp resp) {
                // Type 67 or 56 shows results in this screen through search. Any other type is
                // handed to resp.launch. The term is saved to history before either route, so a
                // redirect to another screen still records it.
                if (resp.type == 67 || resp.type == 56) {
                    saveSearchHisotry(searchWord);
                    search(searchWord);
                } else {
                    saveSearchHisotry(searchWord);
                    resp.launch(mContext);
                }
            }

            @Override
            public void onGMFail(ResultModel model) {
                super.onGMFail(model);
            }

            @Override
            public void onNetFail(ResultModel model) {
                super.onNetFail(model);
            }
        });
    }

    /**
     * First applies SearchUtil.rmRepeat to the list with the word. Then, if the list holds exactly
     * HISTORY_NUM entries, it removes index HISTORY_NUM - 1 so addData brings the count back to
     * six. The list is stored, and the adapter is rebuilt over the same data and reattached so
     * auto_wrap_view shows the change.
     */
    private void saveSearchHisotry(String searchWord) {
        SearchUtil.rmRepeat(tabAdapter.getData(), searchWord);
        if (tabAdapter.getData().size() == HISTORY_NUM)
            tabAdapter.getData().remove(HISTORY_NUM - 1);
        tabAdapter.addData(searchWord);
        btn_clear.setVisibility(View.VISIBLE);
        auto_wrap_view.setVisibility(View.VISIBLE);
        ll_history.setVisibility(View.VISIBLE);
        SearchUtil.setHistory(tabAdapter.getData(), SearchUtil.SEARCH_FILE_NAME);
        tabAdapter = new MyTabAdapter(tabAdapter.getData(), this, 6);
        auto_wrap_view.setAdapter(tabAdapter);
    }

    /**
     * Shows results in this screen. It hides the keyboard and puts the cursor after the word. It
     * then adds a new SearchFragment for the word into fl_result, records history and reveals the
     * result frame.
     */
    private void search(String searchWord) {
        if (StringUtils.isEmpty(searchWord.trim())) {
            GMToastUtil.showToast(R.string.error_search_empty);
            return;
        }
        hideKeyBoard(et_search);
        // Needs at least searchWord.length() characters in the box. Every caller puts the word, or
        // a longer untrimmed form of it, in the box first.
        et_search.setSelection(searchWord.length());
        if (StringUtils.isEmpty(searchWord)) {
            GMToastUtil.showToast(R.string.error_search_null);
        }
        // INVISIBLE, not GONE, so the divider keeps its space in the layout.
        divider.setVisibility(View.INVISIBLE);
        searchFragment = SearchFragment.getInstance(searchWord);
        FragmentUtil.addFragmentIntoActivity(this, searchFragment, R.id.fl_result);
        saveSearchHisotry(searchWord);
        showResult();
    }

    /**
     * 搜索框监听
     */
    private void initEditSearch() {
        TextView.OnEditorActionListener OnEditorAction = new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only the keyboard's search and go actions, and returns true to consume
                // them. With an empty trimmed box, the hint is copied into the box and submitted.
                // If the hint is empty too, nothing is sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {
                    SoftKeyboardUtil.hideInputMethod(SearchActivity.this, et_search);
                    String searchWord = v.getText().toString().trim();
                    if (StringUtils.isEmpty(searchWord)) {
                        searchWord = v.getHint() == null ? "" : v.getHint().toString().trim();
                        et_search.setText(searchWord);
                    }
                    if (!StringUtils.isEmpty(searchWord)) {
                        getRedirectData(searchWord);
                    }
                    return true;
                }
                return false;
            }
        };
        et_search.setOnEditorActionListener(OnEditorAction);
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable str) {
                // Example: typing "a" sets the label to search and shows iv_del. Deleting it sets
                // the label to close, hides iv_del and returns to the history view.
                if (str.length() > 0) {
                    tv_cancel.setText(R.string.search);
                    iv_del.setVisibility(View.VISIBLE);
                } else {
                    tv_cancel.setText(R.string.close);
                    iv_del.setVisibility(View.GONE);
                    showHistory();
                }

            }
        };
        et_search.addTextChangedListener(textWatcher);
    }

    @Click
    void iv_mic() {
        // Results come back through the SimpleRecogListener set in initViews.
        executor.start();
    }


    private void showResult() {
        fl_result.setVisibility(View.VISIBLE);
    }

    /**
     * The counterpart of showResult: it hides fl_result and makes sc_search visible.
     */
    private void showHistory() {
        sc_search.setVisibility(View.VISIBLE);
        fl_result.setVisibility(View.GONE);
    }

    private void hideKeyBoard(View mEditText) {
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard from the view's application window token, and only when the input
        // method reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(mEditText.getApplicationWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets onEvent receive SearchByTypeEvent. This pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(executor != null) executor.release();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Puts the event's words in the box and routes them like a typed query. Only the words drive
     * the request, and the server reply still picks the route.
     */
    public void onEvent(SearchByTypeEvent event) {
        int type = event.type;
        String words = event.words;
        et_search.setText(words);
        getRedirectData(words);
    }

}
