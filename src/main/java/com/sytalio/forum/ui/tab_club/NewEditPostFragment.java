package com.sytalio.forum.ui.tab_club;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMProgressDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.matisse.Matisse;
import com.gm.matisse.MimeType;
import com.gm.matisse.engine.impl.GlideEngine;
import com.gm.matisse.internal.entity.CaptureStrategy;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskUploadReq;
import com.sytalio.forum.entity.ask.edit.ImageModel;
import com.sytalio.forum.entity.club.AtUserModel;
import com.sytalio.forum.entity.club.PostDraftModel;
import com.sytalio.forum.entity.club.PostFloorModel;
import com.sytalio.forum.entity.club.SendPostNewReq;
import com.sytalio.forum.entity.goods.AddressModel;
import com.sytalio.forum.entity.homepage.PetGotTalentResp;
import com.sytalio.forum.entity.tag.TagModel;
import com.sytalio.forum.entity.tag.TagRecommendReq;
import com.sytalio.forum.entity.upload.UploadReq;
import com.sytalio.forum.entity.upload.UploadResp;
import com.sytalio.forum.event.AddressEvent;
import com.sytalio.forum.event.EditImagePostImageEvent;
import com.sytalio.forum.event.EmojiEvent;
import com.sytalio.forum.event.TagEvent;
import com.sytalio.forum.event.UpdateFollowedListEvent;
import com.sytalio.forum.ui.ask.detail.VideoPreViewActivity;
import com.sytalio.forum.ui.ask.edit.adapter.SelectImageAdapter;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.ui.map.MapLocationActivity;
import com.sytalio.forum.ui.mentions.edit.MentionEditText;
import com.sytalio.forum.ui.mentions.parser.AtBean;
import com.sytalio.forum.ui.mentions.parser.Parser;
import com.sytalio.forum.ui.tab_club.util.EditPostUtil;
import com.sytalio.forum.ui.tab_club.util.GifSizeFilter;
import com.sytalio.forum.ui.tab_club.util.User;
import com.sytalio.forum.ui.tab_club.view.NewRichEditBottomLayout;
import com.sytalio.forum.ui.tab_club.view.PostDetailInputLayout;
import com.sytalio.forum.utils.drag.SimpleItemTouchHelperCallback;
import com.sytalio.forum.views.SpaceItemDecoration;
import com.sytalio.forum.views.activity.CommonImagePreViewActivity;
import com.linj.utils.VideoThumbUtil;
import com.onegravity.rteditor.GMRTManager;
import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.api.RTApi;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import io.github.rockerhieu.emojicon.EmojiconsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

@EFragment(R.layout.send_posts_fragment_new)
public class NewEditPostFragment extends GMBaseFragment {
    public static final String RESULT_USER = "RESULT_USER";

    public static int FROM_TYPE = 11;// 选择图片来源type

    public static int MAX_COUNT = 9;

    @FragmentArg
    PostDraftModel postDraftModel = null;


    private static String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    public static ArrayList<String> imagesPath = new ArrayList<>();
    public static int publish_type = SendPostNewReq.PUBLISH_THREAD;
    public static TagModel defaultTag;
    @ViewById
    LinearLayout linearLayout, theme_layout;
    @ViewById
    EditText et_send_posts_title;
    @ViewById
    MentionEditText et_send_content;
    @ViewById
    RTEditText et_send_posts_content;

    @ViewById
    NewRichEditBottomLayout send_posts_bottom_layout;

    @ViewById
    TextView show_location, publish_text_num, add_title, add_theme;

    @ViewById
    LinearLayout tv_user_location, iv_title_layout;
    @ViewById
    RelativeLayout rl_root;
    @ViewById
    HorizontalScrollView horizontalScrollView;
    @ViewById
    TextView tv_empty_text;
    @ViewById
    TextView theme_hinit;

    protected SelectImageAdapter selectImageAdapter;

    @ViewById
    protected RecyclerView rcy_image;

    private int num = 0;
    public int mMaxNum = 30; // 最大输入字符
    boolean isTitle = false;
    public int tagIndex = 0;
    private static final int TAG_NUM_MAX = 3;
    public int durationMax = 60999;

    // 多媒体相关
    private static final int MAX_IMAGE_NUM = 9; //最大可选图片数量

    private static final int MAX_VIDEO_NUM = 1; //最大可选视频数量

    protected List<ImageModel> mImageModels = new ArrayList<>();

    public ArrayList<String> getTagid() {
        return tagids;
    }

    public ArrayList<String> tagids = new ArrayList<>();
    // 已有图片的id
    public ArrayList<String> aids = new ArrayList<>();

    public ArrayList<String> getAids() {
        return aids;
    }

