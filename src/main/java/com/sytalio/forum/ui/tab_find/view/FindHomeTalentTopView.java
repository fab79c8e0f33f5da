/*
 * Shows up to three featured users in a grid with a see-more link, and stays hidden unless a
 * request returns at least one user. After the subclass binds the grid and the link, init() hides
 * the view and attaches a TalentAdapter. refresh() then fetches users and either passes the first
 * three to the adapter through setData or hides the view on failure.
 */
package com.sytalio.forum.ui.tab_find.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.find.WellUserTopnReq;
import com.sytalio.forum.entity.find.WellUserTopnResp;
import com.sytalio.forum.ui.tab_find.wall.TalentWallActivity;
import com.sytalio.forum.views.NoScrollGridView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.find_home_talent_top)
public class FindHomeTalentTopView extends LinearLayout {

    Context mContext;

    /**
     * Upper limit on the number of users shown.
     */
    public static final int MAX_LINE_COUNT = 3;

    @ViewById
    NoScrollGridView ng_find_home_talent;
    TalentAdapter talentAdapter;

    /**
     * A single request object, reused by every refresh.
     */
    WellUserTopnReq wellUserTopnReq = new WellUserTopnReq();

    public FindHomeTalentTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public static FindHomeTalentTopView getView(Context context){
        return FindHomeTalentTopView_.build(context);
    }

    public FindHomeTalentTopView(Context context) {
        this(context, null);
    }

    public FindHomeTalentTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @AfterViews
    void init() {
        // Starts hidden, so nothing shows until a response with at least one user arrives.
        setVisibility(GONE);
        setOrientation(LinearLayout.VERTICAL);
        talentAdapter = new TalentAdapter(mContext);
        ng_find_home_talent.setAdapter(talentAdapter);
    }

    /**
     * The subclass wires this to the view with id tv_see_more. It opens the full talent wall.
     */
    @Click
    void tv_see_more() {
        TalentWallActivity.launch(mContext);
    }

    public void refresh(){
        wellUserTopnReq.httpData(mContext,new GMApiHandler<WellUserTopnResp[]>(){

            @Override
            public void onGMSuccess(WellUserTopnResp[] responseData) {
                // The cast relies on arrayToArrayList returning an ArrayList.
                ArrayList<WellUserTopnResp> arrayList = (ArrayList<WellUserTopnResp>) CollectionUtil.arrayToArrayList(responseData);
                setData(arrayList);
            }

            @Override
            public void onNetFail(ResultModel model) {
                setVisibility(GONE);
            }

            @Override
            public void onGMFail(ResultModel model) {
                setVisibility(GONE);
            }
        });
    }

    /**
     * Copies at most MAX_LINE_COUNT entries into the list field: 5 users give 3, 2 give 2. 0 users
     * gives an empty list and hides the view without updating the adapter, so its earlier items
     * remain.
     */
    private void setData(ArrayList<WellUserTopnResp> list){
        int maxSize = Math.min(list.size(),MAX_LINE_COUNT);
        this.list = new ArrayList<>();
        for(int i=0;i<maxSize;i++){
            this.list.add(list.get(i));
        }

        if(maxSize <= 0) {
            setVisibility(GONE);
        }else{
            talentAdapter.setList(this.list);
            setVisibility(VISIBLE);
        }
    }

    /**
     * The trimmed list last handed to the adapter. It stays null until the first call to setData.
     */
    ArrayList<WellUserTopnResp> list;

    class TalentAdapter extends ArrayListAdapter<WellUserTopnResp>{

        public TalentAdapter(Context context) {
            super(context);
        }

        /**
         * convertView is reused by casting it, so this adapter's grid must contain only
         * FindHomeTalentItemView rows. Every call rebinds the row to the item at position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WellUserTopnResp item = getItem(position);
            FindHomeTalentItemView view;
            if (convertView == null) {
                view = FindHomeTalentItemView.getView(mContext);
            } else {
                view = (FindHomeTalentItemView) convertView;
            }
            view.setData(item);
            return view;
        }
    }
}
