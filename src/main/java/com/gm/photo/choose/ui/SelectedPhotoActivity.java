/*
 * Lets the user pick photos (JPEG or PNG) or videos from the device's media store in a grid,
 * browse them by folder, and hand the chosen paths back through an EventBus SelectedPhotoEvent. A
 * launch overload stores the selection limit in SelectedData.sLimitCount and passes the type and
 * fromType as extras. initData then calls getFiles, which queries the media store on a worker
 * thread and fills mAllFilesList and mImageFolders before sending a message to mHandler. On the
 * main thread, the handler closes the progress dialog, builds the adapter (data2View) and builds
 * the folder popup. The title click, the finish and preview buttons, and folder selection all rely
 * on those objects, so they only work once that message has been handled.
 */
package com.gm.photo.choose.ui;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.DisplayUtil;
import com.gm.common.utils.FileUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.image.ui.ChoosePictureDialog;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.photo.choose.R;
import com.gm.photo.choose.bean.ImageFolder;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.bean.SelectedData;
import com.gm.photo.choose.event.SelectedPhotoEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * @描述 展现当前张图片或者视频
 */
public class SelectedPhotoActivity extends GMBaseActivity implements ListImageDirPopupWindow.OnImageDirSelected {
    private GridView gv_content;
    private SelectedPhotoAdapter mAdapter;
    private HashSet<String> mDirPaths = new HashSet<>();
    private List<ImageFolder> mImageFolders = new ArrayList<ImageFolder>();
    private ArrayList<String> mImgs;
    private ProgressDialog mProgressDialog;
    private int mScreenHeight;
    private String mVideoFinalPath;
    private ListImageDirPopupWindow mListImageDirPopupWindow;
    AbTitleBar title_bar;
    TextView tv_title;

    /**
     * 预览
     */
    private TextView tv_preview;
    /**
     * 确定
     */
    private TextView tv_finish;
    /**
     * 包含如下线条 预览 确定的总布局
     */
    private RelativeLayout rl_bottom;


    int totalCount = 0;
    PublishType publishType = PublishType.PHOTO;
    int formType = -1;
    public static final int MSG_CHOOSE_FOLDER = 0x111;
    public static final int MSG_ALL_FILES = 0x222;
    private ArrayList<String> mAllFilesList = new ArrayList<>();
    /**
     * Created during construction on the main thread, so it is bound to the main looper and runs
     * the scan's completion there. handleMessage does not check msg.what.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The worker thread can finish after the activity is destroyed, so this guard stops it
            // from dismissing a dialog or touching views of a dead window.
            if (isDestroyed()) return;
            // 关闭dialog
            mProgressDialog.dismiss();
            // 加载图片
            data2View();
            // 初始化列表
            initListDirPopupWindw();
        }
    };
    /**
     * The whole array is requested at once with request code 1, even when only one of the checked
     * permissions is missing.
     */
    private static String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * @param limitCount 限制选择的数据多少
     * @deprecated
     */
    @Deprecated
    public static void launch(Context context, PublishType type, int limitCount, ArrayList<String> arrayList) {
        launch(context, type, limitCount, arrayList, -1);
    }

    /**
     * @param limitCount 限制选择的数据多少，会减去已选列表的数量
     * @deprecated
     */
    @Deprecated
    public static void launch(Context context, PublishType type, int limitCount, ArrayList<String> arrayList, int fromType) {
        // When CollectionUtil.isListMoreOne rejects the passed list, an empty list takes its
        // place, so nothing is subtracted.
        if (!CollectionUtil.isListMoreOne(arrayList)) {
            arrayList = new ArrayList<>();
        }

        // Turns the total limit into the number still free. For example, a limit of 9 with 3 paths
        // already chosen passes 6.
        limitCount -= arrayList.size();
        launch(context, type, limitCount, fromType);
    }

