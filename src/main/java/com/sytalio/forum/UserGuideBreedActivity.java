/*
 * Shows the guide step where the user picks favourite dog breeds: a fixed set of twelve common
 * breeds laid out three per row, plus any extra breeds returned by UserGuideBreedChoseActivity
 * laid out two per row. onCreate fills mDataList before refreshBreed turns it into item views, and
 * onActivityResult rebuilds the extra section from the chooser's result. Checked items are matched
 * back to their entries by list position, and their getSpe_id values are posted to the server. On
 * success the club step opens, and when it returns RESULT_OK this screen finishes as well.
 */
package com.sytalio.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gm.lib.utils.GMViewUtil;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.util.log.GMLog;
import com.sytalio.forum.view.UserGuideBreedItem;
import com.sytalio.forum.view.UserGuideOtherBreedItem;
import com.sytalio.forum.view.UtilWidget;
import com.sytalio.forum.view.titlebar.AbTitleBar;
import com.sytalio.forum.volley.SytalioStringRequest;
import com.sytalio.forum.volley.RequestParam;
import com.sytalio.forum.volley.ResponseParam;
import com.sytalio.forum.volley.ShowVolleyError;
import com.sytalio.forum.volley.entity.GuideBreedReq;
import com.sytalio.forum.volley.entity.PetSpeciesResp;
import com.sytalio.forum.volley.entity.UserFeedbackReq;

import java.util.ArrayList;
import java.util.List;

public class UserGuideBreedActivity extends BaseActivity {
    public static final String TAG = "UserGuideBreedActivity";

    UserFeedbackReq mRequestParam = new UserFeedbackReq();

    TextView mOtherBreedBtn;

    /**
     * Common breeds. Entry i is the one shown by item view i in mViewList, and uploadBreeds
     * depends on that pairing.
     */
    List<PetSpeciesResp> mDataList;
    /**
     * Item views of the common breeds, in the order refreshBreed created them. uploadBreeds reads
     * them back for their checked state.
     */
    List<UserGuideBreedItem> mViewList = new ArrayList<UserGuideBreedItem>();

    /**
     * Extra breeds chosen in the chooser screen. The whole list is replaced on each matching
     * result.
     */
    List<PetSpeciesResp> mOtherBreedList;
    /**
     * Item views for mOtherBreedList, rebuilt by refreshOtherBreed so that view j still matches
     * entry j.
     */
    List<UserGuideOtherBreedItem> mOtherViewList = new ArrayList<UserGuideOtherBreedItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");

        // Created in onCreate, which runs before onActivityResult or the save button can use it.
        mOtherBreedList = new ArrayList<PetSpeciesResp>();

        setAbContentView(R.layout.user_guide_breed_layout);
        initTitle();

