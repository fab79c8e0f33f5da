/*
 * Shows one user's profile loaded from the server and, when the launching screen allows it, lets
 * the user edit and save it. onCreate reads the user id and edit flag, builds the views, enables
 * or disables them, then requests the profile; refreshUI fills the views and loads the birthday
 * into mYear, mMonth and mDay. Saving collects the views into modifyInfo. If a new avatar was
 * picked, MyAsynTask uploads it first and calls modifyUserInfo only on success. A successful edit
 * stores the nickname and closes the screen.
 */
package com.sytalio.forum;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.image.ui.ChoosePictureDialog;
import com.gm.lib.utils.GMImageUtil;
import com.gm.lib.utils.GMStrUtil;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.data.UserPreference;
import com.sytalio.forum.uploadfile.UploadPicture;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.CircleBitmapDisplayer;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.UploadPictureReq;
import com.sytalio.forum.volley.entity.UserDetailInfoReq;
import com.sytalio.forum.volley.entity.UserDetailInfoResp;
import com.sytalio.forum.volley.entity.UserEditDetailInfoReq;
import com.sytalio.forum.volley.entity.UserEditDetailInifoResp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;

/**
 * 主人資料
 */
public class UserDetailInfoActivity extends BaseActivity implements ChoosePictureDialog.OnChoosePictureListener {
    public static final String TAG = "UserDetailInfoActivity";

    /**
     * Used both as the intent extra key and as the saved-state key, so the value is read back the
     * same way after recreation.
     */
    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_CAN_EDIT = "KEY_CAN_EDIT";

    public static final int RESULTCODE_EDIT_SUCCESS = 99;

    private EditText nickNameEt;
    private EditText announceEt;
    private EditText emailEt;
    private EditText qqEt;
    private ImageView headPortraitImg;

    private TextView sexBtn;
    private TextView birthdayDateBtn;

    private ChoosePictureDialog mChoosePictureDialog;

    private DisplayImageOptions options;

    private DatePickerDialog mDatePickerDialog;

    private String mUserId = "";
    private boolean mIsCanEdit = false;

    /**
     * Set by onChoosePictureResult; when GMStrUtil.isValid accepts it, doSubmit uploads this file
     * before sending the edit.
     */
    private String mImagePath;

