/*
 * Renders a paid question from a recommendation feed. bind reads the ask from a PetRecommendResp
 * and hides the item when there is none. Otherwise it fills the author row, title, expert audio
 * length, expert avatar and source text. The title's selected state mirrors the response's read
 * flag. A tap marks the response read in memory and, for a logged-in user, in the local database
 * through an async query followed by an async update, then opens the question detail. The child
 * fields are not assigned here and must be set before bind.
 */
package com.sytalio.forum.ui.tab_homepage.views.recommend_item_views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtils;
import com.gm.login.utils.LoginHelper;
import com.sytalio.forum.db.DbManager;
import com.sytalio.forum.db.dao.PetRecommendRespDao;
import com.sytalio.forum.entity.homepage.PetRecommendResp;
import com.sytalio.forum.entity.homepage.RecommendExpertInfoModel;
import com.sytalio.forum.entity.homepage.RecommendQstModel;
import com.sytalio.forum.ui.tab_homepage.views.main_item_views.MainItemParentView;
import com.sytalio.forum.utils.image.ImageLoader;
import com.sytalio.forum.views.TagsTextView;

import java.util.ArrayList;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;
import org.greenrobot.greendao.query.Query;

public class RecommendChargeAskItemView extends MainItemParentView {

    Context context;

    RecommendItemUserView userView;

    TagsTextView tv_title;

    SimpleDraweeView iv_avatar;

    RecommendAudioPlayView audioView;

    TextView tv_source;
    TextView tv_extra;

    View divider;

    public static RecommendChargeAskItemView build(Context context) {
        return ChargeAskItemViewFactory.create(context);
    }

    public RecommendChargeAskItemView(Context context) {
        this(context, null);
    }

    public RecommendChargeAskItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendChargeAskItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);

    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Does nothing before the first bind, or after a bind whose response had no ask, because
     * question is null in both cases.
     */
    void tv_source() {
        if (question != null) {
            question.launchChargeSrc(context);
        }
    }

    /**
     * Question from the latest bind, read by both the click listener and tv_source.
     */
    RecommendQstModel question;

    public void bind(final PetRecommendResp resp, int type, boolean isLast) {
        question = resp.ask;
        // A missing ask hides the whole item, because the rest of bind needs it.
        if (question == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        userView.setData(question);
        userView.setTime(resp.getTimelLine());

        tv_title.setText(question.title);
        tv_title.setSelected(resp.isRead());


        final RecommendExpertInfoModel expert = question.expert;
        // No null check here: bind needs question.expert to be present.
        audioView.setData(expert.duration);

        ImageLoader.withAvatar(context).load(expert.avatar).into(iv_avatar);
        tv_source.setText(resp.getSrc());

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an unread response goes through markAsRead, so repeated taps skip the
                // database work.
                if (!resp.isRead()) {
                    markAsRead(resp);
                }
                // Shows the now-true read flag as the title's selected state.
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
     * Sets the flag on the in-memory response first, so the title updates even when the user is
     * not logged in and nothing is stored. For a logged-in user it loads at most one stored row
     * with a matching key, sets the flag on that copy, and passes it to an async update whose
     * listener does nothing.
     */
    public void markAsRead(final PetRecommendResp resp) {
        resp.isRead(true);
        if (LoginHelper.isLogin()) {
            Query query = DbManager.getInstance().getDaoSession().getPetRecommendRespDao().queryBuilder().where(PetRecommendRespDao.Properties.keyProperty.eq(resp.getKey())).limit(1).build();
            DbManager.asyncQuery(query, new AsyncOperationListener() {
                @Override
                public void onAsyncOperationCompleted(AsyncOperation operation) {
                    // A null or empty result means no stored row, and nothing is updated.
                    ArrayList<PetRecommendResp> list = (ArrayList<PetRecommendResp>) operation.getResult();
                    if (CollectionUtils.isNotEmpty(list)) {
                        // This local shadows the parameter: the flag is set on the loaded database
                        // copy, not on the response on screen.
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
}
