/*
 * Centred, non-cancelable notice dialog shown after something is collected. The constructor sizes
 * the window to eight tenths of the display width with wrapped height and blocks back-press and
 * outside-touch dismissal, so the tv_known label in the collect_dialog layout is the only way to
 * close it. showDialog is the usual entry: it stores a type, shows the dialog and reports the show
 * to VdsAgent.
 */
package com.sytalio.forum.views;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CollectDialog extends Dialog {
    public Activity mContext;
    /**
     * Set through initType; the TYPE_ constants below name its values.
     */
    public int type;

    public CollectDialog(Activity context) {
        this(context, R.style.common_dialog);
    }

    public CollectDialog(Activity context, int themeResId) {
        super(context, themeResId);
        mContext = context;

        Window window = getWindow();
        // Removes the decor view's padding so the content can use the full window width set below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        // Integer arithmetic: a 1080-pixel display gives 1080*8/10 = 864.
        wl.width = GMViewUtil.getDisplayWidth(mContext) * 8 / 10;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(wl);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void initType(int type) {
        this.type = type;
    }

    public static final int TYPE_POST = 1;//帖子
    public static final int TYPE_DIARY = 2;//日记
    public static final int TYPE_VIDEO = 3;//视频
    public static final int TYPE_GOODS = 4;//宝贝
    public static final int TYPE_SPECIAL_CONTENT = 5;//清爽精选
    public static final int TYPE_SHOP = 6; //店铺收藏
    public static final int TYPE_EVALUATE = 7; //晒图美评


    /**
     * Returns the dialog already showing, so the caller can keep it and dismiss it later.
     */
    public static CollectDialog showDialog(@NonNull Activity context, int type) {
        CollectDialog dialog = new CollectDialog(context);
        dialog.initType(type);
        dialog.show();
        VdsAgent.showDialog(dialog);
        return dialog;
    }


    /**
     * The content is built when the dialog is first created, after the window settings made in the
     * constructor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = generateContentView();
        setContentView(contentView);
    }

    public View generateContentView() {
        View contentView = View.inflate(mContext, R.layout.collect_dialog, null);
        TextView tv = ViewUtil.find(contentView, R.id.tv_known);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        return contentView;
    }
}
