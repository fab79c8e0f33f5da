/*
 * Composes a forum post from a title, a body, chosen pictures and a club/theme, prefilled from a
 * passed club or a saved draft. SendPostActivity_ binds the views and then calls setupViews, which
 * wires the listeners and fills the form. Picture changes arrive as EventBus events, and the club
 * choice comes back through onActivityResult. The request object is the shared state: validation,
 * the exit prompt and the sending service all read it. Publishing validates, hands request to
 * SendPostsService and finishes. Leaving asks whether to save a draft when request reports there
 * is something to save.
 */
package com.sytalio.forum.ui.tab_club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.gm.analytics.utils.AnalyticsUtil;
import com.gm.common.utils.KeyboardUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.DialogUtil;
import com.gm.lib.utils.TextUtil;
import com.gm.common.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.utils.LoginUtil;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.event.PhotoChangedEvent;
import com.gm.photo.choose.event.SelectedPhotoEvent;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.gm.photo.choose.ui.recycle.SendBottomPictureLayout;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.ClubAndThemeModel;
import com.sytalio.forum.entity.club.PostDraftModel;
import com.sytalio.forum.entity.club.SendPostReq;
import com.sytalio.forum.data.FaceData;
import com.sytalio.forum.helper.PostChecker;
import com.sytalio.forum.views.SendPostBottomLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 发表帖子界面
 */
public class SendPostActivity extends GMBaseActivity {

    /**
     * Request code sent to SelectClubThemeActivity and matched in onActivityResult.
     */
    private static final int REQUEST_CLUB_SELECT = 10;

    /**
     * These views are never assigned in this class. SendPostActivity_.onViewChanged fills them
     * before it calls setupViews, so they are null until the layout is set.
     */
    AbTitleBar titleBar;
    RelativeLayout rootLayout;
    SendPostBottomLayout bottomLayout;
    EditText titleEdit;
    EditText contentEdit;

    Button publishButton;


    /**
     * The chosen club/theme. When it is null or lacks fid/typeid, the publish button stays in its
     * inactive colour.
     */
    ClubAndThemeModel club;
    PostDraftModel draft;
    public boolean clubSelected = true;

    /**
     * Holds the post being built. fid/type_id/names are set when a club is chosen, and subject,
     * message and pictures are copied in by checkInput and confirmExit before they are used.
     */
    SendPostReq request = new SendPostReq();

    /**
     * Blocks a new composer while the static IS_SENDING_POST flag shows an earlier post still
     * sending. Otherwise it opens only if PostChecker.canPost() allows it. Launching through
     * SendPostActivity_'s builder puts the club under the key that readExtras reads back.
     */
    public static void start(Context context, ClubAndThemeModel club) {
        if (SendPostReq.IS_SENDING_POST) {
            ToastUtil.show(R.string.sending_post);
        } else if (PostChecker.canPost()) {
            SendPostActivity_.builder(context).withClub(club).start();
        }
    }

    public static void start(Context context, PostDraftModel draft) {
        if (SendPostReq.IS_SENDING_POST) {
            ToastUtil.show(R.string.sending_post);
        } else if (PostChecker.canPost()) {
            SendPostActivity_.builder(context).withDraft(draft).start();
        }
    }

