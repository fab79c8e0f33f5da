/*
 * Fills a header with a product image, name and SKU text, then builds one rating row per score
 * category inside ll_score_item, from either a new comment response (setData) or a saved draft
 * (setDraftData). Each row's RatingBar is tagged with its category pid and appended to bars, so
 * getScore and getDraftScore can later read the ratings back in display order. Instances come from
 * getHeaderView, which returns them with the layout inflated and the @ViewById fields bound; the
 * setters use those fields, so they must run after building.
 */
package com.sytalio.forum.ui.evaluate.trial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ViewUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.DraftReportModel;
import com.sytalio.forum.entity.evaluate.DraftScoreInfo;
import com.sytalio.forum.entity.evaluate.EEditCommentResp;
import com.sytalio.forum.entity.evaluate.ScoreInfoModel;
import com.sytalio.forum.entity.evaluate.ScoreSubmitModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.edit_evaluate_header)
public class EditEvaluateHeaderView extends LinearLayout {

    /**
     * Builds through the subclass so the layout is already inflated and the view fields are bound
     * when this returns.
     */
    public static EditEvaluateHeaderView getHeaderView(Context context) {
        return EditEvaluateHeaderView_.build(context);
    }

    Context mContext;
    @ViewById
    SimpleDraweeView iv_goods_icon;
    @ViewById
    TextView tv_goods_name;
    @ViewById
    TextView tv_goods_price;
    @ViewById
    LinearLayout ll_score_item;


    private ReSize reSize;
    /**
     * Both row builders append to this in row order, and both readers walk it. Neither this list
     * nor ll_score_item is ever cleared, so calling a setter again adds more rows and bars.
     */
    public ArrayList<RatingBar> bars = new ArrayList<>();

    public EditEvaluateHeaderView(Context context) {
        this(context, null);
    }

    public EditEvaluateHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditEvaluateHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        // Computed once here so that every image load in setData and setDraftData uses the same
        // square size.
        reSize = ImageSizeUtil.getSquareReSize3(mContext);

        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Caps only setScoreView; setDraftScoreView shows every draft entry.
     */
    public static final int MAX_COUNT = 4;

    public void setData(EEditCommentResp entity) {
        ImageLoaderUtil.init(mContext)
                .withResize(reSize)
                .withUrl(entity.image)
                .load(iv_goods_icon);

        tv_goods_name.setText(entity.goods_name);
        tv_goods_price.setText(entity.sku_name);

        setScoreView(entity.scoreinfo);
    }

    public void setDraftData(DraftReportModel entity) {
        ImageLoaderUtil.init(mContext)
                .withResize(reSize)
                .withUrl(entity.image)
                .load(iv_goods_icon);

        tv_goods_name.setText(entity.goods_name);
        tv_goods_price.setText(entity.sku_name);

        setDraftScoreView(entity.score);
    }

    /**
     * Starts empty, so getDraftScore returns an empty list if no draft was set. setDraftScoreView
     * replaces it with the caller's own list, which getDraftScore later updates in place.
     */
    ArrayList<DraftScoreInfo> draftScoreinfo = new ArrayList<>();

    public void setDraftScoreView(ArrayList<DraftScoreInfo> list) {
        draftScoreinfo = list;
        for (DraftScoreInfo model : list) {
            View view = View.inflate(mContext, R.layout.edit_evaluate_score_view, null);
            TextView tv_type_name = (TextView) ViewUtil.find(view, R.id.tv_type_name);
            RatingBar rb_type_evaluation = (RatingBar) ViewUtil.find(view, R.id.rb_type_evaluation);

            // getScore and getDraftScore read this tag back with an int cast, so the pid must be
            // an Integer.
            rb_type_evaluation.setTag(model.pid);

            // Restores the saved rating. New-comment rows in setScoreView skip this step and keep
            // the layout's starting rating.
            rb_type_evaluation.setRating(model.score);

            tv_type_name.setText(model.title);

            bars.add(rb_type_evaluation);

            ll_score_item.addView(view);
        }
    }

    public void setScoreView(ArrayList<ScoreInfoModel> list) {
        // With five categories, size is min(4, 5) = 4, so the fifth is not shown; an empty list
        // adds no rows.
        int size = Math.min(MAX_COUNT, list.size());
        for (int i = 0; i < size; i++) {
            ScoreInfoModel model = list.get(i);
            View view = View.inflate(mContext, R.layout.edit_evaluate_score_view, null);
            TextView tv_type_name = (TextView) ViewUtil.find(view, R.id.tv_type_name);
            RatingBar rb_type_evaluation = (RatingBar) ViewUtil.find(view, R.id.rb_type_evaluation);

            rb_type_evaluation.setTag(model.pid);

            tv_type_name.setText(model.title);

            bars.add(rb_type_evaluation);
            ll_score_item.addView(view);
        }
    }

    public ArrayList<ScoreSubmitModel> getScore() {
        ArrayList<ScoreSubmitModel> list = new ArrayList<>();
        for (RatingBar rb : bars) {
            int pid = (int) rb.getTag();
            // The rating is truncated, so a half-star 3.5 is submitted as 3.
            int score = (int) rb.getRating();
            ScoreSubmitModel model = new ScoreSubmitModel();
            model.pid = pid;
            model.score = score;
            list.add(model);
        }
        return list;
    }

    /**
     * Pairs bars with draftScoreinfo by index, so the i-th bar must belong to the i-th draft
     * entry; this holds when only setDraftScoreView filled bars. The returned list is the same one
     * that was passed in, with its pid and score fields overwritten.
     */
    public ArrayList<DraftScoreInfo> getDraftScore() {
        int size = draftScoreinfo.size();
        for(int i = 0; i < size; i++){
            RatingBar rb = bars.get(i);
            int pid = (int) rb.getTag();
            int score = (int) rb.getRating();
            DraftScoreInfo model = draftScoreinfo.get(i);
            model.pid = pid;
            model.score = score;
        }
        return draftScoreinfo;
    }

}
