/*
 * Lets the user write a reply to a forum thread, with text, inserted emoticons and images picked
 * in a bottom panel, and sends it in two stages. The thread and forum ids from the Intent go into
 * the shared mRequestParam, which isValid completes with the typed text and picked image paths
 * when the title-bar button is pressed. MyAsynTask then compresses and uploads each image in the
 * background, storing the returned ids in mRequestParam.aid, and only when every upload succeeds
 * calls sendData, which posts the reply with Volley and closes the screen on success. A progress
 * dialog opens before uploading and is cancelled on upload failure or in sendData's response
 * handlers.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.rich.utils.SmilyParse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.uploadfile.PictureCompress;
import com.sytalio.forum.uploadfile.UploadPicture;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.TieziReplyReq;
import com.sytalio.forum.volley.entity.UploadPictureReq;
import com.sytalio.forum.volley.entity.UploadPictureResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子回复
 */
public class TieziReplyActivity extends BaseActivity {

    /**
     * Log tag for this screen.
     */
    private static final String TAG = "TieziReplyActivity";

    /**
     * Intent extra keys; the subject text is only displayed, while the two ids travel in the reply
     * request.
     */
    public static final String KEY_MESSAGE = "KEY_MESSAGE";    //帖子主题
    public static final String KEY_TID = "KEY_TID";
    public static final String KEY_FID = "KEY_FID";

    EditText mContentEt;
    Button mSendBtn;
    SendBottomLayout mSendBottomLayout;

