/*
 * Shows up to three featured activity cards: one full-width card on top and two half-width cards
 * beside each other below it. setupViews finds the three card layouts, binds a holder to each,
 * sizes each card and posts the activity request with a handler that holds this fragment.
 * showItems fills the cards from an activity list and hides the ones with no data. onClick opens a
 * web page for the tapped card, using the entry at that card's position in hotActivities.
 */
package com.sytalio.forum.ui.tab_activites;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.LogUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.event.FirstIdEvents;
import com.sytalio.forum.entity.activity.HotActivityReq;
import com.sytalio.forum.entity.activity.HotActivityResp;
import com.sytalio.forum.ui.web.WebviewActivity;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMImageLoaderIUtil;
import com.gm.lib.utils.GMPrefUtils;
import com.gm.lib.utils.GMViewUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HotFragment extends GMBaseFragment implements View.OnClickListener {

    /**
     * Public and reused for every load, so its page field is reset inside loadData rather than a
     * fresh request being built.
     */
    public HotActivityReq hotRequest = new HotActivityReq();

    RelativeLayout firstHotLayout, secondHotLayout, thirdHotLayout;
    /**
     * Each holder is bound once in setupViews and refilled by fillItem on every showItems call.
     */
    FirstHotItemHolder firstItem = new FirstHotItemHolder();
    SecondHotItemHolder secondItem = new SecondHotItemHolder();
    ThirdHotItemHolder thirdItem = new ThirdHotItemHolder();
    ArrayList<HotActivityResp> hotActivities = new ArrayList<HotActivityResp>();

    public static HotFragment newInstance(Context context) {
        HotFragment fragment = new HotFragment();
        return fragment;
    }

    @Override
    protected int getRootViewId() {
        return R.layout.hot_activity_content;
    }

    @Override
    protected void setupViews(View fragmentView) {
        super.setupViews(fragmentView);
        firstHotLayout = v(fragmentView, R.id.rl_hot1);
        secondHotLayout = v(fragmentView, R.id.rl_hot2);
        thirdHotLayout = v(fragmentView, R.id.rl_hot3);
        // The first card spans the whole width with larger text (18sp title, 16sp content). The
        // other two share a row with 15sp and 14sp text. Only the second card gets a right margin,
        // 5dp, which matches the gap setItemLayout subtracts for span 2.
        setupItem(firstItem, firstHotLayout, 1, 18, 16, 0, 0, 0, 0);
        setupItem(secondItem, secondHotLayout, 2, 15, 14, 0, GMViewUtil.dip2px(mContext, 5), 0, 0);
        setupItem(thirdItem, thirdHotLayout, 2, 15, 14, 0, 0, 0, 0);

        // Runs after all three holders are bound, because the response fills those views.
        loadData(hotRequest);
    }

    private void setupItem(HotItemHolder item, RelativeLayout layout, int span, float titleSize, float contentSize,
            int left, int right, int bottom, int top) {
        bindItemViews(item, layout, titleSize, contentSize);
        layout.setOnClickListener(this);
        setItemLayout(span, layout, left, right, bottom, top);
    }

    // Sizes an item so that "span" items fit side by side across the screen, with a 3:8 height ratio
    private void setItemLayout(int span, View layout, int left, int right, int bottom, int top) {
        // Example on a 1080px-wide, 3x-density screen: padding 30px and gap 15px. For span 1 the
        // width is 1080-60 = 1020 and the height is 3060/8 = 382. For span 2 the width is
        // (1080-60-15)/2 = 502 and the height is 1506/8 = 188, with both divisions truncating.
        int shortWidth = GMViewUtil.getDisplayWidth(mContext);

        int leftPadding = GMViewUtil.dip2px(mContext, 10);
        int horizontalSpace = GMViewUtil.dip2px(mContext, 5);

        int width = (shortWidth - leftPadding * 2 - horizontalSpace * (span - 1)) / span;

        int height = width * 3 / 8;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        // The arguments arrive as left, right, bottom, top, so callers must follow that order and
        // not the usual left, top, right, bottom.
        params.leftMargin = left;
        params.rightMargin = right;
        params.topMargin = top;
        params.bottomMargin = bottom;

        layout.setLayoutParams(params);
    }

    private void bindItemViews(HotItemHolder item, View rootView, float titleSize, float contentSize) {
        item.bgImage = v(rootView, R.id.img_activitis_bg);
        item.iconImage = v(rootView, R.id.img_activitis_icon);
        item.titleText = v(rootView, R.id.tv_activitis_title);
        // setTextSize with a float takes sp units.
        item.titleText.setTextSize(titleSize);
        item.contentText = v(rootView, R.id.tv_activitis_content);
        item.contentText.setTextSize(contentSize);
        item.countText = v(rootView, R.id.tv_activitis_count);
    }

    private void loadData(AbsGMRequest request) {
        // The only caller passes hotRequest, so this sets page 1 on the same object that is
        // posted.
        hotRequest.page = 1;
        GMNetRequest.getInstance().post(mContext, request, new HotActivityResponseHandler(this));
    }

    /**
     * Cards fill in order. With 1 or 2 activities, the trailing cards are hidden. With 0, all
     * three are hidden. Any activities past the third are ignored.
     */
    void showItems(List<HotActivityResp> activities) {
        final int length = activities.size();
        if (length <= 0) {
            firstHotLayout.setVisibility(View.GONE);
            secondHotLayout.setVisibility(View.GONE);
            thirdHotLayout.setVisibility(View.GONE);
        } else if (length == 1) {
            secondHotLayout.setVisibility(View.GONE);
            thirdHotLayout.setVisibility(View.GONE);
            fillItem(firstItem, activities.get(0));
        }else if (length == 2) {
            thirdHotLayout.setVisibility(View.GONE);
            fillItem(firstItem, activities.get(0));
            fillItem(secondItem, activities.get(1));
        } else {
            HotActivityResp hot1 = activities.get(0);
            HotActivityResp hot2 = activities.get(1);
            HotActivityResp hot3 = activities.get(2);

            fillItem(firstItem, hot1);
            fillItem(secondItem, hot2);
            fillItem(thirdItem, hot3);
        }

    }

    private void fillItem(HotItemHolder item, HotActivityResp activityResp) {
        setIconByType(activityResp.item_id, item.iconImage);
        GMImageLoaderIUtil.loadImage(activityResp.image, item.bgImage);
        item.titleText.setText(activityResp.title);
        item.contentText.setText(activityResp.description);
        // Appends a fixed participant suffix to the number, so a count of 42 shows as "42人参与".
        item.countText.setText(activityResp.count + "人参与");
    }

    /**
     * Type 3 and type 2 each get their own drawable. Any other value, including 0 or an unknown
     * value, falls back to the picture icon.
     */
    private void setIconByType(int type, ImageView iconImage) {
        if (type == 3) {
            iconImage.setImageResource(R.drawable.activis_main_icon);
        } else if (type == 2) {
            iconImage.setImageResource(R.drawable.icon_activity_video);
        } else {
            iconImage.setImageResource(R.drawable.icon_activity_picture);
        }

    }

    /**
     * Holds one card's views. The three subclasses add no members and only give each card's holder
     * its own type.
     */
    class HotItemHolder {
        ImageView bgImage;
        ImageView iconImage;
        TextView titleText;
        TextView contentText;
        TextView countText;
    }

    class FirstHotItemHolder extends HotItemHolder {

    }

    class SecondHotItemHolder extends HotItemHolder {

    }

    class ThirdHotItemHolder extends HotItemHolder {

    }

    @Override
    public void onClick(View v) {
        // Each card id maps to index 0, 1 or 2 of hotActivities, so the tapped card opens the
        // title and url at its own position.
        if (hotActivities.size() > 0) {
            switch (v.getId()) {
                case R.id.rl_hot1:
                    WebviewActivity.launch(mContext, hotActivities.get(0).title, hotActivities.get(0).url);
                    break;
                case R.id.rl_hot2:
                    WebviewActivity.launch(mContext, hotActivities.get(1).title, hotActivities.get(1).url);
                    break;
                case R.id.rl_hot3:
                    WebviewActivity.launch(mContext, hotActivities.get(2).title, hotActivities.get(2).url);
                    break;

                default:
                    break;
            }
        }

    }
    
    /**
     * Compares the id stored under "KEY_FIRST" with the given one and posts a
     * FirstIdChangedEvent(true) only when they differ. The new id is not saved here, and the log
     * line runs in either case.
     */
    void checkFirstId(int firstId){
        int oldFirstId = GMPrefUtils.getInstance().getInt("KEY_FIRST");
        if (oldFirstId != firstId) {
            FirstIdEvents firstIdEvents = new FirstIdEvents();
            EventBus.getDefault().post(firstIdEvents.new FirstIdChangedEvent(true));
        }
        LogUtil.log("id--firstId--"+ oldFirstId + ":" + firstId);
    }
}