    public Map<String, String> getLocation() {
        return location;
    }

    public Map<String, String> location = new HashMap<>();
    public ArrayList<String> filePaths = new ArrayList<>();

    public ArrayList<Map<String, String>> getTagInfo() {
        return tagInfo;
    }

    public ArrayList<Map<String, String>> tagInfo = new ArrayList<>();

    public ArrayList<TagModel> selectTags = new ArrayList<>();
    public ArrayList<TagModel> unSelectTags = new ArrayList<>();
    public ArrayList<TagModel> recommendAll = new ArrayList<>();
    public ArrayList<String> recommondTag = new ArrayList<>();

    ArrayList<ImageModel> imageModels = new ArrayList<>();

    List<String> selectedPath = new ArrayList<>();

    //媒体文件类型
    public int mediaType = 0;
    public String thumbFile = "";
    public int video_id = 0;


    public boolean isNew = true;
    public int duration = 0;

    private Parser mTagParser = new Parser();

    public static NewEditPostFragment getInstance(PostDraftModel model) {
        publish_type = model.type;
        defaultTag = null;
        return NewEditPostFragment_.builder()
                .postDraftModel(model)
                .build();
    }

    public static NewEditPostFragment getInstance(int publish_type) {
        NewEditPostFragment.publish_type = publish_type;
        defaultTag = null;
        return NewEditPostFragment_.builder().build();
    }

    public static NewEditPostFragment getInstance(int publish_type, TagModel model) {
        NewEditPostFragment.publish_type = publish_type;
        defaultTag = model;
        return NewEditPostFragment_.builder().build();
    }

