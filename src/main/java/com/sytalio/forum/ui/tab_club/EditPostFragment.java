/*
 * Hosts the rich-text post editor: a title field, a content editor and a bottom toolbar,
 * optionally filled from a draft. onCreate registers with EventBus and builds the RTApi and
 * GMRTManager. initView then wires the editor to the toolbar, loads the draft and installs the
 * keyboard listeners. Photos selected elsewhere are compressed through CompressPostImageTask, and
 * edited images are inserted into the editor through an EventBus event. The host reads the result
 * through the getters for title, HTML content, images, draft id and aids; the event registration
 * must be undone in onDestroy.
 */
package com.sytalio.forum.ui.tab_club;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.edit.ImageModel;
import com.sytalio.forum.entity.club.PostDraftModel;
import com.sytalio.forum.event.EditImagePostImageEvent;
import com.sytalio.forum.ui.tab_club.util.CompressPostImageTask;
import com.sytalio.forum.ui.tab_club.util.EditPostUtil;
import com.sytalio.forum.ui.tab_club.view.RichEditBottomLayout;
import com.growingio.android.sdk.utils.ThreadUtils;
import com.onegravity.rteditor.GMRTManager;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.api.format.RTFormat;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * 编辑帖子fragment
 */
@EFragment(R.layout.send_posts_fragment)
public class EditPostFragment extends GMBaseFragment {

    /**
     * Both NetworkImageGetter and loadNetPic use this one file name under external storage, so
     * each download overwrites the same file.
     */
    private String picName = "networkPic.jpg";
    private String htmlThree = "\u7f51\u7edc\u56fe\u7247\u6d4b\u8bd5\uff1a<img src='https://img-my.csdn.net/uploads/201307/14/1373780364_7576.jpg'>";
    private final static String TAG = "ImgLabelActivity";
    private Drawable drawable;


    // 富文本内容
    String message;
    // 网络加载图片
    private NetworkImageGetter mImageGetter;

    @ViewById
    RelativeLayout rl_root;

    @ViewById
    RichEditBottomLayout send_posts_bottom_layout;

    @ViewById
    EditText et_send_posts_title;

    @ViewById
    RTEditText et_send_posts_content;

    RTApi rtApi;
    GMRTManager gmrtManager;

    /**
     * Stays null when no draft argument is given; several getters below branch on that null.
     */
    @FragmentArg
    PostDraftModel postDraftModel = null;


    public static EditPostFragment getInstance(PostDraftModel temp) {
        // The draft goes in as a fragment argument rather than a setter, so it is still there when
        // the system recreates the fragment.
        return EditPostFragment_.builder().postDraftModel(temp).build();
    }

