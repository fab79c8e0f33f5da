/*
 * Renders a free question from a recommendation feed. bind reads the ask from a PetRecommendResp
 * and hides the item when there is none. Otherwise it fills the author row, title, up to three
 * images with a count badge, source text, and either a reply count or a reply button. The item tap
 * and the reply button both open the question detail and mark the response read. The item tap only
 * sets the in-memory flag, while the reply button goes through markAsRead, which also stores the
 * flag for a logged-in user. Child fields are not assigned here and must be set before bind.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtils;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.login.utils.LoginHelper;
import com.sytalio.forum.db.DbManager;
import com.sytalio.forum.db.dao.PetRecommendRespDao;
import com.sytalio.forum.entity.homepage.PetRecommendResp;
import com.sytalio.forum.entity.homepage.RecommendQstModel;
import com.sytalio.forum.ui.tab_homepage.views.main_item_views.MainItemParentView;
import com.sytalio.forum.utils.image.ImageLoader;
import com.sytalio.forum.views.TagsTextView;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.query.Query;

public class RecommendFreeAskItemView extends MainItemParentView {

    Context context;

    RecommendItemUserView_ userView;
    TagsTextView tv_title;

    SimpleDraweeView iv_image_1;
    SimpleDraweeView iv_image_2;
    SimpleDraweeView iv_image_3;
    LinearLayout imgContainer;

    TextView tv_image_count;
    TextView tv_extra;
    TextView tv_source;
    TextView tv_reply_count;
    TextView tv_reply_button;

    View divider;

    /**
     * The last response passed to bind, stored even when it has no ask; tv_source reads it.
     */
    PetRecommendResp response;

    public static RecommendFreeAskItemView build(Context context) {
        return FreeAskItemViewFactory.create(context);
    }

    public RecommendFreeAskItemView(Context context) {
        this(context, null);
    }

    public RecommendFreeAskItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendFreeAskItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
        // A square resize config built once and used by loadImage for all three image slots.
        imageConfig = ImageSizeUtil.getSquareReSize3(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }


    void tv_source() {
        // Both checks cover a view that was never bound or was bound to a response without an ask.
        if (response != null && response.ask != null) {
            response.ask.launchFreeSrc(context, response.source);
        }
    }

    ReSize imageConfig;

    public void bind(final PetRecommendResp resp, int type, boolean isLast) {
        this.response = resp;
        final RecommendQstModel question = resp.ask;
        if (question == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        userView.setData(question);
        userView.setTime(resp.getTimelLine());

        tv_title.setText(question.title);
        tv_title.setSelected(resp.isRead());
        // image_num is passed as the total, separately from the number of URLs in the list;
        // bindImages uses both.
        bindImages(question.images, question.image_num);


        tv_source.setText(resp.getSrc());

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path only sets the in-memory flag and never calls markAsRead, so nothing is
                // written to the database.
                resp.isRead(true);
                tv_title.setSelected(resp.isRead());
                question.launchDetail(context);

            }
        });


        // A positive reply count shows the count and hides the button; zero or less shows the
        // button instead.
        if (question.replies > 0) {
            tv_reply_count.setVisibility(VISIBLE);
            tv_reply_button.setVisibility(GONE);
        } else {
            tv_reply_count.setVisibility(GONE);
            tv_reply_button.setVisibility(VISIBLE);
        }
        // The text is set even when the count view is hidden.
        tv_reply_count.setText(question.replies + "");
        tv_reply_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an unread response goes through markAsRead, so repeated taps skip the
                // database work.
                if (!resp.isRead()) {
                    markAsRead(resp);
                }
                tv_title.setSelected(resp.isRead());

                question.launchDetail(context);

            }
        });

        // type 3 hides the source and extra info
        if (type == 3) {
            // INVISIBLE keeps the space these views take in the layout.
            tv_source.setVisibility(INVISIBLE);
            tv_extra.setVisibility(INVISIBLE);
        }

        // for type 1 the divider is hidden below the last item
        if (type == 1) {
            // Only type 1 changes the divider; for other types it keeps its earlier state.
            if (isLast) {
                divider.setVisibility(GONE);
            } else {
                divider.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Sets the in-memory flag first. For a logged-in user it then loads at most one stored row
     * with a matching key and sends a flagged copy to an async update whose listener does nothing.
     */
    public void markAsRead(final PetRecommendResp resp) {
        resp.isRead(true);
        if (LoginHelper.isLogin()) {
            Query query = DbManager.getInstance().getDaoSession().getPetRecommendRespDao().queryBuilder().where(PetRecommendRespDao.Properties.keyProperty.eq(resp.getKey())).limit(1).build();
            DbManager.asyncQuery(query, new AsyncOperationListener() {
                @Override
                public void onAsyncOperationCompleted(AsyncOperation operation) {
                    ArrayList<PetRecommendResp> list = (ArrayList<PetRecommendResp>) operation.getResult();
                    if (CollectionUtils.isNotEmpty(list)) {
                        // This local shadows the parameter, so the flag is set on the loaded
                        // database copy.
                        PetRecommendResp resp = list.get(0);
                        resp.isRead(true);
                        PetRecommendResp[] insert = new PetRecommendResp[]{resp};
                        DbManager.asyncUpdate(PetRecommendResp.class, new AsyncOperationListener() {
                            @Override
                            public void onAsyncOperationCompleted(AsyncOperation operation) {
                            }
                        }, insert);
                    }
                }
            });
        }
    }

    /**
     * The count badge needs at least three URLs and a total above three, e.g. total 5 with 3 URLs
     * shows "5图". Slots are chosen by total, capped by list size, so a list of one or two URLs
     * fills only that many slots.
     */
    public void bindImages(ArrayList<String> images, int total) {
        // A null or empty list hides both the image container and the badge.
        if (CollectionUtils.isNotEmpty(images)) {
            imgContainer.setVisibility(VISIBLE);
            // For example, 3 URLs with a total of 3 hide the badge, and so do 2 URLs with a total
            // of 8.
            if (images.size() < 3 || total <= 3) {
                tv_image_count.setVisibility(GONE);
            } else {
                tv_image_count.setVisibility(VISIBLE);
                tv_image_count.setText(total + "图");
            }


            // Checked in order: a total of 1 with three URLs still shows one image, and a total of
            // 5 with two URLs shows two. The last branch is reached only with at least three URLs,
            // so its get calls stay in range, even for a total of 0.
            if (total == 1 || images.size() == 1) {
                bindOneImage(images.get(0));
            } else if (total == 2 || images.size() == 2) {
                bindTwoImages(images.get(0), images.get(1));
            } else {
                bindThreeImages(images.get(0), images.get(1), images.get(2));
            }
        } else {
            imgContainer.setVisibility(GONE);
            tv_image_count.setVisibility(GONE);
        }

    }

    /**
     * Unused slots become INVISIBLE, not GONE, so the filled slots keep their width and position.
     */
    public void bindOneImage(String image) {
        iv_image_1.setVisibility(VISIBLE);
        iv_image_2.setVisibility(INVISIBLE);
        iv_image_3.setVisibility(INVISIBLE);
        loadImage(image, iv_image_1);
    }

    public void bindTwoImages(String image1, String image2) {
        iv_image_1.setVisibility(VISIBLE);
        iv_image_2.setVisibility(VISIBLE);
        iv_image_3.setVisibility(INVISIBLE);
        loadImage(image1, iv_image_1);
        loadImage(image2, iv_image_2);
    }

    public void bindThreeImages(String image1, String image2, String image3) {
        iv_image_1.setVisibility(VISIBLE);
        iv_image_2.setVisibility(VISIBLE);
        iv_image_3.setVisibility(VISIBLE);
        loadImage(image1, iv_image_1);
        loadImage(image2, iv_image_2);
        loadImage(image3, iv_image_3);
    }

    /**
     * Every slot loads with the same square imageConfig.
     */
    public void loadImage(String url, SimpleDraweeView iv) {
        ImageLoader.with(context).config(imageConfig).load(url).into(iv);
    }

}
