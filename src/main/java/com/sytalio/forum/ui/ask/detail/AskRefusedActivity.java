/*
 * Lets the user pick a reason for refusing a question and sends it to the server. launch puts the
 * question id in a bundle, getBundleData reads it back, and setupViews builds the radio group and
 * the title bar. The radio group listener keeps reason in step with the checked button. Tapping
 * the title bar's right button copies reason and the id into the request and posts it, and success
 * closes the screen.
 */
package com.sytalio.forum.ui.ask.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gm.common.utils.ActivityUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskRefusedReq;

/**选择拒绝理由*/
public class AskRefusedActivity extends GMBaseActivity {

    public static final String KEY_QST_ID = "KEY_QST_ID";
    AbTitleBar title_bar;
    private RadioGroup refused_reason;
    public int qst_id;
    private AskRefusedReq askRefusedReq=new AskRefusedReq();
    private int reason;//0-超出专业范围;1.没有时间;2.不专业;3.太简单了;4.性别不合适;5.其他

    public static void launch(Context context, int qst_id)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_QST_ID, qst_id);
        ActivityUtil.startActivity(context, AskRefusedActivity.class,bundle);
    }

    @Override
    public void getBundleData(Bundle bundle){
        super.getBundleData(bundle);
        // The id is read from the bundle that launch filled under KEY_QST_ID.
        qst_id = bundle.getInt(KEY_QST_ID);
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // The radio group is set up first, so reason already holds the default before the done
        // button can be tapped.
        initView();
        title_bar = (AbTitleBar) v(R.id.title_bar);
        title_bar.setLeftVisible();
        title_bar.setTitleText("选择拒接理由");
        title_bar.setRightButton("完成").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refusedReason(askRefusedReq);
            }
        });
    }

    private void initView() {
        refused_reason = (RadioGroup) v(R.id.refused_reason);
        //默认超出专业范围
        RadioButton radioButton = (RadioButton) refused_reason.getChildAt(0);
        radioButton.setChecked(true);
        reason=0;
        refused_reason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int index) {
                // index holds the checked button's view id, not its position in the group, and an
                // id not listed below leaves reason unchanged.
                switch (index){
                    case R.id.rs_outrange:
                        reason=0;
                        break;
                    case R.id.rs_notime:
                        reason=1;
                        break;
                    case R.id.rs_noprofess:
                        reason=2;
                        break;
                    case R.id.rs_simple:
                        reason=3;
                        break;
                    case R.id.rs_sex:
                        reason=4;
                        break;
                    case R.id.rs_other:
                        reason=5;
                        break;
                }
            }

        });

    }

    @Override
    protected int getRootViewId() {
        return R.layout.ask_refused;
    }

    /**
     * The click handler passes the askRefusedReq field itself, so the type and qst_id written to
     * the field here are on the object that gets posted.
     */
    private void refusedReason(AbsGMRequest askRefusedReq) {
        //拒绝理由
        this.askRefusedReq.type=reason;
        this.askRefusedReq.qst_id=qst_id;
        GMNetRequest.getInstance().post(this,askRefusedReq, new GMApiHandler<Object>() {
            @Override
            public void onGMSuccess(Object data) {
                GMToastUtil.showToast("操作成功");
                // The screen closes only after the server accepts the refusal.
                finish();
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Only result code 10001 shows the refused_fail message, and any other failure
                // shows nothing from this handler.
                if (10001 == resultModel.code) {
                    GMToastUtil.showToast(getString(R.string.refused_fail));
                }
            }
        });
    }



}
