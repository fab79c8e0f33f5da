/*
 * Extends ShareDialog with post actions: showing only the post author's content, switching read
 * order, deleting, editing, and adding or removing essence at three levels. onCreate inflates an
 * extra button panel, shows or hides its buttons from the constructor flags and the login check,
 * adds the panel to the share view, then marks the current essence level and order. onClick sends
 * each button to its own handler, and the handler reports the result through the optional
 * OnItemClickListener. Delete and essence changes first send a request keyed by tid, so setTid
 * must be called before those buttons are used.
 */
package com.sytalio.forum.views.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.utils.LoginUtil;
import com.gm.share.ShareDialog;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.EssenceAddReq;
import com.sytalio.forum.entity.club.EssenceDelReq;
import com.sytalio.forum.entity.delete.DeleteContentReq;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PostShareDialog extends ShareDialog {

    public boolean isCanDelete;     // 是否可删除
    public boolean isAddCream;      // 是否可设置精华
    public boolean isEditable;      // 是否可编辑
    /**
     * Sent as-is in delete and essence requests; it stays empty unless setTid is called.
     */
    public String tid = "";         // 帖子的id
    /**
     * Essence level 1 to 3 whose button initCream marks as selected; any other value leaves the
     * selection untouched.
     */
    int creamType = 0;
    /**
     * onCreate turns this into the reverse flag as order != 1, so 1 gives the normal order and 0
     * gives reverse.
     */
    public int order = 0;             // 1为正序，其余为倒序

    /**
     * Inflated once by initView and passed to addShareView, so it must exist before that call.
     */
    public View container;

    public Button btn_order;
    public Button btn_owner;
    public Button btn_delete;
    public Button btn_edit;
    public Button btn_add_cream_1;
    public Button btn_add_cream_2;
    public Button btn_add_cream_3;

    public PostShareDialog(Activity activity, boolean isCanDelete, boolean isAddCream,
                           boolean isEditable, int creamType, int order) {
        super(activity);
        this.isCanDelete = isCanDelete;
        this.isAddCream = isAddCream;
        this.creamType = creamType;
        this.isEditable = isEditable;
        this.order = order;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setType(isCanDelete, isAddCream, isEditable);
        showDivider();
        addShareView(container);
        initCream();
        // With the default order 0 this is setOrder(true): the order button starts selected and
        // shows the reverse-order text.
        setOrder(order != 1);
    }

    /**
     * The null check inflates the panel only once, so repeated calls keep the same buttons and
     * only set the listeners again.
     */
    public void initView() {
        if (container == null) {
            container = View.inflate(mContext, R.layout.post_detail_share_dialog, null);

            btn_order = (Button) ViewUtil.find(container, R.id.btn_order);
            btn_owner = (Button) ViewUtil.find(container, R.id.btn_owner);
            btn_delete = (Button) ViewUtil.find(container, R.id.btn_delete);
            btn_add_cream_1 = (Button) ViewUtil.find(container, R.id.btn_add_cream_1);
            btn_add_cream_2 = (Button) ViewUtil.find(container, R.id.btn_add_cream_2);
            btn_add_cream_3 = (Button) ViewUtil.find(container, R.id.btn_add_cream_3);
            btn_edit = (Button) ViewUtil.find(container, R.id.btn_edit);
        }

        // Listeners go to this dialog, so every button click ends up in onClick below.
        btn_owner.setOnClickListener(this);
        btn_order.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_add_cream_1.setOnClickListener(this);
        btn_add_cream_2.setOnClickListener(this);
        btn_add_cream_3.setOnClickListener(this);
        btn_edit.setOnClickListener(this);
    }

    /**
     * Each of the delete and essence buttons is shown only when its flag is set and the user is
     * logged in; edit depends on its flag alone. The delete and essence buttons are checked for
     * null, but btn_edit is not, so initView must run first.
     */
    public void setType(boolean isCanDelete, boolean isAddCream, boolean isEditable) {
        if (isCanDelete && LoginUtil.checkLoginNoJump()) {
            if (btn_delete != null) {
                btn_delete.setVisibility(View.VISIBLE);
            }
        } else {
            if (btn_delete != null) {
                btn_delete.setVisibility(View.GONE);
            }
        }

        if (isAddCream && LoginUtil.checkLoginNoJump()) {
            if (btn_add_cream_1 != null) {
                btn_add_cream_1.setVisibility(View.VISIBLE);
            }
            if (btn_add_cream_1 != null) {
                btn_add_cream_1.setVisibility(View.VISIBLE);
            }
            if (btn_add_cream_2 != null) {
                btn_add_cream_2.setVisibility(View.VISIBLE);
            }
            if (btn_add_cream_3 != null) {
                btn_add_cream_3.setVisibility(View.VISIBLE);
            }
        } else {
            if (btn_add_cream_1 != null) {
                btn_add_cream_1.setVisibility(View.GONE);
            }
            if (btn_add_cream_2 != null) {
                btn_add_cream_2.setVisibility(View.GONE);
            }
            if (btn_add_cream_3 != null) {
                btn_add_cream_3.setVisibility(View.GONE);
            }
        }

        if (isEditable) {
            btn_edit.setVisibility(View.VISIBLE);
        } else {
            btn_edit.setVisibility(View.GONE);
        }
    }

    public interface OnItemClickListener {
        void onOwner(boolean ishost);

        void onOrder(boolean isReverse);

        void onDelete();

        void onCream(int type, boolean isAdd);

        void onEdit();
    }

    /**
     * Optional, and every handler checks it for null, so the dialog works without one; the delete
     * and essence results are then only shown as toasts.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Before onCreate the buttons are still null, so this only stores the level and initCream
     * applies it later.
     */
    public void setCream(int type) {
        this.creamType = type;
        initCream();
    }

    /**
     * Returns early until initView has found all three buttons. Example: creamType 2 selects only
     * the second button, and creamType 0 changes nothing.
     */
    public void initCream() {
        if (null == btn_add_cream_1 || null == btn_add_cream_2 || null == btn_add_cream_3) {
            return;
        }

        switch (creamType) {
            case 1:
                btn_add_cream_1.setSelected(true);
                btn_add_cream_2.setSelected(false);
                btn_add_cream_3.setSelected(false);
                break;
            case 2:
                btn_add_cream_1.setSelected(false);
                btn_add_cream_2.setSelected(true);
                btn_add_cream_3.setSelected(false);
                break;
            case 3:
                btn_add_cream_1.setSelected(false);
                btn_add_cream_2.setSelected(false);
                btn_add_cream_3.setSelected(true);
                break;
            default:
                break;
        }
    }

    public void setOwner(boolean isHost) {
        btn_owner.setSelected(isHost);
    }

    public void setOrder(boolean isReverse) {
        btn_order.setSelected(isReverse);
        String orderTxt = isReverse ? ResUtil.getString(R.string.see_reverse_order) : ResUtil.getString(R.string.see_order);
        btn_order.setText(orderTxt);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO analytics agent before it is handled.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_owner:
                owner((Button) v);
                break;
            case R.id.btn_order:
                order((Button) v);
                break;
            case R.id.btn_delete:
                delete((Button) v);
                break;
            case R.id.btn_add_cream_1:
                cream((Button) v, 1);
                break;
            case R.id.btn_add_cream_2:
                cream((Button) v, 2);
                break;
            case R.id.btn_add_cream_3:
                cream((Button) v, 3);
                break;
            case R.id.btn_edit:
                edit((Button) v);
                break;
            // Ids that belong to no post button go to ShareDialog, which handles its own share
            // targets.
            default:
                super.onClick(v);
                break;
        }
    }

    public void edit(Button v) {

        if (onItemClickListener != null) {
            onItemClickListener.onEdit();
        }
        dismiss();
    }

    public void owner(Button v) {
        // The new state is the reverse of the button's current state, so each tap switches between
        // the author's content and all content.
        boolean isHost = !v.isSelected();
        v.setSelected(isHost);
        if (onItemClickListener != null) {
            onItemClickListener.onOwner(isHost);
        }
        GMToastUtil.showToast(isHost ? "查看楼主内容" : "查看全部内容");
        AnalysisUtil.onEvent(mContext, "CLICK_POST_DETAIL_OWNER");
        dismiss();
    }

    public void order(Button v) {
        // Not selected becomes reverse. The button's state is the source of truth here, not the
        // order field, which this method never updates.
        boolean isReverse = !v.isSelected();

        v.setSelected(isReverse);
        if (onItemClickListener != null) {
            onItemClickListener.onOrder(isReverse);
        }
        String orderTxt = isReverse ? ResUtil.getString(R.string.see_reverse_order) : ResUtil.getString(R.string.see_order);
        GMToastUtil.showToast(isReverse ? "正序查看" : "倒序查看");
        btn_order.setText(orderTxt);

        dismiss();
    }

    public void delete(Button v) {
        String prompt = ResUtil.getString(R.string.del_post_prompt);
        // Nothing is deleted until the user confirms. After confirming, the dialog stays open
        // until the request's onFinish dismisses it.
        GMAlertDialogUtil.showAlertDialog(mContext, prompt, new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
            @Override
            public void onSureClick() {
                deletePost();
            }

            @Override
            public void onCancelClick() {
                dismiss();
            }
        });
    }

    /**
     * The button's selection decides the action. With level 2 selected, tapping button 2 removes
     * level 2 and tapping button 1 adds level 1.
     */
    public void cream(Button v, int type) {
        if (!v.isSelected()) {
            addCream(type);
        } else {
            deleteCream(type);
        }
    }

    public void deletePost() {
        // Skips the request if there is no activity or it is closing, since the handler runs
        // against it.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        DeleteContentReq req = new DeleteContentReq();
        req.cid = tid;
        // The content type sent with a post deletion.
        req.type = 1;
        req.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel resultModel) {
                GMToastUtil.showToast("删除成功");
                if (onItemClickListener != null) {
                    onItemClickListener.onDelete();
                }
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // A failure with code 11112 is dropped without showing anything. Any other code
                // goes to the base handler's network-failure handling.
                if (resultModel.code != 11112) {
                    super.onNetFail(resultModel);
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog is closed here, after the base class has finished its own handling.
                dismiss();
            }
        });
    }

    public void addCream(final int type) {
        EssenceAddReq req = new EssenceAddReq();
        req.setTid(tid);
        req.type = type;
        req.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel result) {
                dismiss();
                GMToastUtil.showToast(R.string.add_success);
                if (onItemClickListener != null) {
                    onItemClickListener.onCream(type, true);
                }
                // Marks the new level as the only selected button and stores it in creamType.
                setCream(type);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                // No onFinish override here, so a network failure leaves the dialog open.
                super.onNetFail(resultModel);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                dismiss();
                // Code 11112 is handled exactly like a success: the same toast, the same listener
                // call and the same selection.
                if (resultModel.code == 11112) {
                    GMToastUtil.showToast(R.string.add_success);
                    if (onItemClickListener != null) {
                        onItemClickListener.onCream(type, true);
                    }
                    setCream(type);
                } else {
                    super.onGMFail(resultModel);
                }
            }
        });
    }

    public void deleteCream(final int type) {
        EssenceDelReq req = new EssenceDelReq();
        req.setTid(tid);
        req.type = type;
        req.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel result) {
                if (onItemClickListener != null) {
                    onItemClickListener.onCream(type, false);
                }
                GMToastUtil.showToast(R.string.cancle_success);
                // Clears all three selections, not just the one for this type.
                clearCream();
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                if (resultModel.code == 11112) {
                    GMToastUtil.showToast(R.string.cancle_success);
                    if (onItemClickListener != null) {
                        onItemClickListener.onCream(type, false);
                    }
                    clearCream();
                } else {
                    super.onGMFail(resultModel);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Unlike addCream, this dismisses in onFinish, so the dialog also closes after a
                // network failure.
                dismiss();
            }
        });
    }

    /**
     * Does no null checks, so it may only run after initView has found the buttons.
     */
    private void clearCream() {
        btn_add_cream_1.setSelected(false);
        btn_add_cream_3.setSelected(false);
        btn_add_cream_2.setSelected(false);
    }
}
