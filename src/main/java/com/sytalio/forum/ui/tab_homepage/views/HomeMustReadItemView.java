/*
 * One row of the must-read list, showing an optional image, a title, a description and a video or
 * topic marker. setData fills the row from a PetReadResp and installs a click handler. The handler
 * opens the item, marks it read and writes that state to the database asynchronously. Rows are
 * built through HomeMustReadItemView_.build. setData uses the view fields, so they must be set
 * before it is called.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gm.image.loader.util.ImageOption;
import com.gm.lib.utils.TextUtils;
import com.sytalio.forum.db.DbManager;
import com.sytalio.forum.entity.homepage.PetReadResp;
import com.sytalio.forum.utils.image.ImageLoader;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;

/**
 * 必须阅读 - 条目
 */
public class HomeMustReadItemView extends LinearLayout {

    public static HomeMustReadItemView create(Context context) {
        return HomeMustReadItemView_.build(context);
    }

    Context context;

    public HomeMustReadItemView(Context context) {
        this(context, null);
    }

    public HomeMustReadItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMustReadItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindContext(context);
    }

    TextView titleView;

    TextView descView;

    SimpleDraweeView image;

    FrameLayout imageContainer;

    /**
     * Created once per view in bindContext and reused for every image load.
     */
    ImageOption imageOptions;

    ImageView videoIcon;

    TextView topicIcon;

    private void bindContext(Context context){
        this.context = context;
        imageOptions = new ImageOption();
    }

    public void setData(final PetReadResp resp) {

        // Without an image, the whole image container is hidden, not just the image.
        if (TextUtils.isNotEmpty(resp.image)) {
            imageContainer.setVisibility(View.VISIBLE);
            ImageLoader.with(context).setOptions(imageOptions).load(resp.image).into(image);
        } else {
            imageContainer.setVisibility(View.GONE);
        }
        titleView.setText(resp.title);
        descView.setText(resp.descrip);

        setReadState(resp.isRead);

        // Each setData call replaces the listener, so a click always acts on the item the row was
        // last given.
        setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                resp.launch(context);
                // The flag is set on the in-memory item before the write, so the row shows as read
                // at once without waiting for the database update.
                resp.isRead = true;
                setReadState(resp.isRead);
                // 保存已读状态
                DbManager.updateAsync(PetReadResp.class, new AsyncOperationListener() {
                    @Override
                    public void onAsyncOperationCompleted(AsyncOperation operation) {
                    }
                }, new PetReadResp[]{resp});
            }
        });

        // Video takes priority: an item that is both video and topic shows only the video icon.
        if(resp.isVideo()){
            videoIcon.setVisibility(VISIBLE);
            topicIcon.setVisibility(GONE);
        }else if(resp.isTopic()){
            videoIcon.setVisibility(GONE);
            topicIcon.setVisibility(VISIBLE);
        }else{
            videoIcon.setVisibility(GONE);
            topicIcon.setVisibility(GONE);
        }
    }

    /**
     * 设置阅读状态
     *
     * @param isRead true: 已读   false：未读
     */
    public void setReadState(boolean isRead) {
        // Read state is kept only as the title's selected state.
        titleView.setSelected(isRead);
    }
}
