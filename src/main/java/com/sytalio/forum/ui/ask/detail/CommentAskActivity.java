/*
 * Shows a screen, sized like a dialog, where the user rates an answer before returning to the
 * detail page. The answer id comes from the launch bundle. The star bar, the tag TextViews and the
 * gift radio group each update a field on their own. Submit sends the star rating, the tag list
 * and the answer id. Only after the server accepts it does reward() return the chosen gift amount
 * to the caller under RESULT_CODE; the gift is not part of the request.
 */
package com.sytalio.forum.ui.ask.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.detail.CommentQstReq;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * Description :评价专家
 */
public class CommentAskActivity extends GMBaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, RatingBar.OnRatingBarChangeListener {

    /**
     * The caller compares these codes in onActivityResult before reading KEY_REWARD_MONEY.
     */
    public static final int REQ_CODE = 40001;
    public static final int RESULT_CODE = 40002;
    public static final String KEY_ANS_ID = "KEY_ANS_ID";

    ImageView iv_close;
    RatingBar rating_ask;
    TextView tv_comment_first;
    TextView tv_comment_second;
    TextView tv_comment_third;
    TextView tv_comment_forth;
    TextView tv_comment_fifth;
    TextView tv_comment_sixth;
    RadioButton rb_not_gift;
    RadioButton rb_first;
    RadioButton rb_second;
    RadioButton rb_third;
    RadioGroup rg_gift;
    TextView tv_submit;

    /**
     * Holds the tag strings of the selected tag views, in the order they were selected.
     */
    private ArrayList<String> tags = new ArrayList<>();
    /**
     * Gift amount returned to the caller; it stays 0 until a gift option is checked.
     */
    private int gift = 0;
    /**
     * Star rating sent on submit; it stays 3 if the bar is never moved.
     */
    private int star = 3;
    public static final String KEY_REWARD_MONEY = "KEY_REWARD_MONEY";
    public int ans_id;


    public static void launch(Activity context, int ans_id) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ANS_ID, ans_id);
        // Started for a result so the caller's onActivityResult gets the reward.
        ActivityUtil.startActivityForResult(context, CommentAskActivity.class, bundle, REQ_CODE);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        ans_id = bundle.getInt(KEY_ANS_ID);
        // Only a negative id closes the screen; a missing key yields 0 and is accepted.
        if (ans_id < 0) {
            GMToastUtil.showToast("数据异常");
            finish();
        }
    }

    @Override
    protected int getRootViewId() {
        return R.layout.ask_comment_dialog;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setSwipeBackEnable(false);

        iv_close = v(R.id.iv_close);
        rating_ask = v(R.id.rating_ask);
        tv_comment_first = v(R.id.tv_comment_first);
        tv_comment_second = v(R.id.tv_comment_second);
        tv_comment_third = v(R.id.tv_comment_third);
        tv_comment_forth = v(R.id.tv_comment_forth);
        tv_comment_fifth = v(R.id.tv_comment_fifth);
        tv_comment_sixth = v(R.id.tv_comment_sixth);
        rb_not_gift = v(R.id.rb_not_gift);
        rb_first = v(R.id.rb_first);
        rb_second = v(R.id.rb_second);
        rb_third = v(R.id.rb_third);
        rg_gift = v(R.id.rg_gift);
        tv_submit = v(R.id.tv_submit);
        rating_ask.setOnRatingBarChangeListener(this);
        // The six tag views share the activity's onClick, which toggles their selection and
        // updates the tag list.
        tv_comment_first.setOnClickListener(this);
        tv_comment_second.setOnClickListener(this);
        tv_comment_third.setOnClickListener(this);
        tv_comment_forth.setOnClickListener(this);
        tv_comment_fifth.setOnClickListener(this);
        tv_comment_sixth.setOnClickListener(this);
        rg_gift.setOnCheckedChangeListener(this);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                doSubmit();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finish();
            }
        });

        Display d = this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
        // For example, a display 1080 px wide gives a window 972 px wide.
        p.width = (int) (d.getWidth() * 0.9); //宽度设置为屏幕宽度的90%
        getWindow().setAttributes(p); //设置生效
    }

    public void doSubmit() {
        CommentQstReq req = new CommentQstReq();
        req.star = star;
        req.tags = tags;
        req.ans_id = "" + ans_id;
        // The progress dialog is opened in onStart and closed in onFinish, so it is closed again
        // after both success and failure.
        req.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onStart() {
                super.onStart();
                GMProgressDialogUtil.showProgressDialog(mContext);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                GMProgressDialogUtil.cancelProgressDialog();
            }

            @Override
            public void onGMSuccess(ResultModel resultModel) {
                // The result is set only on success; if the request fails the screen stays open
                // and nothing is returned.
                reward();
            }
        });
    }

    public void reward() {
        Intent result = new Intent();
        result.putExtra(KEY_REWARD_MONEY, gift);
        // The gift goes back to the caller, which treats any value above 0 as a reward to pay.
        setResult(RESULT_CODE, result);
        finish();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only TextViews are handled; submit and close have their own listeners.
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            tv.setSelected(!tv.isSelected());
            Object tag = tv.getTag();
            // Views without a String tag toggle their look but leave the list unchanged. Because
            // each tap alternates between add and remove, a view's tag never appears twice.
            if (tag != null && tag instanceof String) {
                if (tv.isSelected()) {
                    tags.add((String) tv.getTag());
                } else {
                    tags.remove(tag);
                }
            }
        }
    }


    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this, group, checkedId);
        // Checked ids map to gift amounts of 0, 200, 500 and 1000; any other id leaves the amount
        // unchanged.
        switch (checkedId) {
            case R.id.rb_not_gift:
                gift = 0;
                break;
            case R.id.rb_first:
                gift = 200;
                break;
            case R.id.rb_second:
                gift = 500;
                break;
            case R.id.rb_third:
                gift = 1000;
                break;
        }
    }

    @Override
    @Instrumented
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        VdsAgent.onRatingChanged(this, ratingBar, rating, fromUser);
        // The cast cuts off the fraction, so a rating of 3.5 is sent as 3.
        star = (int) rating;
    }
}
