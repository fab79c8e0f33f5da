/*
 * Shows the header of the evaluation home screen: a banner gallery, a category view and a
 * three-way radio switch. Once the child views are bound, init() maps each radio choice to a
 * numeric code and forwards it to the registered OnCheckListener. It also hides the gallery and
 * the category view. refresh() requests banner entries asynchronously. On success setBannerData
 * keeps at most five entries, sizes the gallery from the screen width, gives it an adapter and a
 * click handler, then shows it. bannerStartScroll and bannerStopScroll let the host start or stop
 * the gallery's auto-scroll.
 */
package com.sytalio.forum.ui.evaluate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.gm.common.utils.AdapterViewUtil;
import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.utils.GMViewUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EvaluationFocusReq;
import com.sytalio.forum.entity.find.DiscoverResp;
import com.sytalio.forum.ui.tab_homepage.adapter.GalleryAdapter;
import com.sytalio.forum.views.BannerGallery;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.evaluate_header)
public class EvaluateHomeHeaderView extends LinearLayout {
    /**
     * Stored by the constructor and used for the banner request, the screen-width lookup, the
     * adapter and launching a tapped banner.
     */
    Context mContext;
    /**
     * Null until setOnCheckListener is called; while it is null, setCheck drops every code.
     */
    OnCheckListener onCheckListener;
    /**
     * Hidden in init() and made visible again only by a successful banner load.
     */
    @ViewById
    BannerGallery avp_so_header;

    @ViewById
    EvaluateHomeHeaderCatView ehc;

    @ViewById
    RadioGroup rg_switch_type;

    /**
     * Replaced as a whole on each load, never appended to, so it always holds only the latest
     * trimmed response.
     */
    ArrayList<DiscoverResp> bannerList = new ArrayList<>();

    /**
     * Longer responses are cut: a response of 8 entries keeps the first 5.
     */
    public static final int MAX_BANNER_COUNT = 5;

    public static EvaluateHomeHeaderView getView(Context context) {
        return EvaluateHomeHeaderView_.build(context);
    }

    public EvaluateHomeHeaderView(Context context) {
        this(context, null);
    }

    public EvaluateHomeHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors chain here, and this runs before inflation, so it may only store the
     * context and must not touch the view fields.
     */
    public EvaluateHomeHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    /**
     * Runs from the subclass's onViewChanged after rg_switch_type, avp_so_header and ehc are
     * assigned; calling it earlier would dereference null fields.
     */
    @AfterViews
    void init() {
        rg_switch_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup arg0, int id) {
                VdsAgent.onCheckedChanged(this, arg0, id);
                // Maps the buttons to codes: rbtn_pre sends 3, rbtn_current sends 1 and rbtn_next
                // sends 2. Any other id sends no callback.
                switch (id) {
                    case R.id.rbtn_pre:
                        setCheck(3);
                        break;
                    case R.id.rbtn_current:
                        setCheck(1);
                        break;
                    case R.id.rbtn_next:
                        setCheck(2);
                        break;
                }
            }
        });

        // Both start hidden. Only setBannerData makes the gallery visible, and nothing in this
        // class shows ehc again.
        avp_so_header.setVisibility(View.GONE);
        ehc.setVisibility(View.GONE);
    }

    /**
     * Also public, so callers can push a code to the listener without a radio change.
     */
    public void setCheck(int id) {
        if (onCheckListener != null) {
            onCheckListener.onCheck(id);
        }
    }

    public void setOnCheckListener(OnCheckListener listener) {
        onCheckListener = listener;
    }

    public static interface OnCheckListener {
        void onCheck(int tag);
    }

    //刷新数据
    public void refresh() {
        // Reloads only the banners; the radio selection and listener are left as they are.
        reqBanner();
    }

    /**
     * The request is asynchronous, and its outcome arrives only through the three handler
     * callbacks below.
     */
    private void reqBanner() {
        EvaluationFocusReq req = new EvaluationFocusReq();
        req.httpData(mContext, new GMApiHandler<DiscoverResp[]>() {
            @Override
            public void onGMSuccess(DiscoverResp[] respArray) {
                setBannerData(respArray);
            }

            @Override
            public void onGMFail(ResultModel resultModel) {
                // Only this one result code hides the gallery. Other failures leave its visibility
                // unchanged, so it stays hidden before the first success and keeps showing older
                // banners after one.
                if(resultModel.code == 11112){
                    avp_so_header.setVisibility(View.GONE);
                }
            }

            // A network failure is ignored, and any banners already shown stay in place.
            @Override
            public void onNetFail(ResultModel resultModel) {

            }
        });
    }

    /**
     * respArray must be non-null. An empty array yields an empty list, yet the gallery is still
     * made visible, with zero indicators.
     */
    public void setBannerData(DiscoverResp[] respArray) {
        ArrayList<DiscoverResp> bannerList = new ArrayList<>();
        int count = Math.min(MAX_BANNER_COUNT, respArray.length);
        for (int i = 0; i < count; i++) {
            DiscoverResp item = respArray[i];
            bannerList.add(item);
        }
        this.bannerList = bannerList;

        // getAdvertisementGallery reconfigures the existing avp_so_header and returns that same
        // object, so this assignment keeps the bound view.
        avp_so_header = getAdvertisementGallery(bannerList);
        avp_so_header.setVisibility(View.VISIBLE);
    }


    /**
     * Rebuilds the gallery's layout, adapter, click handler and indicator on every call, replacing
     * whatever an earlier load set up.
     */
    BannerGallery getAdvertisementGallery(List<DiscoverResp> bannerList) {
        int wd = GMViewUtil.getDisplayWidth(mContext);
        int hr = 7;
        int vr = 15;
        // Height is width × 7 / 15 in integer math: a 1080 px screen gives 504 px, and a 1000 px
        // screen gives 466 because the remainder is dropped.
        int hi = wd * hr / vr;
        LinearLayout.LayoutParams lLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hi);
        avp_so_header.setLayoutParams(lLayout);

        GalleryAdapter adapter = new GalleryAdapter<DiscoverResp>(mContext, bannerList);
        // A fresh adapter per load fully replaces the previous banner items.
        avp_so_header.mGallery.setAdapter(adapter);
        avp_so_header.mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Looks the model up through the adapter view at the tapped position. A null
                // result, such as an empty slot, ends the tap without launching anything.
                DiscoverResp t = (DiscoverResp) AdapterViewUtil.getItemModel(parent, position);
                if (t == null) return;
                t.launch(mContext);

            }
        });
        // One indicator per banner, so at most five.
        avp_so_header.setIndicator(bannerList.size());
        return avp_so_header;
    }

    /**
     * Returns early when the inner gallery is null or already scrolling, so repeated calls never
     * restart a running scroll. avp_so_header itself must already be bound.
     */
    public void bannerStartScroll() {
        if (avp_so_header.mGallery == null) {
            return;
        }
        if (avp_so_header.mGallery.isScrolling()) {
            return;
        }
        avp_so_header.mGallery.startScroll();
    }

    /**
     * Unlike bannerStartScroll, there is no scrolling check; stopScroll is called whenever the
     * inner gallery exists.
     */
    public void bannerStopScroll() {
        if (avp_so_header.mGallery == null) {
            return;
        }
        avp_so_header.mGallery.stopScroll();
    }
}
