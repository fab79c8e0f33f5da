/*
 * Base for the message center's notice list pages, built on a pull-to-refresh list. Each load goes
 * to onRequest, which writes the page number into one shared NoticesReq and calls the subclass's
 * httpData. The subclass sets its type code, sends the request and routes the results back through
 * dealGetedData, loadOnGMFail, loadNetFail and loadFinish. A tap on an item gets the row's model
 * and passes it to the subclass's launch.
 */
package com.sytalio.forum.ui.message.notice;

import android.view.View;
import android.widget.AdapterView;

import com.gm.common.utils.AdapterViewUtil;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.message.BaseNoticesResp;
import com.sytalio.forum.entity.message.NoticesReq;
import com.sytalio.forum.views.fragment.BasePullToRefreshListFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/** 消息中心消息通知列表 */
public abstract class BaseNoticeListFragment extends BasePullToRefreshListFragment<BaseNoticesResp> {

    /**
     * One request object is reused for every page. Subclasses overwrite its type, and onRequest
     * overwrites its page.
     */
    private NoticesReq req = new NoticesReq();

    @Override
    protected void setupViews(View v) {
        super.setupViews(v);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap is reported to the GrowingIO agent before the app handles it.
                VdsAgent.onItemClick(this, parent, view, position, id);
                BaseNoticesResp model = (BaseNoticesResp) AdapterViewUtil.getItemModel(parent, position);
                // A tap with no model behind it does nothing.
                if(model != null) {
                    launch(model);
                }
            }
        });
    }

    public abstract void launch(BaseNoticesResp model);

    /**
     * Empty by default, so a network failure does nothing here unless a subclass overrides this.
     */
    public void loadNetFail(ResultModel result) {
    }

    /**
     * A failure reported by the server response stops the refresh or load-more state with that
     * result.
     */
    public void loadOnGMFail(ResultModel result) {
        stopPullLoad(result);
    }

    public abstract void httpData(NoticesReq req);

    /**
     * Called from each subclass's onFinish, so it runs after both success and failure.
     */
    public void loadFinish(){
        onLoadFinish();
    }

    @Override
    protected void onLoadEmpty() {
        super.onLoadEmpty();

        // The empty list is shown through the failure view, using the empty-search picture and the
        // no-notices text.
        onLoadFailed(R.drawable.search_empty, getString(R.string.no_reply_notify));
    }

    @Override
    protected void onRequest(int page) {
        super.onRequest(page);
        // The page is set before httpData, so the subclass sends the page asked for here.
        req.page = page;
        httpData(req);
    }
}