    /**
     * Filled in stages: ids in onCreate, text and image paths in isValid, attachment ids in
     * doInBackground, then serialized by sendData.
     */
    TieziReplyReq mRequestParam = new TieziReplyReq();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.tiezi_reply_layout);
        initTitle();
        initView();

        mRequestParam.tid = getIntent().getStringExtra(KEY_TID);
        mRequestParam.fid = getIntent().getStringExtra(KEY_FID);
    }

    private void initTitle() {
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText("回复主题帖");
        mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
        // The send button starts disabled and is enabled only while the editor holds text.
        mSendBtn = mAbTitleBar.setRightButton("回帖");
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isValid()) {
                    new MyAsynTask().execute();
                }
            }
        });

        // The editor starts empty, so the button starts grey and disabled until afterTextChanged
        // sees a character.
        setSendBtnEnable(false);
    }

    private void initView() {
        mContentEt = (EditText) findViewById(R.id.tiezi_reply_edit_content);
        mSendBottomLayout = (SendBottomLayout) findViewById(R.id.tiezi_reply_bottom_layout);
        TextView titleMessage = (TextView) findViewById(R.id.tiezi_reply_message);

        String message = getIntent().getStringExtra(KEY_MESSAGE);
        titleMessage.setText("主题：" + message);


        // Gaining focus hides the bottom panel so the keyboard and the panel are not both open.
        mContentEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mSendBottomLayout.hideBottomlayout();
                }
            }
        });


        // Also hides the panel on a tap, which covers the case where the editor already has focus
        // and no focus change fires.
        mContentEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSendBottomLayout.hideBottomlayout();
            }
        });


        mContentEt.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {

                // Any character, whitespace included, enables sending; isValid applies the real
                // emptiness check.
                if (s.length() > 0) {
                    setSendBtnEnable(true);
                } else {
                    setSendBtnEnable(false);
                }

            }
        });

        mSendBottomLayout.addFaceListener(new SendBottomFaceLayout.ClickFaceListener() {

            @Override
            public void onClick(String faceKey, int resImg) {

                // Turns the face key into display text with the emoticon image for insertion.
                CharSequence charSequence = SmilyParse.getInstance().compileStringToDisply(TieziReplyActivity.this, faceKey);
                Log.d(TAG, "insert charsequence" + charSequence);
                Editable editAble = mContentEt.getEditableText();


                int start = mContentEt.getSelectionStart();
                int end = mContentEt.getSelectionEnd();

                Log.d(TAG, "insert start and end " + start + "--" + end + "editText length" + mContentEt.length());

                // Inserts at the cursor when it lies before the end, otherwise appends; with text
                // length 5 and the cursor at 5, end < 5 fails and the face is appended, which puts
                // it at the cursor anyway, while a missing selection (-1) also appends.
                if (start >= 0 && end < mContentEt.length()) {
                    editAble.insert(start, charSequence);
                } else {
                    editAble.append(charSequence);
                }
            }
        });
    }

    /**
     * 发布按钮状态变化样式
     */
    private void setSendBtnEnable(boolean flag) {
        // Greys the text as well as disabling, since a disabled title-bar button gives no visual
        // cue otherwise.
        mSendBtn.setEnabled(flag);

        if (flag) {
            mSendBtn.setTextColor(getResources().getColor(R.color.orange));
        } else {
            mSendBtn.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the bottom panel so it can handle results of what it launched.
        mSendBottomLayout.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 是否合法
     */
    private boolean isValid() {
        boolean valid = true;
        mRequestParam.message = mContentEt.getText().toString();
        mRequestParam.picturePathList = mSendBottomLayout.getImagePathList();

        if (GMStrUtil.isEmpty(mRequestParam.message)) {
            UtilWidget.showToast(TieziReplyActivity.this, "请添加内容");
            valid = false;
        }
        return valid;
    }

    //发送帖子
    public void sendData() {
        // A new request queue is created for each send.
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);

        UtilWidget.showProgressDialog(this, R.string.please_wait, false);

        RequestParam<TieziReplyReq> request = new RequestParam<TieziReplyReq>();
        request.setData(mRequestParam);


        // Posts the request's JSON to its URL; success toasts and finishes, while a server-side
        // failure shows the returned message and keeps the draft.
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>() {
                    @Override
                    public void onResponse(ResponseParam response) {
                        UtilWidget.cancelProgressDialog();

                        Log.i(TAG, response.toString());
                        if (response.isReqSuccess()) {

                            UtilWidget.showToast(TieziReplyActivity.this, "发布成功");
                            finish();

                        } else {
                            UtilWidget.showToast(getApplicationContext(), response.getShowMessage());

                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                UtilWidget.cancelProgressDialog();
                UtilWidget.showToast(getApplicationContext(), ShowVolleyError.showErrorDetail(error));
            }
        });

        mRequestQueue.add(volleyRequest);
    }


    //上传图片，发送帖子
    public class MyAsynTask extends AsyncTask<String, String, String> {
        String fail = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            UtilWidget.showProgressDialog(TieziReplyActivity.this, R.string.please_wait, false);

        }

        @Override
        protected String doInBackground(String... params) {

            // Uploads one by one in order; the first failure returns its message and leaves aid
            // unset, and with no images the loop is skipped and aid becomes an empty list.
            int size = mRequestParam.picturePathList.size();
            List<String> aidList = new ArrayList<String>();

            for (int i = 0; i < size; i++) {
                UploadPictureReq uploadPictureReq = new UploadPictureReq();
                uploadPictureReq.setType(2);

                String imgPath = mRequestParam.picturePathList.get(i);

                // The compressed copy's path and its dimensions are what the upload sends.
                PictureCompress.PictureCompressInfo imgInfo = PictureCompress.getCompressImage(imgPath);
                uploadPictureReq.picturePath = imgInfo.picturePath;
                uploadPictureReq.width = imgInfo.width;
                uploadPictureReq.height = imgInfo.height;

                //TODO:请求数据成功，解析数据为空的情况没有处理
                ResponseParam resp = UploadPicture.upload(uploadPictureReq);
                // A null response is treated as an upload failure.
                if (resp == null) {
                    return "图片上传失败";
                }

                if (resp.isReqSuccess()) {
                    // Each uploaded picture's id is kept in upload order.
                    UploadPictureResp param = UploadPictureResp.getData(resp.getStrData());
                    aidList.add(param.getId());
                } else {
                    return resp.getMessage();
                }

            }
            // Assigned only after all uploads succeed, so the reply never carries a partial id
            // list.
            mRequestParam.aid = aidList;
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // "success" is the only result that proceeds to sending; any other string is an error
            // message shown to the user.
            if (result.equals("success")) {
                sendData();
            } else {
                UtilWidget.cancelProgressDialog();
                UtilWidget.showToast(TieziReplyActivity.this, result);
            }
        }
    }
}