    /**
     * initTitleBar must come before initListeners and fillForm. fillForm sets text, which fires
     * the watchers, and they call updatePublishButton, which needs publishButton from the title
     * bar.
     */
    void setupViews() {
        initTitleBar();
        bottomLayout.setTextPictureCount(String.format(ResUtil.getString(R.string.send_post_max_picture), SendBottomPictureLayout.MAX_COUNT));

        initListeners();

        fillForm();

        // 设置title可以获取焦点
        updatePublishButton();
        titleEdit.requestFocus();
        bottomLayout.resetPanels();
        setGestureEnabled(false);


        // Tapping the body can hide the title field. When the root grows taller, for example when
        // the keyboard closes, the title is shown again.
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom > oldBottom) {// 布局变高时重新显示标题输入框
                    titleEdit.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the onEvent methods only receive
        // events while the activity exists.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 从图片选择界面返回,修改图片集合
     */
    public void onEvent(SelectedPhotoEvent event) {
        ArrayList<String> images = event.pathList;
        LogUtil.debug("SelectedPhotoEvent %s", images.size());
        setPictures(images);
    }

    /**
     * 刷新底部图片栏
     */
    public void onEvent(PhotoChangedEvent event) {
        bottomLayout.updatePictureCount();
    }

    /**
     * 使用默认值填充表单
     */
    public void fillForm() {
        if (club != null) {
            clubSelected = true;
            request.fid = club.getFid();
            request.type_id = club.getTypeid();
            request.fName = club.getClubName();
            request.typeName = club.getTypename();
            bottomLayout.setBtnSelectClubContent(club.getShowText());
        } else {
            if (draft != null) {// 使用草稿中的论坛信息
                // A draft with no fid leaves club null, so the user has to pick a club again
                // before the button turns active.
                if (!StringUtil.isEmpty(draft.fid)) {
                    this.club = new ClubAndThemeModel();
                    club.setFid(draft.fid);
                    club.setTypeid(draft.type_id);
                    club.setClubName(draft.fName);
                    club.setTypename(draft.typeName);

                    clubSelected = true;
                    bottomLayout.setBtnSelectClubContent(club.getShowText());
                } else {
                    bottomLayout.setBtnSelectClubContent("");
                }
            } else { // 没有选帖子所在的版块
                bottomLayout.setBtnSelectClubContent("");
            }
        }

        // 其他项默认值填充
        request.reset(draft);// 加载帖子草稿信息
        String message = request.getMessage();
        SpannableStringBuilder fce = FaceData.getInstance().parseFace((Context) this, (CharSequence) message);
        contentEdit.setText(fce);
        String subject = request.getSubject();
        SpannableStringBuilder subjectFace = FaceData.getInstance().parseFace((Context) this, (CharSequence) subject);
        titleEdit.setText(subjectFace);
        bottomLayout.setImagePaths(request.getPicturePathList());
    }

    private void initTitleBar() {
        titleBar.setLeftButton(ResUtil.getString(R.string.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                confirmExit();
            }
        });
        titleBar.setTitle(getString(R.string.send_post1));
        // Kept in a field so updatePublishButton can recolour it as the inputs change.
        publishButton = titleBar.setRightButton("发表");
        updatePublishButton();

        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // checkInput copies the form into request. The intent is bound to this app's
                // package. The activity finishes right away and SendPostsService carries out the
                // actual send.
                if (checkInput()) {
                    Intent intent = new Intent(SendPostActivity.this, SendPostsService.class);
                    intent.putExtra("KEY_RequestParam", request);
                    intent.setPackage(getPackageName());
                    startService(intent);
                    finish();
                    AnalyticsUtil.onEvent(mContext, "CLICK_PUBLISH_POST_FINISH");
                }
            }
        });
    }


    public void initListeners() {

        // Caps the title at 60 characters. If typing the 61st character with the cursor at 61,
        // delete(60, 61) removes it and setText re-runs this watcher. That second pass sees 60
        // characters, so it shows no toast.
        titleEdit.addTextChangedListener(new TextWatcher() {
            private int selectionStart = 0;
            private int selectionEnd = 0;
            private CharSequence temp = null;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = titleEdit.getSelectionStart();
                selectionEnd = titleEdit.getSelectionEnd();
                if (temp.length() > 60) {
                    ToastUtil.show(getString(R.string.post_content_not_more));

                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelction = selectionStart;
                    titleEdit.setText(s);
                    titleEdit.setSelection(tempSelction);
                }
                updatePublishButton();
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePublishButton();
            }
        });

        // Needs a logged-in user. It opens the picker with the current club, and the result comes
        // back to onActivityResult under REQUEST_CLUB_SELECT.
        bottomLayout.setBtnSelectClubOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (LoginUtil.checkLogin(mContext, false)) { // 验证是否登录等状态
                    // 选择发贴论坛与主题
                    AnalyticsUtil.onEvent(mContext, "CLICK_PUBLISH_POST_THEME");
                    SelectClubThemeActivity.start(SendPostActivity.this, club, clubSelected, REQUEST_CLUB_SELECT);
                }
            }
        });

        bottomLayout.setOnItemClickListener(new com.gm.photo.choose.ui.recycle.PictureAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            // Passes the limit and the current paths to the picker. Its result arrives through
            // onEvent(SelectedPhotoEvent), not through onActivityResult.
            @Override
            public void onAddClick(View view) {
                AnalyticsUtil.onEvent(mContext, "CLICK_PUBLISH_POST_PICTURE");
                SelectedPhotoActivity.launch(SendPostActivity.this, PublishType.PHOTO, SendBottomPictureLayout.MAX_COUNT, bottomLayout.getImagePathList());
            }
        });

        bottomLayout.setEditText(contentEdit);

        titleEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // While the title has focus, the bottom panels close and the face button and
                // picture count are hidden. Touching the body brings them back.
                if (hasFocus) {
                    bottomLayout.hideBottomPanels(false);
                    bottomLayout.setFaceVisibility(View.GONE);
                    bottomLayout.setPictureCountVisible(false);
                }
            }
        });

        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bottomLayout.setFaceVisibility(View.VISIBLE);
                bottomLayout.hideBottomPanels(false);
                bottomLayout.setPictureCountVisible(true);
                if (titleEdit.getText().toString().trim().length() != 0) {
                    titleEdit.setVisibility(View.GONE);
                } else {
                    titleEdit.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
    }

    @Override
    protected void onPause() {
        // Hides the keyboard before pausing so it does not stay open over the next screen.
        KeyboardUtil.hideKeyboard(this, titleEdit);
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for REQUEST_CLUB_SELECT with extras is acted on. It updates
        // club, the request fields, the button label and the publish colour together.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CLUB_SELECT:// 处理版块/主题
                    if (data != null && data.getExtras() != null) {
                        club = (ClubAndThemeModel) data.getExtras().getSerializable("KEY_CHECKED_CLUB_THEME");
                        request.fid = club.getFid();
                        request.type_id = club.getTypeid();
                        request.fName = club.getClubName();
                        request.typeName = club.getTypename();

                        bottomLayout.setBtnSelectClubContent(club.getShowText());
                        updatePublishButton();
                    }
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * Copies the raw, untrimmed field text into request. Checks run in order and only the first
     * failure is shown. For example, with club and theme chosen, a one-character subject and a
     * body, the "not less" message appears.
     */
    private boolean checkInput() {
        request.subject = titleEdit.getText().toString();
        request.message = contentEdit.getText().toString();
        request.picturePathList = bottomLayout.getImagePathList();
        String msg = "";

        if (TextUtil.isEmpty(request.fid)) {
            msg = getString(R.string.please_select_club);
        } else if (TextUtil.isEmpty(request.type_id)) {
            msg = getString(R.string.please_select_theme);
        } else if (TextUtil.isEmpty(request.subject)) {
            msg = getString(R.string.please_write_post_title);
        } else if (TextUtil.isEmpty(request.message)) {
            msg = getString(R.string.please_write_post_content);
        } else if (request.subject.length() < 2) {
            msg = getString(R.string.post_content_not_less);
        } else if (request.subject.length() > 60) {
            msg = getString(R.string.post_content_not_more);
        } else {
            return true;
        }

        ToastUtil.show(msg);
        return false;
    }

    private void setPictures(ArrayList<String> images) {
        bottomLayout.setImagePaths(images);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back-key press is consumed, and it goes through confirmExit so an unsaved post
        // can be kept. Other keys fall through to the base class.
        boolean processed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 返回键
            processed = true;
            confirmExit();
        } else {
            processed = super.onKeyDown(keyCode, event);
        }
        return processed;
    }

    /**
     * Only changes the button colour; the button stays clickable, and checkInput does the real
     * validation. It is active only when the trimmed subject and body are non-empty and club has
     * both fid and typeid.
     */
    public boolean updatePublishButton() {
        String subject = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();

        boolean enabled = true;
        if (StringUtil.isEmpty(subject)
                || StringUtil.isEmpty(content)
                || club == null || StringUtil.isEmpty(club.getFid()) || StringUtil.isEmpty(club.getTypeid())) {
            enabled = false;
        }
        if (enabled) {
            publishButton.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_1));
        } else {
            publishButton.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_3));
        }
        return enabled;
    }

    /**
     * Unlike checkInput, this stores the trimmed subject and body. When isNeedSave is false it
     * just closes. Otherwise the dialog's save option calls request.save and its cancel option
     * calls cancleSave, and both then finish.
     */
    protected void confirmExit() {
        String subject = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();

        request.subject = subject;
        request.message = content;
        request.picturePathList = bottomLayout.getImagePathList();

        if (!request.isNeedSave()) {
            finish();
        } else {
            DialogUtil.showConfirm(this, this.getString(R.string.prompt_save_post),
                    this.getString(R.string.cancel),
                    this.getString(R.string.save),
                    new DialogUtil.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            request.save();
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            // 取消保存
                            request.cancleSave();
                            finish();
                        }
                    }
            );
        }
    }
}
