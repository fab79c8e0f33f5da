/*
 * Shows a rating summary and up to three comment previews for one evaluation id. setAllScore
 * stores the id and fills the overall score. refresh then sends two separate requests that both
 * carry that id: reqScore fills the per-category score rows, and reqComments fills the comment
 * rows. Their callbacks can finish in either order, and each one can make the block visible. So
 * setAllScore must run before refresh, or both requests go out with id 0. Clicking the title or
 * the more link opens the full comment list for the same id.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EdetailsCommentModel;
import com.sytalio.forum.entity.evaluate.EdetailsCommentReq;
import com.sytalio.forum.entity.evaluate.EdetailsGoodsHomeResp;
import com.sytalio.forum.entity.evaluate.EdetailsGoodsHomeScoreModel;
import com.sytalio.forum.entity.evaluate.EdetailsGoodsHomeScoreReq;
import com.sytalio.forum.ui.evaluate.critique.CritiqueDetailActivity;
import com.sytalio.forum.ui.evaluate.critique.CritiqueListActivity;
import com.sytalio.forum.views.PartTitleLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 口碑详情点评列表
 */
@EViewGroup(R.layout.evaluate_detail_comment_layout)
public class EvaluateDetailCommentView extends LinearLayout {
    /**
     * These fields are assigned by the subclass's onViewChanged after it inflates the layout. They
     * stay null until then, so no method below may run earlier.
     */
    @ViewById
    PartTitleLayout part_title;
    @ViewById
    TextView tv_all_score;
    @ViewById
    RatingBar rb_evaluation;
    @ViewById
    TextView tv_count;
    @ViewById
    LinearLayout ll_score_item;
    @ViewById
    LinearLayout ll_detail_score;
    @ViewById
    LinearLayout ll_comment;
    @ViewById
    TextView tv_more;
    /**
     * Set in the constructor and used to inflate score rows, build comment items and launch
     * activities.
     */
    Context mContext;
    /**
     * MAX_COUNT caps the comment rows shown. MAX_ITEM caps the score rows and is also the comment
     * page size requested. Receiving MAX_ITEM comments while showing only MAX_COUNT is what makes
     * the more link appear.
     */
    public static final int MAX_COUNT = 3;
    public static final int MAX_ITEM = 4;

    /**
     * Evaluation id, 0 until setAllScore runs; sent by both requests and passed to the list
     * screen.
     */
    int eid;

    public EvaluateDetailCommentView(Context context) {
        this(context, null);
    }

    public EvaluateDetailCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluateDetailCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor reaches this through the this(...) chain, so mContext is always set and
     * the children always stack vertically.
     */
    private void init(Context context) {
        mContext = context;
        setOrientation(VERTICAL);
    }

    /**
     * Runs after the views are bound. It hides the whole block so that nothing shows until score
     * or comment data arrives.
     */
    @AfterViews
    void init() {
        setVisibility(GONE);
        part_title.showArrow();
        part_title.setText("口碑点评");
    }

    @Click({R.id.part_title, R.id.tv_more})
    void part_title() {
        CritiqueListActivity.launch(mContext, eid);
    }

    /**
     * The two requests are independent; a failure in one does not stop the other.
     */
    public void refresh() {
        reqScore();
        reqComments();
    }

    /**
     * On either failure nothing changes, so the block keeps whatever visibility it had before.
     */
    public void reqScore() {
        EdetailsGoodsHomeScoreReq req = new EdetailsGoodsHomeScoreReq();
        req.evaluation_id = eid;
        req.httpData(mContext, new GMApiHandler<EdetailsGoodsHomeScoreModel[]>() {
            @Override
            public void onGMSuccess(EdetailsGoodsHomeScoreModel[] array) {
                setScore(array);
                setVisibility(VISIBLE);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
            }
        });
    }

    /**
     * Also used to set eid, which the later requests depend on. Hiding tv_count and both score
     * containers here means they reappear only if setScore later gets at least one item; tv_count
     * is never shown again in this class.
     */
    public void setAllScore(EdetailsGoodsHomeResp goodsHomeResp, int eid) {
        this.eid = eid;
        part_title.setText("口碑点评(" + goodsHomeResp.comment_number + ")");
        tv_count.setText(goodsHomeResp.comment_number + "人点评");

        // Scores below 0.1 are replaced with "5" inside the response object itself, so a zero
        // score shows as five stars and "5.0". Example: "0" becomes "5", while "4.26" stays and
        // displays as "4.3".
        if (FormatUtil.str2Float(goodsHomeResp.composite_score) < 0.1F) {
            goodsHomeResp.composite_score = "5";
        }
        rb_evaluation.setRating(FormatUtil.str2Float(goodsHomeResp.composite_score));
        float score = FormatUtil.str2Float(goodsHomeResp.composite_score);
        DecimalFormat df = new DecimalFormat("0.0");
        tv_all_score.setText(df.format(score));
        setVisibility(VISIBLE);

        tv_count.setVisibility(GONE);
        ll_score_item.setVisibility(GONE);
        ll_detail_score.setVisibility(GONE);
    }

