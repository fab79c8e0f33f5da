/*
 * Shows one critique. The screen takes a comment id as an intent extra, requests its detail once
 * the views are bound, and fills the author header, follow button, score, text, goods name and
 * image grid from the response. A loading popup covers the request and turns into a no-network or
 * empty view on failure; tapping either one retries the same request.
 */
package com.sytalio.forum.ui.evaluate.critique;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.UserUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.CommentDetailResp;
import com.sytalio.forum.entity.evaluate.EvaluateCommentDetailReq;
import com.sytalio.forum.ui.evaluate.trial.view.EvaluateScoreView_;
import com.sytalio.forum.ui.tab_find.view.LikeFriendButton;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.AuthImageView;
import com.sytalio.forum.views.LoadingPopView;
import com.sytalio.forum.views.SampleAspectImageAdapter;
import com.sytalio.forum.views.activity.CommonImagePreViewActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_critique_detail)
public class CritiqueDetailActivity extends GMBaseActivity {

    @ViewById
    AbTitleBar title_bar;

    @ViewById
    SimpleDraweeView iv_user_avatar;
    @ViewById
    TextView tv_user_name;
    @ViewById
    AuthImageView aiv_auth;
    @ViewById
    LinearLayout ll_user;
    @ViewById
    TextView tv_time;
    @ViewById
    LikeFriendButton like_friend;

    @ViewById
    TextView tv_goods_name;
    @ViewById
    EvaluateScoreView_ score_view;
    @ViewById
    TextView tv_comment;
    @ViewById
    GridView gv_image;

    /**
     * Filled from the "commentId" extra by CritiqueDetailActivity_; it stays 0 when the extra is
     * absent.
     */
    @Extra
    int commentId;
    EvaluateCommentDetailReq req = new EvaluateCommentDetailReq();
    public LoadingPopView loadView;
    private ReSize reSize;

    @Override
    public void setContentView(int layoutResID) {
        // The requested layout id is ignored and the detail layout is set instead, so any caller
        // of setContentView(int), including the subclass, gets this layout.
        super.setContentView(R.layout.activity_critique_detail);
    }

    public static void launch(Context context, int commentId) {
        // Returns without starting anything when ActivityOnlyOneUtil.isOne() is false.
        if (!ActivityOnlyOneUtil.isOne()) {
            return;
        }
        // The intent targets CritiqueDetailActivity_, the subclass that reads the extra and binds
        // the views, not this class.
        CritiqueDetailActivity_.intent(context)
                .commentId(commentId)
                .start();
    }

    @AfterViews
    void init() {
        // Runs after view binding, so title_bar and the other fields are set here. The comment id
        // is copied into req before the first request.
        title_bar.setLeftVisible();
        reSize = ImageSizeUtil.getSquareReSize4(mContext);

        req.ecomment_id = commentId;
        loadView = new LoadingPopView(mContext);
        reqDetail();
    }

    public void reqDetail() {
        // The popup is anchored to the title bar and stays until success hides it or a failure
        // swaps in a retry view.
        loadView.showPop(title_bar);
        req.httpData(mContext, new GMApiHandler<CommentDetailResp>() {
            @Override
            public void onGMSuccess(CommentDetailResp resp) {
                setData(resp);
                loadView.gone();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                // Each retry calls reqDetail again, which shows the popup once more and sends the
                // same req with the same ecomment_id.
                loadView.loadNoNet().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        reqDetail();
                    }
                });
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                loadView.loadEmpty().setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        reqDetail();
                    }
                });
            }
        });
    }

    public void setData(final CommentDetailResp model) {
        setUserData(model);
        score_view.setScore(model);
    }



    public void setUserData(final CommentDetailResp model) {
        ImageLoaderUtil.loadUserAvatar(mContext)
                .withUrl(model.avatar)
                .load(iv_user_avatar);

        tv_user_name.setText(model.nickname);

        // The button starts from the server's follow flag. The completion listener writes the
        // button's selected state back into the model, so the model matches what is on screen.
        like_friend.init(String.valueOf(model.uid),
                model.isFollow(),
                0);

        like_friend.setOnClickCompleteListener(new LikeFriendButton.OnClickCompleteListener() {
            @Override
            public void onComplete(LikeFriendButton like) {
                model.setFollow(like.isSelected());
            }
        });
        // The follow button is hidden when UserUtil.getUid() equals the author's uid, and shown
        // otherwise.
        if (UserUtil.getUid() == model.uid) {
            like_friend.setVisibility(View.GONE);
        } else {
            like_friend.setVisibility(View.VISIBLE);
        }

        tv_time.setText(model.getTime());
        aiv_auth.setAuth(model.user_extend, model.grouptitle);

        tv_comment.setText(model.comment);
        tv_goods_name.setText(model.goods_name);

        // A new adapter is set on each setData call, so a repeated response replaces the grid's
        // images rather than adding to them.
        SampleAspectImageAdapter imageAdapter = new SampleAspectImageAdapter(mContext);
        gv_image.setAdapter(imageAdapter);
        imageAdapter.setList(model.images);

        gv_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The preview opens on the full image list, starting at the tapped index.
                CommonImagePreViewActivity.launch(mContext, model.images, position);
            }
        });
    }

}
