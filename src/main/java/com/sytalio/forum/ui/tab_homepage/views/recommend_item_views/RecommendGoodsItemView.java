/*
 * Renders a home-feed card holding a horizontal strip of recommended goods, followed by a fixed
 * "more" tile. setupViews sets the strip's layout manager, tip text and spacing. bindGoodsList
 * wires the card and button clicks and installs a GoodsAdapter over the given list. The adapter
 * builds a GoodsItemHolder for each goods model and a GoodsMoreHolder as its footer, and both
 * inflate the same item layout. The image options object is created once per card and shared by
 * every goods holder it binds.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.ResUtils;
import com.gm.common.utils.ViewUtils;
import com.gm.image.loader.util.ImageOption;
import com.gm.lib.hybrid.event.HybridEvents;
import com.gm.lib.utils.DensityUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.RecommendGoodsModel;
import com.sytalio.forum.ui.tab_homepage.goods.GoodsRecommendActivity;
import com.sytalio.forum.ui.tab_homepage.recommend.BaseRecommendFragment;
import com.sytalio.forum.ui.tab_homepage.recommend.RecommendActivity;
import com.sytalio.forum.ui.tab_homepage.views.main_item_views.MainItemParentView;
import com.sytalio.forum.ui.tab_shop.views.SwapRecyclerViewAdapter;
import com.sytalio.forum.utils.image.ImageLoader;
import com.sytalio.forum.views.SpaceItemDecoration;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RecommendGoodsItemView extends MainItemParentView {

    TextView tipText;

    RecyclerView goodsList;

    TextView moreButton;

    View divider;

    Context context;
    /**
     * Created once in init and reused by every GoodsItemHolder.bind call, so all item images in
     * one card load with the same options.
     */
    ImageOption imageOptions;

    public static RecommendGoodsItemView build(Context context) {
        return GoodsItemViewFactory.create(context);
    }

    public RecommendGoodsItemView(Context context) {
        this(context, null);
    }

    public RecommendGoodsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        imageOptions = new ImageOption();
    }

    /**
     * Must run after the child views are assigned, since it dereferences goodsList and tipText.
     * Each call adds another SpaceItemDecoration, so repeated calls would stack the spacing.
     */
    void setupViews() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsList.setLayoutManager(mLayoutManager);

        // The tip text comes from the static currentPet shared with BaseRecommendFragment. When no
        // pet is selected, the text keeps whatever the layout set. A pet without a dog_name gets a
        // fixed fallback name.
        if (BaseRecommendFragment.currentPet != null) {

            String name;
            if (BaseRecommendFragment.currentPet.dog_name == null) {
                name = "您的宠物";
            } else {
                name = BaseRecommendFragment.currentPet.dog_name;
            }
            tipText.setText("为你挑选了适合" + name + "的商品，其他麻麻粑粑都在买");
        }

        // Both outer paddings use the same home_item_padding_left dimension, so the strip is inset
        // equally on each side. Between items there are 15 dp, converted to pixels.
        SpaceItemDecoration decoration = new SpaceItemDecoration.Builder()
                .setLeft(ResUtils.getDimenPixelSize(R.dimen.home_item_padding_left))
                .setRight(ResUtils.getDimenPixelSize(R.dimen.home_item_padding_left))
                .setSpacing(DensityUtils.dpToPx(context, 15.0F))
                .build();
        goodsList.addItemDecoration(decoration);
    }

    /**
     * The goodsList parameter shadows the RecyclerView field, hence this.goodsList when the
     * adapter is attached. Each call replaces both click listeners and installs a new adapter, so
     * rebinding a recycled card fully resets it.
     */
    public void bindGoodsList(ArrayList<RecommendGoodsModel> goodsList, int type, boolean hideDivider) {
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                GoodsRecommendActivity.launch(context);
            }
        });

        // Finishes the host first when it is a RecommendActivity, then posts HybridEvents event 3
        // on the default EventBus.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (context instanceof RecommendActivity) {
                    ((RecommendActivity) context).finish();
                }
                HybridEvents events = new HybridEvents();
                EventBus.getDefault().post(events.new Event(3));
            }
        });

        GoodsAdapter adapter = new GoodsAdapter(context, goodsList);
        this.goodsList.setAdapter(adapter);
    }

    public class GoodsAdapter extends SwapRecyclerViewAdapter<RecommendGoodsModel> {
        Context context;

        /**
         * Passes false for the header and true for the footer, matching getHeaderView returning
         * null and getFooterView returning a GoodsMoreHolder.
         */
        public GoodsAdapter(Context context, ArrayList<RecommendGoodsModel> goodsArray) {
            this(goodsArray, false, true, context);
        }

        public GoodsAdapter(List<RecommendGoodsModel> data, boolean headView, boolean footView, Context context) {
            super(data, headView, footView);
            this.context = context;
        }

        @Override
        protected RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent) {
            return new GoodsItemHolder(View.inflate(context, R.layout.main_recommend_goods_item_view, null));
        }

        @Override
        protected RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent) {
            return null;
        }

        @Override
        protected RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent) {
            return new GoodsMoreHolder(View.inflate(context, R.layout.main_recommend_goods_item_view, null));
        }

        /**
         * Chooses by holder class rather than position. Goods holders get their model through
         * getItem(position), and the footer holder only needs bindMore.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GoodsItemHolder) {
                GoodsItemHolder goodsHolder = (GoodsItemHolder) holder;
                RecommendGoodsModel model = getItem(position);
                goodsHolder.bind(RecommendGoodsItemView.this.context, model);
            } else if (holder instanceof GoodsMoreHolder) {
                GoodsMoreHolder moreHolder = (GoodsMoreHolder) holder;
                moreHolder.bindMore();
            }
        }
    }

    public class GoodsItemHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView icon;
        public TextView nameText;
        public TextView priceText;

        public GoodsItemHolder(View itemView) {
            super(itemView);

            icon = (SimpleDraweeView) ViewUtils.findView(itemView, R.id.iv_goods_icon);
            nameText = (TextView) ViewUtils.findView(itemView, R.id.tv_goods_name);
            priceText = (TextView) ViewUtils.findView(itemView, R.id.tv_goods_price);
        }

        /**
         * The image load uses the outer card's context, while the click uses the context argument.
         * onBindViewHolder passes the card's context, so the two are the same there. Only the icon
         * is clickable, and it opens the goods through the model.
         */
        public void bind(final Context context, final RecommendGoodsModel model) {
            ImageLoader.with(RecommendGoodsItemView.this.context)
                    .setOptions(imageOptions)
                    .load(model.goods_img)
                    .into(icon);
            nameText.setText(model.goods_name);
            priceText.setText(model.getPriceStr());

            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    model.launchGoods(context);
                }
            });
        }
    }

    /**
     * Built from the same layout as GoodsItemHolder, so it finds the same three views. bindMore
     * hides both texts and shows a fixed drawable in the icon.
     */
    public class GoodsMoreHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView icon;
        public TextView nameText;
        public TextView priceText;

        public GoodsMoreHolder(View itemView) {
            super(itemView);

            icon = (SimpleDraweeView) ViewUtils.findView(itemView, R.id.iv_goods_icon);
            nameText = (TextView) ViewUtils.findView(itemView, R.id.tv_goods_name);
            priceText = (TextView) ViewUtils.findView(itemView, R.id.tv_goods_price);

        }

        public void bindMore() {
            nameText.setVisibility(View.GONE);
            priceText.setVisibility(View.GONE);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // context here is the outer card's field, since this holder declares none.
                    GoodsRecommendActivity.launch(context);
                }
            });

            icon.setImageResource(R.drawable.main_recommend_goods_more_icon);
        }
    }
}
