/*
 * Collects a diary entry (text with inline face images, a mood, the selected pets and pictures)
 * and hands it to SendDiaryService for posting. onCreate builds the title bar and views; the pets
 * header loads its list on its own, while SendBottomLayout reports mood and face picks through
 * listeners that write into mMoodStatus and the edit text. The typed text is a draft: onPause
 * stores it in DiaryPreference, onResume restores it, and the service clears it after a successful
 * post. Publishing runs isValid, which fills mRequestParam, then starts the service and finishes.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gm.rich.utils.SmilyParse;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.data.DiaryPreference;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.entity.SendDiaryReq;

public class SendDiaryActivity extends BaseActivity {

    public static final String TAG = "SendDiaryActivity";

    SendBottomLayout mSendBottomLayout;

    SendDiaryPetsLayout mSendDiaryPetsView;// 宠物头部布局

    EditText mContentEt;// 输入框

    /**
     * Mood key reported by the bottom status picker; stays 0 until the user picks one, and isValid
     * copies it into the request.
     */
    int mMoodStatus = 0;

    ImageView mMoodImg;

    DiaryPreference mDiaryPreference;

    SendDiaryReq mRequestParam = new SendDiaryReq();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        setAbContentView(R.layout.send_diary_layout);
        // Created before onResume can run, since onResume reads the draft from it.
        mDiaryPreference = new DiaryPreference(this);
        initTitle();
        initView();
    }

    private void initTitle() {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText("写日志");
        mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
        mAbTitleBar.setRightButton("发布").setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request leaves the activity only with content and at least one picture;
                // finish() then triggers onPause, which saves the current text as a draft until
                // the service clears it.
                if (isValid()) {
                    Intent intent = new Intent(SendDiaryActivity.this, SendDiaryService.class);
                    intent.putExtra(SendDiaryService.KEY_RequestParam, mRequestParam);
                    startService(intent);
                    finish();
                }
            }
        });
    }

    protected void initView() {
        LinearLayout petInfolayout = (LinearLayout) findViewById(R.id.send_diary_pet_info_layout);
        mSendDiaryPetsView = new SendDiaryPetsLayout(this);
        mSendDiaryPetsView.init(petInfolayout);
        mContentEt = (EditText) findViewById(R.id.send_diary_edit_content);
        mSendBottomLayout = (SendBottomLayout) findViewById(R.id.send_diary_bottom_layout);
        mMoodImg = (ImageView) findViewById(R.id.diary_mood_img);
        mContentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mSendBottomLayout.hideBottomlayout();
                }

            }
        });
        mContentEt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mSendBottomLayout.hideBottomlayout();
            }
        });

        mSendBottomLayout.addDiaryStatusListener(new SendBottomDiaryStatusLayout.DiaryStatusListener() {

            @Override
            public void onClick(String statusName, int resId, int statusFromKey) {
                mMoodImg.setImageResource(resId);
                mMoodStatus = statusFromKey;
            }
        });

        mSendBottomLayout.addFaceListener(new SendBottomFaceLayout.ClickFaceListener() {

            @Override
            public void onClick(String faceKey, int FaceImgResId) {
                CharSequence charSequence = SmilyParse.getInstance().compileStringToDisply(
                        SendDiaryActivity.this, faceKey);
                Log.d(TAG, "insert charsequence" + charSequence);
                int start = 0;
                int end = 0;
                Editable editAble = mContentEt.getEditableText();
                start = mContentEt.getSelectionStart();
                end = mContentEt.getSelectionEnd();
                Log.d(TAG, "insert start and end " + start + "--" + end + "editText length" + mContentEt.length());
                // Inserts the converted face at the cursor. With text of length 5 and the cursor
                // at 2, start and end are 2, so it goes in at index 2; with the cursor at 5, end
                // is not below 5 and it is appended. A selected range is not replaced; the face
                // goes in at its start.
                if (start >= 0 && end < mContentEt.length()) {
                    editAble.insert(start, charSequence);
                } else {
                    editAble.append(charSequence);
                }
            }
        });

        // 延迟选中图片标签并显示图片区域
        mSendBottomLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs 100 ms later on the bottom layout's message queue, checking the picture tab
                // and showing its view.
                mSendBottomLayout.tagPictureRb.setChecked(true);
                mSendBottomLayout.showTagPictureView();
            }
        }, 100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String diaryContent = mDiaryPreference.getWriteDiaryContent();
        // The stored draft goes through the same SmilyParse conversion used for inserted faces
        // before becoming the text.
        CharSequence charSequence = SmilyParse.getInstance().compileStringToDisply(this, diaryContent);
        mContentEt.setText(charSequence);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDiaryPreference.addWriteDiaryContent(mContentEt.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded unchanged to the bottom layout, the same object isValid later asks for the
        // picture path list.
        mSendBottomLayout.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 数据验证，需要有日记内容和至少一张图片
     * 
     * @return 验证是否通过
     */
    private boolean isValid() {

        // Every request field is filled before any check, so mRequestParam changes even when
        // validation fails. With no pet checked, pet_id is "-1". Content is checked first, so
        // empty text only ever shows the content message.
        mRequestParam.pet_id = mSendDiaryPetsView.getCheckPetId();
        if (GMStrUtil.isEmpty(mRequestParam.pet_id)) {
            mRequestParam.pet_id = "-1";
        }
        mRequestParam.content = mContentEt.getText().toString();
        mRequestParam.status = mMoodStatus;
        mRequestParam.picturePathList = mSendBottomLayout.getImagePathList();

        if (GMStrUtil.isEmpty(mRequestParam.content)) {
            UtilWidget.showToast(this, "请添加日记内容");
        } else {
            if (mRequestParam.picturePathList == null || mRequestParam.picturePathList.size() == 0) {
                UtilWidget.showToast(this, "请添加图片");
                return false;
            }
            return true;
        }
        return false;
    }
}
