/*
 * Shows a product's overall score as one-decimal text and a RatingBar, plus up to MAX_ITEM rows of
 * per-category scores. The data comes from either a report detail response or a comment detail
 * response. Both setScore methods clear ll_score_item, so calling one again replaces the rows
 * rather than adding to them. Scores arrive as strings and go through FormatUtil.str2Float before
 * being formatted or rated. Every row uses the same item layout, has its rank label hidden and is
 * added with weighted layout params.
 */
package com.sytalio.forum.ui.evaluate.trial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.FormatUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.CommentDetailResp;
import com.sytalio.forum.entity.evaluate.EreportDetailsResp;
import com.sytalio.forum.entity.evaluate.EreportDetailsScoreModel;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.evaluate_score_view)
public class EvaluateScoreView extends LinearLayout {

    /**
     * Cap on the score rows that both setScore methods show.
     */
    public static final int MAX_ITEM = 4;

    Context mContext;
    @ViewById
    SimpleDraweeView iv_goods_icon;
    @ViewById
    TextView tv_all_score;
    @ViewById
    RatingBar rb_evaluation;

    @ViewById
    LinearLayout ll_score_item;


    private ReSize reSize;

    public EvaluateScoreView(Context context) {
        this(context, null);
    }

    public EvaluateScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluateScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context mContext) {
        this.mContext = mContext;
        // Calculated once so that every goods image load uses the same square size.
        reSize = ImageSizeUtil.getSquareReSize3(mContext);
    }


    public void setScore(EreportDetailsResp entity) {
        ImageLoaderUtil.init(mContext)
                .withResize(reSize)
                .withUrl(entity.goods_image)
                .load(iv_goods_icon);

        float score = FormatUtil.str2Float(entity.score);
        // The "0.0" pattern always shows one decimal: a score string "4" becomes "4.0" and "3.86"
        // becomes "3.9".
        DecimalFormat df = new DecimalFormat("0.0");
        tv_all_score.setText(df.format(score));
        // The bar gets the unrounded value, so it can differ slightly from the one-decimal text.
        rb_evaluation.setRating(FormatUtil.str2Float(entity.score));


        ArrayList<EreportDetailsScoreModel> scoreList = entity.scoreinfo;
        // With six categories only the first four are shown; an empty list leaves the row area
        // empty.
        int size = Math.min(MAX_ITEM, scoreList.size());
        // Clearing here keeps rows from an earlier call from piling up.
        ll_score_item.removeAllViews();
        for (int i = 0; i < size; i++) {
            View view = View.inflate(mContext, R.layout.evaluate_score_item, null);
            TextView tv_type_name = (TextView) view.findViewById(R.id.tv_type_name);
            TextView tv_rank = (TextView) view.findViewById(R.id.tv_rank);
            RatingBar rb_type_evaluation = (RatingBar) view.findViewById(R.id.rb_type_evaluation);

            // The item layout's rank label is hidden in every row this view builds.
            tv_rank.setVisibility(GONE);
            String text = buildScore(scoreList.get(i).ptitle, scoreList.get(i).score);
            tv_type_name.setText(text);
            rb_type_evaluation.setRating(FormatUtil.str2Float(scoreList.get(i).score));
            ll_score_item.addView(view, getParams());
        }
    }

    public void setScore(CommentDetailResp entity) {
        // Cleared before the image load, unlike the other setScore, with the same end result.
        ll_score_item.removeAllViews();
        ImageLoaderUtil.init(mContext)
                .withResize(reSize)
                .withUrl(entity.goods_image)
                .load(iv_goods_icon);

        float score = FormatUtil.str2Float(entity.score);
        DecimalFormat df = new DecimalFormat("0.0");
        tv_all_score.setText(df.format(score));
        rb_evaluation.setRating(FormatUtil.str2Float(entity.score));


        ArrayList<EreportDetailsScoreModel> scoreList = entity.scoreinfo;
        int size = Math.min(MAX_ITEM, scoreList.size());
        for (int i = 0; i < size; i++) {
            View view = View.inflate(mContext, R.layout.evaluate_score_item, null);
            TextView tv_type_name = (TextView) view.findViewById(R.id.tv_type_name);
            TextView tv_rank = (TextView) view.findViewById(R.id.tv_rank);
            RatingBar rb_type_evaluation = (RatingBar) view.findViewById(R.id.rb_type_evaluation);

            tv_rank.setVisibility(GONE);
            String text = buildScore(scoreList.get(i).ptitle, scoreList.get(i).score);
            tv_type_name.setText(text);
            rb_type_evaluation.setRating(FormatUtil.str2Float(scoreList.get(i).score));
            ll_score_item.addView(view, getParams());
        }
    }

    public String buildScore(String type, String score) {
        // Joins the title and the one-decimal score with no separator, so type "Design" and score
        // "4.5" give "Design4.5".
        float num = FormatUtil.str2Float(score);
        DecimalFormat df = new DecimalFormat("0.0");
        return type + df.format(num);
    }

    public ViewGroup.LayoutParams getParams() {
        // A zero height with weight 1 gives each row an equal share of ll_score_item's height when
        // that container stacks vertically.
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
    }


}
