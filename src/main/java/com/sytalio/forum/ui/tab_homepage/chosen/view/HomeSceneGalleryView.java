/*
 * Shows scene entries as a paged grid, eight per page. refresh(type) posts a SceneEntranceReq. On
 * success, setData stores the list and getGridView configures the GridViewPager with click
 * handlers and the Model list from initData, then the view is shown; any failure hides it. A tap
 * routes by the entry's link_type: 57 and 58 open the Flutter "/scene" route and 59 opens
 * "/scene_cate", each with a JSON argument from getJsonObject. Any other type goes to
 * BaseTypeModel.launch. The handlers look entries up in data by the position the grid passes.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gm.common.utils.AppUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.BaseTypeModel;
import com.sytalio.forum.entity.homepage.SceneEntranceReq;
import com.sytalio.forum.entity.homepage.SceneEntranceResp;
import com.sytalio.forum.ui.flutter.flutter_activity;
import com.sytalio.forum.ui.tab_homepage.chosen.widget.GridItemClickListener;
import com.sytalio.forum.ui.tab_homepage.chosen.widget.GridItemLongClickListener;
import com.sytalio.forum.ui.tab_homepage.chosen.widget.GridViewPager;
import com.sytalio.forum.ui.tab_homepage.chosen.widget.Model;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EViewGroup(R.layout.home_scene_gallery_view)
public class HomeSceneGalleryView extends LinearLayout {

    Context mContext;

    /**
     * Returns a new inflated instance from HomeSceneGalleryView_.build, not this view.
     */
    public HomeSceneGalleryView getView(Context context) {
        return HomeSceneGalleryView_.build(context);
    }

    public HomeSceneGalleryView(Context context) {
        this(context, null);
        init(context);
    }

    public HomeSceneGalleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public HomeSceneGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }


    @ViewById
    ImageView goods_detail_ad;

    /**
     * Replaced wholesale by setData and read at click time, so taps act on the list from the
     * latest setData call.
     */
    ArrayList<SceneEntranceResp> data = new ArrayList<SceneEntranceResp>();

    public void getGridView() {

        // Looked up by id on every call rather than bound, so the layout must already be inflated;
        // each setData call reconfigures this same pager.
        GridViewPager mGridViewPager = (GridViewPager) findViewById(R.id.mGridViewPager);
        mGridViewPager.setPageSize(8)//一页显示8个
                .setGridItemClickListener(new GridItemClickListener() {
                    @Override
                    public void click(int page, int position, String title) {
                        if (data.get(position).link_type == 57 || data.get(position).link_type == 58) {
                            String content = getJsonObject(position, 1);
                            flutter_activity.launch(mContext, "/scene", content);
                        } else if (data.get(position).link_type == 59) {
                            String content = getJsonObject(position, 2);
                            flutter_activity.launch(mContext, "/scene_cate", content);
                        } else {
                            // Other link types hand link_param, the entry name and link_type to
                            // BaseTypeModel.launch.
                            String link = data.get(position).link_param;
                            BaseTypeModel baseTypeModel = new BaseTypeModel();
                            baseTypeModel.type = data.get(position).link_type;
                            baseTypeModel.launch(mContext, link, data.get(position).name);
                        }
                    }
                })
                .setGridItemLongClickListener(new GridItemLongClickListener() {
                    @Override
                    public void click(int page, int position, String title) {
                        // A long press only shows a short toast.
                        Toast toast = Toast.makeText(mContext, "长按做什么？", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                })
                .showIndicator(false)

                .init(initData());  //请在加载数据完成后再初始化,这样可以只设置一次adapter
    }

    /**
     * Builds the Flutter route argument for the entry at position. Type 1 sends the entry name,
     * link_param converted by FormatUtil.str2Int, the entry's link_type and fromNative 1. Any
     * other type sends the name, type 0, the entry's own id and fromNative 2. For example, an
     * entry named Cats with id 5 under type 2 yields an object with title Cats, type 0, id 5 and
     * fromNative 2.
     */
    public String getJsonObject(int position, int type) {
        JSONObject mJsonObject = new JSONObject();
        String content = "";
        try {
            if (type == 1) {
                mJsonObject.put("title", data.get(position).name);
                mJsonObject.put("id", FormatUtil.str2Int(data.get(position).link_param));
                mJsonObject.put("type",  data.get(position).link_type);
                mJsonObject.put("fromNative", 1);

            } else {
                mJsonObject.put("title", data.get(position).name);//场景标题
                mJsonObject.put("type", 0);
                mJsonObject.put("id", data.get(position).id);
                mJsonObject.put("fromNative", 2);
            }
            // Printed with one-space indentation. If a put fails, the JSONException is printed and
            // an empty string is returned.
            content = mJsonObject.toString(1);//构建Flutter参数
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return content;
    }


    public void refresh(int type) {
        SceneEntranceReq req = new SceneEntranceReq();
        req.client = 2;
        // Asks for the first page of up to 16 entries, which fills at most two grid pages of
        // eight.
        req.count = 16;
        req.page = 1;
        req.type = type;
        GMNetRequest.getInstance().post(mContext, req, new GMApiHandler<SceneEntranceResp[]>() {
            @Override
            public void onGMSuccess(SceneEntranceResp[] objs) {
                ArrayList<SceneEntranceResp> tempList = (ArrayList<SceneEntranceResp>) CollectionUtil.arrayToArrayList(objs);
                setData(tempList);
                // Shown only after the grid has been built from the new list.
                setVisibility(VISIBLE);
            }


            @Override
            public void onGMFail(ResultModel resultModel) {
                // Both branches have the same outcome: the view is hidden.
                if (11112 == resultModel.code) {
                    setVisibility(GONE);
                } else {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                setVisibility(GONE);
            }
        });
    }

    public void setData(ArrayList<SceneEntranceResp> list) {
        this.data = list;
        getGridView();
    }

    private List<Model> initData() {
        List<Model> tempList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            String name = data.get(i).name;
            // Every Model gets the same local drawable id, ic_category_0 looked up in the app's
            // mipmap resources, alongside the entry's own image. getIdentifier yields 0 if no such
            // resource exists.
            int id = getResources().getIdentifier("ic_category_0", "mipmap", AppUtil.getPackageName(mContext));
            Model model = new Model(name, data.get(i).image, id);
            tempList.add(model);
        }
        return tempList;
    }
}
