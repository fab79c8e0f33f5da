/*
 * Last step of asking a question: takes the request built by the editor, loads question-type data
 * for its pet and fills three item views for types 1, 2 and 3. The three click handlers keep one
 * item selected by resetting the other two. Commit submits the selected item's request. The
 * title-bar button added after loading submits the shared request as type 4 without type details.
 * A successful submit opens the result page and closes; one failure code starts phone binding and
 * then resubmits.
 */
package com.sytalio.forum.ui.ask.edit;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.ui.bind.BindPhoneActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.edit.AskQstReq;
import com.sytalio.forum.entity.ask.edit.AskQstResp;
import com.sytalio.forum.entity.ask.edit.QstTypeReq;
import com.sytalio.forum.entity.ask.edit.QstTypeResp;
import com.sytalio.forum.ui.ask.edit.view.SelectAskTypeItemView_;
import com.sytalio.forum.ui.ask.util.AskWebUtil;
import com.sytalio.forum.utils.ActivityStatusUtil;
import com.sytalio.forum.utils.CheckBindPhoneUtil;
import com.sytalio.forum.views.activity.LoadingActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_select_ask_type)
public class SelectAskTypeActivity extends LoadingActivity {

    /**
     * Injected from the launching intent by AndroidAnnotations before init runs; it is null when
     * the screen is started without it.
     */
    @Extra
    public AskQstReq askQstReq;

    @ViewById
    AbTitleBar title_bar;
    @ViewById
    SelectAskTypeItemView_ select_medical;
    @ViewById
    SelectAskTypeItemView_ select_curing;
    @ViewById
    SelectAskTypeItemView_ select_train;
    @ViewById
    TextView tv_commit;

    public static void launch(Context context, AskQstReq askQstReq) {
        SelectAskTypeActivity_.intent(context).askQstReq(askQstReq).start();
    }

    @AfterViews
    void init() {
        // Checked before reqQstType, which reads askQstReq.pid.
        if (askQstReq == null) {
            GMToastUtil.showToast("数据异常");
            finish();
            return;
        }
        reqQstType();
        title_bar.setTitleText(R.string.ask_select_type);
        title_bar.setLeftVisible();
    }

    public void reqQstType() {
        showLoading(title_bar);
        QstTypeReq qstTypeReq = new QstTypeReq();
        qstTypeReq.pet_id = askQstReq.pid;
        qstTypeReq.httpData(mContext, new GMApiHandler<QstTypeResp>() {
            @Override
            public void onGMSuccess(QstTypeResp result) {
                // All three items get the same request and response plus their type number; getReq
                // later returns the request each one built for submission.
                select_medical.setData(askQstReq, result, 1);
                select_curing.setData(askQstReq, result, 2);
                select_train.setData(askQstReq, result, 3);

                // The skip button is added only after a successful load, so it is not offered
                // while loading or after a failure.
                Button bt = title_bar.setRightButton("跳过并提交");
                bt.setTextColor(ResUtil.getColor(R.color.main_theme));
                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Skipping submits as type 4: the status fields are set to -1, and insect
                        // time, immune time and breed are set to 0.
                        askQstReq.type = 4;
                        askQstReq.is_sterilize = -1;
                        askQstReq.is_insect = -1;
                        askQstReq.is_immune = -1;
                        askQstReq.is_sterilize = -1;
                        askQstReq.is_appetite = -1;
                        askQstReq.is_cowardice = -1;
                        askQstReq.is_cowardice = -1;
                        askQstReq.insect_time = 0;
                        askQstReq.immune_time = 0;
                        askQstReq.pet_breed = 0;
                        setData(askQstReq);
                    }
                });
                hidLoading();
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
                // Both failure paths show a retry view that calls reqQstType again, which shows
                // the loading view before requesting.
                loadNoNet(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reqQstType();
                    }
                });
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
                loadGMFail(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reqQstType();
                    }
                });
            }
        });
    }

    /**
     * Each click handler resets the other two items before selecting its own, so only one item
     * ever holds the selection.
     */
    @Click
    void select_medical() {
        select_curing.reset();
        select_train.reset();
        select_medical.select();
    }

    @Click
    void select_curing() {
        select_medical.reset();
        select_train.reset();
        select_curing.select();
    }

    @Click
    void select_train() {
        select_medical.reset();
        select_curing.reset();
        select_train.select();
    }

    @Click
    void tv_commit() {
        // Items are checked in the order medical, curing, train. Only the selected one is
        // submitted, and only if its checkValue passes. With nothing selected the click does
        // nothing.
        if (select_medical.isSelect()) {
            if (select_medical.checkValue()) {
                setData(select_medical.getReq());
            }
        } else if (select_curing.isSelect()) {
            if (select_curing.checkValue()) {
                setData(select_curing.getReq());
            }
        } else if (select_train.isSelect()) {
            if (select_train.checkValue()) {
                setData(select_train.getReq());
            }
        }
    }

    public void setData(final AskQstReq qstReq) {
        qstReq.httpData(mContext, new GMApiHandler<AskQstResp>() {
            @Override
            public void onGMSuccess(AskQstResp result) {
                GMToastUtil.showToast("提交成功");
                // The result page gets the new qst_id as a string and the submitted type; finish()
                // keeps this screen off the back stack.
                AskWebUtil.launchFreeAskResult(mContext, result.qst_id + "", qstReq.type);
                finish();
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
                // On failure code 25901, and only while the activity is running, phone binding
                // starts. A successful bind resubmits the same qstReq; a failed bind does nothing
                // more.
                if (result.code == 25901 && ActivityStatusUtil.isRunning(mContext)) {
                    CheckBindPhoneUtil.bindPhone((Activity) mContext, new BindPhoneActivity.OnAuthListener() {
                        @Override
                        public void onSuccess() {
                            setData(qstReq);
                        }

                        @Override
                        public void onFail() {
                        }
                    });
                }
            }
        });
    }
}
