/*
 * Header block for the evaluation home page that shows a grid of categories and a total line above
 * it. Once its views are bound, init creates the grid adapter and a click listener that launches
 * the tapped category. reqCategory then sends two independent requests: one fills the adapter and
 * toggles the header's visibility, the other formats tv_total. reqCategory relies on mAdapter, so
 * it should be called only after init has run, or its callbacks would dereference null.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMDateUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EvaluationCategoryModel;
import com.sytalio.forum.entity.evaluate.EvaluationCategoryReq;
import com.sytalio.forum.entity.evaluate.EvaluationHomeReq;
import com.sytalio.forum.entity.evaluate.EvaluationHomeResp;
import com.sytalio.forum.ui.evaluate.adapter.EvaluateCategoryAdapter;
import com.sytalio.forum.views.NoScrollGridView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.evaluate_header_category)
public class EvaluateHomeHeaderCatView extends LinearLayout {

    Context mContext;
    EvaluateCategoryAdapter mAdapter;

    public EvaluateHomeHeaderCatView(Context context) {
        this(context, null);
    }

    public EvaluateHomeHeaderCatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluateHomeHeaderCatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化数据
     */
    private void init(Context context) {
        // Only keeps the context, because the view fields are still null while the constructor
        // runs.
        mContext = context;
    }

    @ViewById
    TextView tv_total;
    @ViewById
    NoScrollGridView gv_items;

    /**
     * Runs once the views are bound; it is separate from the private init(Context) that the
     * constructor calls, and only the number of parameters tells them apart.
     */
    @AfterViews
    public void init() {
        mAdapter = new EvaluateCategoryAdapter(mContext);
        gv_items.setAdapter(mAdapter);
        gv_items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // A null model for the tapped position is ignored rather than launched.
                EvaluationCategoryModel model = (EvaluationCategoryModel) AdapterViewUtil.getItemModel(parent, position);
                if (model != null)
                    model.launch(mContext);
            }
        });
    }

    public void reqCategory() {
        new EvaluationCategoryReq().httpData(mContext, new GMApiHandler<EvaluationCategoryModel[]>() {
            @Override
            public void onGMSuccess(EvaluationCategoryModel[] result) {
                ArrayList<EvaluationCategoryModel> list = CollectionUtil.arrayToArrayList(result);
                mAdapter.setList(list);
                // Made visible on every success, even when the returned array yields an empty
                // list.
                setVisibility(VISIBLE);
            }

            @Override
            public void onNetFail(ResultModel result) {
                // Hides the header only when nothing has been loaded yet or the result code is
                // 11112, so a list loaded earlier stays on screen after a network failure.
                if (mAdapter.getList().size() == 0 || result.code == 11112)
                    setVisibility(GONE);
            }

            @Override
            public void onGMFail(ResultModel result) {
                // A failed response hides the header only while the adapter is still empty.
                if (mAdapter.getList().size() == 0)
                    setVisibility(GONE);
            }
        });
        new EvaluationHomeReq().httpData(mContext, new GMApiHandler<EvaluationHomeResp>() {
            @Override
            public void onGMSuccess(EvaluationHomeResp result) {
                // The resource string receives the count and a date in MM/dd; appending "000"
                // scales modified by 1000, so 1500000000 becomes 1500000000000 before GMDateUtil
                // formats it.
                String title = String.format(ResUtil.getString(R.string.evaluate_home_cate_title), result.count, GMDateUtil.getDate(result.modified + "000", "MM/dd"));
                tv_total.setText(title);
            }

            @Override
            public void onGMFail(ResultModel failResult) {
                // Both failure callbacks fall back to the handler's default behaviour, and
                // tv_total keeps its previous text.
                super.onGMFail(failResult);
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
            }
        });
    }
}
