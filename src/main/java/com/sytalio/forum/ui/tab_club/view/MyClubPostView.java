/*
 * Shows one post row with its title and author nickname, and opens PostDetailNewActivity for the
 * post's tid when tapped. getView builds the instance through MyClubPostView_, which inflates
 * my_club_post_view and binds both text fields before setPostData is called.
 */
package com.sytalio.forum.ui.tab_club.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.club.HotPostModel;
import com.sytalio.forum.ui.tab_club.PostDetailNewActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.my_club_post_view)
public class MyClubPostView extends RelativeLayout {
    @ViewById
    TextView tv_post_title;
    @ViewById
    TextView tv_post_nickname;
    Context mContext;

    public static MyClubPostView getView(Context mContext){
        return MyClubPostView_.build(mContext);
    }
    public MyClubPostView(Context context) {
        super(context);
        init(context);
    }

    public MyClubPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyClubPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
    }

    /**
     * A null model leaves the texts and any earlier click listener as they were. Otherwise the new
     * listener captures this model, so a tap uses the tid from the most recent setPostData call.
     */
    public void setPostData(final HotPostModel data){
        if(data!=null){
            tv_post_title.setText(data.getHotPost());
            tv_post_nickname.setText(data.getNickname());

            this.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    PostDetailNewActivity.launch(mContext,data.tid);
                }
            });
        }
    }
}
