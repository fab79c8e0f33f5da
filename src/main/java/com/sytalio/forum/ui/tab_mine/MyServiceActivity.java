/*
 * Screen where an expert edits their consultation service: price, daily maximum count, experience
 * text and an online switch. After the views are bound it shows a loading popup and fetches user
 * info to get the rid. Only then does it fetch the current service settings to fill the form. A
 * user without auth or without permission to set the service gets a toast and the screen closes.
 * Submitting validates the fields and sends ExpertSetServiceReq with the same rid, closing the
 * screen on success.
 */
package com.sytalio.forum.ui.tab_mine;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.ExpertMyServiceReq;
import com.sytalio.forum.entity.user.ExpertServiceResp;
import com.sytalio.forum.entity.user.ExpertSetServiceReq;
import com.sytalio.forum.entity.user.UserDetailInfoResp;
import com.sytalio.forum.ui.user.util.UserInfoAPI;
import com.sytalio.forum.utils.ActivityOnlyOneUtil;
import com.sytalio.forum.views.LoadingPopView;
import com.sytalio.forum.views.MaxLengthTextWatcher;
import com.sytalio.forum.views.SwitchButton;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_mine_service)
public class MyServiceActivity extends GMBaseActivity {

    @ViewById AbTitleBar title_bar;
    @ViewById EditText et_price;
    @ViewById EditText et_max_count;
    @ViewById EditText et_experience;
    @ViewById TextView tv_submit;
    @ViewById TextView tv_count;
    @ViewById TextView tv_tag;
    @ViewById SwitchButton switch_btn;
    /**
     * Stays 0 until reqUserInfo succeeds. Both reqMyService and setService send it.
     */
    public int rid;
    public LoadingPopView loadingPopView;

    /**
     * Does nothing unless ActivityOnlyOneUtil.isOne() returns true. It starts the generated
     * subclass, because that class is the one that binds the views.
     */
    public static void launch(Context context) {
        if (ActivityOnlyOneUtil.isOne()) {
            ActivityUtil.startActivity(context, MyServiceActivity_.class);
        }
    }

    @AfterViews
    void init() {
        title_bar.setLeftVisible();
        title_bar.setTitleText(R.string.advice_service);
        // The popup has to exist before reqUserInfo, which shows it straight away.
        loadingPopView = new LoadingPopView(this);
        reqUserInfo();
        // The watcher enforces a 500-character limit, and its listener updates the counter; with
        // 123 characters the counter reads "123/500".
        MaxLengthTextWatcher inputWatcher = new MaxLengthTextWatcher(500, et_experience);
        et_experience.addTextChangedListener(inputWatcher);
        inputWatcher.setOnTextCountListener(new MaxLengthTextWatcher.OnTextCountListener() {
            @Override
            public void onTextCount(int count) {
                tv_count.setText(count + "/500");
            }
        });
    }


    @Click
    void tv_submit() {
        setService();
    }

    /**
     * 获取该用户 rid
     */
    public void reqUserInfo() {
        // The popup is anchored to title_bar and stays up until a callback hides it or replaces it
        // with an error state.
        loadingPopView.showPop(title_bar);
        UserInfoAPI.getUserInfo(this, new UserInfoAPI.IOnGetUserInfo() {
            @Override
            public void onSuccess(UserDetailInfoResp resp) {
                // Both checks must pass before rid is read from user_extend.rauth_info. If either
                // fails, the popup is hidden and the activity finishes.
                if (resp.isHaveAuth() && resp.isCanSetService()) {
                    rid = resp.user_extend.rauth_info.rid;
                    reqMyService();
                } else {
                    loadingPopView.gone();
                    GMToastUtil.showToast("数据异常！");
                    finish();
                }
            }

            @Override
            public void onFail() {
                // Leaves the popup in its no-network state; nothing here retries the request.
                loadingPopView.loadNoNet();
            }
        });
    }

    /**
     * 获取我的约诊信息
     */
    public void reqMyService() {
        ExpertMyServiceReq req = new ExpertMyServiceReq();
        req.rid = rid;
        req.httpData(this, new GMApiHandler<ExpertServiceResp>() {
            @Override
            public void onGMSuccess(ExpertServiceResp resp) {
                // Hides the loading popup and copies the server values into the form, with the
                // switch set from isOnline().
                loadingPopView.gone();
                et_experience.setText(resp.experience);
                et_max_count.setText(resp.getNum());
                et_price.setText(resp.getPrice());
                switch_btn.setChecked(resp.isOnline());
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                loadingPopView.loadNoNet();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Code 11112 only hides the popup, which leaves the form empty for the user to
                // fill in. Any other server failure shows the empty image with the no-network
                // text.
                if (resultModel.code == 11112) {
                    loadingPopView.gone();
                } else {
                    loadingPopView.loadFailed(R.drawable.img_empty, ResUtil.getString(R.string.error_prompt_no_net));
                }
            }
        });
    }



    /**
     * Checks are applied in order: price, experience and count must each be non-empty after
     * trimming, then price and count must be numeric, then price must be between 0 and 100
     * inclusive. The first check that fails shows its toast and stops.
     */
    public void setService() {
        String priceStr = et_price.getText().toString().trim();
        String experienceStr = et_experience.getText().toString().trim();
        String countStr = et_max_count.getText().toString().trim();

        if (GMStrUtil.isEmpty(priceStr)) {
            GMToastUtil.showToast("填写完成后才可提交");
            return;
        }
        if (GMStrUtil.isEmpty(experienceStr)) {
            GMToastUtil.showToast("填写完成后才可提交");
            return;
        }
        if (GMStrUtil.isEmpty(countStr)) {
            GMToastUtil.showToast("填写完成后才可提交");
            return;
        }
        if (!GMStrUtil.isNumber(priceStr) || !GMStrUtil.isNumber(countStr)) {
            GMToastUtil.showToast("请输入整数");
            return;
        }
        int price = FormatUtil.str2Int(priceStr);
        // For example, "150" is rejected, while "0" and "100" are accepted.
        if(price < 0 || price > 100){
            GMToastUtil.showToast("请输入正确的咨询价格");
            return;
        }

        ExpertSetServiceReq req = new ExpertSetServiceReq();
        req.rid = rid;
        req.experience = experienceStr;
        // Sends the price as the trimmed text with "00" appended, so an entry of 25 is sent as
        // "2500". The count, by contrast, is sent as a parsed int.
        req.price = priceStr + "00";
        req.daynum = FormatUtil.str2Int(countStr);
        // The switch is sent as 1 when checked and 0 when not.
        req.online = switch_btn.isChecked() ?1 :0;
        req.httpData(this, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel resultModel) {
                GMToastUtil.showToast("保存成功");
                finish();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }
        });
    }

    @Override
    protected void onPause() {
        // Hides the soft keyboard before the superclass pauses the activity.
        SoftKeyboardUtil.hideInputMethod(this, title_bar);
        super.onPause();
    }
}
