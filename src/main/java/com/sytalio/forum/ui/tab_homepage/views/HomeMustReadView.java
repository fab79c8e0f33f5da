/*
 * Must-read block on the home page that fills itemContainer with up to five HomeMustReadItemView
 * rows. loadFromCache picks the source. If data was saved today under the key PetReadReq, it reads
 * the rows from the database. Otherwise it deletes the stored rows and calls loadFromNetwork. A
 * network success shows the rows, marks today as saved and stores them, while any failure hides
 * the whole block. Database callbacks return to the UI thread through the context, which must be
 * an Activity.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gm.common.utils.CollectionUtils;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.model.ResultModel;
import com.sytalio.forum.db.DbManager;
import com.sytalio.forum.entity.homepage.PetReadReq;
import com.sytalio.forum.entity.homepage.PetReadResp;
import com.sytalio.forum.utils.PetDateUtils;

import java.util.List;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;

/**
 * 必须阅读
 */
public class HomeMustReadView extends LinearLayout {
    Context context;

    public HomeMustReadView(Context context) {
        this(context, null);
    }

    public HomeMustReadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMustReadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindContext(context);
    }


    private void bindContext(Context context) {
        this.context = context;
    }

    public void setData(List<PetReadResp> items) {
        // Old rows are cleared first, so calling setData again replaces rather than appends. At
        // most five rows are shown, so 8 items give 5.
        itemContainer.removeAllViews();

        final int maxSize = 5;
        int realSize = Math.min(maxSize, items.size());
        for (int i = 0; i < realSize; i++) {
            PetReadResp item = items.get(i);
            HomeMustReadItemView view = HomeMustReadItemView.create(context);
            view.setData(item);
            itemContainer.addView(view);
        }
        // Set visible here because a failed network load sets the block to GONE.
        setVisibility(VISIBLE);
    }

    /**
     * Bound to R.id.nsl_must_read by HomeMustReadView_ after inflation; setData needs it set.
     */
    LinearLayout itemContainer;

    public void loadFromNetwork() {
        PetReadReq req = new PetReadReq();
        req.httpData(context, new HttpCallback() {
            @Override
            public void onGMSuccess(Object obj) {
                handleSuccess((PetReadResp[]) obj);
            }

            public void handleSuccess(PetReadResp[] list) {
                List<PetReadResp> items = CollectionUtils.toList(list);
                setData(items);
                // Today is marked as saved before the database write finishes; a cache read that
                // finds no rows falls back to the network in loadFromCache.
                PetDateUtils.saveToday("PetReadReq");

                DbManager.saveAsync(PetReadResp.class, new AsyncOperationListener() {
                    @Override
                    public void onAsyncOperationCompleted(AsyncOperation operation) {

                    }
                }, list);

            }

            @Override
            public void onGMFail(ResultModel result) {
                setVisibility(GONE);
            }

            @Override
            public void onNetFail(ResultModel result) {
                setVisibility(GONE);
            }
        });
    }

    public void loadFromCache() {
        boolean hasLocalSaved = PetDateUtils.isSavedToday("PetReadReq");
        if (hasLocalSaved) {
            DbManager.queryAsync(PetReadResp.buildQuery(), new AsyncOperationListener() {
                @Override
                public void onAsyncOperationCompleted(AsyncOperation operation) {
                    final List<PetReadResp> results = (List<PetReadResp>) operation.getResult();
                    // Views are only touched on the UI thread, so the query result is handed to it
                    // through the Activity.
                    final Activity activity = (Activity) context;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (CollectionUtils.isNotEmpty(results)) {
                                setData(results);
                            } else {
                                loadFromNetwork();
                            }
                        }
                    });
                }
            });
        } else {
            // Rows saved on an earlier day are discarded; everything is deleted before fetching,
            // so old and new items do not mix.
            DbManager.deleteAllAsync(PetReadResp.class, new AsyncOperationListener() {
                @Override
                public void onAsyncOperationCompleted(AsyncOperation operation) {
                    final Activity activity = (Activity) context;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadFromNetwork();
                        }
                    });

                }
            });
        }
    }
}
