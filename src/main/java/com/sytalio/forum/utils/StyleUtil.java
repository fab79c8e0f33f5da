/*
 * Loads a downloaded style package (a JSON config plus image files under TARGET_DIR) and applies
 * it to the home page scene area, the ad slot and the bottom tabs. isValid() must run first. It
 * parses and checks config.json through getJsonData() and stores the result in the shared static
 * styleVersionResp, or it deletes the whole style directory when anything is missing or invalid.
 * Each update method then reads that static model and either restyles the given view or keeps the
 * default look when the model is null. clear() only drops the in-memory model, while clearFile()
 * also removes the files on disk.
 */
package com.sytalio.forum.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabWidget;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.BitmapUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.lib.utils.GMFileUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.lib.utils.GMViewUtil;
import com.gm.lib.utils.JsonUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.style.StyleADModel;
import com.sytalio.forum.entity.style.StyleBottomModel;
import com.sytalio.forum.entity.style.StyleSceneModel;
import com.sytalio.forum.entity.style.StyleVersionResp;
import com.sytalio.forum.ui.tab_homepage.chosen.view.adapter.HomeSceneAdapter;
import com.sytalio.forum.views.AspectRatioImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;

/**
 * 动态首页、底部Tab修改
 */
public class StyleUtil {

    public static final String TARGET_DIR = GMFileUtil.ROOT_PATH + "/style/";//配置文件的保存路径
    public static final String TARGET_ZIP = TARGET_DIR + "style_config.zip";//配置文件zip包
    public static final String TARGET_CONFIG_FILE = TARGET_DIR + "config.json";//json配置文件路径


    /**
     * Shared by every update method. Null means no usable style, so each update method falls back
     * to the default look. It is set only by isValid() and reset by clear().
     */
    public static StyleVersionResp styleVersionResp;//配置文件数据
    public static boolean isLocal = false;//收否使用本地配置文件

    /**
     * json配置文件解析
     *
     * @return
     */
    public static StyleVersionResp getJsonData() {
        // Returns null without touching the disk when either the directory or config.json is
        // absent.
        if (!isFileExit()) {// 如果没有配置文件
            return null;
        }

        String content;
        try {
            content = GMFileUtil.readFileSdcardFile(TARGET_CONFIG_FILE);
        } catch (Exception e) {
            LogUtil.w("StyleVersionResp %s", "配置文件读取失败");
            return null;
        }
        // A read or parse failure returns null here without deleting files; isValid() removes the
        // directory in that case.
        StyleVersionResp data = JsonUtil.getInstance().jsonStr2Model(content, StyleVersionResp.class);
        if (data == null) {
            LogUtil.w("StyleVersionResp %s", "解析失败");
            return null;
        } else {
            // An id of zero or below marks the whole package unusable, so its files are wiped
            // before returning null.
            if (data.id <= 0) {
                clearFile();
                LogUtil.w("StyleVersionResp id = %s 无效", data.id + "");
                return null;
            }
            // Image names in the JSON are relative, and each is rewritten to an absolute path
            // under TARGET_DIR on this loaded copy before its file is checked. For example
            // "bg.png" becomes TARGET_DIR + "bg.png". An empty scene_img is allowed and skipped.
            if (GMStrUtil.isValid(data.scene_img)) {
                data.scene_img = TARGET_DIR + data.scene_img;
                if (!GMFileUtil.isFileExists(data.scene_img)) {
                    LogUtil.w("StyleVersionResp scene_img %s 被删除无效", data.scene_img + "");
                    clearFile();
                    return null;
                }
            }
            // One scene entry that fails its own isValid() rejects and deletes the whole package,
            // not just that entry.
            for (StyleSceneModel styleSceneModel : data.scene_info) {
                styleSceneModel.icon = TARGET_DIR + styleSceneModel.icon;
                if (!styleSceneModel.isValid()) {
                    clearFile();
                    return null;
                }
            }
            // The ad block is optional. When present, its image path is resolved the same way and
            // the block must pass isValid().
            if (data.ad_info != null) {
                data.ad_info.ad_img = TARGET_DIR + data.ad_info.ad_img;
                if (!data.ad_info.isValid()) {
                    clearFile();
                    return null;
                }
            }
            if (GMStrUtil.isValid(data.bottom_img)) {
                data.bottom_img = TARGET_DIR + data.bottom_img;
                if (!GMFileUtil.isFileExists(data.bottom_img)) {
                    LogUtil.w("StyleVersionResp bottom_img %s 被删除无效", data.bottom_img + "");
                    clearFile();
                    return null;
                }
            }
            // Bottom tab entries follow the same rule as scene entries: the path is resolved
            // first, then any invalid entry discards everything.
            for (StyleBottomModel styleBottomModel : data.bottom_info) {
                styleBottomModel.icon = TARGET_DIR + styleBottomModel.icon;
                if (!styleBottomModel.isValid()) {
                    clearFile();
                    return null;
                }
            }
            return data;
        }
    }

    /**
     * True only when both the style directory and config.json exist; the zip alone does not count.
     */
    public static boolean isFileExit() {
        File file = new File(TARGET_DIR);
        File configFile = new File(TARGET_CONFIG_FILE);
        return file.exists() && configFile.exists();
    }

