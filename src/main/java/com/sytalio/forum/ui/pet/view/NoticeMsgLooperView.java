/*
 * Horizontal ticker of reminders for a single pet, which flips through rows in an
 * AdapterViewFlipper and has arrow buttons for stepping by hand. reqData, which selectPet also
 * reaches, clears the list, requests reminders for the pet and fills the adapter with the valid
 * items. fixCount then sets the visibility of the view and the arrows and decides whether
 * auto-flipping runs. onEvent removes a reminder after its status changes and calls fixCount
 * again. init must have bound the views before any of these run, and onEvent also needs an earlier
 * reqData because it reads petResp.
 */
package com.sytalio.forum.ui.pet.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.homepage.PetRemindListReq;
import com.sytalio.forum.entity.homepage.PetRemindListResp;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.event.UpdateNoticeStatusEvent;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.notice_msg_looper_view)
public class NoticeMsgLooperView extends LinearLayout {
    @ViewById
    public AdapterViewFlipper avf;
    @ViewById
    public ImageView iv_left_arrow;
    @ViewById
    public ImageView iv_right_arrow;

    /**
     * The adapter is created in init. petResp is the pet currently shown, and the request
     * callbacks compare it by reference.
     */
    Adapter adapter;
    Context mContext;
    PetResp petResp;

    public NoticeMsgLooperView(Context context) {
        this(context, null);
    }

    public NoticeMsgLooperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeMsgLooperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @AfterViews
    void init() {
        adapter = new Adapter(mContext);
        avf.setAdapter(adapter);
        ObjectAnimator inAnim = new ObjectAnimator();
        inAnim.setPropertyName("translationX");
        inAnim.setDuration(200);
        ObjectAnimator outAnim = new ObjectAnimator();
        outAnim.setPropertyName("translationX");
        outAnim.setDuration(200);
        // Slide distance is the display width minus four times 30dp. For a 1080 px display where
        // 30dp is 90 px, this gives 1080 − 360 = 720. The incoming row slides from 720 to 0 and
        // the outgoing row from 0 to −720, each over 200 ms with deceleration.
        int w = GMViewUtil.getDisplayWidth(mContext) - GMViewUtil.dip2px(mContext, 30.0F) * 4;
        inAnim.setFloatValues(w, 0);
        outAnim.setFloatValues(0, -1 * w);
        inAnim.setInterpolator(new DecelerateInterpolator());
        outAnim.setInterpolator(new DecelerateInterpolator());
        avf.setInAnimation(inAnim);
        avf.setOutAnimation(outAnim);
    }

    public void reqData(final PetResp petResp) {
        this.petResp = petResp;
        PetRemindListReq req = new PetRemindListReq();
        req.pid = FormatUtil.str2Int(petResp.dog_id);
        // Stopping the flipper and clearing the adapter first lets fixCount(0) hide the view while
        // the request runs, so the previous pet's reminders never show under the new pet.
        avf.stopFlipping();
        adapter.clearData();
        fixCount(adapter.getCount());
        req.httpData(mContext, new GMApiHandler<PetRemindListResp[]>() {
            @Override
            public void onGMSuccess(PetRemindListResp[] resps) {
                // Reference check: drops a response whose pet has since been replaced by a later
                // reqData call. Two distinct PetResp objects count as different here even when
                // they hold the same data.
                if (NoticeMsgLooperView.this.petResp != petResp)
                    return;
                ArrayList<PetRemindListResp> res = new ArrayList<PetRemindListResp>();
                // Keeps only items whose isValid holds. If none pass, the following fixCount(0)
                // hides the whole view.
                for (PetRemindListResp item : resps) {
                    if (item.isValid())
                        res.add(item);
                }
                if (CollectionUtil.isListMoreOne(res)) {
                    NoticeMsgLooperView.this.setVisibility(View.VISIBLE);
                    avf.setVisibility(View.VISIBLE);
                } else {
                    avf.setVisibility(View.INVISIBLE);
                }
                adapter.setList(res);
                fixCount(adapter.getCount());
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                super.onGMFail(resultModel);
                if (NoticeMsgLooperView.this.petResp != petResp)
                    return;
                // When the result code equals 11112, both the view and the flipper are hidden and
                // flipping stops. For any other code, fixCount runs on the adapter that was
                // cleared earlier, which hides the view.
                if(resultModel.code == 11112){
                    avf.stopFlipping();
                    NoticeMsgLooperView.this.setVisibility(View.INVISIBLE);
                    avf.setVisibility(View.INVISIBLE);
                }else{
                    fixCount(adapter.getCount());
                }
            }

            @Override
            public void onNetFail(ResultModel resultModel) {
                super.onNetFail(resultModel);
                if (NoticeMsgLooperView.this.petResp != petResp)
                    return;
                if(resultModel.code == 11112){
                    avf.stopFlipping();
                    avf.setVisibility(View.INVISIBLE);
                    NoticeMsgLooperView.this.setVisibility(View.INVISIBLE);
                }else{
                    fixCount(adapter.getCount());
                }
            }
        });
    }

