/*
 * Shows one pet's profile and, when the caller allows it, lets the user edit or delete it. The pet
 * id and an edit flag come from the launching Intent or from saved state. onCreate loads the
 * record from the server, and refreshUI fills the widgets and the birthday fields. Pickers and
 * dialogs then update the widgets and the shared request object mRequestParam. Saving copies the
 * form into mRequestParam, uploads a newly chosen picture first through MyAsynTask when there is
 * one, and then sends the edit. A successful edit or delete returns RESULTCODE_EDIT_SUCCESS and
 * closes the screen.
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
import com.gm.lib.utils.GMStrUtil;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.uploadfile.PictureCompress;
import com.sytalio.forum.uploadfile.UploadPicture;
import com.sytalio.forum.util.Index;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.CircleBitmapDisplayer;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.PetDeleteReq;
import com.sytalio.forum.volley.entity.PetEditInfoReq;
import com.sytalio.forum.volley.entity.PetInfoReq;
import com.sytalio.forum.volley.entity.PetInfoResp;
import com.sytalio.forum.volley.entity.UploadPictureReq;
import com.sytalio.forum.volley.entity.UploadPictureResp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;

/**
 * 修改宠物信息
 *
 */
public class PetEditActivity extends BaseActivity implements ChoosePictureDialog.OnChoosePictureListener {

    ImageView headPortraitImg;
    private TextView statusBtn; // 可别出售
    private EditText nameEt; // 昵称
    private TextView petSexBtn; //宠物性别
    private TextView petTypeBtn;//宠物种类
    private TextView birthdayDateBtn; // 生日
    private TextView breedChoseTv;//品种选择
    private TextView deleteTv;// 删除

    ChoosePictureDialog mChoosePictureDialog;

    /**
     * ********         上传的参数                   ***********
     **/
    PetEditInfoReq mRequestParam = new PetEditInfoReq();

    /**
     * Birthday parts. mMonth is 1-based (1 to 12), unlike Calendar and DatePicker, which count
     * months from 0.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    /**
     * Index into the status name and value arrays of mPetStatus. doSubmit reads the value at this
     * index, so it must stay inside those arrays.
     */
    private int mStatusPosition = 0; // 出售状态

    DataResource mPetStatus; // 状态信息

    DatePickerDialog mDatePickerDialog;

    private DisplayImageOptions options;

    public static final String TAG = "PetEditActivity";

    /**
     * Result code handed to the caller after either a successful edit or a successful delete.
     */
    public static final int RESULTCODE_EDIT_SUCCESS = Index.index(); // 编辑成功
    public static final String KEY_PET_ID = "Key_pet_id";
    public static final String KEY_CAN_EDIT = "Key_can_edit";
    private String mPetId = "";
    /**
     * Defaults to false when the Intent lacks the extra. That disables every input, hides delete
     * and adds no save button.
     */
    private boolean mIsCanEdit; // 是否可以编辑

    /**
     * Set only by onChoosePictureResult. When it is valid at save time, the picture is uploaded
     * before the edit request is sent.
     */
    private String mPicturePath; // 图片本地地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GMLog.i(TAG, "onCreate");

        setAbContentView(R.layout.pet_add_layout);
        mContext = this;
        // Pairs status display names with their server values by position, so one index selects
        // both a label and the value to send.
        mPetStatus = new DataResource(mContext, R.array.pet_status_name, R.array.pet_status_value);
        mChoosePictureDialog = new ChoosePictureDialog(this);
        mChoosePictureDialog.setOnChoosePictureListener(this); // system of the choice image

        // A recreated activity takes the id and flag from the state written in onSaveInstanceState
        // rather than from the Intent.
        if (savedInstanceState != null) {
            mPetId = savedInstanceState.getString(KEY_PET_ID);
            mIsCanEdit = savedInstanceState.getBoolean(KEY_CAN_EDIT);
        } else {
            mPetId = getIntent().getStringExtra(KEY_PET_ID);
            mIsCanEdit = getIntent().getBooleanExtra(KEY_CAN_EDIT, false);
        }
        // initTitle reads mIsCanEdit, so the flag must be set first. setUserEnabled needs the
        // views that initView looks up, so it must run after initView.
        initTitle();
        initView();
        setUserEnabled(mIsCanEdit);
        // With a missing or invalid id no request is made, and the form stays at its layout
        // defaults.
        if (GMStrUtil.isValid(mPetId)) {
            getData(mPetId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_PET_ID, mPetId);
        outState.putBoolean(KEY_CAN_EDIT, mIsCanEdit);
        super.onSaveInstanceState(outState);
    }

