/*
 * Builds the certificate upload view: it inflates the layout into the view, keeps the title, the
 * image container, the add button and the demo placeholder, and forwards clicks on the add button
 * and placeholder to the view. No refresh is called here, unlike the ID card builder.
 */
package com.sytalio.forum.ui.auth.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

/**
 * 创建资质证书上传控件：加载布局，绑定子控件和点击
 */
class AuthUploadUnitCreator {

    static AuthUploadUnitView build(Context context) {
        final AuthUploadUnitView view = new AuthUploadUnitView(context);
        view.setOrientation(LinearLayout.VERTICAL);
        // The view is the inflate root, so lookups on it find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.auth_upload_unit_view, view);
        view.titleView = (TextView) view.findViewById(R.id.tv_auth_upload_title);
        view.imageContainer = (LinearLayout) view.findViewById(R.id.ll_auth_upload_images);
        view.addButton = (ImageView) view.findViewById(R.id.iv_auth_upload_add);
        view.placeholder = (ImageView) view.findViewById(R.id.iv_auth_upload_demo);
        // 添加图片
        view.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.choosePhoto();
            }
        });
        // 查看示例
        view.placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.openDemo();
            }
        });
        // Only the fixed children are bound here; the image container starts with whatever the
        // layout holds.
        return view;
    }
}