    /**
     * Call this before any update method. It reloads the model into styleVersionResp and deletes
     * the style directory on any failure, so a broken package is not read from disk again.
     */
    public static boolean isValid() {
        styleVersionResp = getJsonData();
        if (styleVersionResp == null) {
            clearFile();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Clears the in-memory model first, then deletes the files under TARGET_DIR.
     */
    public static void clearFile() {
        clear();
        GMFileUtil.deleteFiles(TARGET_DIR);
    }

    public static boolean saveConfigFile() {
        return false;
    }

    /**
     * 清除所有配置
     */
    public static void clear() {
        styleVersionResp = null;
    }


    public static StateListDrawable getDrawable(String path, String path2, int w, int h) {
        Drawable drawable = Drawable.createFromPath(path);
        Drawable drawable1 = Drawable.createFromPath(path2);
        return DrawableUtil.getSelector(drawable, drawable1);
    }

    /**
     * 获取修改的为选中与未选中状态图
     *
     * @return
     */
    public static StateListDrawable getDrawable(String path, String path2) {
        // Both state images are decoded at a 30dp square using the app context, then combined into
        // a selector by DrawableUtil.
        int w = GMViewUtil.dip2px(GlobalContext.getContext(), 30);
        int h = GMViewUtil.dip2px(GlobalContext.getContext(), 30);
        Bitmap m = BitmapUtil.getBitmapByPath(path, w, h);
        Bitmap n = BitmapUtil.getBitmapByPath(path2, w, h);
        return DrawableUtil.getSelector(m, n);
    }

    /**
     * 获取修改的为中间按钮图
     *
     * @return
     */
    public static Bitmap getMidDrawable(String path) {
        // The middle tab icon is decoded larger, at a 58dp square.
        int size = GMViewUtil.dip2px(GlobalContext.getContext(), 58);
        return BitmapUtil.getBitmapByPath(path, size, size);
    }


    /**
     * 中间Tab按钮修改
     */
    public static void updateMidDrawable(ImageView imageView) {
        if (styleVersionResp != null) {
            // Only a style with more than four bottom entries replaces the middle button. It takes
            // entry index 2, the centre of a five-tab bar.
            if (styleVersionResp.bottom_info.size() > 4) {
                Bitmap m = getMidDrawable(styleVersionResp.bottom_info.get(2).icon);
                imageView.setImageBitmap(m);
            }
        }
    }

    /**
     * 底部Tab按钮修改
     *
     * @return
     */
    public static View updateTabStyle(int types, int position, View view) {
        // Position 3 is returned unchanged whether or not a style is loaded.
        if (position == 3) {
            return view;
        }
        if (styleVersionResp == null) {//数据有误不统一修改
            // Without a style, only the activity tab layout is adjusted: its icon becomes a 28dp
            // square with no bottom margin.
            if (types == R.layout.tab_item_activity) {
                int size = GMViewUtil.dip2px(GlobalContext.getContext(), 28);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.findViewById(R.id.tab_icon).getLayoutParams();
                layoutParams.height = size;
                layoutParams.width = size;
                layoutParams.bottomMargin = 0;
                view.findViewById(R.id.tab_icon).setLayoutParams(layoutParams);
            }
            return view;
        }
        Button button = (Button) view.findViewById(R.id.tab_button);
        ImageView m = (ImageView) view.findViewById(R.id.tab_icon);
        StyleBottomModel model = styleVersionResp.getBottom(position);
        button.setText(model.title);
        // Color.parseColor throws IllegalArgumentException when textcolor is not a colour string
        // it can parse.
        button.setTextColor(Color.parseColor(model.textcolor));
        // The same icon path is passed for both selector states, so the tab image stays the same
        // when selected.
        m.setImageDrawable(getDrawable(model.icon, model.icon));
        return view;
    }

    /**
     * 底部Tab背景修改
     */
    public static void updateBottomBg(TabWidget tabWidget, View tabDivide) {
        if (styleVersionResp == null) {
            return;
        }
        // The default background and divider stay when bottom_img is empty. Otherwise the image
        // replaces the background and the divider is hidden.
        if (GMStrUtil.isValid(styleVersionResp.bottom_img)) {
            tabWidget.setBackgroundDrawable(Drawable.createFromPath(styleVersionResp.bottom_img));
            tabDivide.setVisibility(View.GONE);
        }
    }

    /**
     * 动态列表广告位ImageView
     *
     * @return
     */
    public static void updateAD(AspectRatioImageView imageView, final Context context) {
        if (styleVersionResp == null) {
            imageView.setVisibility(View.GONE);
        } else {
            final StyleADModel model = styleVersionResp.ad_info;
            // The ad slot shows only when the model exists and passes both isValid() and isShow();
            // in every other case the view is hidden.
            if (model == null || !model.isValid() || !model.isShow()) {
                imageView.setVisibility(View.GONE);
                return;
            }
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(Drawable.createFromPath(model.ad_img));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // A tap on the ad hands navigation to the model's launch, using the caller's
                    // context.
                    model.launch(context);
                }
            });
        }
    }

    /**
     * 场景按钮修改
     *
     * @return
     */
    public static boolean updateScene(HomeSceneAdapter sceneAdapter) {
        // Returns true when the adapter was switched to type 1 with the configured scenes, so the
        // caller can tell whether the style was applied.
        if (styleVersionResp != null) {
            if (CollectionUtil.isListMoreOne(styleVersionResp.scene_info)) {
                sceneAdapter.setType(1);
                sceneAdapter.setLocalData(styleVersionResp.scene_info);
                return true;
            }
        }
        return false;
    }

    /**
     * 场景背景图修改
     *
     * @return
     */
    public static boolean updateSceneBg(LinearLayout banner) {
        // Returns true only when a scene background image was set on the banner.
        if (styleVersionResp != null) {
            if (GMStrUtil.isValid(styleVersionResp.scene_img)) {
                Drawable drawable = Drawable.createFromPath(styleVersionResp.scene_img);
                banner.setBackgroundDrawable(drawable);
                return true;
            }
        }
        return false;
    }
}