    private void initTitle() {
        AbTitleBar mAbTitleBar = this.getTitleBar();
        mAbTitleBar.setTitleText("宠物资料");
        mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
        mAbTitleBar.setTitleBarBackground(R.drawable.title_bg);
        // Without edit rights there is no save button, so doSubmit can never run.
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
        headPortraitImg = (ImageView) findViewById(R.id.pet_create_head_portrait);
        statusBtn = (TextView) findViewById(R.id.pet_create_status);
        nameEt = (EditText) findViewById(R.id.pet_create_name);
        petSexBtn = (TextView) findViewById(R.id.pet_add_pet_sex);
        petTypeBtn = (TextView) findViewById(R.id.pet_add_pet_type);
        birthdayDateBtn = (TextView) findViewById(R.id.pet_add_birthday);
        breedChoseTv = (TextView) findViewById(R.id.pet_add_breed_chose);
        deleteTv = (TextView) findViewById(R.id.pet_add_delete);

        headPortraitImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mChoosePictureDialog.showDialog();
            }
        });

        statusBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showStatusDialog();
            }
        });
        // Breed starts disabled. setUserEnabled, called right after, enables it when editing is
        // allowed, and later species choices or refreshUI decide it again.
        breedChoseTv.setEnabled(false);
        breedChoseTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PetEditActivity.this, PetBreedChoseActivity.class);
                // Request code 100 is matched in onActivityResult to read the chosen breed.
                startActivityForResult(intent, 100);
            }
        });
        petSexBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showPetSexDialog();
            }
        });
        petTypeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showPetTypeDialog();
            }
        });
        birthdayDateBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showBirthdayDialog();
            }
        });

        // The circle radius is half the large logo dimension, so the avatar is drawn round at that
        // size.
        float width = getResources().getDimension(R.dimen.img_logo_size_large);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_image_pet)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new CircleBitmapDisplayer((int) (width / 2))).build();

        // 初始化系统日期
        final Calendar c = Calendar.getInstance();
        // Defaults the birthday to today. Adding 1 turns Calendar's 0-based month into 1 to 12;
        // for example, March gives 2 + 1 = 3.
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH) + 1;
        mDay = c.get(Calendar.DAY_OF_MONTH);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the breed picker, carrying its own result code, updates dog_species
        // and the label. Every result, including that one, is then also passed to the picture
        // dialog.
        if (requestCode == 100 && resultCode == PetBreedChoseActivity.resultCode) {
            // 品种选择
            mRequestParam.dog_species = data.getExtras().getInt(PetBreedChoseActivity.Key_chose_breed_id);
            String name = data.getExtras().getString(PetBreedChoseActivity.Key_chose_breed_name);
            breedChoseTv.setText(name);
        }
        mChoosePictureDialog.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Turns all inputs on or off together, and shows the delete link only when editing is allowed.
     */
    void setUserEnabled(boolean enabled) {
        headPortraitImg.setEnabled(enabled);
        statusBtn.setEnabled(enabled);
        nameEt.setEnabled(enabled);
        petSexBtn.setEnabled(enabled);
        petTypeBtn.setEnabled(enabled);
        birthdayDateBtn.setEnabled(enabled);
        breedChoseTv.setEnabled(enabled);
        if (enabled) {
            deleteTv.setVisibility(View.VISIBLE);
        } else {
            deleteTv.setVisibility(View.GONE);
        }
    }

    /**
     * 宠物性别选择
     */
    private void showPetSexDialog() {
        final String[] sex = {getString(R.string.sex_man), getString(R.string.sex_woman)};
        new AlertDialog.Builder(PetEditActivity.this)
                .setTitle("请选择性别")
                .setItems(sex, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The label is the only record of the chosen sex. doSubmit maps it back to
                        // 1 or 2 by comparing text.
                        petSexBtn.setText(sex[which]);
                    }
                }).create().show();
    }

    /**
     * 宠物种类选择
     */
    private void showPetTypeDialog() {
        final String[] type = {getString(R.string.pet_dog), getString(R.string.pet_cat)};
        new AlertDialog.Builder(PetEditActivity.this)
                .setTitle("请选择种族")
                .setItems(type, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        petTypeBtn.setText(type[which]);
                        // Index 1 is the cat entry, which has no breed choice, so the breed field
                        // is locked. The dog entry reopens it with an unfilled label.
                        if (which == 1) {
                            breedChoseTv.setText("不可选");
                            breedChoseTv.setEnabled(false);
                        } else {
                            breedChoseTv.setText("未填写");
                            breedChoseTv.setEnabled(true);
                        }
                    }
                }).create().show();
    }

    /**
     * 显示日期对话框
     */
    void showBirthdayDialog() {
        // mMonth holds 1 to 12 but the dialog expects 0 to 11, hence mMonth - 1; for example, 3
        // opens the dialog on index 2.
        mDatePickerDialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth - 1, mDay);
        mDatePickerDialog.show();
    }

    private DatePickerDialog.OnDateSetListener mDateSetListener =
            new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                        int dayOfMonth) {
                    mYear = year;
                    // Stores the month 1-based again, matching what refreshUI parses and what
                    // doSubmit sends.
                    mMonth = monthOfYear + 1;
                    mDay = dayOfMonth;
                    updateDisplay();
                }
            };

    private void updateDisplay() {
        // Writes year, month and day joined by dashes with no zero padding, the same form that
        // refreshUI splits.
        birthdayDateBtn.setText(new StringBuilder()
                .append(mYear).append("-").append(mMonth).append("-").append(mDay));
    }

    /**
     * ************** 服务器数据更新 **************
     */

    /**
     * 刷新UI
     */
    void refreshUI(PetInfoResp petShowInfo) {
        ImageLoader.getInstance().displayImage(petShowInfo.getDog_avatar(), headPortraitImg, options);
        nameEt.setText(petShowInfo.getDog_name());
        // An unknown status value gives -1. Falling back to 0 keeps mStatusPosition a valid index
        // for the status dialog and for doSubmit.
        mStatusPosition = mPetStatus.getValuePosition(petShowInfo.getStatus());
        if (mStatusPosition == -1) {
            mStatusPosition = 0;
        }
        statusBtn.setText(mPetStatus.getName(petShowInfo.getStatus()));
        birthdayDateBtn.setText(petShowInfo.getBirthday());

        // 宠物性别
        if (petShowInfo.getDog_gender() == 1) {
            petSexBtn.setText(R.string.sex_man);
        } else if (petShowInfo.getDog_gender() == 2) {
            petSexBtn.setText(R.string.sex_woman);
        }
        // 宠物种类
        if (petShowInfo.getDog_breed() == 1) {
            petTypeBtn.setText(R.string.pet_dog);
            breedChoseTv.setText("" + petShowInfo.getDog_species_name());
            breedChoseTv.setEnabled(true);
        } else if (petShowInfo.getDog_breed() == 2) {
            petTypeBtn.setText(R.string.pet_cat);
            breedChoseTv.setEnabled(false);
        }

        // Seeds the date picker from a three-part dash string whose month is already 1-based. If
        // the birthday is missing or malformed, the exception is swallowed: parts parsed before
        // the failure are kept and the rest keep their earlier values.
        try {
            String[] birthday;
            birthday = petShowInfo.getBirthday().split("-");

            mYear = Integer.valueOf(birthday[0]);
            mMonth = Integer.valueOf(birthday[1]);
            mDay = Integer.valueOf(birthday[2]);
        } catch (Exception e) {
        }
        // The delete link gets its listener only here, after a successful load, and reads the pet
        // id back from its tag. Before the data loads, tapping it does nothing.
        deleteTv.setTag(petShowInfo.getDog_id());
        deleteTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String dogId = (String) view.getTag();
                deletePet(dogId);
            }
        });
    }

    /**
     * 提交
     */
    private void doSubmit() {
        // 初始化发送数据
        mRequestParam.dog_id = mPetId;
        // Copies the form into mRequestParam. The species and avatar stored at load time are kept
        // unless the breed picker or a picture upload replaces them.
        mRequestParam.dog_name = nameEt.getText().toString();
        mRequestParam.dog_birth_y = mYear;
        mRequestParam.dog_birth_m = mMonth;
        mRequestParam.dog_birth_d = mDay;

        // 宠物性别
        if (petSexBtn.getText().toString().equals(getString(R.string.sex_man))) {
            mRequestParam.dog_gender = 1;
        } else if (petSexBtn.getText().toString().equals(getString(R.string.sex_woman))) {
            mRequestParam.dog_gender = 2;
        }
        // 宠物种类
        if (petTypeBtn.getText().toString().equals(getString(R.string.pet_dog))) {
            mRequestParam.dog_breed = 1;
        } else if (petTypeBtn.getText().toString().equals(getString(R.string.pet_cat))) {
            mRequestParam.dog_breed = 2;
        }

        // Overwrites the status seeded by getData with the server value at the selected position.
        mRequestParam.dog_status = mPetStatus.getValueArray()[mStatusPosition];//宠物状态

        // A new local picture must be uploaded first so that its returned id can become
        // dog_avatar. In that case editData runs later from the task's onPostExecute.
        if (GMStrUtil.isValid(mPicturePath)) {
            // 异步上传图片
            MyAsynTask task = new MyAsynTask();
            task.execute();
        } else {
            // -- 直接上传数据
            editData();
        }
    }

    /**
     * 获取原始数据
     *
     * @param petId
     */
    private void getData(final String petId) {
        // Each call builds its own Volley queue. Volley delivers the listeners on the main thread,
        // so they may touch views directly.
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        UtilWidget.showProgressDialog(PetEditActivity.this, R.string.please_wait, true);

        PetInfoReq mRequest = new PetInfoReq();
        mRequest.dog_id = petId;

        RequestParam<PetInfoReq> request = new RequestParam<PetInfoReq>();
        request.setData(mRequest);

        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>() {

                    @Override
                    public void onResponse(ResponseParam response) {
                        UtilWidget.cancelProgressDialog();
                        if (response.isReqSuccess()) {

                            try {
                                // Species, avatar and status are stored in mRequestParam so that a
                                // save without changes sends them back unchanged. A JSON parse
                                // failure only shows a toast and leaves the form unfilled.
                                PetInfoResp mPetShowInfo = PetInfoResp.getData(response.getStrData());
                                mRequestParam.dog_species = mPetShowInfo.getDog_species();
                                mRequestParam.dog_avatar = mPetShowInfo.getDog_avatar();
                                mRequestParam.dog_status = mPetShowInfo.getStatus();
                                refreshUI(mPetShowInfo);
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
     * 宠物删除
     *
     * @param petId
     */
    private void deletePet(final String petId) {
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        UtilWidget.showProgressDialog(PetEditActivity.this, R.string.please_wait, false);

        PetDeleteReq mRequest = new PetDeleteReq();
        mRequest.dog_id = petId;

        RequestParam<PetDeleteReq> request = new RequestParam<PetDeleteReq>();
        request.setData(mRequest);

        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>() {

                    @Override
                    public void onResponse(ResponseParam response) {
                        UtilWidget.cancelProgressDialog();
                        // On success the caller receives RESULTCODE_EDIT_SUCCESS, the same code an
                        // edit returns, and the screen closes.
                        if (response.isReqSuccess()) {
                            UtilWidget.showToast(PetEditActivity.this, R.string.operation_success);
                            setResult(RESULTCODE_EDIT_SUCCESS);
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

    /**
     * 修改操作
     */
    private void editData() {
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        UtilWidget.showProgressDialog(PetEditActivity.this, R.string.please_wait, false);
        RequestParam<PetEditInfoReq> request = new RequestParam<PetEditInfoReq>();
        // Sends the shared mRequestParam as filled by doSubmit and, when a picture was uploaded,
        // by MyAsynTask.
        request.setData(mRequestParam);

        SytalioStringRequest volleyRequest = new SytalioStringRequest(request.getUrl(), request.jsonString(),
                new Response.Listener<ResponseParam>() {

                    @Override
                    public void onResponse(ResponseParam response) {
                        UtilWidget.cancelProgressDialog();
                        if (response.isReqSuccess()) {
                            // The toast uses the application context, so it can still appear after
                            // finish closes this screen.
                            setResult(RESULTCODE_EDIT_SUCCESS);
                            finish();
                            UtilWidget.showToast(getApplicationContext(), R.string.operation_success);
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
     * 显示状态信息
     */
    void showStatusDialog() {
        new AlertDialog.Builder(PetEditActivity.this)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setSingleChoiceItems(mPetStatus.getNameArray(), mStatusPosition, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mStatusPosition = whichButton;
                        statusBtn.setText(mPetStatus.getNameArray()[whichButton]);
                        dialog.cancel();
                    }
                }).create().show();
    }

    @Override
    public void onChoosePictureResult(String imagePath) {
        mPicturePath = imagePath;
        ImageLoader.getInstance().displayImage("file:///" + imagePath, headPortraitImg, options);
    }

    /**
     * 图片上传
     */
    private class MyAsynTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            String msg = "";

            UploadPictureReq uploadPictureReq = new UploadPictureReq();
            uploadPictureReq.setType(3);
            String imgPath = mPicturePath;
            // The picture is compressed first, and the compressed file's path, width and height
            // are what get uploaded.
            PictureCompress.PictureCompressInfo info = PictureCompress.getCompressImage(imgPath);
            uploadPictureReq.picturePath = info.picturePath;
            uploadPictureReq.width = info.width;
            uploadPictureReq.height = info.height;

            ResponseParam resp = UploadPicture.upload(uploadPictureReq);
            // A null response gets a fixed failure message. Otherwise the server id of the
            // uploaded picture replaces dog_avatar on success, or the server message is returned.
            if (resp == null) {
                msg = "图片上传失败";
            } else {
                if (resp.isReqSuccess()) {
                    UploadPictureResp param = UploadPictureResp.getData(resp.getStrData());
                    mRequestParam.dog_avatar = param.getId();
                    msg = "success";
                } else {
                    msg = resp.getMessage();
                }
            }
            return msg;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            UtilWidget.showProgressDialog(PetEditActivity.this, R.string.please_wait, false);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            UtilWidget.cancelProgressDialog();
            UtilWidget.showToast(PetEditActivity.this, result);
            // The result is shown as a toast in every case, including "success". Only that exact
            // marker goes on to editData.
            if (result.equals("success")) {
                // 上传数据
                editData();
            }
        }

    }

}
