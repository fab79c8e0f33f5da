/*
 * Shows the "my ask" entry on the ask home page, with a badge image for pending counts. refresh
 * must run after the generated subclass has bound the views. It branches on login state: when
 * logged out it hides the badge and a tap starts the login check. When logged in, a tap opens the
 * user's ask page and a request fetches counts, and the badge is shown if any non-type-5 entry has
 * a positive number. getView builds the generated subclass, which inflates the layout and fills
 * the @ViewById fields.
 */
package com.sytalio.forum.ui.ask.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.login.utils.LoginUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.mine.MyAskHomeModel;
import com.sytalio.forum.entity.ask.mine.MyAskHomeReq;
import com.sytalio.forum.ui.ask.mine.MyAskActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

// 问答首页，消息中心
@EViewGroup(R.layout.ask_msg_view)
public class AskMsgCountView extends FrameLayout {

    /**
     * Saved at construction and used by the click handlers and the network request.
     */
    Context mContext;

    @ViewById
    TextView tv_msg_count;

    @ViewById
    ImageView iv_count;


    /**
     * Returns the generated subclass, because only its build inflates the layout and assigns the
     * view fields. A plain instance of this class would leave them null.
     */
    public static AskMsgCountView getView(Context context) {
        return AskMsgCountView_.build(context);
    }

    public AskMsgCountView(Context context) {
        this(context, null);
    }

    public AskMsgCountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AskMsgCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.mContext = context;
    }

    public void refresh(){
        tv_msg_count.setText(R.string.my_ask);
        // When the check returns false, the view is treated as logged out.
        if (!LoginUtil.checkLoginNoJump()) {
            iv_count.setVisibility(View.GONE);
            setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    LoginUtil.checkLogin(mContext);
                }
            });
        }else {
            setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    MyAskActivity.launch(mContext);
                }
            });
            tv_msg_count.setText(R.string.my_ask);
            // Failure callbacks are empty, so on an error the badge keeps whatever visibility it
            // already had.
            new MyAskHomeReq().httpData(mContext, new GMApiHandler<MyAskHomeModel[]>() {
                @Override
                public void onGMFail(ResultModel resultModel) {

                }

                @Override
                public void onGMSuccess(MyAskHomeModel[] obj) {
                    boolean hasCount = false;
                    // The loop stops at the first qualifying entry. For example, [{type 5, num 3},
                    // {type 2, num 0}] shows no badge, while [{type 2, num 1}] shows it.
                    for (MyAskHomeModel item : obj) {
                        if (item.type != 5 && item.num > 0) {
                            hasCount = true;
                            break;
                        }
                    }

                    if(hasCount){
                        iv_count.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onNetFail(ResultModel resultModel) {
                }
            });
        }
    }

}
