/*
 * Shows one goods row, in either of two modes. setData(rank, model) fills the image, name, price,
 * star rating, one-decimal score and rank badge, and shows price and critique only when an
 * evaluation id exists. setData(collect model) fills image, name and price, and hides the rating,
 * rank and score. Both modes make the critique text open EvaluateDetailActivity for that row's
 * evaluation id.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.ErankingGoodsModel;
import com.sytalio.forum.entity.mine.EvaluateCollectModel;
import com.sytalio.forum.ui.evaluate.EvaluateDetailActivity;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.DecimalFormat;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.evaluate_rank_goods_item_layout)
public class EvaluateRankGoodsItemView extends LinearLayout {
    Context mContext;
    @ViewById
    TextView tv_rank;
    @ViewById
    SimpleDraweeView iv_goods_icon;
    @ViewById
    TextView tv_goods_name;
    @ViewById
    TextView tv_goods_price;
    @ViewById
    RatingBar rb_evaluation;
    @ViewById
    TextView tv_critique;
    @ViewById
    TextView tv_score;
    /**
     * Computed once in the constructor and reused for every image load, so all icons request the
     * same square size.
     */
    private ReSize reSize;

    public static EvaluateRankGoodsItemView getView(Context context) {
        return EvaluateRankGoodsItemView_.build(context);
    }

    public EvaluateRankGoodsItemView(Context context) {
        this(context, null);
    }

    public EvaluateRankGoodsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs before the layout is inflated, so it may only set context, orientation and resize and
     * must not touch the view fields.
     */
    public EvaluateRankGoodsItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Set before inflation so the inflated children stack vertically.
        this.setOrientation(LinearLayout.VERTICAL);
        reSize = ImageSizeUtil.getSquareReSize4(mContext);

    }

    /**
     * Holds the model last passed to setData(rank, model); the collect variant does not change it.
     */
    ErankingGoodsModel model;


    /**
     * rank is zero-based: 0 is first place.
     */
    public void setData(int rank, final ErankingGoodsModel model) {
        this.model = model;
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(model.image).load(iv_goods_icon);

        tv_goods_name.setText(model.goods_name);
        tv_goods_price.setText(model.getPrice());

        // The rating bar and score text use the same parsed value. DecimalFormat "0.0" turns "4"
        // into "4.0" and "3.86" into "3.9".
        rb_evaluation.setRating(FormatUtil.str2Float(model.score));
        tv_score.setVisibility(View.VISIBLE);
        DecimalFormat df = new DecimalFormat("0.0");
        tv_score.setText(df.format(FormatUtil.str2Float(model.score)));

        // Ranks 0–2 get medal backgrounds with no text. Ranks 3–199 show rank + 1, so rank 9 shows
        // "10" on a transparent background. Rank 200 and above shows "200+".
        if (rank < 200) {
            tv_rank.setVisibility(View.VISIBLE);
            switch (rank) {
                case 0:
                    // The text is cleared so a reused row does not show an old number on top of
                    // the medal.
                    tv_rank.setText("");
                    tv_rank.setBackgroundResource(R.drawable.evaluate_rank_first);
                    break;
                case 1:
                    tv_rank.setText("");
                    tv_rank.setBackgroundResource(R.drawable.evaluate_rank_second);
                    break;
                case 2:
                    tv_rank.setText("");
                    tv_rank.setBackgroundResource(R.drawable.evaluate_rank_third);
                    break;
                default:
                    tv_rank.setText((rank + 1) + "");
                    // A transparent background replaces any medal left from a previous bind of
                    // this row.
                    tv_rank.setBackgroundDrawable(new ColorDrawable(ResUtil.getColor(R.color.trans)));
                    break;
            }
        } else {
            tv_rank.setText("200+");
            tv_rank.setBackgroundDrawable(new ColorDrawable(ResUtil.getColor(R.color.trans)));
        }

        // The listener uses the final model parameter, so each bind makes the tap open that bind's
        // evaluation.
        tv_critique.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EvaluateDetailActivity.launch(mContext, model.evaluation_id);
            }
        });

        // An evaluation_id of zero or less means no linked evaluation, so price and critique are
        // hidden. Both branches set visibility explicitly so reused rows are reset.
        if (model.evaluation_id <= 0) {
            tv_goods_price.setVisibility(View.GONE);
            tv_critique.setVisibility(View.GONE);
        } else {
            tv_goods_price.setVisibility(View.VISIBLE);
            tv_critique.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Collected-item variant: rating, rank and score are hidden instead of filled.
     */
    public void setData(final EvaluateCollectModel model) {
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(model.image).load(iv_goods_icon);
        tv_goods_name.setText(model.goods_name);
        tv_goods_price.setText(model.getPrice());

        rb_evaluation.setVisibility(View.GONE);
        tv_rank.setVisibility(View.GONE);
        tv_score.setVisibility(View.GONE);

        // Price is forced visible, which undoes a hide from a ranked bind with no evaluation.
        // Critique visibility is not touched here.
        tv_goods_price.setVisibility(View.VISIBLE);

        tv_critique.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EvaluateDetailActivity.launch(mContext, model.evaluation_id);
            }
        });
    }
}