    /**
     * Month is zero-based, as Calendar and DatePickerDialog use it. These three start as today in
     * initView and are replaced by the server birthday in refreshUI or by the picker; doSubmit
     * sends them unchanged.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");

        setAbContentView(R.layout.user_detail_info_layout);
        // Saved state wins over the intent, so the id and edit flag written in onSaveInstanceState
        // survive recreation.
        if (savedInstanceState != null) {
            mUserId = savedInstanceState.getString(KEY_USER_ID);
            mIsCanEdit = savedInstanceState.getBoolean(KEY_CAN_EDIT);
        } else {
            mUserId = getIntent().getStringExtra(KEY_USER_ID);
            // A missing extra gives false, so the screen opens read-only.
            mIsCanEdit = getIntent().getBooleanExtra(KEY_CAN_EDIT, false);
        }

        // Built before initView because the avatar click listener shows this dialog.
        mChoosePictureDialog = new ChoosePictureDialog(this);
        mChoosePictureDialog.setOnChoosePictureListener(this);

        // initTitle reads mIsCanEdit, so the flag must be set first; the save button exists only
        // for editable screens.
        initTitle();
        initView();

        // Must follow initView, because it touches the views that initView looks up.
        setUserEnabled(mIsCanEdit);

        // The profile is requested only for an id that GMStrUtil.isValid accepts; otherwise the
        // views keep their layout defaults.
        if (GMStrUtil.isValid(mUserId)) {
            getData(mUserId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_USER_ID, mUserId);
        outState.putBoolean(KEY_CAN_EDIT, mIsCanEdit);
    }

    private void initTitle() {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText("主人资料");
        mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
        if (mIsCanEdit) {
            mAbTitleBar.setRightButton("保存").setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    doSubmit();
                }
            });
        }
    }

    void initView() {
        headPortraitImg = (ImageView) findViewById(R.id.user_detail_info_head_portrait);
        nickNameEt = (EditText) findViewById(R.id.user_detail_info_nickname);
        announceEt = (EditText) findViewById(R.id.user_detail_info_announce);
        emailEt = (EditText) findViewById(R.id.user_detail_info_email);
        qqEt = (EditText) findViewById(R.id.user_detail_info_qq);

        sexBtn = (TextView) findViewById(R.id.user_detail_info_sex);
        birthdayDateBtn = (TextView) findViewById(R.id.user_detail_info_birthday);

        headPortraitImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mChoosePictureDialog.show();
            }
        });

        sexBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showSexDialog();
            }
        });

        birthdayDateBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showBirthdayDialog();
            }
        });

        // The circle radius is half the large logo dimension, so the avatar is drawn as a circle
        // of that size; e.g. 80px gives radius 40.
        float width = getResources().getDimension(R.dimen.img_logo_size_large);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_image_user_logo).cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .displayer(new CircleBitmapDisplayer((int) (width / 2.0f))).build();

        // Today's date seeds the picker until refreshUI replaces it with the stored birthday.
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is passed to the picture dialog; no other request codes are
        // handled here.
        mChoosePictureDialog.onActivityResult(requestCode, resultCode, data);
    }

    private void showSexDialog() {
        // These are the same strings doSubmit compares against to derive the gender code, so the
        // labels and the comparison stay consistent.
        final String[] sex = {
                getString(R.string.sex_man), getString(R.string.sex_woman)
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(UserDetailInfoActivity.this);
        builder.setTitle("请选择性别").setItems(sex, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                sexBtn.setText(sex[which]);

            }
        });
        builder.create().show();
    }

    private void showBirthdayDialog() {
        // A new dialog is built each time from the current fields, so it opens on the last chosen
        // or loaded date.
        mDatePickerDialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
        mDatePickerDialog.show();
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Stored in the fields so that both the label and the next doSubmit use the chosen
            // date.
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };

    private void updateDisplay() {
        // One is added because the month is zero-based; e.g. month 4, day 9 shows as "...-5-9".
        birthdayDateBtn.setText(new StringBuilder().append(mYear).append("-").append(mMonth + 1).append("-").append(mDay));
    }

    /**
     * Fills the views from a fetched profile. Email and QQ are shown only to an editor; other
     * viewers see a placeholder instead.
     */
    void refreshUI(UserDetailInfoResp petShowInfo) {
        TextView userIdTv = (TextView) findViewById(R.id.user_detail_info_userid);
        userIdTv.setText("主人ID：" + petShowInfo.getUid());
        TextView groupTitleTv = (TextView) findViewById(R.id.user_detail_info_grouptitle);

        String group = petShowInfo.getGrouptitle() + "    积分" + petShowInfo.getExtcredits1() + "    狗民币" + petShowInfo.getExtcredits2();
        groupTitleTv.setText(group);
        nickNameEt.setText(petShowInfo.getNickname());
        announceEt.setText(petShowInfo.getAnnounce());

        if (mIsCanEdit) {
            emailEt.setText(petShowInfo.getEmail());
            qqEt.setText(petShowInfo.getQQ());
        } else {
            emailEt.setText("不可见");
            qqEt.setText("不可见");
        }

        ImageLoader.getInstance().displayImage(petShowInfo.getAvatar(), headPortraitImg, options);

        // The label shows the server's birthday string as given, while the numeric parts below
        // seed the picker and the edit request.
        birthdayDateBtn.setText(petShowInfo.getBirthday());
        // Code 1 maps to male and 2 to female. Any other value leaves the text unchanged, and
        // doSubmit then sets no gender if that text matches neither label.
        if (petShowInfo.getGender() == 1) {
            sexBtn.setText(R.string.sex_man);
        } else if (petShowInfo.getGender() == 2) {
            sexBtn.setText(R.string.sex_woman);
        }

        mYear = petShowInfo.getBirth_y();
        mMonth = petShowInfo.getBirth_m();
        mDay = petShowInfo.getBirth_d();

    }

