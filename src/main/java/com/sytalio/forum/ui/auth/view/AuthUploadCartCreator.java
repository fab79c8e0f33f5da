/*
 * Builds the two-image ID card upload view: it inflates the layout into the view, stores each
 * child, and wires clicks back to the view's own methods. Each side has an empty placeholder that
 * starts photo picking and a close view that previews the chosen image. The demo icon opens a
 * sample. Delete listeners and the first refresh come last, after every child field has been
 * assigned.
 */
package com.sytalio.forum.ui.auth.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.views.ImageCloseView;

/**
 * 创建身份证正反面上传控件：加载布局，绑定子控件和点击
 */
class AuthUploadCartCreator {

    /**
     * The view is final so the anonymous listeners below can capture it.
     */
    static AuthUploadCartView build(Context context) {
        final AuthUploadCartView view = new AuthUploadCartView(context);
        view.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.auth_upload_cart_view, view);
        view.titleView = (TextView) view.findViewById(R.id.tv_auth_upload_title);
        view.firstCloseView = (ImageCloseView) view.findViewById(R.id.icv_auth_first);
        view.firstPlaceholder = (ImageView) view.findViewById(R.id.iv_auth_first_add);
        view.secondCloseView = (ImageCloseView) view.findViewById(R.id.icv_auth_second);
        view.secondPlaceholder = (ImageView) view.findViewById(R.id.iv_auth_second_add);
        view.placeholderIcon = (ImageView) view.findViewById(R.id.iv_auth_upload_demo);
        // The placeholder shows while a side is empty; tapping it starts picking for the first
        // image.
        view.firstPlaceholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.choosePhotoFirst();
            }
        });
        view.secondPlaceholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.choosePhotoSecond();
            }
        });
        // The close view shows a chosen image; tapping its body previews that image, while
        // deleting is wired separately.
        view.firstCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.previewFirst();
            }
        });
        view.secondCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.previewSecond();
            }
        });
        view.placeholderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.openDemo();
            }
        });
        // This must run after the close views are assigned, or there would be nothing to attach
        // the delete listeners to.
        view.bindDeleteListeners();
        // The refresh runs last, so the first state it shows uses fully bound children.
        view.refreshViews();
        return view;
    }
}