    GMRTManager gmrtManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        rtApi = new RTApi(mContext, new RTProxyImpl(), new RTMediaFactoryImpl(mContext, true));
        gmrtManager = new GMRTManager(mContext, rtApi, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public int checkPathIsVideo(List<String> selectedPath) {
        if (selectedPath.size() > 0) {
            for (String file : selectedPath) {
                //判断视频类型
                String ext = MimeTypeMap.getFileExtensionFromUrl(file);
                if (StringUtils.isEmpty(ext)) {
                    int idx = file.lastIndexOf('.');
                    if (idx > 0) {
                        ext = file.substring(idx + 1);
                    }
                }
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                if (type != null) {
                    if (type.contains("video")) {
                        return 1;
                    }
                }
            }
        }
        return 0;
    }

    RTApi rtApi;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            selectedPath = Matisse.obtainPathResult(data);
            int isNewVideo = checkPathIsVideo(selectedPath);
            if (selectedPath.size() > 0) {
                if (isNewVideo == 1 && publish_type == SendPostNewReq.PUBLISH_ASK) {
                    GMToastUtil.showToast("提问功能不支持上传视频，请选择图片");
                    return;
                }
                if (isNewVideo == 1 && selectedPath.size() == 2) {



                    duration = getVideoDuration(selectedPath.get(1));
                    if (duration > durationMax) {
                        GMToastUtil.showToast("视频超过最大时长限制60秒！");
                        return;
                    }
                    imageModels.clear();
                    filePaths.clear();
                    ImageModel imageModel = ImageModel.buildFileUrl(selectedPath.get(1));
                    imageModels.add(imageModel);
                    filePaths.add(selectedPath.get(1));

                    thumbFile = selectedPath.get(0);
                    mediaType = SendPostNewReq.PUBLISH_VIDOE;
                    video_id = 0;
                    publish_type = SendPostNewReq.PUBLISH_VIDOE;
                    selectImageAdapter.setPublishType(mediaType, isNew);
                } else {
                    for (int i = 0; i < selectedPath.size(); i++) {
                        String file = selectedPath.get(i);
                        String ext = MimeTypeMap.getFileExtensionFromUrl(file);
                        if (StringUtils.isEmpty(ext)) {
                            int idx = file.lastIndexOf('.');
                            if (idx > 0) {
                                ext = file.substring(idx + 1);
                            }
                        }
                        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                        if (type != null && type.contains("video")) {
                            duration = getVideoDuration(file);
                            if (duration > durationMax) {
                                GMToastUtil.showToast("视频超过最大时长限制60秒！");
                                return;
                            }
                            thumbFile = VideoThumbUtil.saveThumb(mContext, file, 100, 1);
                            mediaType = SendPostNewReq.PUBLISH_VIDOE;
                            video_id = 0;
                            publish_type = SendPostNewReq.PUBLISH_VIDOE;
                            imageModels.clear();
                            filePaths.clear();
                            selectImageAdapter.setPublishType(mediaType, isNew);
                        } else {
                            mediaType = SendPostNewReq.PUBLISH_THREAD;
                            if (publish_type == SendPostNewReq.PUBLISH_VIDOE) {
                                publish_type = SendPostNewReq.PUBLISH_THREAD;
                            }
                        }

                        ImageModel imageModel = ImageModel.buildFileUrl(file);
                        imageModels.add(imageModel);
                        filePaths.add(file);
                    }
                }

                selectImageAdapter.setArrayList(imageModels);
                selectImageAdapter.notifyDataSetChanged();
            }

        } else if (this.postDraftModel == null && this.filePaths.size() == 0 && publish_type != SendPostNewReq.PUBLISH_ASK) { // 没有选择图片，且不是草稿，关闭Activity
            NewEditPostActivity.sInstance.finish();
        }
    }

    public int getVideoDuration(String path) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(path);
        String time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        int vDuration = FormatUtil.str2Int(time);//获取视频的时长
        return vDuration;
    }

    public int getDuration() {
        return duration / 1000;
    }

    public int getTitleCount(CharSequence s) {
        int count = 0;
        if (s.length() > 0) {
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) < 128) {
                    count++;
                } else {
                    count += 2;
                }
            }
        }
        return count;
    }


    @AfterViews
    public void initView() {
        // 默认调用起相册跳转
        if (publish_type != SendPostNewReq.PUBLISH_ASK && postDraftModel == null) {
            Matisse.from(this)
                    .choose(MimeType.ofAll())
                    .countable(true)
                    .maxSelectablePerMediaType(MAX_IMAGE_NUM, MAX_VIDEO_NUM)
                    .addFilter(new GifSizeFilter(520, 520, 5242880))
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .theme(R.style.Matisse_Sytalio)
                    .capture(true)
                    .captureStrategy(new CaptureStrategy(true, "com.sytalio.forum.fileprovider"))
                    .forResult(100);
        }

        et_send_posts_title.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int lastNum = num;
                int length = s.length();
                int wordNum = getTitleCount(this.wordNum);
                int wordNum1 = wordNum / 2;
                String str = wordNum1 + "/" + mMaxNum;
                publish_text_num.setText(str);
                selectionStart = et_send_posts_title.getSelectionStart();
                selectionEnd = et_send_posts_title.getSelectionEnd();
                if (wordNum > mMaxNum * 2) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    et_send_posts_title.setText(s);
                    et_send_posts_title.setSelection(tempSelection);
                    GMToastUtil.showToast("标题最多输入" + mMaxNum + "字");
                }
            }
        });


        if (postDraftModel != null) {
            this.isNew = false;
            this.video_id = postDraftModel.video_id;
            if (postDraftModel.type > 0) {
                publish_type = postDraftModel.type;
            }

            et_send_content.setVisibility(View.VISIBLE);
            //输入框显示@List对应的name，提交时展开后台id与name对应的正则提交数据
            if (!StringUtils.isEmpty(postDraftModel.subject)) {
                et_send_posts_title.setVisibility(View.VISIBLE);
                et_send_posts_title.setText(postDraftModel.subject);
            }
            String p1 = EditPostUtil.replaceP(postDraftModel.message);

            if (!StringUtils.isEmpty(postDraftModel.message)) {
                et_send_content.setVisibility(View.VISIBLE);
                et_send_content.setText(p1);
            }

            List<AtBean> getAtBean = getAtBeanList(p1);
            getClickSpannableString(p1, getAtBean);

            if (postDraftModel.location != null && !StringUtils.isEmpty(postDraftModel.location.get("position"))) {
                show_location.setText(postDraftModel.location.get("position"));
                this.location = postDraftModel.location;
            } else {
                show_location.setText(" 您在哪里");
            }


            if (publish_type == SendPostNewReq.PUBLISH_THREAD || publish_type == SendPostNewReq.PUBLISH_VIDOE
                    || postDraftModel.type == PostDraftModel.TYPE_THREAD || postDraftModel.type == PostDraftModel.TYPE_VIDEO) {
                //帖子类型
                theme_layout.setVisibility(View.GONE);
                if (postDraftModel.tagInfo != null && postDraftModel.tagInfo.size() > 0) {
                    for (int i = 0; i < postDraftModel.tagInfo.size(); i++) {
                        TagModel model = postDraftModel.tagInfo.get(i);
                        this.initMarksView(FormatUtil.str2Int("" + model.id), model.name, model.is_main_page,
                                true, false, -1);
                        this.selectTags.add(model);
                    }
                }
            } else {
                tagids.clear();
                theme_layout.setVisibility(View.GONE);
            }
            if (postDraftModel.images.size() > 0) {
                for (ImageModel imageModel : postDraftModel.images) {
                    if (FormatUtil.str2Int(imageModel.id) == 0) {
                        this.thumbFile = imageModel.url;
                    } else {
                        mImageModels.add(imageModel);
                        filePaths.add(imageModel.url);
                        aids.add(imageModel.id);
                    }
                }
            }
        }

        if (defaultTag != null) {
            this.initMarksView(defaultTag.id, defaultTag.name, defaultTag.is_main_page, true, false, -1);
            selectTags.add(defaultTag);
        }
        //提问类型的显示
        if (publish_type == SendPostNewReq.PUBLISH_ASK) {

            et_send_posts_title.setHint(R.string.post_hint_title_ask);
            theme_layout.setVisibility(View.GONE);
            add_title.setText(" + 补充内容");
            iv_title_layout.setVisibility(View.VISIBLE);
            if (postDraftModel != null && !StringUtils.isEmpty(postDraftModel.message)) {
                et_send_content.setVisibility(View.VISIBLE);
                tv_empty_text.setVisibility(View.GONE);
                add_title.setVisibility(View.GONE);
            } else {
                et_send_content.setVisibility(View.GONE);
                tv_empty_text.setVisibility(View.VISIBLE);
                add_title.setVisibility(View.VISIBLE);
            }
        } else {
            // 无ASK
            reqTagInfo();


            if (postDraftModel != null && !StringUtils.isEmpty(postDraftModel.subject)) {
                iv_title_layout.setVisibility(View.VISIBLE);
                add_title.setVisibility(View.GONE);
            } else {
                iv_title_layout.setVisibility(View.GONE);
                add_title.setVisibility(View.VISIBLE);
            }


            theme_layout.setVisibility(View.VISIBLE);
        }

        et_send_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (count == 1) {
                    if (!TextUtils.isEmpty(s)) {
                        char charAt = s.toString().charAt(start);
                        int selectionStart = et_send_content.getSelectionStart();
                        if (charAt == '@') {
                            String params = getJsonObject(16);
                            // 调起FLUTTER至@列表
                            flutter_activity.launch(mContext, "/at_list", params);
                            et_send_content.getText().delete(selectionStart - 1, selectionStart);
                        }

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });


        setListener();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcy_image.setLayoutManager(linearLayoutManager);

        // ItemDecoration
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration.Builder()
                .setHSpace(ResUtil.getDimen(R.dimen.global_common_margin_5))
                .setLeftEdge(ResUtil.getDimen(R.dimen.global_common_margin_1))
                .setRightEdge(ResUtil.getDimen(R.dimen.global_common_margin_1))
                .build();
        rcy_image.addItemDecoration(spaceItemDecoration);

        selectImageAdapter = new SelectImageAdapter(mContext, MAX_COUNT);
        selectImageAdapter.setPublishType(publish_type, isNew);
        if (postDraftModel != null && postDraftModel.images.size() > 0) {
            imageModels = postDraftModel.images;
            selectImageAdapter.setArrayList(imageModels);
        }
        rcy_image.setAdapter(selectImageAdapter);

        selectImageAdapter.setOnItemClickListener(new SelectImageAdapter.OnItemClickListener() {
            @Override
            public void onClickAdd(View view, int position, int max) {
                Set<MimeType> mimeTypes = MimeType.ofAll();
                //草稿恢复媒体类型
                if (!isNew) {
                    mediaType = postDraftModel.type;
                }
                if (mediaType == SendPostNewReq.PUBLISH_THREAD) {
                    mimeTypes = MimeType.ofImage();
                } else if (mediaType == SendPostNewReq.PUBLISH_VIDOE) {
                    mimeTypes = MimeType.ofVideo();
                }

                //提问图片逻辑
                if (publish_type == SendPostNewReq.PUBLISH_ASK) {
                    mimeTypes = MimeType.ofImage();
                    mediaType = SendPostNewReq.PUBLISH_ASK;
                }

                if (publish_type == SendPostNewReq.PUBLISH_VIDOE) {
                    mimeTypes = MimeType.ofVideo();
                    mediaType = SendPostNewReq.PUBLISH_VIDOE;
                }

                //没有选择媒体文件，需要解禁选择框
                if (mImageModels.size() <= 0 && isNew && publish_type != SendPostNewReq.PUBLISH_ASK) {
                    mimeTypes = MimeType.ofAll();
                    mediaType = 0;
                }

                selectImageAdapter.setPublishType(mediaType, isNew);
                int num = MAX_IMAGE_NUM - mImageModels.size();
                Matisse.from(NewEditPostFragment.this)
                        .choose(mimeTypes)
                        .countable(true)
                        .maxSelectablePerMediaType(num, MAX_VIDEO_NUM)
                        .addFilter(new GifSizeFilter(520, 520, 5242880))
                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .imageEngine(new GlideEngine())
                        .theme(R.style.Matisse_Sytalio)
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.sytalio.forum.fileprovider"))
                        .forResult(100);
            }


            @Override
            public void onClickImage(View view, int position, List<ImageModel> mDatas) {
                imagesPath.clear();
                if (mediaType == SendPostNewReq.PUBLISH_VIDOE) {
                    VideoPreViewActivity.launch(mContext, mDatas.get(0).url, "");
                } else {
                    for (ImageModel imageModel : mImageModels) {
                        imagesPath.add(imageModel.url);
                    }
                    CommonImagePreViewActivity.launch(mContext, imagesPath, position);
                }
            }
        });

        selectImageAdapter.setOnSelectClickListener(new SelectImageAdapter.OnSelectClickListener() {
            @Override
            public void onSelect(List<ImageModel> mImageModels) {

                NewEditPostFragment.this.mImageModels = mImageModels;
                if (NewEditPostFragment.this.mImageModels.size() == 0) {
                    mediaType = 0;
                }
                aids.clear();
                filePaths.clear();
                for (ImageModel imageModel : NewEditPostFragment.this.mImageModels) {
                    filePaths.add(imageModel.url);
                    if (FormatUtil.str2Int(imageModel.id) > 0) {
                        aids.add(imageModel.id);
                    }
                }


                if (filePaths.size() <= 0 && publish_type == SendPostNewReq.PUBLISH_VIDOE) {
                    publish_type = SendPostNewReq.PUBLISH_THREAD;
                }
            }
        });
        simpleItemTouchHelperCallback = new SimpleItemTouchHelperCallback(selectImageAdapter);
        itemTouchHelper = new ItemTouchHelper(simpleItemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(rcy_image);
        mImageModels = selectImageAdapter.data;
        //When click save location

        tv_user_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean per1 = EasyPermissions.hasPermissions(mContext, permissions);
                if (per1) {
                    Intent intent = new Intent(mContext, MapLocationActivity.class);
                    startActivity(intent);
                } else {
                    List<String> permissionList = new ArrayList<>();
                    for (String p : permissions) {
                        permissionList.add(p);
                    }
                    ActivityCompat.requestPermissions(NewEditPostActivity.sInstance, permissions, 1);
                    boolean per2 = EasyPermissions.somePermissionPermanentlyDenied(mContext, permissionList);
                    if (per2) {
                        GMToastUtil.showToast("您的位置权限未开启！");
                    }
                }
            }
        });

        add_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (publish_type == SendPostNewReq.PUBLISH_ASK) {
                    et_send_content.setVisibility(View.VISIBLE);
                    et_send_content.setHint(R.string.post_hint_content_ask);
                }
                tv_empty_text.setVisibility(View.GONE);
                iv_title_layout.setVisibility(View.VISIBLE);
                add_title.setVisibility(View.GONE);
            }
        });

        theme_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tagids.size() >= TAG_NUM_MAX) {
                    GMToastUtil.showToast("最多只能添加3个标签哦~");
                } else {
                    String params = getJsonObject(15);
                    flutter_activity.launch(mContext, "/tag_list", params);
                }
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if (EasyPermissions.hasPermissions(mContext, permissions)) {
            startActivity(new Intent(mContext, MapLocationActivity.class));
        }
    }


    public void deleteChar(EditText editText) {
        int selection = editText.getSelectionStart();
        editText.getText().delete(selection - 1, selection);
    }

    /**
     * <emoji>
     */
    public void onEvent(EmojiEvent event) {
        if (event.backup == 1) {
            if (isTitle) {
                EmojiconsFragment.backspace(et_send_posts_title);
            } else {
                EmojiconsFragment.backspace(et_send_content);
            }
        } else {
            if (isTitle) {
                EmojiconsFragment.input(et_send_posts_title, event.emojicon);
            } else {
                EmojiconsFragment.input(et_send_content, event.emojicon);
            }
        }
    }

    private List<AtBean> getAtBeanList(String content) {
        List<AtBean> atBeanList = new ArrayList<>();

        Pattern pattern = Pattern.compile(
                "@[\\u4e00-\\u9fa5\\u0000-\\u0019\\u0021-\\uFFFF\\uD83C\\uDF00-\\uD83D\\uDDFF\\w\\.\\*\\?\\(\\)\\-]+ ");
        Matcher matcher = pattern.matcher(content);
        int start;
        int end;
        while (matcher.find()) {
            start = matcher.start();
            end = matcher.end();
            atBeanList.add(new AtBean(matcher.group(), start, end));
        }

        return atBeanList;
    }

    private SpannableString getClickSpannableString(String tem_s, List<AtBean> atBeanList) {
        User user = null;
        SpannableString spannableString = new SpannableString(tem_s);
        for (AtBean bean : atBeanList) {
            String temp = bean.getName().toString();
            String name = temp.substring(1, bean.getName().length() - 1);
            user = new User(getAtUserUid(name) + "", name);
            int startPos = bean.getStartPos();
            int endPos = bean.getEndPos();
            et_send_content.insert(user, startPos, endPos, 0);
            ForegroundColorSpan clickSpan = new ForegroundColorSpan(Color.BLUE);
            spannableString.setSpan(clickSpan, bean.getStartPos(), bean.getEndPos(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    public String getAtUserUid(String name) {
        int uid = 0;
        if (postDraftModel != null && postDraftModel.atUserInfo.size() > 0) {
            for (AtUserModel userModel : postDraftModel.atUserInfo) {
                if (name.equals(userModel.nickname)) {
                    uid = userModel.uid;
                }
            }
        }
        return uid + "";
    }

    public int getPushlishType() {
        return publish_type;
    }

    public int getVideoId() {
        return video_id;
    }

    public void initMarksView(final int id, final String name,
                              final int isMainPage, final boolean isSelect, boolean isReq, int isAdd) {
        final View view = View.inflate(mContext, R.layout.mark_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.textView1);
        // “更多”按钮
        if (id == -1) {
            textView.setEnabled(true);
            textView.setBackgroundResource(R.drawable.mark_notbeselected);
            textView.setText("+ 更多");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tagids.size() >= TAG_NUM_MAX) {
                        GMToastUtil.showToast("最多只能添加3个标签哦~");
                    } else {
                        String params = getJsonObject(15);
                        flutter_activity.launch(mContext, "/tag_list", params);
                    }

                }
            });
            textView.setTextColor(Color.parseColor("#6592ed"));
            view.setTag(false);
            linearLayout.addView(view);
            return;
        }
        String name1 = "# " + name + " ";
        textView.setText(name1);
        textView.setTag(id);
        view.setTag(isSelect);
        textView.setEnabled(isSelect);

        if (!isSelect) {
            if (isMainPage == 1) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tag_activity_color, 0);
            }
            textView.setTextColor(ResUtil.getColor(R.color.black));
        } else {
            if (isMainPage == 1) {
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tag_activity_white, 0);
            }
            textView.setTextColor(ResUtil.getColor(R.color.white));
        }
        final Map<String, String> map = new HashMap<>();
        if (isSelect) {
            map.put("id", id + "");
            map.put("name", name);
        }


        final TagModel selectedTag = new TagModel();
        selectedTag.id = id;
        selectedTag.name = name;
        selectedTag.is_main_page = isMainPage;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView textView1 = (TextView) v.findViewById(
                        R.id.textView1);
                boolean isSelect = (boolean) v.getTag();
                if (isSelect) {
                    v.setTag(false);
                    textView1.setEnabled(false);
                    textView1.setTextColor(ResUtil.getColor(R.color.black));
                    if (isMainPage == 1) {
                        textView1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tag_activity_color, 0);
                    }
                    tagids.remove(id + "");
                    map.clear();
                    unSelectTags.add(selectedTag);
                    removeSelect(selectedTag);
                    tagIndex--;
                } else {
                    if (tagids.size() >= TAG_NUM_MAX) {
                        GMToastUtil.showToast("最多只能添加3个标签哦~");
                    } else {
                        v.setTag(true);
                        textView1.setEnabled(true);
                        textView1.setTextColor(ResUtil.getColor(R.color.white));
                        if (isMainPage == 1) {
                            textView1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.tag_activity_white, 0);
                        }
                        tagids.add(id + "");
                        map.put("id", id + "");
                        map.put("name", name);
                        tagIndex++;
                        selectTags.add(selectedTag);
                        removeUnSelect(selectedTag);
                    }
                }

            }
        });

        if (!tagids.contains(id + "")) {
            if (isSelect) {
                tagids.add(id + "");
            }
            int childCount = linearLayout.getChildCount();
            if (isAdd >= 0) {
                linearLayout.addView(view, tagIndex);
            } else {
                linearLayout.addView(view);
            }
            tagInfo.add(map);
        }


    }

    public void removeUnSelect(TagModel selectedTag) {
        if (unSelectTags.size() > 0) {
            for (int i = 0; i < unSelectTags.size(); i++) {
                if (unSelectTags.get(i).id == selectedTag.id) {
                    unSelectTags.remove(i);
                    i--;
                }
            }
        }
    }

    public void removeSelect(TagModel selectedTag) {
        if (selectTags.size() > 0) {
            for (int i = 0; i < selectTags.size(); i++) {
                if (selectTags.get(i).id == selectedTag.id) {
                    selectTags.remove(i);
                    i--;
                }
            }
        }
    }


    public void setTagLinearLayout(TagModel selectedTag, boolean isSelect) {
        if (tagids.contains(selectedTag.id + "")) {
            return;
        }
        linearLayout.removeAllViews();
        tagids = new ArrayList<>();
        tagInfo.clear();
        if (isSelect) {
            selectTags.add(selectedTag);
            if (unSelectTags.size() > 0) {
                removeUnSelect(selectedTag);
            }
        } else {
            unSelectTags.add(selectedTag);
            if (selectTags.size() > 0) {
                removeSelect(selectedTag);
            }
        }
        for (int i = 0; i < selectTags.size(); i++) {
            TagModel model = selectTags.get(i);
            tagIndex = i;
            this.initMarksView(model.id, model.name, model.is_main_page,
                    true, false, 1);
        }

        for (TagModel model : unSelectTags) {
            tagIndex++;
            this.initMarksView(model.id, model.name, model.is_main_page,
                    false, false, 1);
        }
        this.initMarksView(-1, "更多", 0, false, false, -1);
    }


    SimpleItemTouchHelperCallback simpleItemTouchHelperCallback;
    ItemTouchHelper itemTouchHelper;

    public void onEvent(TagEvent.TagSelected event) {
        TagModel model = event.model;
        if (tagids.size() < TAG_NUM_MAX && publish_type != SendPostNewReq.PUBLISH_ASK) {
            this.setTagLinearLayout(model, true);
        }
    }


    public String getJsonObject(int type) {
        String paramters = "";
        JSONObject jsonObject = new JSONObject();
        try {
            if (type == 15) {
                jsonObject.put("type", 0);
            }

            jsonObject.put("fromNative", type);
            paramters = jsonObject.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramters;
    }

    /**
     * 选择图片的结果
     */
    public void onEvent(SelectedPhotoEvent event) {
        if (event.fromType != FROM_TYPE) {
            return;
        }
        ArrayList<ImageModel> imageModels = new ArrayList<>();
        for (String selectedPath : event.selectedPaths) {
            imageModels.add(ImageModel.buildFileUrl(selectedPath));
        }
        selectImageAdapter.add(imageModels);
    }


    /**
     * 定位地址选择
     **/


    public void onEvent(AddressEvent.AddressSelected event) {

        AddressModel model = event.model;

        show_location.setText(model.name);
        location.put("address", model.address);
        location.put("position", model.name);
        location.put("longitude", model.longitude);
        location.put("latitude", model.latitude);
        location.put("city", model.city);
        location.put("province", model.province);
    }


    /**
     * 添加@内容
     */


    public void onEvent(UpdateFollowedListEvent event) {
        PetGotTalentResp model = event.petGotTalentResp;
        if (FormatUtil.str2Int(model.uid) > 0) {
            User user = new User(model.uid, model.nickname);
            Intent intent = new Intent();
            intent.putExtra(RESULT_USER, user);
            et_send_content.insert(user, 0, 0, 1);
        }
    }

    private void setResult(User user) {
        Intent intent = new Intent();

        intent.putExtra(RESULT_USER, user);
    }


    public void uploadImages(final List<ImageModel> imageModels) {
        GMProgressDialogUtil.showProgressDialog(mContext);
        if (!CollectionUtil.isListMoreOne(imageModels)) {
            sendData(new ArrayList<>());
            return;
        }
        final ArrayList<String> uploadPaths = new ArrayList<>();
        final ArrayList<String> readyIDs = new ArrayList<>();
        for (ImageModel imageModel : imageModels) {
            if (imageModel.imageType == 1) {
                uploadPaths.add(imageModel.url);
            } else if (imageModel.imageType == 2) {
                readyIDs.add(imageModel.id);
            }
        }
        if (CollectionUtil.isEmpty(uploadPaths)) {
            sendData(readyIDs);
            return;
        }

        uploadImages(uploadPaths, readyIDs);
    }

    public void uploadImages(final ArrayList<String> uploadPaths, final ArrayList<String> readyIDs) {
        AskUploadReq uploadReq = new AskUploadReq();
        GMNetRequest.getInstance().upload(NewEditPostActivity.sInstance, uploadReq, CollectionUtil.listToArray(uploadPaths),
                new GMApiHandler<UploadResp[]>() {
                    @Override
                    public void onGMSuccess(UploadResp[] result) {
                        for (UploadResp uploadResp : result) {
                            readyIDs.add(uploadResp.id);
                        }
                        sendData(readyIDs);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                        GMProgressDialogUtil.cancelProgressDialog();
                    }

                    @Override
                    public void onNetFail(ResultModel resultModel) {
                        super.onNetFail(resultModel);
                        GMProgressDialogUtil.cancelProgressDialog();
                    }
                });
    }

    public void sendData(final ArrayList<String> fids) {
        // empty implement
    }

    private void httpUploadPhoto(final ArrayList<String> filePaths) {
        GMProgressDialogUtil.showProgressDialog(mContext);
        if (CollectionUtil.isListMoreOne(filePaths)) {
            UploadReq uploadReq = new UploadReq();
            uploadReq.type = UploadReq.TYPE_BBS;
            GMNetRequest.getInstance().upload(mContext, uploadReq, CollectionUtil.listToArray(filePaths),
                    new GMApiHandler<UploadResp[]>() {
                        @Override
                        public void onGMSuccess(UploadResp[] result) {
                            ArrayList<String> fids = new ArrayList<>();
                            for (UploadResp uploadResp : result) {
                                fids.add(uploadResp.id);
                            }
                            sendData(fids);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            super.onFailure(statusCode, headers, responseBody, error);
                            GMProgressDialogUtil.cancelProgressDialog();
                        }

                        @Override
                        public void onNetFail(ResultModel resultModel) {
                            super.onNetFail(resultModel);
                            GMProgressDialogUtil.cancelProgressDialog();
                        }
                    });
        } else {
            sendData(null);
        }
    }

    /**
     * 关闭输入框事件监听
     */
    PostDetailInputLayout.OnReplyListener onReplyListener;

    public void setOnReplyListener(PostDetailInputLayout.OnReplyListener onReplyListener) {
        this.onReplyListener = onReplyListener;
    }

    public interface OnReplyListener {
        void onSuccess(PostFloorModel postFloorModel);
    }


    public void onEvent(EditImagePostImageEvent event) {
        filePaths = event.resultPath;
        showSelectedPicture(filePaths);
    }


    public ArrayList<String> getFilePaths() {
        if (simpleItemTouchHelperCallback.filePaths.size() > 0) {
            return simpleItemTouchHelperCallback.filePaths;
        } else {
            return filePaths;
        }
    }

    public List<ImageModel> getImageModels() {
        return mImageModels;
    }


    private void showSelectedPicture(ArrayList<String> selectedPaths) {
        gmrtManager.insertImags(selectedPaths);
    }


    public String getContent() {
        return et_send_content.getFormatCharSequence().toString();
    }

    public String getDraftContent() {
        return et_send_content.getText().toString();
    }

    public String getTitle() {
        return et_send_posts_title.getText().toString().trim();
    }


    public void setListener() {
        send_posts_bottom_layout.setShowImageLayout(false);
        et_send_posts_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isTitle = true;
                    send_posts_bottom_layout.setVisibility(View.VISIBLE);
                    send_posts_bottom_layout.showSoftInput(false);
                    send_posts_bottom_layout.setFaceVisibility(View.VISIBLE, isTitle);
                }
            }
        });

        et_send_posts_title.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTitle = true;
                send_posts_bottom_layout.setFaceVisibility(View.VISIBLE, isTitle);
                send_posts_bottom_layout.setVisibility(View.VISIBLE);
                send_posts_bottom_layout.showSoftInput(false);
                return false;
            }
        });
        et_send_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isTitle = false;
                send_posts_bottom_layout.setFaceVisibility(View.VISIBLE, isTitle);
                send_posts_bottom_layout.setVisibility(View.VISIBLE);
                send_posts_bottom_layout.showSoftInput(false);
                return false;
            }
        });
        et_send_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                send_posts_bottom_layout.setFaceVisibility(View.VISIBLE, isTitle);
                send_posts_bottom_layout.setVisibility(View.VISIBLE);
                send_posts_bottom_layout.showSoftInput(false);
                et_send_content.requestFocus();
            }
        });
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (et_send_content != null) {
                    et_send_content.performClick();
                }
            }
        }, 300);

    }

    public void reqTagInfo() {
        TagRecommendReq req = new TagRecommendReq();
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<TagModel[]>() {
            @Override
            public void onGMSuccess(TagModel[] result) {
                for (TagModel model : result) {
                    recommendAll.add(model);
                    recommondTag.add(model.id + "");
                    if (selectTags.size() > 0) {
                        boolean isAdd = false;
                        for (TagModel selectTag : selectTags) {
                            if (selectTag.id == model.id) {
                                isAdd = true;
                            }
                        }
                        if (!isAdd) {
                            unSelectTags.add(model);
                        }
                    } else {
                        unSelectTags.add(model);
                    }


                }
                for (TagModel model : unSelectTags) {
                    initMarksView(model.id, model.name, model.is_main_page, false, false, -1);
                }

                initMarksView(-1, "更多", 0, false, false, -1);
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onGMFail(ResultModel model) {
            }
        });
    }
}
