/*
 * Horizontal strip of recommended clubs on the home page. initView sets a horizontal
 * LinearLayoutManager and spacing once the RecyclerView is bound. refresh fetches the clubs and
 * hands them to setData, which builds a fresh adapter and hides the strip when the list is empty.
 * The list field is shared by the fetch callbacks, the delete handler and getClubData, and it
 * decides whether a failed fetch hides the strip. Deleting a club removes it from the list at
 * once, then sends the delete request for that club's fid.
 */
package com.sytalio.forum.ui.tab_homepage.chosen.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.HomeRecommendClubModel;
import com.sytalio.forum.entity.homepage.HomeRecommendClubReq;
import com.sytalio.forum.entity.homepage.HomeRecommendDeleteClubReq;
import com.sytalio.forum.ui.tab_homepage.chosen.view.adapter.HomeChosenClubAdapter;
import com.sytalio.forum.views.SpaceItemDecoration;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 首页 - 推荐的圈子列表
 */
@EViewGroup(R.layout.home_chosen_club_view)
public class HomeChosenClubView extends LinearLayout {

    @ViewById
    public RecyclerView rcv_club;

    Context mContext;
    HomeChosenClubAdapter adapter;
    /**
     * One request object is reused by every refresh.
     */
    HomeRecommendClubReq homeRecommendClubReq = new HomeRecommendClubReq();
    ArrayList<HomeRecommendClubModel> list = new ArrayList<>();

    public HomeChosenClubView(Context context) {
        this(context, null);
    }

    public HomeChosenClubView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeChosenClubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @AfterViews
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_club.setLayoutManager(layoutManager);

        // Adds the gap between items and the same padding at both ends. initView runs once per
        // inflation, so this decoration is added only once.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration.Builder()
                .setHSpace(ResUtil.getDimen(R.dimen.global_common_margin_10))
                .setLeftEdge(ResUtil.getDimen(R.dimen.home_item_padding_left))
                .setRightEdge(ResUtil.getDimen(R.dimen.home_item_padding_left))
                .build();
        rcv_club.addItemDecoration(spaceItemDecoration);
    }

    public void refresh() {
        homeRecommendClubReq.httpData(mContext, new GMApiHandler<HomeRecommendClubModel[]>() {
            @Override
            public void onGMSuccess(final HomeRecommendClubModel[] result) {
                // This local list shadows the field; setData stores it in the field.
                ArrayList<HomeRecommendClubModel> list = (ArrayList<HomeRecommendClubModel>) CollectionUtil.arrayToArrayList(result);
                setData(list);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Code 11112 drops the held clubs and hides the strip. Any other failure hides it
                // only when no clubs are held, so a strip already showing data stays as it is.
                if (resultModel.code == 11112) {
                    list.clear();
                    setVisibility(GONE);
                } else if (CollectionUtil.isEmpty(list)) {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onNetFail(ResultModel result) {
                if (CollectionUtil.isEmpty(list)) {
                    setVisibility(GONE);
                }
            }
        });
    }

    /**
     * Returns the field itself, so the caller sees later deletions until setData replaces the
     * list.
     */
    public ArrayList<HomeRecommendClubModel> getClubData() {
        return list;
    }

    public void setData(ArrayList<HomeRecommendClubModel> list) {
        this.list = list;
        adapter = new HomeChosenClubAdapter(mContext, list);
        // On an empty list the new adapter is not attached, so the RecyclerView keeps whatever
        // adapter it had while the view is hidden.
        if (CollectionUtil.isEmpty(list)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);

            adapter.setOnClickDeleteListener(new HomeChosenClubAdapter.OnClickDeleteListener() {
                @Override
                public void onClick(int position, HomeRecommendClubModel model) {
                    // size is taken before removal to count the later items that shift. With 5
                    // clubs and position 1, item 1 is removed and 3 items (size - 1 - position)
                    // from position 1 are rebound, so their positions stay current.
                    int size = list.size();
                    list.remove(position);
                    delete(model);
                    if (CollectionUtil.isEmpty(list)) {
                        setVisibility(GONE);
                    } else {
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(position, size - 1 - position);
                    }
                }
            });

            rcv_club.setAdapter(adapter);
        }
    }

    public void delete(HomeRecommendClubModel model) {
        HomeRecommendDeleteClubReq req = new HomeRecommendDeleteClubReq();
        req.fid = model.fid;
        req.httpData(mContext, new GMApiHandler<ResultModel>() {
            @Override
            public void onGMSuccess(ResultModel result) {

            }
        });
    }
}