        // initData must run before refreshBreed, which reads mDataList to build the grid.
        initData();
        initView();
        refreshBreed();
    }

    private void initTitle()
    {
        AbTitleBar mAbTitleBar = getTitleBar();
        mAbTitleBar.setTitleText("你的最爱");
        mAbTitleBar.setLeftIcon(getString(R.string.back), R.drawable.title_bar_return);
        TextView mSaveButton = mAbTitleBar.setRightButton("选好啦");

        mSaveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the current selection. Nothing here checks that anything is selected, so
                // an empty id list is posted as it is.
                uploadBreeds();
            }
        });
    }

    private void initData()
    {
        mDataList = new ArrayList<PetSpeciesResp>();

        // The order here is the display order. With twelve entries refreshBreed makes four rows,
        // and entry i pairs with item view i when ids are collected.
        mDataList.add(new PetSpeciesResp(60,"贵宾/泰迪",R.drawable.ic_breed_taidi));
        mDataList.add(new PetSpeciesResp(35,"金毛寻回犬",R.drawable.ic_breed_jinmao));
        mDataList.add(new PetSpeciesResp(45,"拉布拉多",R.drawable.ic_breed_labuladuo));
        mDataList.add(new PetSpeciesResp(70,"哈士奇 ",R.drawable.ic_breed_hashiqi));
        mDataList.add(new PetSpeciesResp(65,"萨摩耶",R.drawable.ic_breed_samoye));
        mDataList.add(new PetSpeciesResp(3,"阿拉斯加雪橇犬",R.drawable.ic_breed_alasijia));
        mDataList.add(new PetSpeciesResp(11,"边境牧羊犬",R.drawable.ic_breed_bianmu));
        mDataList.add(new PetSpeciesResp(61,"苏格兰牧羊犬",R.drawable.ic_breed_sumu));
        mDataList.add(new PetSpeciesResp(73,"雪纳瑞",R.drawable.ic_breed_xuenarui));
        mDataList.add(new PetSpeciesResp(10,"比熊犬",R.drawable.ic_breed_bixiong));
        mDataList.add(new PetSpeciesResp(31,"德国牧羊犬",R.drawable.ic_breed_demu));
        mDataList.add(new PetSpeciesResp(168,"混血(串串)",R.drawable.ic_breed_hunxue));
    }


    protected void initView()
    {
        mOtherBreedBtn = (TextView) findViewById(R.id.user_guide_breed_other_btn);
        mOtherBreedBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(UserGuideBreedActivity.this,UserGuideBreedChoseActivity.class);
                // Request code 100 is what onActivityResult checks before accepting the chosen
                // breed list.
                startActivityForResult(mIntent,100);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        GMLog.i(TAG, "onActivityResult");
        // Only a result carrying the chooser's own result code is applied. Backing out of the
        // chooser leaves the current extra breeds untouched.
        if(requestCode == 100 && resultCode == UserGuideBreedChoseActivity.resultCode)
        {
            try {
                // An exception while reading the extras is caught below and only printed.
                ArrayList<PetSpeciesResp> chosenBreeds = data.getExtras().getParcelableArrayList(UserGuideBreedChoseActivity.Key_chose_breed_array);
                // Clearing and then copying keeps the same list object, so the new selection
                // replaces the previous one rather than adding to it. An empty selection removes
                // every extra breed.
                mOtherBreedList.clear();
                mOtherBreedList.addAll(chosenBreeds);
                refreshOtherBreed(mOtherBreedList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(requestCode == 200 && resultCode == RESULT_OK)
        {
            // Request code 200 belongs to the club step. When that step reports RESULT_OK, this
            // step is closed too, which ends the guide.
            finish();
        }
    }

    /**
     * 显示常用犬种
     */
    private void refreshBreed()
    {
        // Rows are appended without clearing, so this is meant to run once. A second call would
        // duplicate the grid and add a second set of views to mViewList.
        LinearLayout root = (LinearLayout) findViewById(R.id.user_guide_breed_layout);

        LinearLayout.LayoutParams velparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Zero width with equal weight splits each row into equal columns.
        LinearLayout.LayoutParams horiparams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1F);
        // A second parameter object is needed because later columns get a left margin that the
        // first column does not.
        LinearLayout.LayoutParams horiparams2 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1F);

        // 10dp converted to pixels, used both as the gap between rows and columns and as the item
        // padding.
        int spacing = GMViewUtil.dip2px(this, 10f);
        horiparams.setMargins(0, spacing, 0, 0);
        horiparams2.setMargins(spacing, spacing, 0, 0);

        LinearLayout mCurrentLayout = null;
        for(int i = 0 ; i < mDataList.size() ; i++)
        {
            // A new row starts at indices 0, 3, 6 and 9, so the twelve entries form four full
            // rows.
            if(i % 3 == 0)
            {
                mCurrentLayout = new LinearLayout(this);
                root.addView(mCurrentLayout, velparams);
            }
            UserGuideBreedItem button = new UserGuideBreedItem(this);
            button.setGravity(Gravity.CENTER_VERTICAL);
            button.setPadding(spacing, 0, 0, 0);
            button.setText(mDataList.get(i).getSpe_name());
            button.setImageView(mDataList.get(i).imageResourceId);
            mViewList.add(button);
            // The first column gets no left margin. Columns two and three are offset by spacing.
            if(i % 3 == 0)
                mCurrentLayout.addView(button,horiparams);
            else
                mCurrentLayout.addView(button,horiparams2);
        }
    }

    /**
     * 显示选中的其他犬种
     */
    private void refreshOtherBreed(List<PetSpeciesResp> mList)
    {
        // Clears both the old views and mOtherViewList so that the rebuilt views line up index for
        // index with mList.
        LinearLayout root = (LinearLayout) findViewById(R.id.user_guide_other_breed_layout);
        root.removeAllViews();
        mOtherViewList.clear();

        LinearLayout.LayoutParams velparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams horiparams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1F);
        LinearLayout.LayoutParams horiparams2 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1F);

        int spacing = GMViewUtil.dip2px(this, 10f);
        horiparams.setMargins(0, spacing, 0, 0);
        horiparams2.setMargins(spacing, spacing, 0, 0);

        LinearLayout mCurrentLayout = null;
        for(int i = 0 ; i < mList.size() ; i++)
        {
            // Two items per row. With five breeds, rows start at 0, 2 and 4, and the last row
            // holds one item; as the only weighted child, it takes the full width.
            if(i % 2 == 0)
            {
                mCurrentLayout = new LinearLayout(this);
                root.addView(mCurrentLayout, velparams);
            }
            UserGuideOtherBreedItem button = new UserGuideOtherBreedItem(this);
            // Uses half the spacing as left padding, a smaller inset than the common-breed items.
            button.setPadding(spacing / 2, 0, 0, 0);
            button.setText(mList.get(i).getSpe_name());
            mOtherViewList.add(button);
            if(i % 2 == 0)
                mCurrentLayout.addView(button,horiparams);
            else
                mCurrentLayout.addView(button,horiparams2);
        }
    }

    /**
     * 上传用户选择的犬种
     */
    private void uploadBreeds()
    {
        // Ids are gathered by position: item view i reads entry i of the matching data list.
        // Common breeds come first, then extra breeds.
        List<Integer> breedIdList = new ArrayList<Integer>();
        for(int i = 0 ; i < mViewList.size() ; i++)
        {
            if(mViewList.get(i).isChecked()){
                breedIdList.add(mDataList.get(i).getSpe_id());
            }
        }
        for (int j = 0; j < mOtherViewList.size(); j++) {
            if(mOtherViewList.get(j).isChecked()){
                breedIdList.add(mOtherBreedList.get(j).getSpe_id());
            }
        }

        // A new request queue is created on every save.
        RequestQueue mRequestQueue = Volley.newRequestQueue(this);
        // The dialog is dismissed in both the success callback and the error callback.
        UtilWidget.showProgressDialog(this, R.string.please_wait, true);

        RequestParam<GuideBreedReq> request = new RequestParam<GuideBreedReq>();
        request.setData(new GuideBreedReq(breedIdList));

        SytalioStringRequest req = new SytalioStringRequest(request.getUrl(), request.jsonString(), new Response.Listener<ResponseParam>() {

                    @Override
                    public void onResponse(ResponseParam response) {
                        UtilWidget.cancelProgressDialog();

                        // Only a successful reply moves on. Otherwise the server's message is
                        // shown and the user stays here.
                        if (response.isReqSuccess())
                        {
                            try{
                                Intent mIntent = new Intent(UserGuideBreedActivity.this,UserGuideClubActivity.class);
                                // Started for a result with code 200, so onActivityResult can
                                // close this screen when the club step finishes with RESULT_OK.
                                startActivityForResult(mIntent,200);
                            }
                            catch (JsonSyntaxException e){
                                e.printStackTrace();
                                UtilWidget.showToast(getApplicationContext(), R.string.parse_json_fail);
                            }
                        } else {
                            UtilWidget.showToast(mContext, response.getShowMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UtilWidget.cancelProgressDialog();
                UtilWidget.showToast(getApplicationContext(),ShowVolleyError.showErrorDetail(error));
            }
        });

        mRequestQueue.add(req);
    }
}