    /**
     * With count 0 the view becomes invisible and flipping stops, and the arrows are left
     * unchanged. With count 1 the view is shown, both arrows are hidden and flipping stops. With 3
     * the arrows are shown and flipping starts, unless it is already running.
     */
    public void fixCount(int count) {
        if (count == 0) {
            NoticeMsgLooperView.this.setVisibility(View.INVISIBLE);
            avf.stopFlipping();
        } else {
            NoticeMsgLooperView.this.setVisibility(View.VISIBLE);
            if (count == 1) {
                iv_left_arrow.setVisibility(View.INVISIBLE);
                iv_right_arrow.setVisibility(View.INVISIBLE);
                avf.stopFlipping();
            } else {
                iv_left_arrow.setVisibility(View.VISIBLE);
                iv_right_arrow.setVisibility(View.VISIBLE);
                if (!avf.isFlipping()) {
                    avf.startFlipping();
                }
            }

        }
    }

    @Click
    void iv_left_arrow() {
        avf.showPrevious();
    }

    @Click
    void iv_right_arrow() {
        avf.showNext();
    }

    /**
     * Shows the view first. reqData then hides it again through fixCount(0) until the data
     * arrives.
     */
    public void selectPet(PetResp mSelectPet) {
        NoticeMsgLooperView.this.setVisibility(View.VISIBLE);
        reqData(mSelectPet);
    }

    /**
     * Only items for the current pet whose action equals event.noticeType are considered. Event
     * type 2 removes an item of any type. Event type 1 removes types 3, 4 and 5. Event type 5
     * removes types 3 and 4. Type 1 is removed by event type 3 or 4. The loop stops after the
     * first removal, so each event removes at most one item before fixCount refreshes the view.
     */
    public void onEvent(UpdateNoticeStatusEvent event) {
        ArrayList<PetRemindListResp> list = adapter.getList();
        int id = event.noticeType;
        // Dereferences petResp, so reqData must have run at least once before any event arrives.
        if (event.pet_id != FormatUtil.str2Int(petResp.dog_id))
            return;
        for (PetRemindListResp resp : list) {
            if (resp.action == id) {
                if ((resp.type == 3 || resp.type == 5 || resp.type == 4) && event.type == 1) {
                    adapter.remove(resp);
                    break;
                } else if (event.type == 2) {
                    adapter.remove(resp);
                    break;
                } else if (resp.type == 1) {
                    if (event.type == 3) {
                        adapter.remove(resp);
                        break;
                    } else if (event.type == 4) {
                        adapter.remove(resp);
                        break;
                    }
                } else if ((resp.type == 3 || resp.type == 4) && event.type == 5) {
                    adapter.remove(resp);
                    break;
                }
            }
        }
        fixCount(adapter.getCount());
    }

    public class Adapter extends ArrayListAdapter<PetRemindListResp> {


        public Adapter(Context cxt) {
            super(cxt);
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A new row is inflated only when there is no view to recycle. Its TextView is cached
            // in a ViewHolder tag so that recycled rows skip the lookup.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(mContext, R.layout.notice_msg_looper_item_view, null);
                holder.tv_msg_txt = (TextView) ViewUtil.find(view, R.id.tv_msg_txt);
                view.setTag(holder);
            } else
                holder = (ViewHolder) view.getTag();
            // If filling the row throws, the exception is caught and the view is returned with
            // whatever text it already held.
            try {
                ((PetRemindListResp) getItem(position)).setData(holder.tv_msg_txt, mContext, petResp);
            } catch (Exception e) {
            }
            return view;
        }

        class ViewHolder {
            public TextView tv_msg_txt;
        }
    }
}
