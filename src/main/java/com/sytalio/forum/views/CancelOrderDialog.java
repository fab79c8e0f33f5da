/*
 * Builds and shows a modal list of cancellation reasons from which the user picks one. Builder
 * collects a title, the reason strings and a preselected index. create then inflates the layout,
 * fills a CancleReasonView with one checkable row per reason and wires two buttons. Cancel just
 * dismisses; confirm reads the checked row's string and passes it through selectComplete to the
 * registered ISelectReasonCompleteListener before dismissing. The listener must be set on the
 * dialog returned by create or show, since the Builder has no setter for it.
 */
package com.sytalio.forum.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

public class CancelOrderDialog extends Dialog {

    public CancelOrderDialog(Context context) {
        super(context);
    }

    public CancelOrderDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Fallback title used by create when mTitle is null or empty; being static, a change applies
     * to every dialog created afterwards.
     */
    public static String defaultTitle = "取消订单原因";
    public static String defaultPositiveText = "确定";
    public static String defaultNegitiveText = "取消";
    /**
     * Receives the chosen reason; may stay null, in which case confirm only closes the dialog.
     */
    public ISelectReasonCompleteListener listener;



    public void setISelectReasonCompleteListener(ISelectReasonCompleteListener listener){
        this.listener = listener;
    }


    /**
     * Called from the confirm button with the checked row's tag. The key is an empty string when
     * no row is checked, and the listener still gets it. Dismissal happens after the callback,
     * even with no listener.
     */
    public void selectComplete(String key) {
        if (listener != null) {
            listener.onComplete(key);
        }
        dismiss();
    }

    public interface ISelectReasonCompleteListener {
        void onComplete(String key);
    }

    public static class Builder {

        private Context mContext;
        private String mTitle;
        private String mMessage;
        private String mPositiveButtonText;
        private String mNegativeButtonText;
        private DialogInterface.OnClickListener mPositiveButtonClickListener;
        private DialogInterface.OnClickListener mNegativeButtonClickListener;
        /**
         * -1 means no preselection: CancleReasonView.setSelectItem ignores any index outside 0 to
         * count-1, so the default leaves every row unchecked.
         */
        private int selectIndex = -1;
        /**
         * Reason strings; each becomes one row's label and also the key returned on confirm, so
         * duplicate strings yield identical keys.
         */
        ArrayList<String> texts;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(int resId) {
            this.mTitle = (String) mContext.getText(resId);
            return this;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Builder setMessage(int resId) {
            this.mMessage = (String) mContext.getText(resId);
            return this;
        }

        public Builder setMessage(String message) {
            this.mMessage = message;
            return this;
        }

        public Builder setItemText(ArrayList<String> texts) {
            this.texts = texts;
            return this;
        }

        public Builder setPositiveButton(int resId, DialogInterface.OnClickListener listener) {
            this.mPositiveButtonText = (String) mContext.getText(resId);
            this.mPositiveButtonClickListener = listener;
            return this;
        }


        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.mPositiveButtonText = positiveButtonText;
            this.mPositiveButtonClickListener = listener;
            return this;
        }


        public Builder setNegativeButton(int resId, DialogInterface.OnClickListener listener) {
            this.mNegativeButtonText = (String) mContext.getText(resId);
            this.mNegativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.mNegativeButtonText = negativeButtonText;
            this.mNegativeButtonClickListener = listener;
            return this;
        }


        /**
         * Index into texts of the row checked when the dialog opens; with three reasons, 1 checks
         * the second row, while 3 or -1 check none.
         */
        public Builder setSelectItem(int index) {
            selectIndex = index;
            return this;
        }


        /**
         * Builds the dialog without showing it; the layout is inflated with no parent and attached
         * through addContentView at full width and wrapped height. Order matters at the end: rows
         * must exist through setData before setSelectItem runs, otherwise the preselection is
         * dropped because itemViews is still null.
         */
        public CancelOrderDialog create() {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.cancle_order, null);
            final CancelOrderDialog customAlertDialog = new CancelOrderDialog(mContext, R.style.CancleOrderDialog);
            customAlertDialog.addContentView(layout, new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //标题
            final TextView tv_cancle_reason_title = (TextView) layout.findViewById(R.id.tv_cancle_reason_title);
            if (TextUtils.isEmpty(mTitle)) {
                tv_cancle_reason_title.setText(defaultTitle);
            } else {
                tv_cancle_reason_title.setText(mTitle);
            }

            final CancleReasonView ll_cancle_reason_view = (CancleReasonView) layout.findViewById(R.id.ll_cancle_reason_view);


            //按钮
            Button btn_cancle = (Button) layout.findViewById(R.id.btn_cancle);
            Button btn_confirm = (Button) layout.findViewById(R.id.btn_confirm);
            btn_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    customAlertDialog.dismiss();
                }
            });
            btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Read at click time, so the key reflects the user's last tap rather than the
                    // initial selection.
                    String key = ll_cancle_reason_view.getCheckedKey();
                    customAlertDialog.selectComplete(key);
                }
            });


            // Rows are added only when CollectionUtil.isListMoreOne accepts texts; otherwise the
            // reason view stays empty and confirm yields an empty key.
            if (CollectionUtil.isListMoreOne(texts)) {
                ll_cancle_reason_view.setData(texts);
            }


            ll_cancle_reason_view.setSelectItem(selectIndex);

            return customAlertDialog;
        }


        /**
         * Same as create followed by show; returns the dialog so the caller can attach the
         * completion listener.
         */
        public CancelOrderDialog show() {
            CancelOrderDialog customAlertDialog = create();
            customAlertDialog.show();
            VdsAgent.showDialog(customAlertDialog);
            return customAlertDialog;
        }
    }
}
