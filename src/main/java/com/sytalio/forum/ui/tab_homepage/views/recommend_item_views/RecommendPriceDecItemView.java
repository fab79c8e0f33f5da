/*
 * Renders a price-drop recommendation card from the discount model carried by a PetRecommendResp:
 * a title and one image. bindPriceDec fills both and attaches three click listeners. Clicking the
 * card marks the entry read, refreshes the title's selected state and calls launchDetail, while
 * both buttons call launchSrc. markAsRead flags the entry in memory and, for a logged-in user,
 * looks up the stored row by key and writes the flag back asynchronously.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtils;
import com.gm.image.loader.util.ImageOption;
import com.gm.login.utils.LoginHelper;
import com.sytalio.forum.db.DbManager;
import com.sytalio.forum.db.dao.PetRecommendRespDao;
import com.sytalio.forum.entity.homepage.PetRecommendResp;
import com.sytalio.forum.entity.homepage.RecommendPriceDecModel;
import com.sytalio.forum.ui.tab_homepage.views.main_item_views.MainItemParentView;
import com.sytalio.forum.utils.image.ImageLoader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.query.QueryBuilder;

public class RecommendPriceDecItemView extends MainItemParentView {

    TextView titleView;

    SimpleDraweeView imageView;

    TextView detailButton;

    TextView sourceButton;

    View divider;

    Context context;
    ImageOption imageOptions;

    public static RecommendPriceDecItemView build(Context context) {
        return PriceDecItemViewFactory.create(context);
    }

    public RecommendPriceDecItemView(Context context) {
        this(context, null);
    }

    public RecommendPriceDecItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendPriceDecItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        imageOptions = new ImageOption();
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * resp.discount is dereferenced at once with no null branch, so callers must pass only entries
     * that carry a discount.
     */
    public void bindPriceDec(final PetRecommendResp resp, int type, boolean hideDivider) {
        final RecommendPriceDecModel discount = resp.discount;
        this.titleView.setText(discount.title);
        // The model's images field is a single url string here, passed straight to loadImage.
        loadImage(discount.images, imageView);

        this.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!resp.isRead()) {
                    markAsRead(resp);
                }
                titleView.setSelected(resp.isRead());
                discount.launchDetail(context);
            }
        });
        // sourceButton and detailButton both call launchSrc; only the card click reaches
        // launchDetail.
        sourceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                discount.launchSrc(context);
            }
        });
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                discount.launchSrc(context);
            }
        });

        // Sets the initial selected state from the read flag, so a rebound card shows entries
        // already read. The click handler updates it again.
        titleView.setSelected(resp.isRead());

        // The divider is touched only at type 1. hideDivider has no effect at other types.
        if (type == 1) {
            if (hideDivider) {
                divider.setVisibility(GONE);
            } else {
                divider.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The flag is set before the login check, so the card shows as read whether or not anything is
     * saved. limit(1) fetches at most one row with this key, and an empty result leaves the
     * database as it is.
     */
    public void markAsRead(final PetRecommendResp resp) {
        resp.isRead(true);
        if (LoginHelper.isLoggedIn()) {
            QueryBuilder<PetRecommendResp> petRecommendRespQueryBuilder = DbManager.getInstance().getDaoSession().getPetRecommendRespDao()
                    .queryBuilder()
                    .where(PetRecommendRespDao.Properties.keyProperty.eq(resp.getKey()))
                    .limit(1);

            DbManager.queryAsync(petRecommendRespQueryBuilder.build(), new AsyncOperationListener() {
                @Override
                public void onAsyncOperationCompleted(AsyncOperation operation) {
                    ArrayList<PetRecommendResp> result = (ArrayList) operation.getResult();
                    if (CollectionUtils.isNotEmpty(result)) {
                        // This local resp shadows the parameter. The database copy is the one
                        // written back, and its update listener does nothing.
                        PetRecommendResp resp = result.get(0);
                        resp.isRead(true);
                        DbManager.updateAsync(PetRecommendResp.class, new AsyncOperationListener() {
                            @Override
                            public void onAsyncOperationCompleted(AsyncOperation operation) {
                            }
                        }, resp);
                    }
                }
            });
        }

    }

    /**
     * Uses the imageOptions created in the constructor, shared by every load on this card.
     */
    public void loadImage(String url, SimpleDraweeView image) {
        ImageLoader.with(context)
                .setOptions(imageOptions)
                .load(url)
                .into(image);
    }

}
