/*
 * Collects a new pet's profile (status, name, avatar, gender, type, breed and birthday) and
 * submits it in two stages. Each field is set through its own dialog or child activity, which
 * writes either to a view's text or directly into mRequestParam. Saving in the title bar runs
 * doSubmit, which copies view state into mRequestParam, checks name and avatar, then starts
 * MyAsynTask to compress and upload the avatar off the main thread. Only after the upload returns
 * an id does addData post the profile; success sets RESULTCODE_CREATE_SUCCESS and closes the
 * screen.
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
import com.common.utils.DataResource;
import com.gm.image.ui.ChoosePictureDialog;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.uploadfile.PictureCompress;
import com.sytalio.forum.uploadfile.UploadPicture;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.CircleBitmapDisplayer;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.PetAddInfoReq;
import com.sytalio.forum.volley.entity.UploadPictureReq;
import com.sytalio.forum.volley.entity.UploadPictureResp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;

public class PetAddActivity extends BaseActivity implements ChoosePictureDialog.OnChoosePictureListener {
    public static final String TAG = "PetAddActivity";

    /**
     * Result code set for the caller only when the add request succeeds.
     */
    public static final int RESULTCODE_CREATE_SUCCESS = 222;

    private TextView statusBtn;// 宠物状态

    private EditText nameEt;// 宠物的昵称

    private TextView birthdayDateBtn;// 生日按钮

    private TextView petSexBtn;// 宠物性别

    private TextView petTypeBtn;// 种族

    private ImageView headPortraitImg;// 头像

    private DatePickerDialog mDatePickerDialog;

    private TextView breedChoseTv;// 品种选择

    /** 领养状态 */
    private DataResource mPetStatus;

    /** 领养状态的选中位置 */
    private int mStatusPosition = 0;

    /**
     * Request body built up across the screen: the breed result, type dialog, upload task and
     * doSubmit each write their own fields into this one object.
     */
    private PetAddInfoReq mRequestParam = new PetAddInfoReq();

    private DisplayImageOptions options;

    private ChoosePictureDialog mChoosePictureDialog;

    /**
     * Local path of the chosen avatar; it stays null until onChoosePictureResult, and doSubmit
     * refuses to continue while it is empty.
     */
    private String mPicturePath;

    /**
     * Birthday parts; mMonth is kept 1-based (1 to 12) while Calendar and DatePickerDialog use
     * 0-based months, so each boundary converts by one.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        setAbContentView(R.layout.pet_add_layout);
        mContext = this;
        // Status names and values are parallel resource arrays; mStatusPosition indexes both, so
        // the shown name and the submitted value come from the same index.
        mPetStatus = new DataResource(mContext, R.array.pet_status_name, R.array.pet_status_value);

        mChoosePictureDialog = new ChoosePictureDialog(this);
        // The activity receives the chosen image path through onChoosePictureResult.
        mChoosePictureDialog.setOnChoosePictureListener(this);

        initTitle();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GMLog.i(TAG, "onDestroy");
    }

    private void initTitle() {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText("宠物资料");
        mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
        mAbTitleBar.setTitleBarBackground(R.drawable.title_bg);
        mAbTitleBar.setRightButton("保存").setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        doSubmit();
                    }
                });
    }

    void initView() {
        headPortraitImg = (ImageView) findViewById(R.id.pet_create_head_portrait);
        statusBtn = (TextView) findViewById(R.id.pet_create_status);
        nameEt = (EditText) findViewById(R.id.pet_create_name);
        petSexBtn = (TextView) findViewById(R.id.pet_add_pet_sex);
        petTypeBtn = (TextView) findViewById(R.id.pet_add_pet_type);
        birthdayDateBtn = (TextView) findViewById(R.id.pet_add_birthday);
        breedChoseTv = (TextView) findViewById(R.id.pet_add_breed_chose);
        findViewById(R.id.pet_add_delete).setVisibility(View.GONE);

        statusBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showStatusDialog();
            }
        });

        // Breed picking starts disabled and is enabled only once the dog type is chosen in
        // showPetTypeDialog.
        breedChoseTv.setEnabled(false);
        breedChoseTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(PetAddActivity.this, PetBreedChoseActivity.class);
                // Request code 100 is matched in onActivityResult to read the chosen breed.
                startActivityForResult(intent, 100);
            }
        });
        // 点击添加头像
        headPortraitImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mChoosePictureDialog.show();
            }
        });

        petSexBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showPetSexDialog();
            }
        });

        petTypeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showPetTypeDialog();
            }
        });

        birthdayDateBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showBirthdayDialog();
            }
        });

        float width = getResources().getDimension(R.dimen.img_logo_size_large);
        // Avatar images are drawn as circles whose radius is half the large logo size, with the
        // pet placeholder shown while loading.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_image_pet)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new CircleBitmapDisplayer((int) (width / 2))).build();

        // 初始化
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        // One is added because Calendar months start at 0; the birthday defaults to today until
        // the user picks a date.
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        GMLog.i(TAG, "onActivityResult");
        // Only a breed result carries the breed id and name extras; every result, breed or not, is
        // also passed on to the picture dialog.
        if (requestCode == 100 && resultCode == PetBreedChoseActivity.resultCode) {
            mRequestParam.dog_species = data.getExtras().getInt(
                    PetBreedChoseActivity.Key_chose_breed_id);
            String name = data.getExtras().getString(PetBreedChoseActivity.Key_chose_breed_name);
            breedChoseTv.setText(name);
        }
        mChoosePictureDialog.onActivityResult(requestCode, resultCode, data);
    }

    private void showPetSexDialog() {
        final String[] sex = {
                getString(R.string.sex_man), getString(R.string.sex_woman)
        };

        new AlertDialog.Builder(this).setTitle("请选择性别")
                .setItems(sex, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        /** 回调函数，which为被点击元素的下标 */
                        petSexBtn.setText(sex[which]);
                    }
                }).create().show();
    }

    private void showPetTypeDialog() {
        final String[] type = {
                getString(R.string.pet_dog), getString(R.string.pet_cat)
        };

        new AlertDialog.Builder(this).setTitle("请选择种族")
                .setItems(type, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        /** 回调函数，which为被点击元素的下标 */
                        petTypeBtn.setText(type[which]);

                        // Index 1 is the cat entry: it clears the breed and locks the breed field,
                        // while the dog entry clears the breed and unlocks it, so a breed from an
                        // earlier dog choice never survives a type change.
                        if (which == 1) {
                            mRequestParam.dog_species = -1;
                            breedChoseTv.setText("不可选");
                            breedChoseTv.setEnabled(false);
                        } else {
                            mRequestParam.dog_species = -1;
                            breedChoseTv.setText("未填写");
                            breedChoseTv.setEnabled(true);
                        }
                    }
                }).create().show();
    }

    void showBirthdayDialog() {
        // mMonth - 1 converts back to the 0-based month the picker expects.
        mDatePickerDialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth - 1, mDay);
        mDatePickerDialog.show();
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            // Example: picking the third month gives monthOfYear 2, stored as mMonth 3;
            // updateDisplay joins the parts with dashes and no zero padding, so the fifth day
            // shows as 5.
            mMonth = monthOfYear + 1;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };

    private void updateDisplay() {
        birthdayDateBtn.setText(new StringBuilder().append(mYear).append("-").append(mMonth)
                .append("-").append(mDay));
    }

    void doSubmit() {
        // Fields are copied before validation, so mRequestParam is updated even when the checks
        // below stop the submit.
        mRequestParam.dog_name = nameEt.getText().toString();
        mRequestParam.dog_birth_y = mYear;
        mRequestParam.dog_birth_m = mMonth;
        mRequestParam.dog_birth_d = mDay;

        // Gender and type are recovered by comparing the shown text with the option strings; if
        // the user never picked one, the text matches neither and the field keeps its prior value.
        if (petSexBtn.getText().toString().equals(getString(R.string.sex_man))) {
            mRequestParam.dog_gender = 1;
        } else if (petSexBtn.getText().toString().equals(getString(R.string.sex_woman))) {
            mRequestParam.dog_gender = 2;
        }

        if (petTypeBtn.getText().toString().equals(getString(R.string.pet_dog))) {
            mRequestParam.dog_breed = 1;
        } else if (petTypeBtn.getText().toString().equals(getString(R.string.pet_cat))) {
            mRequestParam.dog_breed = 2;
        }
        // The status value is parsed from the value array at the selected index; with no selection
        // it uses index 0.
        mRequestParam.dog_status = Integer.parseInt(mPetStatus.getValueArray()[mStatusPosition]);

        if (GMStrUtil.isEmpty(mRequestParam.dog_name)) {
            UtilWidget.showToast(this, "名字不能为空");
            return;
        } else if (GMStrUtil.isEmpty(mPicturePath)) {
            UtilWidget.showToast(this, "请先添加头像");
            return;
        }

        // The upload runs first; the add request is sent only from onPostExecute, once an avatar
        // id exists.
        MyAsynTask task = new MyAsynTask();
        task.execute();
    }

    public void addData() {
        // A new Volley queue is built for each submit.
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        // The progress dialog for the add request is closed in both the response and the error
        // path.
        UtilWidget.showProgressDialog(this, R.string.please_wait, true);

        RequestParam<PetAddInfoReq> request = new RequestParam<PetAddInfoReq>();
        request.setData(mRequestParam);

        SytalioStringRequest myReq = new SytalioStringRequest(request.getUrl(),
                request.jsonString(), new Response.Listener<ResponseParam>() {
                    @Override
                    public void onResponse(ResponseParam response) {
                        UtilWidget.cancelProgressDialog();
                        if (response.isReqSuccess()) {
                            // The result is set before finish so the caller receives it; the toast
                            // uses the application context because the activity is closing.
                            setResult(RESULTCODE_CREATE_SUCCESS);
                            finish();
                            UtilWidget.showToast(getApplicationContext(),
                                    R.string.operation_success);
                        } else {
                            UtilWidget.showToast(getApplicationContext(),
                                    response.getShowMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        UtilWidget.cancelProgressDialog();
                        UtilWidget.showToast(getApplicationContext(),
                                ShowVolleyError.showErrorDetail(error));
                    }
                });
        mRequestQueue.add(myReq);
    }

    void showStatusDialog() {

        // The current position is preselected; tapping an item stores it, updates the label and
        // closes the dialog at once, without a confirm button.
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(mPetStatus.getNameArray(), mStatusPosition,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                mStatusPosition = whichButton;
                                statusBtn.setText(mPetStatus.getNameArray()[whichButton]);

                                dialog.cancel();
                            }
                        }).create().show();
    }

    private class MyAsynTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            UploadPictureReq uploadPictureReq = new UploadPictureReq();
            uploadPictureReq.setType(3);

            // 对图片进行压缩
            String imgPath = mPicturePath;
            // Compression runs on the background thread; the compressed file's path and pixel size
            // are what get uploaded.
            PictureCompress.PictureCompressInfo imgInfo = PictureCompress.getCompressImage(imgPath);
            uploadPictureReq.picturePath = imgInfo.picturePath;
            uploadPictureReq.width = imgInfo.width;
            uploadPictureReq.height = imgInfo.height;

            ResponseParam resp = UploadPicture.upload(uploadPictureReq);
            String s = "";
            // A null response, a refused upload and a success are each turned into one string,
            // with "success" as the marker that onPostExecute tests.
            if (resp == null) {
                s = "图片上传失败";
            } else {
                if (!resp.isReqSuccess()) {
                    s = resp.getMessage();
                } else {
                    // 上传图片成功，就不弹窗了，因为在添加狗狗的时候还会继续弹
                    UploadPictureResp param = UploadPictureResp.getData(resp.getStrData());
                    // The server's picture id becomes the avatar field, written before
                    // onPostExecute runs addData.
                    mRequestParam.dog_avatar = param.getId();
                    s = "success";
                }
            }
            return s;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            UtilWidget.showProgressDialog(PetAddActivity.this, R.string.please_wait, true);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Any other string is shown as a toast and the progress dialog is closed; on success
            // the dialog stays open and addData takes over.
            if (result.equals("success")) {
                addData();
            } else {
                UtilWidget.showToast(PetAddActivity.this, result);
                UtilWidget.cancelProgressDialog();
            }
        }
    }

    @Override
    public void onChoosePictureResult(String imagePath) {
        mPicturePath = imagePath;
        // The chosen file is shown at once as a circular preview; the path is kept for the upload
        // at submit time.
        ImageLoader.getInstance().displayImage("file:///" + imagePath, headPortraitImg, options);
    }
}
