/*
 * Runs keyword searches against the server for either posts or users and shows the paged results
 * in one list. Every trigger (search button, keyboard search or Enter, switching the radio tab,
 * scrolling to the bottom) sets isLoadMore and then goes through examineSearch. examineSearch
 * checks the text and the network, records the keyword in history, moves the shared request
 * object's page forward or back to the start, and calls getPostsData or getFriendData. Their
 * Volley callbacks either replace or extend the list behind the current adapter, step the page
 * back when a load-more fails, and stop further loading once a short or empty page arrives. Stored
 * keywords are rebuilt into tappable rows that refill the input box.
 */
package com.sytalio.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMViewUtil;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.adapter.FriendAdapter;
import com.sytalio.forum.adapter.HomeNewestAdapter;
import com.sytalio.forum.data.SearchKeywordsPreference;
import com.sytalio.forum.util.UtilNetwork;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.ExceptionHandlingLayout;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.FriendInfoModel;
import com.sytalio.forum.volley.entity.SearchFriendReq;
import com.sytalio.forum.volley.entity.SearchFriendResp;
import com.sytalio.forum.volley.entity.SearchTieziReq;
import com.sytalio.forum.volley.entity.SearchTieziResp;
import com.sytalio.forum.volley.entity.TieziModel;
import com.lee.pullrefresh.ui.PullToRefreshBase;
import com.lee.pullrefresh.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    public static final String TAG = "SearchActivity";

    /**
     * Suggestions for the input box's dropdown, bound to it in initView.
     */
    String[] dataHotTagArray = new String[] {"宠物网", "宠物", "帖子", "北京", "上海", "美女", "喵星人", "铃铛", "爱宠团"};

    Button deleteSearchBtn;
    Button searchBtn;
    AutoCompleteTextView mAutoCompleteTextView;
    private PullToRefreshListView mPullRefreshListView;

    /**
     * Kept for the whole life of the activity so that each one's page counter carries over between
     * loads. examineSearch sets the page and the get methods set the words before each send.
     */
    SearchFriendReq mSearchFriendReq = new SearchFriendReq();
    SearchTieziReq mSearchTieziReq = new SearchTieziReq();
    /**
     * These list instances are owned here and handed to each new adapter. A new search clears and
     * refills them, and a load-more appends to them.
     */
    List<FriendInfoModel> mFriendList = new ArrayList<FriendInfoModel>();
    List<TieziModel> mPostsList = new ArrayList<TieziModel>();
    
    private ListView mListView;
    private FriendAdapter mFriendAdapter;
    private HomeNewestAdapter mTieziAdapter;
    /**
     * Posts is the starting target, and onCheckedChanged switches it. Item clicks cast list
     * entries according to their own type.
     */
    Tag mTag = Tag.TAG_POSTS;
    /**
     * True only for scroll-to-bottom loads, and every other trigger clears it first. It decides
     * whether the page advances or resets and whether results append or replace the list. Each
     * request keeps the value it had when it was sent.
     */
    boolean isLoadMore;
    /**
     * Shows a placeholder image: the default prompt at start and the empty prompt when a new
     * search finds nothing. A successful response calls loadSuccess on it.
     */
    ExceptionHandlingLayout mExceptionHandlingLayout;

    /**
     * The history area is hidden in initView. onCreate shows it only if rows were built, and each
     * search hides it again.
     */
    private ScrollView mHistoryScrollView;
    private LinearLayout mHistoryLayout;
    SearchKeywordsPreference mKeywordsPreference;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        mContext = this;
        setContentView(R.layout.search_layout);

        // Both objects must exist before use: the preference is read by refreshHistoryView, and
        // imm is used by hideSoftInput.
        mKeywordsPreference = new SearchKeywordsPreference(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initTitle();
        initView();
        // This runs after initView because it fills mHistoryLayout, which initView looks up.
        refreshHistoryView();
        // Any child means at least one stored keyword plus its clear row.
        if (mHistoryLayout.getChildCount() > 0) {
            mHistoryScrollView.setVisibility(View.VISIBLE);
        }
    }

    void initTitle() {

    }

    void initView() {
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.search_layout_radiogroup);
        // A tab change searches right away with the current text (see onCheckedChanged).
        radioGroup.setOnCheckedChangeListener(this);
        deleteSearchBtn = (Button) findViewById(R.id.search_delete_btn);
        searchBtn = (Button) findViewById(R.id.search_btn);
        mAutoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.search_edittext);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.search_pulltorefresh_listview);
        mHistoryScrollView = (ScrollView) findViewById(R.id.search_history_scrollview);
        mHistoryScrollView.setVisibility(View.GONE);
        mHistoryLayout = (LinearLayout) findViewById(R.id.search_history_layout);

        mExceptionHandlingLayout = (ExceptionHandlingLayout) findViewById(R.id.exception_handling_layout);
        // This default prompt stays until a response arrives.
        mExceptionHandlingLayout.showPromptImg(R.drawable.prompt_search_default);
        
        findViewById(R.id.search_layout_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        deleteSearchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the text is cleared; the result list and the history stay as they are.
                mAutoCompleteTextView.setText("");
            }
        });
        
        searchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the flag makes examineSearch reset to the first page and replace the
                // list, not append to it.
                isLoadMore = false;
                examineSearch();
            }
        });
        
        mAutoCompleteTextView.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, dataHotTagArray));
        mAutoCompleteTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard's search action and a hardware Enter both start a new search.
                // Returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isLoadMore = false;
                    examineSearch();
                    handled = true;
                } else if (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    isLoadMore = false;
                    examineSearch();
                    handled = true;
                }
                return handled;
            }
        });

        mAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Pull gestures are off in both directions, and loading is turned on when the list is
        // scrolled to its bottom.
        mPullRefreshListView.setPullLoadEnabled(false);
        mPullRefreshListView.setPullRefreshEnabled(false);
        mPullRefreshListView.setScrollLoadEnabled(true);// 设置滚动底部load more事件

        mListView = mPullRefreshListView.getRefreshableView();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item comes from whichever adapter is set now, not from mTag. After a tab
                // switch, clicks open the old type until new results replace the adapter.
                Object item = adapterView.getAdapter().getItem(position);
                if (item instanceof TieziModel) {
                    // The cast matches the type of the item held by the list.
                    TieziModel mTiezi = (TieziModel) item;
                    Intent intent = new Intent(SearchActivity.this, TieziDetailActivity.class);
                    // The post id is passed under "KEY_TID" for the detail screen.
                    intent.putExtra("KEY_TID", mTiezi.getTid());
                    startActivity(intent);
                } else if (item instanceof FriendInfoModel) {
                    FriendInfoModel mFriendInfoModel = (FriendInfoModel) item;

                    Intent intent = new Intent(SearchActivity.this,
                            FriendDetailInfoActivity.class);
                    intent.putExtra(Tab3My.KEY_TITLE_NAME, mFriendInfoModel.getUsername());
                    intent.putExtra(Tab3My.KEY_USER_ID, mFriendInfoModel.getUserid());
                    startActivity(intent);
                }

            }
        });
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // 下拉刷新
                        isLoadMore = false;
                    }

                    // Both branches make the same call. Setting the flag first makes examineSearch
                    // advance the page of the active target and append its results.
                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // 上拉加载更多
                        isLoadMore = true;
                        if (mTag == Tag.TAG_POSTS) {
                            examineSearch();
                        } else if (mTag == Tag.TAG_FRIEND) {
                            examineSearch();
                        }
                    }
                });
    }

    private void refreshHistoryView() {
        // This local array shadows the field mTag, so within this method mTag is the list of
        // stored keywords, which may be null.
        String[] mTag = mKeywordsPreference.getSearchKeywords();
        // Removing all rows first lets repeated calls, after each search or after clearing,
        // rebuild the list instead of adding duplicates.
        mHistoryLayout.removeAllViews();
        if (mTag != null) {
            // One params object is shared by every row: 50dp tall, vertically centred, with a 16dp
            // left margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
                    GMViewUtil.dip2px(this, 50));
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = GMViewUtil.dip2px(this, 16);
            for (String tag : mTag) {
                TextView textItem = new TextView(this);
                textItem.setTextSize(14);
                textItem.setText(tag);
                // The keyword is stored as the view tag so the click handler reads the tapped
                // row's own word.
                textItem.setTag(tag);
                textItem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String text = (String)v.getTag();
                        // A tap only fills the box; the search starts only when the user triggers
                        // it.
                        mAutoCompleteTextView.setText(text);
                    }
                });
                mHistoryLayout.addView(textItem, params);
            }
            
            // The clear row is added only when at least one keyword exists.
            if (mTag != null && mTag.length>0) {
                TextView textItem = new TextView(this);
                textItem.setTextSize(14);
                textItem.setText("清除历史记录");
                textItem.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The keywords are removed from storage and the rows rebuilt, which leaves
                        // the layout empty. The scroll view's visibility is not changed here.
                        mKeywordsPreference.removeAllSearchKeywords();
                        refreshHistoryView();
                    }
                });
                mHistoryLayout.addView(textItem, params);
            }
            
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching tabs sets the target, starts again from the first page and searches at once.
        // With an empty box this only shows the enter-a-keyword toast. Other ids are ignored.
        switch (checkedId) {
            case R.id.search_layout_posts:
                mTag = Tag.TAG_POSTS;
                isLoadMore = false;
                examineSearch();
                break;
            case R.id.search_layout_user:
                mTag = Tag.TAG_FRIEND;
                isLoadMore = false;
                examineSearch();
                break;
            default:
                break;
        }
    }

    private void examineSearch() {
        String content = mAutoCompleteTextView.getText().toString();
        // Only an empty string is refused; text made only of spaces passes and is searched.
        if (content == null || content.length() == 0) {
            UtilWidget.showToast(this, "请输入关键字");
        } else if (!UtilNetwork.isConnectedNetwork(this)) {
            UtilWidget.showAlertDialog(this, R.string.prompt_no_network);
        } else {
            hideSoftInput();
            // The keyword is saved before the request is sent, so it enters history even if the
            // request fails. Load-more calls come through here too and save it again.
            mKeywordsPreference.addSearchKeywords(content);
            refreshHistoryView();
            mHistoryScrollView.setVisibility(View.GONE);
            if (mTag == Tag.TAG_POSTS) {
                // The page is moved before sending. For example, a new search resets to the first
                // page; scrolling then calls plusPage; if that load fails, the callback calls
                // minusPage, so the next scroll asks for the same page. A reset also turns loading
                // back on, which a short page may have turned off.
                if (isLoadMore) {
                    mSearchTieziReq.plusPage();
                } else {
                    mSearchTieziReq.resetPage();
                    mPullRefreshListView.setHasMoreData(true);
                }
                getPostsData(content);
            } else if (mTag == Tag.TAG_FRIEND) {
                if (isLoadMore) {
                    mSearchFriendReq.plusPage();
                } else {
                    mSearchFriendReq.resetPage();
                    mPullRefreshListView.setHasMoreData(true);
                }
                getFriendData(content);
            }
        }
    }

    /**
     * 搜索数据
     * @param strData
     */
    public void getFriendData(String strData) {
        // A blocking progress dialog is shown only for new searches. A load-more relies on the
        // list's own footer.
        if (!isLoadMore) {
            UtilWidget.showProgressDialog(this, R.string.please_wait,false);
        }

        // The flag is copied now because it can change before the response arrives, for example
        // when the user starts a new search while a load-more is still pending.
        final boolean loadMore = isLoadMore;
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        mSearchFriendReq.setWords(strData);
        
        RequestParam<SearchFriendReq> mRequestParam = new RequestParam<SearchFriendReq>();
        mRequestParam.setData(mSearchFriendReq);
        // jsonString() is called here, so the request body holds the words and page as they are
        // now. Later page changes affect only the next request.
        SytalioStringRequest jsonObjectRequest = new SytalioStringRequest(mRequestParam.getUrl(),
                mRequestParam.jsonString(), new Response.Listener<ResponseParam>() {
                    @Override
                    public void onResponse(ResponseParam response) {
                        // 关闭下拉刷新
                        mPullRefreshListView.onPullDownRefreshComplete();
                        // Both loading indicators are closed and the dialog dismissed, whatever
                        // the outcome.
                        mPullRefreshListView.onPullUpRefreshComplete();
                        mPullRefreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
                        UtilWidget.cancelProgressDialog();
                        // A load-more that the server refuses steps the page back, so the next one
                        // asks for it again.
                        if (loadMore && !response.isReqSuccess() && !response.isNotData()) {
                            mSearchFriendReq.minusPage();
                        }
                        if (response.isReqSuccess()) {// 状态码
                            try {
                                mExceptionHandlingLayout.loadSuccess();
                                List<FriendInfoModel> returnList = SearchFriendResp.getData(response.getStrData());
                                // The isLoadMore value captured when this request was sent
                                // decides how these results are applied.
                                if (loadMore && mFriendAdapter != null) {
                                    mFriendList.addAll(returnList);
                                    mFriendAdapter.notifyDataSetChanged();
                                } else {
                                    // Clearing this same list and wrapping it in a new adapter
                                    // replaces whatever was shown, including post results after a
                                    // switch to users. A load-more that finds no adapter also ends
                                    // up here.
                                    mFriendList.clear();
                                    mFriendList.addAll(returnList);
                                    mFriendAdapter = new FriendAdapter(SearchActivity.this,
                                            mFriendList);
                                    mListView.setAdapter(mFriendAdapter);
                                }
                                
                                // A page shorter than count means the last page. With a count of
                                // 20, a page of 7 turns further scroll loading off.
                                if (returnList.size() < mSearchFriendReq.count) {
                                    mPullRefreshListView.setHasMoreData(false);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // A load-more that cannot be read steps the page back as well.
                                if (loadMore) {
                                    mSearchFriendReq.minusPage();
                                }
                                UtilWidget.showToast(getApplicationContext(),
                                        R.string.parse_json_fail);
                            }
                        } else if(response.isNotLogin()) {
                            // A not-logged-in or token-expired response only shows the server's
                            // message.
                            UtilWidget.showToast(SearchActivity.this, response.getShowMessage());
                        } else if(response.isTokenExpired()) {
                            UtilWidget.showToast(SearchActivity.this, response.getShowMessage());
                        } else if(response.isNotData()) {
                            // Empty data ends scroll loading for a load-more. For a new search it
                            // shows the empty prompt, but the list is not cleared, so earlier
                            // results stay behind it.
                            if (loadMore) {
                                mPullRefreshListView.setHasMoreData(false);
                            } else {
                                mExceptionHandlingLayout.showPromptImg(R.drawable.prompt_search_empty);
                            }
                        } else {
                            UtilWidget.showToast(SearchActivity.this, response.getShowMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a transport error the indicators close and the message is shown. The
                        // list is left as it was, and a failed load-more steps the page back so the
                        // next one asks for it again.
                        mPullRefreshListView.onPullDownRefreshComplete();
                        mPullRefreshListView.onPullUpRefreshComplete();
                        if (loadMore) {
                            mSearchFriendReq.minusPage();
                        }
                        UtilWidget.cancelProgressDialog();
                        UtilWidget.showToast(getApplicationContext(),
                                ShowVolleyError.showErrorDetail(error));
                    }
                });
        mRequestQueue.add(jsonObjectRequest);
    }
    
    /**
     * 搜索数据
     * @param strData
     */
    public void getPostsData(String strData) {
        // Same flow as getFriendData, but with mSearchTieziReq, mPostsList and HomeNewestAdapter.
        if (!isLoadMore) {
            UtilWidget.showProgressDialog(this, R.string.please_wait,false);
        }

        final boolean loadMore = isLoadMore;
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        mSearchTieziReq.setWords(strData);
        
        RequestParam<SearchTieziReq> mRequestParam = new RequestParam<SearchTieziReq>();
        mRequestParam.setData(mSearchTieziReq);
        SytalioStringRequest jsonObjectRequest = new SytalioStringRequest(mRequestParam.getUrl(),
                mRequestParam.jsonString(), new Response.Listener<ResponseParam>() {
                    @Override
                    public void onResponse(ResponseParam response) {
                        // 关闭下拉刷新
                        UtilWidget.cancelProgressDialog();
                        mPullRefreshListView.onPullDownRefreshComplete();
                        mPullRefreshListView.onPullUpRefreshComplete();
                        mPullRefreshListView.setLastUpdatedLabel(GMDateUtil.getLastUpdateTime());
                        // A load-more that the server refuses steps the page back, so the next one
                        // asks for it again.
                        if (loadMore && !response.isReqSuccess() && !response.isNotData()) {
                            mSearchTieziReq.minusPage();
                        }

               
                        if (response.isReqSuccess()) {// 状态码
                            try {
                                mExceptionHandlingLayout.loadSuccess();
                                List<TieziModel> returnList = SearchTieziResp.getData(response.getStrData());
                                // Appending needs an existing posts adapter. Otherwise the list is
                                // cleared and a new adapter is set, as in getFriendData.
                                if (loadMore && mTieziAdapter != null) {
                                    mPostsList.addAll(returnList);
                                    mTieziAdapter.notifyDataSetChanged();
                                } else {
                                    mPostsList.clear();
                                    mPostsList.addAll(returnList);
                                    mTieziAdapter = new HomeNewestAdapter(SearchActivity.this,mPostsList);
                                    mListView.setAdapter(mTieziAdapter);
                                }
                                
                                if (returnList.size() < mSearchFriendReq.count) {
                                    mPullRefreshListView.setHasMoreData(false);
                                }
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                // A load-more that cannot be read steps the page back as well.
                                if (loadMore) {
                                    mSearchTieziReq.minusPage();
                                }
                                UtilWidget.showToast(SearchActivity.this,
                                        R.string.parse_json_fail);
                            }
                        } else if(response.isNotLogin()) {
                            UtilWidget.showToast(SearchActivity.this, response.getShowMessage());
                        } else if(response.isTokenExpired()) {
                            UtilWidget.showToast(SearchActivity.this, response.getShowMessage());
                        } else if(response.isNotData()) {
                            // Empty data is handled as in getFriendData: scroll loading ends, or
                            // the empty prompt shows over an unchanged list.
                            if (loadMore) {
                                mPullRefreshListView.setHasMoreData(false);
                            } else {
                                mExceptionHandlingLayout.showPromptImg(R.drawable.prompt_search_empty);
                            }
                        } else {
                            UtilWidget.showToast(SearchActivity.this, response.getShowMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mPullRefreshListView.onPullDownRefreshComplete();
                        mPullRefreshListView.onPullUpRefreshComplete();
                        // A failed load-more steps the page back, so the next one asks for it again.
                        if (loadMore) {
                            mSearchTieziReq.minusPage();
                        }
                        UtilWidget.cancelProgressDialog();
                        UtilWidget.showToast(getApplicationContext(),
                                ShowVolleyError.showErrorDetail(error));
                    }
                });
        mRequestQueue.add(jsonObjectRequest);
    }
    
    /**
     * 隐藏软键盘
     */
    private void hideSoftInput() {
        // The window token is taken from the input box, and flags 0 asks for no special hiding
        // behaviour.
        imm.hideSoftInputFromWindow(mAutoCompleteTextView
                .getApplicationWindowToken(), 0);
    }

    /**
     * Shows the given view while the watched text is non-empty and hides it with GONE when the
     * text is empty, checked after every edit.
     */
    class GenericTextWatcher implements TextWatcher {
        private View deleteBtn;

        private GenericTextWatcher(View view) {
            this.deleteBtn = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            if (text != null && text.length() > 0) {
                deleteBtn.setVisibility(View.VISIBLE);
            } else {
                deleteBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The two search targets. It decides which request, list and adapter examineSearch and the
     * callbacks use.
     */
    enum Tag {
        TAG_FRIEND,
        TAG_POSTS
    }

}
