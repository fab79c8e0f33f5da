/*
 * Shows an overall rating with the review count, then up to four per-aspect rows, each with a
 * rating bar, a one-decimal score and a rank. setAllScore fills the header and hides the count and
 * both detail containers. setScore rebuilds the rows and shows the containers again when at least
 * one row was added. Calling setAllScore after setScore hides the rows again, so the order must be
 * setAllScore, then setScore. Both methods write "5" into the passed objects for any score below
 * 0.1.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EdetailsGoodsHomeResp;
import com.sytalio.forum.entity.evaluate.EdetailsGoodsHomeScoreModel;

import java.text.DecimalFormat;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 详情_评分明细布局
 */
@EViewGroup(R.layout.evaluate_detail_score_view)
public class EvaluateDetailScoreView extends LinearLayout {

    Context mContext;

    @ViewById LinearLayout  ll_score_item;
    @ViewById TextView      tv_critique_count;
    @ViewById TextView      tv_count;
    @ViewById TextView      tv_all_score;
    @ViewById RatingBar     rb_evaluation;
    @ViewById LinearLayout  ll_detail_score;

    /**
     * The most aspect rows that setScore builds.
     */
    public static final int MAX_ITEM = 4;

    public EvaluateDetailScoreView(Context context) {
        this(context, null, 0);
    }

    public EvaluateDetailScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluateDetailScoreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void setAllScore(EdetailsGoodsHomeResp resp) {
        tv_critique_count.setText("口碑点评(" + resp.comment_number + ")");
        tv_count.setText(resp.comment_number + "人点评");
        // A parsed score below 0.1 is written back into resp as "5". The caller's object changes,
        // and the bar and text both show five.
        if (FormatUtil.str2Float(resp.composite_score) < 0.1F) {
            resp.composite_score = "5";
        }
        rb_evaluation.setRating(FormatUtil.str2Float(resp.composite_score));
        float composite_score = FormatUtil.str2Float(resp.composite_score);
        // Keeps one decimal, so 4.36 is shown as "4.4".
        DecimalFormat format = new DecimalFormat("0.0");
        tv_all_score.setText(format.format(composite_score));

        // These stay hidden until setScore adds at least one row.
        tv_count.setVisibility(GONE);
        ll_score_item.setVisibility(GONE);
        ll_detail_score.setVisibility(GONE);
    }

    /**
     * Needs a non-null array. Old rows are cleared before new ones are built.
     */
    public void setScore(EdetailsGoodsHomeScoreModel[] scores) {
        ll_score_item.removeAllViews();
        int maxCount = Math.min(MAX_ITEM, scores.length);
        for (int i = 0; i < maxCount; i++) {
            EdetailsGoodsHomeScoreModel s = scores[i];
            View view = View.inflate(mContext, R.layout.evaluate_score_detail_item, null);
            TextView tv_type_name = (TextView) view.findViewById(R.id.tv_type_name);
            LinearLayout ll_rate_container = (LinearLayout) view.findViewById(R.id.ll_rate_container);
            TextView tv_rank = (TextView) view.findViewById(R.id.tv_rank);
            RatingBar rb_type_evaluation = (RatingBar) view.findViewById(R.id.rb_type_evaluation);

            tv_rank.setVisibility(VISIBLE);
            // Ranks 1 to 199 show their number. A rank of 0, a negative rank, or 200 and above all
            // show "第200+位".
            if (s.ranking > 0 && s.ranking < 200) {
                tv_rank.setText("第" + s.ranking + "位");
            } else {
                tv_rank.setText("第200+位");
            }

            // As in setAllScore, a score below 0.1 is replaced by "5" inside the caller's model.
            if (FormatUtil.str2Float(s.score) < 0.1F) {
                s.score = "5";
            }
            tv_type_name.setText(buildScore(s.ptitle, s.score));

            rb_type_evaluation.setRating(FormatUtil.str2Float(s.score));
            ll_score_item.addView(view, getParams());
        }
        // With an empty array no rows are added, and both containers keep whatever visibility they
        // had.
        if (maxCount > 0) {
            ll_score_item.setVisibility(VISIBLE);
            ll_detail_score.setVisibility(VISIBLE);
        }
    }

    /**
     * Joins the title and score with no separator, so ("外观", "4.36") gives "外观4.4".
     */
    public String buildScore(String title, String score) {
        float score_num = FormatUtil.str2Float(score);
        DecimalFormat format = new DecimalFormat("0.0");
        return title + format.format(score_num);
    }

    /**
     * Zero height with weight 1 lets a vertical ll_score_item split its height evenly among the
     * rows.
     */
    public ViewGroup.LayoutParams getParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        return params;
    }
}
