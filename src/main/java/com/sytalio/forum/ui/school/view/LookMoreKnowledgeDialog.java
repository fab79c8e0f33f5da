/*
 * Dialog that shows a web page in a WebView filling nine tenths of the screen in each direction,
 * with a close button. create builds it with the knowledge_more_dialog theme and stores the URL.
 * The views exist only after onCreate, so show loads the URL after super.show has created them.
 */
package com.sytalio.forum.ui.school.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.gm.common.utils.ViewUtil;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class LookMoreKnowledgeDialog extends Dialog {

    private Activity mContext;

    private ImageView iv_close;
    private WebView wb_content;

    private String url;

    public static LookMoreKnowledgeDialog create(Activity context, String url) {
        LookMoreKnowledgeDialog dialog = new LookMoreKnowledgeDialog(context);
        dialog.init(context, url);

        return dialog;
    }

    private LookMoreKnowledgeDialog(Activity context)
    {
        this(context, R.style.knowledge_more_dialog);
    }

    public LookMoreKnowledgeDialog(Activity context, int theme) {
        super(context, theme);

        this.mContext = context;

        Window window = getWindow();
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // Integer math multiplies before dividing: a 1080 by 1920 display gives a window of 972 by
        // 1728 pixels.
        lp.width = GMViewUtil.getDisplayWidth(mContext) * 9 / 10;
        lp.height = GMViewUtil.getDisplayHeight(mContext) * 9 / 10;

        // lp is the window's own attributes object, edited in place above; this call passes the
        // new width and height on.
        onWindowAttributesChanged(lp);

        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated through the Activity's inflater with no parent, then becomes the
        // content view; iv_close and wb_content are only set after this.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.look_more_knowledge_pop, null);
        setContentView(v);

        initView(v);
    }

    public void init(Activity context, String url) {
        this.url = url;
    }

    private void initView(View v) {
        iv_close = (ImageView) ViewUtil.find(v, R.id.iv_close);
        wb_content = (WebView) ViewUtil.find(v, R.id.wb_content);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // cancel closes the dialog the same way an outside touch does, which the
                // constructor enabled.
                cancel();
            }
        });

        // 支持多种DPI
        WebSettings ws = wb_content.getSettings();
        // Saving of passwords and form data is turned off, while JavaScript, zoom and a wide
        // viewport are turned on for the loaded page.
        ws.setSavePassword(false);
        ws.setSaveFormData(false);
        ws.setJavaScriptEnabled(true);
        ws.setSupportZoom(true);
        ws.setUseWideViewPort(true);

        wb_content.setScrollBarStyle(
                View.SCROLLBARS_OUTSIDE_OVERLAY);
        wb_content.setHorizontalScrollBarEnabled(false);

        wb_content.getSettings().setSupportZoom(true);
        wb_content.setInitialScale(70);//初始缩放为70%
        wb_content.setHorizontalScrollbarOverlay(true);
    }

    @Override
    public void show() {
        super.show();
        VdsAgent.showDialog((Dialog) this);
        // wb_content is null until onCreate, so the load must follow super.show, which runs
        // onCreate on the first show; each later show reloads the same url.
        wb_content.loadUrl(url);
        VdsAgent.loadUrl((View) wb_content, url);
    }
}
