/*
 * A FrameLayout that fills the share_view_layout card with a post's title, author nickname, avatar
 * and QR code, then renders itself offscreen into a fixed-size bitmap for sharing. The setters
 * write straight into the child views that init looks up. The avatar and QR code are loaded
 * through ImageLoaderUtil with the reSize option. createImage does its own measure and layout, so
 * the view does not need to be attached to a window. It also offers static helpers that read the
 * default display's pixel size.
 */
package com.sytalio.forum.views.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.LogUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;

public class ShareView extends FrameLayout {

    private TextView tv_title;
    private TextView tv_nickname;
    private ImageView iv_img_bg;
    private SimpleDraweeView iv_img;
    private SimpleDraweeView iv_avatar;
    private SimpleDraweeView qrcode_url;

    Context mContext;
    ReSize reSize;

    public ShareView(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated layout as children of this FrameLayout,
        // so later drawing includes them.
        View view = View.inflate(getContext(), R.layout.share_view_layout, this);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        iv_img_bg = (ImageView) view.findViewById(R.id.iv_img_bg);
        iv_img = (SimpleDraweeView) view.findViewById(R.id.iv_img);
        iv_avatar = (SimpleDraweeView) view.findViewById(R.id.iv_avatar);
        qrcode_url = (SimpleDraweeView) view.findViewById(R.id.qrcode_url);
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * get the screen height
     *
     * @param context
     * @return the pixel height of the screen
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public void setTitle(String title) {
        // The title is parsed as HTML, so markup becomes styled text and entities are decoded, for
        // example "&amp;" becomes "&".
        Spanned spanned = Html.fromHtml(title);
        tv_title.setText(spanned);
    }

    public void setNickname(String nickname) {
        tv_nickname.setText(nickname);
    }

    public void setAvatar(String url) {
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(url).load(iv_avatar);
    }

    public void setImage(String url) {
        LogUtil.d("[dev]--image--" + url);
    }

    public void setQrcode(String url) {
        ImageLoaderUtil.init(mContext).withResize(reSize).withUrl(url).load(qrcode_url);
    }

    /**
     * 生成图片
     *
     * @return bitmap
     */
    public Bitmap createImage() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The output size is fixed and does not depend on the screen density read above.
        int width = 1440;
        int height = 1920;
        LogUtil.d("[dev]--width--height--" + width + "--" + height + "--end");
        // EXACTLY specs force the view to exactly 1440 by 1920 pixels, whatever the layout params
        // say, because there may be no parent to measure it.
        int widthMeasureSpec = MeasureSpec
                .makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightMeasureSpec = MeasureSpec
                .makeMeasureSpec(height, MeasureSpec.EXACTLY);

        measure(widthMeasureSpec, heightMeasureSpec);
        // Layout has to follow measure before draw, or the children have no positions.
        layout(0, 0, width, height);

        // At 4 bytes per pixel, 1440 × 1920 × 4 gives 11,059,200 bytes, about 10.5 MiB per call.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        getDrawingCache();
        setDrawingCacheEnabled(false);

        final Canvas c = new Canvas(bitmap);
        // Draws the view and its children onto the new bitmap, which the caller then owns.
        draw(c);
        return bitmap;
    }

}