    public static EditPostFragment getInstance() {
        return EditPostFragment_.builder().build();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registering makes the public onEvent methods receive posted events; onDestroy must
        // unregister, or the bus keeps delivering to a destroyed fragment.
        EventBus.getDefault().register(this);

        // The RTApi is built first because GMRTManager takes it; savedInstanceState lets the
        // manager restore its own state.
        rtApi = new RTApi(mContext, new RTProxyImpl(), new RTMediaFactoryImpl(mContext, true));
        //RichTextEditor manager
        gmrtManager = new GMRTManager(mContext, rtApi, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @AfterViews
    public void initView() {

        //Register EditText and Toolbar at the manager - formatting will be applied on the selected EditText using the Toolbar
        gmrtManager.registerEditor(et_send_posts_content, true);
        // The bottom layout needs the manager as its listener before registration, so toolbar
        // actions apply formatting to the registered editor.
        send_posts_bottom_layout.setToolbarListener(gmrtManager);
        gmrtManager.registerToolbar(rl_root, send_posts_bottom_layout);
        gmrtManager.setToolbarVisibility(GMRTManager.ToolbarVisibility.SHOW);

        // Only when a draft exists: message is set from the draft before it is handed to the
        // editor as its rich-text content; with no draft both fields stay empty.
        if (postDraftModel != null) {
            et_send_posts_title.setText(postDraftModel.subject);
            message = postDraftModel.message;
            et_send_posts_content.setRichTextEditing(true, message);
        }
        // Listeners go in last, after the draft text is set, so the delayed auto-click acts on the
        // filled editor.
        setListener();

    }


    private void initDrawable(final String msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread because the image getter opens each img URL
                // synchronously; the parse uses the message field.
                final Spanned sp = Html.fromHtml(message, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String url) {
                        //根据 URL 加载 Drawable
                        Drawable drawable = null;
                        InputStream is = null;
                        try {
                            is = (InputStream) new URL(url).getContent();
                            drawable = Drawable.createFromStream(is, "src");
                            // Bounds are set from the intrinsic size because a drawable with empty
                            // bounds draws nothing inside the text.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            is.close();
                        } catch (Exception e) {
                            // Any load failure returns null for that one image, and fromHtml goes
                            // on with the remaining markup.
                            return null;
                        }
                        return drawable;
                    }
                }, null);

                // The result is handed back to the UI thread because views may only be changed
                // there.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d("[jdoe]--sp--" + sp);
                        et_send_posts_content.setText(sp);

                    }
                });
            }
        }).start();

    }

    Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String url) {
            // Returns the stored drawable when there is one; otherwise it starts the background
            // parse and returns null, and the text is replaced once that finishes.
            if (drawable != null) {
                return drawable;
            } else {
                initDrawable(url);
                return null;
            }
        }
    };

    public int getDraftId() {
        // 0 stands for no draft, for example a new post.
        return postDraftModel != null ? postDraftModel.id : 0;
    }

    // 显示默认草稿中图片
    public ArrayList<String> getImageArr(ArrayList<ImageModel> images) {
        ArrayList<String> path = new ArrayList<String>();
        // Each URL is added to the result and inserted into the editor in list order; for images A
        // and B the editor gets A then B and the list is [A, B]. An empty list inserts nothing.
        if (images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                path.add(images.get(i).url);
                gmrtManager.insertImage(images.get(i).url);
            }
        }
        return path;
    }

    // 发送事件
    public void onEvent(SelectedPhotoEvent event) {
        ArrayList<String> selectedPaths = event.selectedPaths;

        // 若图片超出规定大小自动压缩图片
        CompressPostImageTask.checkDir();
        new CompressPostImageTask(mContext).execute(CollectionUtil.listToArray(selectedPaths));
    }

    // 图片编辑好后同步编辑器图片
    public void onEvent(EditImagePostImageEvent event) {
        // resultPath holds the edited image paths, and all of them are inserted into the editor at
        // once.
        showSelectedPicture(event.resultPath);
    }

    // 图片显示到输入框
    private void showSelectedPicture(ArrayList<String> selectedPaths) {
        gmrtManager.insertImags(selectedPaths);
    }

    public ArrayList<String> getImages() {
        return et_send_posts_content.getImages();
    }

    public ArrayList<ImageModel> getImageModels() {
        ArrayList<ImageModel> models = new ArrayList<ImageModel>();
        if (postDraftModel != null) {
            // Returns the draft's own list, not a copy, so changes the caller makes affect the
            // draft; without a draft a new empty list is returned.
            models = postDraftModel.images;
        }
        return models;
    }

    public String getContent() {
        // Content is serialized through the editor's HTML format.
        return et_send_posts_content.getText(RTFormat.HTML);
    }

    public String getNewContent() {
        // Unlike getContent, this converts the current text with the platform Html.toHtml and
        // passes it to EditPostUtil together with the draft's images.
        String sp = Html.toHtml(et_send_posts_content.getText());
        ArrayList<ImageModel> models = new ArrayList<ImageModel>();
        if (postDraftModel != null) {
            models = postDraftModel.images;
        }
        EditPostUtil.filterHtmlToAttachResult(sp, models);
        return sp;
    }

    public String getTitle() {
        // The title is trimmed, so a title of only whitespace comes back as an empty string.
        return et_send_posts_title.getText().toString().trim();
    }

    public List<String> getAids() {
        if (postDraftModel == null) {
            return new ArrayList<String>();
        }
        // Aids come from the draft's saved message, not from the current editor text.
        return EditPostUtil.getAids(postDraftModel.message);
    }

    // 设置监听，关于键盘方面的
    public void setListener() {
        //设置不显示编辑取
        send_posts_bottom_layout.setShowImageLayout(false);

        // 如果正在编辑主题，点击其他地方需要隐藏软键盘
        et_send_posts_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the title hides the bottom toolbar and the face panel.
                    send_posts_bottom_layout.setVisibility(View.GONE);
                    send_posts_bottom_layout.showSoftInput(false);
                    send_posts_bottom_layout.setFaceVisibility(View.GONE);
                }
            }
        });

        // 如果正在输入内容，点击其他地方需要显示软键盘
        et_send_posts_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                send_posts_bottom_layout.setFaceVisibility(View.VISIBLE);
                send_posts_bottom_layout.setVisibility(View.VISIBLE);
                send_posts_bottom_layout.showSoftInput(false);
                // Returning false lets the touch continue to the EditText's own handling, such as
                // placing the cursor and clicking.
                return false;
            }
        });

        et_send_posts_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send_posts_bottom_layout.setFaceVisibility(View.VISIBLE);
                send_posts_bottom_layout.setVisibility(View.VISIBLE);
                send_posts_bottom_layout.showSoftInput(false);
                // Focus is requested here because performClick below calls this listener to open
                // the editor.
                et_send_posts_content.requestFocus();
            }
        });

        //默认打开键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check is needed because EditPostFragment_ clears view fields in
                // onDestroyView, which can run before the 300 ms delay ends.
                if (et_send_posts_content != null) {
                    et_send_posts_content.performClick();
                }
            }
        }, 300);
    }

    /**
     * 网络图片加载类
     */
    private final class NetworkImageGetter implements Html.ImageGetter {

        @Override
        public Drawable getDrawable(String source) {
            Drawable rm = null;
            File file = new File(Environment.getExternalStorageDirectory(), picName);
            // A download starts only for http sources while the cached file does not exist yet;
            // after that no new download is started. Either way null is returned right away.
            if (source.startsWith("http") && !file.exists()) {
                //开启一个异步线程获取网络图片并缓存到SD
                AsyncLoadNetworkPic analysisAsyncTask = new AsyncLoadNetworkPic();
                analysisAsyncTask.execute(source);
            }
            return rm;

        }

    }

    /**
     * 实现加载网络图片线程类
     */
    private final class AsyncLoadNetworkPic extends AsyncTask<String, Integer, Void> {

        @Override
        protected Void doInBackground(String... params) {

            // The download runs off the main thread; onPostExecute then runs on the UI thread.
            loadNetPic(params);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // The message is parsed again with mImageGetter once the file has been written.
            et_send_posts_content.setText(Html.fromHtml(message, mImageGetter, null));
        }

        private void loadNetPic(String... params) {
            // 声明将网络资源和本地文件进行连接的对象
            HttpURLConnection conn;
            // 声明网络资源输入流和输出文件流变量

            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            // 创建一个空的网络资源文件保存在SD卡中
            File file = new File(Environment.getExternalStorageDirectory(), picName);
            // Only params[0] is fetched; extra URLs are ignored.
            try {
                //取得网络资源的地址
                URL url = new URL(params[0]);
                // 将网络资源和对象进行连接
                conn = (HttpURLConnection) url.openConnection();
                // 设置请求连接的超时时间为5s
                conn.setConnectTimeout(5000);
                // 设置数据的获取方式为GET
                conn.setRequestMethod("GET");

                // 判断请求码为200执行下面的代码块
                if (conn.getResponseCode() == 200) {
                    // 获取返回值
                    inputStream = conn.getInputStream();
                    //将获取的数据保存到文件流对象中
                    outputStream = new FileOutputStream(file);
                    // 创建缓冲byte类型数组
                    byte[] buffer = new byte[1024];
                    // read returns -1 at end of stream; each loop copies up to 1024 bytes, so a
                    // 2500-byte image takes three writes of 1024, 1024 and 452.
                    int len = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                        // 将缓冲数组里的数据写到输出流中
                        outputStream.write(buffer, 0, len);
                    }
                } else {
                    // A response other than 200 writes no file and only logs the status code.
                    Log.i(TAG, conn.getResponseCode() + "");

                }

            } catch (Exception e) {
                // Exceptions are only printed, so onPostExecute still runs after a failed
                // download.
                e.printStackTrace();
            } finally {
                //关闭输入流
                if (inputStream != null) {
                    // Each stream is closed in its own try, so a failure closing one does not skip
                    // closing the other.
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                //关闭输出流
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

    }
}
