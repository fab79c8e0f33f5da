/*
 * Renders the body of a question's detail page: title, content parsed by SmilyParse, pet status,
 * image grid, and the asker's avatar, nickname and level. setDetail adds the posting time and
 * listen count on top of setData. Tapping an image opens CommonImagePreViewActivity with all image
 * urls, starting at the tapped one.
 */
package com.sytalio.forum.ui.ask.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.common.utils.CollectionUtil;
import com.gm.lib.utils.GMStrUtil;
import com.gm.rich.utils.SmilyParse;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskChangedDetailResp;
import com.sytalio.forum.entity.ask.AskDetailResp;
import com.sytalio.forum.utils.imageloader.ImageLoaderUtil;
import com.sytalio.forum.views.NoScrollGridView;
import com.sytalio.forum.views.SampleAspectImageAdapter;
import com.sytalio.forum.views.activity.CommonImagePreViewActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.charge_ask_detail_content)
public class ChargeAskDetailContentView extends LinearLayout implements AdapterView.OnItemClickListener {

    @ViewById
    TextView tv_detail_title;
    @ViewById
    TextView tv_time;    // 提问时间
    @ViewById
    TextView tv_listen_num; // 围观数
    @ViewById
    TextView tv_content;
    @ViewById
    NoScrollGridView gv_image;
    @ViewById
    TextView tv_pet_status;

    @ViewById
    SimpleDraweeView sdv_user_avatar;
    @ViewById
    TextView tv_user_nickname;  // 用户昵称
    @ViewById
    TextView tv_level;  // 用户等级

    /**
     * Replaced on each setData call that has images and never set back to null. The click listener
     * is set only together with it, so onItemClick always finds it set.
     */
    SampleAspectImageAdapter adapter;
    Context mContext;

    public static ChargeAskDetailContentView getView(Context context) {
        return ChargeAskDetailContentView_.build(context);
    }

    public ChargeAskDetailContentView(Context context) {
        this(context, null);
    }

    public ChargeAskDetailContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargeAskDetailContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void setDetail(AskChangedDetailResp resp) {
        setData(resp);
        // setData runs first; the time and listen count set here are fields of
        // AskChangedDetailResp that setData does not touch.
        tv_time.setText(resp.created);
        if (resp.getListenCount() == null) {
            // INVISIBLE rather than GONE keeps the count's space in the layout when there is no
            // listen count.
            tv_listen_num.setVisibility(INVISIBLE);
        } else {
            tv_listen_num.setVisibility(VISIBLE);
            tv_listen_num.setText(resp.getListenCount());
        }
    }

    public void setData(AskDetailResp resp) {
        // A null response leaves every view as it was.
        if (resp != null) {
            tv_detail_title.setText(resp.subject);
            tv_content.setText(SmilyParse.getInstance().compileStringToDisply(mContext, resp.content));

            String petDes = resp.getPetDes();
            // The pet status shows only when GMStrUtil.isValid accepts it; otherwise the row is
            // removed with GONE.
            if (GMStrUtil.isValid(petDes)) {
                tv_pet_status.setText(petDes);
                tv_pet_status.setVisibility(VISIBLE);
            } else {
                tv_pet_status.setVisibility(GONE);
            }
            // An empty image list hides the grid and leaves any earlier adapter and listener in
            // place.
            if (resp.image_urls.size() > 0) {
                adapter = new SampleAspectImageAdapter(mContext);
                adapter.setList(resp.image_urls);
                gv_image.setAdapter(adapter);
                gv_image.setOnItemClickListener(this);
                gv_image.setVisibility(VISIBLE);
            } else {
                gv_image.setVisibility(GONE);
            }
            ImageLoaderUtil.loadUserAvatar(mContext).withUrl(resp.avatar).load(sdv_user_avatar);
            tv_user_nickname.setText(resp.nickname);
            tv_level.setText(resp.group_title);
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The adapter's url list becomes an array so the preview gets every image, with position
        // marking the tapped one; for example, tapping the third of five opens index 2.
        String[] ss = CollectionUtil.listToArray(adapter.getList());
        CommonImagePreViewActivity.launch(mContext, ss, position);
    }
}