    /**
     * Builds a new request queue for each call. The progress dialog is cancelled on every path.
     * Server failures show the server's message, unparsable data shows a parse error, and network
     * errors show the Volley error detail.
     */
    public void getData(String userid) {
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        UtilWidget.showProgressDialog(this, R.string.please_wait, true);
        UserDetailInfoReq mRequestParam = new UserDetailInfoReq();
        mRequestParam.userid = userid;
        RequestParam<UserDetailInfoReq> request = new RequestParam<UserDetailInfoReq>();
        request.setData(mRequestParam);
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(), new Response.Listener<ResponseParam>() {

            @Override
            public void onResponse(ResponseParam response) {

                UtilWidget.cancelProgressDialog();
                if (response.isReqSuccess()) {
                    try {
                        UserDetailInfoResp userDetailInfo = UserDetailInfoResp.getData(response.getStrData());
                        refreshUI(userDetailInfo);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        UtilWidget.showToast(getApplicationContext(), R.string.parse_json_fail);
                    }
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

    /**
     * Disabled views ignore clicks, so turning these off also blocks the avatar, sex and birthday
     * dialogs.
     */
    void setUserEnabled(boolean enabled) {
        headPortraitImg.setEnabled(enabled);
        nickNameEt.setEnabled(enabled);
        announceEt.setEnabled(enabled);
        emailEt.setEnabled(enabled);
        qqEt.setEnabled(enabled);
        sexBtn.setEnabled(enabled);
        birthdayDateBtn.setEnabled(enabled);
    }

    /**
     * Builds a new request from the current view contents with no validation. Gender is set only
     * when the displayed text equals one of the two labels. The request is sent either directly or
     * after a successful avatar upload.
     */
    private void doSubmit() {
        modifyInfo = new UserEditDetailInfoReq();
        modifyInfo.nickname = nickNameEt.getText().toString();
        modifyInfo.birth_y = mYear;
        modifyInfo.birth_m = mMonth;
        modifyInfo.birth_d = mDay;
        modifyInfo.announce = announceEt.getText().toString();
        modifyInfo.email = emailEt.getText().toString();
        modifyInfo.qq = qqEt.getText().toString();

        if (sexBtn.getText().toString().equals(getString(R.string.sex_man))) {
            modifyInfo.gender = 1;
        } else if (sexBtn.getText().toString().equals(getString(R.string.sex_woman))) {
            modifyInfo.gender = 2;
        }

        if (GMStrUtil.isValid(mImagePath)) {
            new MyAsynTask().execute();
        } else {
            modifyUserInfo();
        }
    }

    /**
     * Kept as a field because modifyUserInfo may run later, from MyAsynTask.onPostExecute, after
     * the upload finishes.
     */
    UserEditDetailInfoReq modifyInfo;

    /**
     * Sends modifyInfo. On success, the new nickname is stored in preferences and the screen
     * finishes; on any failure, the screen stays open with a toast.
     */
    public void modifyUserInfo() {
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        UtilWidget.showProgressDialog(this, R.string.please_wait, false);
        RequestParam<UserEditDetailInfoReq> request = new RequestParam<UserEditDetailInfoReq>();
        request.setData(modifyInfo);
        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(), new Response.Listener<ResponseParam>() {

            @Override
            public void onResponse(ResponseParam response) {

                UtilWidget.cancelProgressDialog();
                if (response.isReqSuccess()) {
                    try {
                        // The parsed result is discarded. Parsing only routes malformed data to
                        // the catch branch, so the screen does not close in that case.
                        UserEditDetailInifoResp.getData(response.getStrData());

                        UserPreference.getInstance().addNickName(nickNameEt.getText().toString());

                        UtilWidget.showToast(UserDetailInfoActivity.this, R.string.operation_success);
                        finish();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        UtilWidget.showToast(getApplicationContext(), R.string.parse_json_fail);
                    }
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

    @Override
    public void onChoosePictureResult(String imagePath) {
        // The path is kept for upload at save time, and is shown at once through a file URI
        // prefix.
        mImagePath = imagePath;
        ImageLoader.getInstance().displayImage("file:///" + imagePath, headPortraitImg, options);
    }

    /**
     * Uploads the picked avatar off the main thread and returns "success" or an error message.
     * onPostExecute then runs on the main thread to continue or report.
     */
    private class MyAsynTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            UtilWidget.showProgressDialog(UserDetailInfoActivity.this, R.string.please_wait, false);
        }

        @Override
        protected String doInBackground(String... params) {
            UploadPictureReq uploadPictureReq = new UploadPictureReq();
            uploadPictureReq.picturePath = mImagePath;
            uploadPictureReq.setType(5);

            // Index 0 is the width and index 1 is the height of the image at mImagePath.
            int[] pic = GMImageUtil.getBitmapWidthHeight(mImagePath);
            uploadPictureReq.width = pic[0];
            uploadPictureReq.height = pic[1];

            ResponseParam resp = UploadPicture.upload(uploadPictureReq);
            // A null response gets a fixed failure message; a rejected upload returns the server's
            // message.
            if (resp == null) {
                return "图片上传失败";
            } else if (!resp.isReqSuccess()) {
                return resp.getMessage();
            } else {
                return "success";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            UtilWidget.cancelProgressDialog();
            // Only the "success" result goes on to save the profile; any other string is shown as
            // a toast, and nothing is saved.
            if (result.equals("success")) {
                modifyUserInfo();
            } else {
                UtilWidget.showToast(UserDetailInfoActivity.this, result);
            }
        }
    }
}