    /**
     * Rebuilds the score rows from scratch, so repeated refreshes don't stack up. Only the first
     * MAX_ITEM entries are used; for example, 6 entries give 4 rows.
     */
    public void setScore(EdetailsGoodsHomeScoreModel[] array) {
        ll_score_item.removeAllViews();
        int length = Math.min(MAX_ITEM, array.length);
        for (int i = 0; i < length; i++) {
            EdetailsGoodsHomeScoreModel item = array[i];
            View view = View.inflate(mContext, R.layout.evaluate_score_detail_item, null);

            TextView type_name = (TextView) view.findViewById(R.id.tv_type_name);
            LinearLayout ll_rate_container = (LinearLayout) view.findViewById(R.id.ll_rate_container);
            TextView tv_rank = (TextView) view.findViewById(R.id.tv_rank);
            RatingBar rb_evaluation = (RatingBar) view.findViewById(R.id.rb_type_evaluation);
            tv_rank.setVisibility(VISIBLE);
            // Only ranks 1 to 199 show the actual number. A rank of 0, a negative rank or any rank
            // of 200 or more falls to the 200+ text; for example, 0 and 250 both show 200+.
            if (item.ranking > 0 && item.ranking < 200) {
                tv_rank.setText("第" + item.ranking + "位");
            } else {
                tv_rank.setText("第200+位");
            }
            // Same zero-score fallback as the overall score, and it also rewrites the model's
            // score.
            if (FormatUtil.str2Float(item.score) < 0.1F) {
                item.score = "5";
            }
            type_name.setText(buildScore(item.ptitle, item.score));
            rb_evaluation.setRating(FormatUtil.str2Float(item.score));
            // Height 0 with weight 1 makes the rows share the container's height equally in a
            // vertical LinearLayout.
            ll_score_item.addView(view, getParams());
        }
        // An empty array leaves both containers as setAllScore left them, which is hidden.
        if (length > 0) {
            ll_score_item.setVisibility(VISIBLE);
            ll_detail_score.setVisibility(VISIBLE);
        }
    }

    /**
     * Joins the name directly to the score with one decimal and no separator. Example: name "A"
     * with "3.76" gives "A3.8".
     */
    public String buildScore(String scoreName, String scoreText) {
        float score = FormatUtil.str2Float(scoreText);
        DecimalFormat df = new DecimalFormat("0.0");
        return scoreName + df.format(score);
    }

    public ViewGroup.LayoutParams getParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
    }

    /**
     * Always fetches page 1 of size MAX_ITEM, so one more item than MAX_COUNT can come back and
     * signal that more exist.
     */
    public void reqComments() {
        EdetailsCommentReq req = new EdetailsCommentReq();
        req.evaluation_id = eid;
        req.page = 1;
        req.count = MAX_ITEM;
        req.httpData(mContext, new GMApiHandler<EdetailsCommentModel[]>() {
            @Override
            public void onGMSuccess(EdetailsCommentModel[] array) {
                ArrayList<EdetailsCommentModel> list = (ArrayList<EdetailsCommentModel>) CollectionUtil.arrayToArrayList(array);
                addItems(list);
            }

            // Keeps comment rows left by an earlier successful load. With none, it hides the list
            // and the more link and disables the title so it can't open the list.
            @Override
            public void onGMFail(ResultModel resultModel) {
                if (ll_comment.getChildCount() > 0) {
                    ll_comment.setVisibility(VISIBLE);
                    part_title.setEnabled(true);
                } else {
                    ll_comment.setVisibility(GONE);
                    tv_more.setVisibility(GONE);
                    part_title.setEnabled(false);
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                // Network failure is handled the same way as a server failure.
                if (ll_comment.getChildCount() > 0) {
                    ll_comment.setVisibility(VISIBLE);
                    part_title.setEnabled(true);
                } else {
                    ll_comment.setVisibility(GONE);
                    tv_more.setVisibility(GONE);
                    part_title.setEnabled(false);
                }
            }
        });
    }

    /**
     * Clears old rows first, so each call fully replaces the list. If CollectionUtil.isListMoreOne
     * rejects the list, the whole view is hidden, including any score rows that setScore already
     * showed.
     */
    public void addItems(ArrayList<EdetailsCommentModel> list) {
        ll_comment.removeAllViews();
        if (CollectionUtil.isListMoreOne(list)) {
            setVisibility(VISIBLE);
            ll_comment.setVisibility(VISIBLE);
            part_title.setEnabled(true);
            int count = list.size();
            // Up to MAX_ITEM comments are requested, but at most MAX_COUNT are drawn. Example: 4
            // received gives 3 rows.
            int len = Math.min(count, MAX_COUNT);
            for (int i = 0; i < len; i++) {
                final EdetailsCommentModel model = list.get(i);

                EvaluateCommentItemView v = EvaluateCommentItemView.getView(mContext);
                // Top, right and bottom padding are given in dp and converted to pixels for this
                // screen; the left padding is 0.
                v.setPadding(0, GMViewUtil.dip2px(mContext, 10), GMViewUtil.dip2px(mContext, 10), GMViewUtil.dip2px(mContext, 15));
                v.setData(model);
                // The id is copied into a final local so each row's listener opens its own
                // comment.
                final int cid = model.ecomment_id;
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        CritiqueDetailActivity.launch(mContext, cid);
                    }
                });

                ll_comment.addView(v);
            }
            // Example: 4 comments give 3 rows with the more link; 3 comments give 3 rows without
            // it.
            if (list.size() >= MAX_ITEM) {
                tv_more.setVisibility(VISIBLE);
            } else {
                tv_more.setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

}