    public static void launch(Context context, PublishType type, int sLimitCount, int fromType) {
        // The limit goes into a static field rather than the intent, so it is set before the
        // activity starts and each launch overwrites the previous value.
        SelectedData.sLimitCount = sLimitCount;
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TYPE, type);
        bundle.putInt(KEY_FROM_TYPE, fromType);
        Intent intent = new Intent(context, SelectedPhotoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * @deprecated 6.0 及以上权限的申请
     */
    @Deprecated
    public static void launch(Activity activity, Context context, PublishType type, int limitCount, ArrayList<String> arrayList) {
        launch(activity, context, type, limitCount, arrayList, -1);
    }

    /**
     * @deprecated 6.0 及以上权限的申请
     */
    @Deprecated
    public static void launch(Activity activity, Context context, PublishType type, int limitCount, ArrayList<String> arrayList, int fromType) {
        if (!CollectionUtil.isListMoreOne(arrayList)) {
            arrayList = new ArrayList<>();
        }
        limitCount -= arrayList.size();
        launch(activity, context, type, limitCount, fromType);

    }

    /**
     * 6.0 及以上先申请权限，已授权时再启动
     */
    public static void launch(Activity activity, Context context, PublishType type, int sLimitCount, int fromType) {

        // 6.0 申请权限
        if (Build.VERSION.SDK_INT >= 23) {


            // Read-storage and camera permissions are checked in that order. If either is missing,
            // permissions are requested from the given activity and the picker is not started. The
            // permission result goes to that activity's callback.
            boolean notGranted = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
            if (notGranted) {

                //请求权限
                ActivityCompat.requestPermissions(activity, permissions, 1);
                return;
            }

            // 检测拍照的权限
            notGranted = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
            if (notGranted) {
                ActivityCompat.requestPermissions(activity, permissions, 1);
                return;
            }

        }

        // Below API 23, permissions are granted at install time, so the picker starts directly.
        launch(context, type, sLimitCount, fromType);
    }

    @Override
    protected int getRootViewId() {
        return R.layout.selected_photo_activity;
    }

    @Override
    public void getBundleData(Bundle extras) {
        super.getBundleData(extras);
        // Overrides the PHOTO default with the type passed by launch. formType is returned
        // unchanged in every SelectedPhotoEvent.
        publishType = (PublishType) extras.getSerializable(KEY_TYPE);
        formType = extras.getInt(KEY_FROM_TYPE);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        title_bar = (AbTitleBar) v(R.id.title_bar);
        gv_content = (GridView) v(R.id.gv_content);
        /**
         * 预览
         */
        tv_preview = (TextView) v(R.id.tv_preview);
        /**
         * 确定
         */
        tv_finish = (TextView) v(R.id.tv_finish);
        /**
         * 包含如下线条 预览 确定的总布局
         */
        rl_bottom = (RelativeLayout) v(R.id.rl_bottom);
        // tv_nums is the count badge, declared further down next to updateChooseLeft.
        tv_nums = (TextView) v(R.id.tv_nums);
        // The initial title uses the same R.string.all text that selected() compares folder names
        // against.
        tv_title = title_bar.setTitleText(R.string.all);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_arrows_down);
        tv_title.setCompoundDrawablePadding(10);
        tv_title.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseAlbum(); //选择dir
            }
        });
        title_bar.setLeftVisible();

        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts the chosen paths with formType and closes the screen. With no selection,
                // isHaveData shows a toast and nothing is posted.
                if (isHaveData()) {
                    EventBus.getDefault().post(new SelectedPhotoEvent(getSelectFilePaths(), formType));
                    finish();
                }
            }
        });
        // Preview is hidden for videos because SelectedImagePreviewActivity shows images.
        if (PublishType.VIDEO == publishType) {
            tv_preview.setVisibility(View.GONE);
        } else {
            tv_preview.setVisibility(View.VISIBLE);
        }

        tv_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isHaveData()) {
                    SelectedImagePreviewActivity.launch(mContext, getSelectFilePaths());
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.d("[tag] 进入权限回调");
        // Only read-storage decides here. On a grant, setupViews runs again, looking up the views
        // and attaching the listeners anew.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            LogUtil.d("[tag] 权限获取成功");
            setupViews();
        }
    }

    /**
     * Has a side effect: when the check fails, it shows the empty-selection toast before returning
     * false.
     */
    private boolean isHaveData() {
        if (CollectionUtil.isListMoreOne(getSelectFilePaths())) {
            return true;
        } else {
            GMToastUtil.showToast(R.string.error_choose_null);
            return false;
        }
    }

    /**
     * mAdapter is assigned only in data2View, so this may only be called after the scan message
     * has been handled.
     */
    public ArrayList<String> getSelectFilePaths() {
        return mAdapter.getSelectFilePath();
    }

    @Override
    public void initData() {
        super.initData();
        // Created before the scan so that onActivityResult can always forward a camera result to
        // it.
        choosePictureDialog = new ChoosePictureDialog(mContext);
        mScreenHeight = DisplayUtil.getScreenHeight();
        getFiles(publishType);
    }

    private void data2View() {

        // Reached through the handler when the scan found nothing. The screen closes instead of
        // showing an empty grid.
        if (!CollectionUtil.isListMoreOne(mAllFilesList)) {
            Toast.makeText(getApplicationContext(), "你穷的连张图/片儿都没有", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mAdapter = new SelectedPhotoAdapter(mContext);
        // In "all" mode, the list holds the full paths from the media store (plus the take-photo
        // marker in photo mode), so no folder prefix is needed.
        mAdapter.setDirPath("");
        mAdapter.setPublishType(publishType);
        mAdapter.setIsAll(true);
        mAdapter.setList(mAllFilesList);
        // Selection changes refresh the bottom bar. A tap on the take-photo cell opens the camera.
        mAdapter.setOnPhotoSelectedListener(new SelectedPhotoAdapter.IOnPhotoSelectedListener() {
            @Override
            public void onSelected() {
                // 更新已选数量
                updateChooseLeft();
            }

            @Override
            public void onTakePhoto() {
                startCamera();  //点击拍照
            }
        });
        gv_content.setAdapter(mAdapter);
        // Sets the badge and button states to match the new adapter before the user touches
        // anything.
        updateChooseLeft();
    }

    private void initListDirPopupWindw() {
        // Full width and 70 percent of the screen height, truncated by the cast. For example, 1920
        // px gives 1344.
        mListImageDirPopupWindow = new ListImageDirPopupWindow(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (mScreenHeight * 0.7),
                mImageFolders,
                LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_dir, null));

        mListImageDirPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores full window opacity whenever the popup closes, however it was
                // dismissed.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        // Folder taps in the popup come back to selected().
        mListImageDirPopupWindow.setOnImageDirSelected(this);
    }

    /**
     * 利用ContentProvider扫描手机中的图片，扫描在子线程中进行
     * 完成扫描后按父目录生成文件夹列表
     */
    private void getFiles(final PublishType type) {
        // This returns before the progress dialog is shown, so no message is sent and
        // handleMessage never runs. The screen closes, as data2View does on an empty list, since
        // no adapter or popup is ever made.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // 显示进度条
        mProgressDialog = ProgressDialog.show(this, null, "正在加载...");

        // The worker writes mAllFilesList, mImageFolders, mDirPaths and totalCount. The main
        // thread reads them only after the completion message arrives.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor mCursor = null;
                ContentResolver mContentResolver = SelectedPhotoActivity.this.getContentResolver();
                String firstImageFilePath = null;
                // Photos are limited to the two MIME types. Videos take every row. Both are sorted
                // newest-modified first, and folder covers depend on that order.
                if (PublishType.PHOTO == type) {
                    // 只查询jpeg和png的图片
                    mCursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                            MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                            new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                } else if (PublishType.VIDEO == type) {
                    mCursor = mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                            null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

                }

                while (mCursor.moveToNext()) {
                    // 获取图片的路径
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));

                    // Rows without a file path are skipped and never reach the grid.
                    if (StringUtils.isEmpty(path)) continue;
                    mAllFilesList.add(path);

                    if (firstImageFilePath == null) {
                        firstImageFilePath = path;
                    }
                    // 获取该图片的父路径名
                    File parentFile = new File(path).getParentFile();
                    // Files whose parent is missing or not a directory stay in the full list but
                    // add no folder entry.
                    if (parentFile == null || !parentFile.exists() || !parentFile.isDirectory()) {
                        continue;
                    }
                    String dirPath = parentFile.getAbsolutePath();
                    //利用一个HashSet防止多次扫描同一个文件夹（不加这个判断，图片多起来还是相当恐怖的~~）
                    if (mDirPaths.contains(dirPath)) {
                        continue;
                    }
                    mDirPaths.add(dirPath);
                    // 初始化imageFloder
                    ImageFolder mImageFolder = new ImageFolder();
                    mImageFolder.setDir(dirPath);
                    mImageFolder.setFirstImagePath(path);
                    LogUtil.d("getFiles %s","parentFile " +parentFile);
                    if (parentFile == null || !parentFile.exists() || !parentFile.isDirectory()) {
                        continue;
                    }
                    // The count comes from listing the directory on disk, not from the media store
                    // rows. The match is case-sensitive, so a folder with a.jpg, b.png, C.JPG and
                    // d.gif counts 2 in photo mode.
                    String[] imgFiles = parentFile.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            if (PublishType.PHOTO == type) {
                                if (filename.endsWith(".jpg") ||
                                        filename.endsWith(".png") ||
                                        filename.endsWith(".jpeg")) {
                                    return true;
                                }
                            } else if (PublishType.VIDEO == type) {
                                if (filename.endsWith(".mp4") ||
                                        filename.endsWith(".3gp")) {
                                    return true;
                                }
                            }

                            return false;
                        }
                    });

                    // Such folders are left out of the popup, though their files remain in
                    // mAllFilesList.
                    if (imgFiles == null || imgFiles.length == 0) {
                        LogUtil.w(" imgFiles==null or length =0 ; it's impossible");
                        continue;
                    }

                    int picSize = imgFiles.length;

                    // Running sum of the per-folder counts across all folders added so far.
                    totalCount += picSize;
                    LogUtil.d("getFiles %s","totalCount " +totalCount);
                    mImageFolder.setCount(picSize);
                    mImageFolders.add(mImageFolder);

                }
                mCursor.close();
                //扫描完成，辅助的HashSet也就可以释放内存了
                mDirPaths = null;

                // The message is still sent so that data2View, on the main thread, can report the
                // empty result and close.
                if (!CollectionUtil.isListMoreOne(mAllFilesList)) {
                    mHandler.sendEmptyMessage(MSG_ALL_FILES);
                    return;
                }

                // 添加照相
                if (PublishType.PHOTO == publishType) {
                    // 初始化imageFloder  all
                    ImageFolder mImageFolder = new ImageFolder();
                    mImageFolder.setDir(ResUtil.getString(R.string.all));
                    mImageFolder.setFirstImagePath(mAllFilesList.get(0));
                    mAllFilesList.add(0, "key_take_photo");
                    mImageFolder.setCount(mAllFilesList.size());
                    mImageFolders.add(0, mImageFolder);
                }

                // Hands off to mHandler, which builds the grid and the folder popup.
                mHandler.sendEmptyMessage(MSG_ALL_FILES);
            }
        }).start();

    }

    /**
     * dir
     */
    private void chooseAlbum() {
        // mListImageDirPopupWindow exists only after the scan message, so the title tap before
        // then has no popup to show.
        mListImageDirPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
        mListImageDirPopupWindow.showAsDropDown(title_bar, 0, 0);
    }

    @Override
    public void selected(ImageFolder folder) {
        // The "all" entry is recognised by its localized name. Picking it restores the full list,
        // including the take-photo marker in photo mode.
        if (ResUtil.getString(R.string.all).equals(folder.getDir())) {
            mAdapter.setDirPath("");
            mAdapter.setPublishType(publishType);
            mAdapter.setIsAll(true);
            mAdapter.setList(mAllFilesList);

        } else {
            File mImgDir = new File(folder.getDir());
            // File.list returns bare file names, filtered the same way as the scan. The folder
            // path is given to the adapter separately by setDirPath.
            mImgs = (ArrayList<String>) CollectionUtil.arrayToArrayList(mImgDir.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    if (PublishType.PHOTO == publishType) {
                        if (filename.endsWith(".jpg") ||
                                filename.endsWith(".png") ||
                                filename.endsWith(".jpeg")) {
                            return true;
                        }
                    } else if (PublishType.VIDEO == publishType) {
                        if (filename.endsWith(".mp4") ||
                                filename.endsWith(".3gp")) {
                            return true;
                        }
                    }
                    return false;
                }
            }));
            mAdapter.setDirPath(mImgDir.getAbsolutePath());
            mAdapter.setPublishType(publishType);
            mAdapter.setIsAll(false);
            mAdapter.setList(mImgs);
        }
        mListImageDirPopupWindow.dismiss();
        // Slashes are removed from the folder name before it becomes the title.
        String replace = folder.getName().replace("/", "");

        title_bar.setTitleText(replace);
    }

    TextView tv_nums;

    private void updateChooseLeft() {
        /**
         * 更新选择个数
         */
        int size = getSelectFilePaths().size();
        // For example, 3 selected shows "3" and marks both buttons selected. At 0 the badge
        // becomes INVISIBLE, which keeps its layout space, and both buttons are unselected.
        if (size > 0) {
            tv_nums.setText(String.valueOf(size));
            tv_nums.setVisibility(View.VISIBLE);
            tv_preview.setSelected(true);
            tv_finish.setSelected(true);
        } else {
            tv_nums.setVisibility(View.INVISIBLE);
            tv_preview.setSelected(false);
            tv_finish.setSelected(false);
        }
    }

    /**
     * Extra keys shared by launch and getBundleData. They must match on both sides.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_FROM_TYPE = "from_type";
    ChoosePictureDialog choosePictureDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever the request code. The dialog decides which one
        // belongs to the camera.
        choosePictureDialog.onActivityResult(requestCode, resultCode, data);
    }

    private void startCamera() {
        choosePictureDialog.startCamera();
        // The listener is attached right after the camera intent starts. The result arrives later
        // through onActivityResult, so the listener is set by then.
        choosePictureDialog.setOnChoosePictureListener(new ChoosePictureDialog.OnChoosePictureListener() {
            @Override
            public void onChoosePictureResult(String path) {
                // If the returned file exists, its path is added through getSelectFilePaths. The
                // event is posted only if the selection check passes, and the screen closes either
                // way. A missing file shows a toast and leaves the picker open.
                if (FileUtil.isFileExists(path)) {
                    LogUtil.d("onChoosePictureResult %s", path);
                    getSelectFilePaths().add(path);
                    if (isHaveData()) {
                        EventBus.getDefault().post(new SelectedPhotoEvent(getSelectFilePaths(), formType));
                    }
                    finish();
                } else {
                    GMToastUtil.showToast(R.string.error_model_null);
                }

            }
        });
    }


}
