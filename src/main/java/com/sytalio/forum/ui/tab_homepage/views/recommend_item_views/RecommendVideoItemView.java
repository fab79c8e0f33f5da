/*
 * Binds one recommended video from a PetRecommendResp into a feed card: author row, tagged title,
 * cover, duration, praise and reply counts, and a clickable source. bindVideo hides the card when
 * the response has no video. Otherwise it fills every view and installs click handlers that open
 * the video or its source. The read flag is kept on the response object and drives tagsView's
 * selected state. markRead also saves that flag through a database lookup by key, but only for a
 * logged-in user.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.utils.TextUtils;
import com.gm.lib.utils.TimeUtils;
import com.gm.common.utils.CollectionUtils;
import com.gm.login.utils.LoginHelper;
import com.sytalio.forum.db.DbManager;
import com.sytalio.forum.db.dao.PetRecommendRespDao;
import com.sytalio.forum.entity.homepage.PetRecommendResp;
import com.sytalio.forum.entity.homepage.RecommendVideoModel;
import com.sytalio.forum.ui.detail.views.VideoPraiseButton;
import com.sytalio.forum.ui.tab_homepage.views.main_item_views.MainItemParentView;
import com.sytalio.forum.utils.image.ImageLoader;
import com.sytalio.forum.views.TagsTextView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;

public class RecommendVideoItemView extends MainItemParentView {
    Context context;

    RecommendItemUserView_ userView;

    TagsTextView tagsView;

    SimpleDraweeView coverView;

    TextView durationView;

    TextView sourceLabel;
    TextView sourceText;

    VideoPraiseButton praiseButton;

    TextView repliesView;

    View bottomDivider;

    ReSize coverProcessor;

    public static RecommendVideoItemView build(Context context) {
        return VideoItemViewFactory.create(context);
    }

    public RecommendVideoItemView(Context context) {
        this(context, null);
    }

    public RecommendVideoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
        // The cover resize is worked out once per view from the 1.0 and 2.3 arguments and reused
        // on every bind.
        coverProcessor = ImageSizeUtil.getReSize(this.context, 1.0F, 2.3F);
    }

    void resetPraise() {
        praiseButton.setCheckLogin(false);
    }

    private void initContext(Context context) {
        this.context = context;

    }

    /**
     * Every view, listener and visibility is set again on each bind, because the card may be
     * rebound with another response. The click handlers capture the final resp and video from this
     * call.
     */
    public void bindVideo(final PetRecommendResp resp, int type, boolean isLastOne) {
        final RecommendVideoModel video = resp.video;
        if (video == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.userView.setData(video);
        this.userView.setTime(resp.getTimelLine());

        // title
        tagsView.setRecommendContent(video.tags, video.title);
        // tagsView's selected state mirrors resp.isRead(), and the click handlers below refresh it
        // after they change the flag.
        tagsView.setSelected(resp.isRead());

        // praise
        praiseButton.bindVideo("" + video.vid, video.isLike(), video.likecount);

        ImageLoader.withContext(context)
                .transform(coverProcessor)
                .load(video.getThumb())
                .into(coverView);

        if (TextUtils.isNotEmpty(video.title)) {
            tagsView.setVisibility(VISIBLE);
        } else {
            tagsView.setVisibility(GONE);
        }

        // duration is multiplied by 1000L as a long, so a value of 90 becomes "90000" before it is
        // formatted. Using long arithmetic keeps the product from overflowing an int.
        durationView.setText(TimeUtils.format("" + video.duration * 1000L, TimeUtils.DATE_FORMAT));

        // Source 3 gets its own label text. The same source value is passed to launchSrc when
        // either source view is tapped.
        if (resp.source == 3) {
            sourceLabel.setText("来自好友");
        } else {
            sourceLabel.setText("来自");
        }
        sourceText.setText(resp.getSrc());
        sourceLabel.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                resp.video.launchSrc(context, resp.source);
            }
        });

        // The source text opens the same target as the label, so either view can be tapped.
        sourceText.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                resp.video.launchSrc(context, resp.source);
            }
        });

        // likecount
        praiseButton.setText("" + video.likecount);
        // replies count
        repliesView.setText("" + video.replies);
        // Opening the replies calls markRead only when the item is not yet read, which also saves
        // the flag for logged-in users, and passes true to launchVideo.
        repliesView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (!resp.isRead()) {
                    markRead(resp);
                }
                tagsView.setSelected(resp.isRead());
                video.launchVideo(context, true);
            }
        });

        // A tap on the rest of the card sets the read flag only in memory, without markRead, and
        // passes false to launchVideo.
        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                resp.isRead(true);
                tagsView.setSelected(resp.isRead());
                video.launchVideo(context, false);
            }
        });


        // 底部分割线和来自标签按种类处理
        // 种类3隐藏来自标签，保留其占位
        if (type == 3) {
            sourceText.setVisibility(INVISIBLE);
            sourceLabel.setVisibility(INVISIBLE);
        }

        // 种类1最后一项不显示分割线
        if (type == 1) {
            if (isLastOne) {
                bottomDivider.setVisibility(GONE);
            } else {
                bottomDivider.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The in-memory flag is set first, so a guest still sees the item as read. For a logged-in
     * user, an async query fetches at most one stored PetRecommendResp with the same key, marks
     * that copy read and saves it with an empty completion listener. If no stored row matches,
     * nothing is written.
     */
    public void markRead(final PetRecommendResp model) {
        model.isRead(true);
        if (!LoginHelper.isLogin()) {
            return;
        }
        DbManager.query(DbManager.getInstance().getDaoSession().getPetRecommendRespDao().queryBuilder()
                .where(PetRecommendRespDao.Properties.keyProperty.eq(model.getKey()))
                .limit(1)
                .build(), new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                // The async result is cast to ArrayList, and the isNotEmpty check keeps get(0)
                // from running on an empty or null result.
                ArrayList<PetRecommendResp> result = (ArrayList<PetRecommendResp>) operation.getResult();
                if (CollectionUtils.isNotEmpty(result)) {
                    PetRecommendResp resp = result.get(0);
                    resp.isRead(true);
                    DbManager.saveAll(PetRecommendResp.class, new AsyncOperationListener() {
                        @Override
                        public void onAsyncOperationCompleted(AsyncOperation operation) {

                        }
                    }, new PetRecommendResp[]{resp});
                }

            }
        });
    }
}
