/*
 * Renders a recommended-post card from a PetRecommendResp: the author header through userView,
 * title and description, up to three images with a count badge, a source label, and like and reply
 * counts. bindPost fills all of it and keeps resp and post for the click handlers. Clicking the
 * card marks the entry read at once in memory, and for a logged-in user also in the local database
 * through an async query followed by an async update; then it opens the post. The read flag also
 * drives the title's selected state, set on bind and again on click.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.StringUtils;
import com.gm.image.loader.util.ImageOption;
import com.gm.login.utils.LoginHelper;
import com.sytalio.forum.db.DbManager;
import com.sytalio.forum.db.dao.PetRecommendRespDao;
import com.sytalio.forum.entity.homepage.PetRecommendResp;
import com.sytalio.forum.entity.homepage.RecommendPostModel;
import com.sytalio.forum.entity.homepage.Tags;
import com.sytalio.forum.ui.tab_club.view.PostPraiseButton;
import com.sytalio.forum.ui.tab_homepage.views.main_item_views.MainItemParentView;
import com.sytalio.forum.utils.image.ImageLoader;
import com.sytalio.forum.views.TagsTextView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.query.QueryBuilder;

public class RecommendPostItemView extends MainItemParentView {

    RecommendItemUserView_ userView;

    TagsTextView titleView;

    TagsTextView descView;

    SimpleDraweeView image1;

    SimpleDraweeView image2;

    SimpleDraweeView image3;

    LinearLayout imageLayout;

    TextView imageCountView;

    TextView fromLabel;

    TextView sourceView;

    TextView repliesView;

    PostPraiseButton praiseButton;

    View divider;

    PetRecommendResp resp;
    RecommendPostModel post;

    Context context;
    /**
     * Created in the constructor and shared by every image slot this card loads.
     */
    ImageOption imageOptions;

    public static RecommendPostItemView build(Context context) {
        return PostItemViewFactory.create(context);
    }

    public RecommendPostItemView(Context context) {
        this(context, null);
    }

    public RecommendPostItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendPostItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        imageOptions = new ImageOption();
    }

    /**
     * Only clears the selected state. The count text and the state passed to praiseButton.init are
     * left as they are.
     */
    void resetPraiseState() {
        praiseButton.setSelected(false);
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * Keeps resp and post for openPost and launchSrc. A null post hides the whole card; a post
     * shows it again.
     */
    public void bindPost(final PetRecommendResp resp, int type, boolean hideDivider) {
        this.resp = resp;
        this.post = resp.post;

        if (post == null) {
            this.setVisibility(GONE);
            return;
        }
        this.setVisibility(VISIBLE);

        // 用户信息
        userView.setData(post);
        userView.setTime(resp.getTimelLine());

        // Title selection reflects the stored read flag, so an already-read entry looks read when
        // rebound. The click handler refreshes it after markAsRead.
        titleView.setSelected(resp.isRead());

        // 喜欢
        praiseButton.init(post.tid, post.pid, post.isLike(), post.likecount);

        // 描述
        if (StringUtils.isEmpty(post.descrip)) {
            descView.setVisibility(GONE);
        } else {
            descView.setVisibility(VISIBLE);
            descView.setContent(new ArrayList<Tags>(), post.descrip);
        }

        // 标题
        if (StringUtils.isEmpty(post.title)) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
            titleView.setRecommendContent(post.tags, post.title);
        }

        // 图片
        setImages(post.images, post.image_num);

        sourceView.setText(resp.getSrc());

        if (resp.source == 3) {
            fromLabel.setText("来自好友");
        } else {
            fromLabel.setText("来自");
        }


        // Overwrites the button text with the like count; for example, likecount 12 gives "12".
        // The empty-string concatenation turns the ints into text.
        praiseButton.setText(post.likecount + "");
        repliesView.setText(post.replies + "");

        // INVISIBLE keeps the label's space so the row does not shift. Other types leave the
        // visibility as it was.
        if (type == 3) {
            fromLabel.setVisibility(View.INVISIBLE);
            sourceView.setVisibility(INVISIBLE);
        }

        // markAsRead runs only for unread entries, so repeat clicks skip the database work. The
        // title is refreshed before the post launches.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!resp.isRead()) {
                    markAsRead(resp);
                }
                titleView.setSelected(resp.isRead());
                post.launchPost(context, false);
            }
        });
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
     * Both rely on resp set by bindPost and use resp.post, which is the same object as the post
     * field after a non-null bind.
     */
    void openPost() {
        resp.post.launchPost(context, true);
    }

    void launchSrc() {
        resp.post.launchSrc(context, resp.source);
    }

    /**
     * The in-memory flag is set before the login check, so the card reads as read even when
     * nothing is persisted. The stored row is matched by resp.getKey(), and if none matches, the
     * database is left unchanged.
     */
    public void markAsRead(final PetRecommendResp resp) {
        resp.isRead(true);

        if (LoginHelper.isLoggedIn()) {
            QueryBuilder<PetRecommendResp> petRecommendRespQueryBuilder = DbManager.getInstance().getDaoSession().getPetRecommendRespDao()
                    .queryBuilder()
                    .where(PetRecommendRespDao.Properties.keyProperty.eq(resp.getKey()));

            DbManager.queryAsync(petRecommendRespQueryBuilder.build(), new AsyncOperationListener() {
                @Override
                public void onAsyncOperationCompleted(AsyncOperation operation) {
                    // The query has no limit, so every row with this key is fetched, but only the
                    // first one is updated.
                    ArrayList<PetRecommendResp> result = (ArrayList) operation.getResult();
                    if (CollectionUtils.isNotEmpty(result)) {
                        // This local resp shadows the parameter. The row loaded from the database
                        // is the one flagged and written back, while the caller's object was
                        // already flagged above.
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
     * Slots follow imageNum, capped by the list size, so one or two urls fill only that many.
     * Example: five urls with imageNum 5 show the first three plus "5图".
     */
    public void setImages(ArrayList<String> images, int imageNum) {
        if (CollectionUtils.isNotEmpty(images)) {
            imageLayout.setVisibility(VISIBLE);

            // The badge needs at least three urls and an imageNum above three. Four urls with
            // imageNum 3 hide it, and two urls with imageNum 6 hide it too.
            if (images.size() < 3 || imageNum <= 3) {
                imageCountView.setVisibility(GONE);
            } else {
                imageCountView.setVisibility(VISIBLE);
                imageCountView.setText(imageNum + "图");
            }

            // Either count can choose a smaller layout. imageNum 1 with three urls shows one
            // image, while imageNum 0 with five urls falls through to three slots.
            if (imageNum == 1 || images.size() == 1) {
                setSingleImage(images.get(0));
            } else if (imageNum == 2 || images.size() == 2) {
                setTwoImages(images.get(0), images.get(1));
            } else {
                setThreeImages(images.get(0), images.get(1), images.get(2));
            }

        } else {
            imageLayout.setVisibility(GONE);
            imageCountView.setVisibility(GONE);
        }

    }

    /**
     * Unused slots become INVISIBLE rather than GONE, so they keep their space in the row.
     */
    public void setSingleImage(String url) {
        image1.setVisibility(VISIBLE);
        image2.setVisibility(INVISIBLE);
        image3.setVisibility(INVISIBLE);

        loadImage(url, image1);
    }

    public void setTwoImages(String url, String url2) {
        image1.setVisibility(VISIBLE);
        image2.setVisibility(VISIBLE);
        image3.setVisibility(INVISIBLE);

        loadImage(url, image1);
        loadImage(url2, image2);
    }

    public void setThreeImages(String url, String url2, String url3) {
        image1.setVisibility(VISIBLE);
        image2.setVisibility(VISIBLE);
        image3.setVisibility(VISIBLE);

        loadImage(url, image1);
        loadImage(url2, image2);
        loadImage(url3, image3);
    }

    /**
     * Each slot loads with the card's shared imageOptions.
     */
    public void loadImage(String url, SimpleDraweeView image) {
        ImageLoader.with(context)
                .setOptions(imageOptions)
                .load(url)
                .into(image);
    }
}
