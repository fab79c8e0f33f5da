/*
 * Shows a grid of photos or videos from external storage for the user to pick from, with a popup
 * that switches the grid to a single folder. A caller starts it through start2, which puts the
 * limit and the already-chosen paths into the static PhotoSelection and puts only the PublishType
 * into the intent. onCreate reads the type, measures the screen, wires the views, then starts
 * loading on a background thread. setupAdapter fills the grid from photoPaths,
 * updateChooseLeftText shows how many more can be chosen from the shared PhotoSelection state, and
 * onDestroy clears that state.
 */
package com.sytalio.photo.choose.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.image.ui.ImageChooser;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.photo.choose.PhotoResourceIds;
import com.sytalio.photo.choose.bean.PhotoFolder;
import com.sytalio.photo.choose.bean.PhotoSelection;
import com.sytalio.photo.choose.bean.PublishType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class SelectedPhotoActivity extends GMBaseActivity implements PhotoFolderPopup.FolderSelectListener {

    ImageChooser imageChooser;
    HashSet<String> selectedPaths = new HashSet<>();
    /**
     * Folder list handed to the folder popup when it is built.
     */
    List<PhotoFolder> folders = new ArrayList<>();
    ProgressDialog loadingDialog;
    int maxCount = 0;
    PublishType publishType = PublishType.VIDEO;
    AbTitleBar titleBar;
    /**
     * File names, not full paths, of the folder currently picked; the adapter gets that folder's
     * absolute path separately so it can join them.
     */
    private List<String> paths;
    private GridView gridView;
    private PhotoGridAdapter adapter;
    private RelativeLayout bottomBar;
    private TextView chooseLeftText;
    private TextView useButton;
    private int screenHeight;
    private PhotoFolderPopup mPopup;
    /**
     * Full list of media paths, shown when the "all" entry is picked and checked for emptiness in
     * setupAdapter.
     */
    ArrayList<String> photoPaths = new ArrayList<>();

    public static void start2(Context context,
                              PublishType type,
                              int maxCount,
                              ArrayList<String> paths){
        // The limit and the chosen paths go into static PhotoSelection fields rather than the
        // intent; only the type travels, under the key "type" that onCreate reads back.
        PhotoSelection.maxCount = maxCount;
        PhotoSelection.paths = paths;

        Bundle bundle = new Bundle();
        bundle.putSerializable("type",type);

        Intent intent = new Intent(context,SelectedPhotoActivity.class);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static selection state set by start2 so it does not outlive this screen.
        PhotoSelection.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the chooser, which onCreate has already built.
        imageChooser.handleResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PhotoResourceIds.layout.selected_photo_activity);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Without extras, publishType keeps its default of VIDEO.
            publishType = (PublishType) bundle.getSerializable("type");
        }

        imageChooser = new ImageChooser(mContext);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Stored before initViews so showFolderPopup can size the popup from it.
        screenHeight = outMetrics.heightPixels;

        initViews();
        loadPhotos(publishType);
    }

    private void loadPhotos(PublishType type) {

        // When storage is not mounted, the method returns before the dialog or the load starts, so
        // nothing is loaded.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDialog = ProgressDialog.show(this, null, "正在加载...");

        // Loading runs off the main thread while the modal dialog is showing.
        new Thread(new PhotoLoader(this, type)).start();
    }

    Handler handler = new MessageHandler(this);

    private void initViews() {
        titleBar = (AbTitleBar) findViewById(PhotoResourceIds.id.title_bar);
        gridView = (GridView) findViewById(PhotoResourceIds.id.id_gridView);
        chooseLeftText = (TextView) findViewById(PhotoResourceIds.id.tv_choose_left);

        useButton = (TextView) findViewById(PhotoResourceIds.id.tv_use);

        bottomBar = (RelativeLayout) findViewById(PhotoResourceIds.id.id_bottom_ly);

        titleBar.setTitleText(PhotoResourceIds.string.all);
        titleBar.setRightButton(ResUtil.getString(PhotoResourceIds.string.choose_album))
                .setOnClickListener(new AlbumButtonListener(this));
        titleBar.setLeftVisible();

        bottomBar.setOnClickListener(new BottomBarClickListener(this));

        useButton.setOnClickListener(new UseButtonListener(this));
    }

    final void setupAdapter() {
        // When photoPaths has no entries, the screen closes with a toast instead of showing an
        // empty grid.
        if (!CollectionUtil.isNotEmpty(photoPaths)) {
            Toast.makeText(getApplicationContext(), "你穷的连张图/片儿都没有", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // 设置 adapter 绑定数据源
            adapter = new PhotoGridAdapter(getApplicationContext(), photoPaths,
                    PhotoResourceIds.layout.grid_item, "", publishType, true);
            adapter.setOnItemClickListener(new GridItemClickListener(this));
            gridView.setAdapter(adapter);
            // 重置剩余多少个可选
            updateChooseLeftText();
        }
    }

    final void showFolderPopup() {
        // 创建文件夹列表的弹出视图
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View popWindow = inflater.inflate(PhotoResourceIds.layout.list_dir, null);

        mPopup = new PhotoFolderPopup(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (screenHeight * 0.7), folders, popWindow);
        mPopup.setOnDismissListener(new PopupDismissListener(this));

        mPopup.setFolderSelectListener(this);
    }

    final void showPopupWithDim() {

        // 设置好参数之后再show
        mPopup.setAnimationStyle(PhotoResourceIds.anim.anim_popup_dir);
        // mPopup must already have been built by showFolderPopup, or this call hits a null popup.
        mPopup.showAsDropDown(bottomBar, 0, 0);

        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha 0.3 fades the activity window behind the popup.
        lp.alpha = .3f;
        getWindow().setAttributes(lp);
    }

    /**
     * 重置剩余可选几个
     */
    final void updateChooseLeftText() {
        // Example: maxCount 9 with 3 chosen paths shows 6; PhotoSelection.paths must be set, as
        // start2 does.
        int count =  PhotoSelection.maxCount - PhotoSelection.paths.size();
        chooseLeftText.setText(String.format(ResUtil.getString(PhotoResourceIds.string.files_choose_left), count));
    }

    @Override
    public void onFolderSelected(PhotoFolder folder) {

        // The "all" entry is recognised when its path equals the localized "all" string; it reuses
        // the full list with the last flag true, while a real folder gets its filtered file names,
        // its absolute path and false.
        if (ResUtil.getString(PhotoResourceIds.string.all).equals(folder.getPath())) {
            adapter = new PhotoGridAdapter(getApplicationContext(), photoPaths,
                    PhotoResourceIds.layout.grid_item, "", publishType, true);
        } else {
            File parentFile = new File(folder.getPath());
            paths = Arrays.asList(parentFile.list(new ImageFileFilter(this)));
            adapter = new PhotoGridAdapter(getApplicationContext(), paths, PhotoResourceIds.layout.grid_item,
                    parentFile.getAbsolutePath(), publishType, false);
        }

        adapter.setOnItemClickListener(new GridSelectListener(this));
        gridView.setAdapter(adapter);
        mPopup.dismiss();
        // Slashes are stripped for the title; for example, "/Camera" becomes "Camera".
        String name = folder.getName().replace("/", "");
        titleBar.setTitleText(name);
    }

    /**
     * 重置图片选择器并设置回调
     */
    final void refreshImages() {
        imageChooser.clear();
        imageChooser.setListener(new ImageLoadListener(this));
    }
}
