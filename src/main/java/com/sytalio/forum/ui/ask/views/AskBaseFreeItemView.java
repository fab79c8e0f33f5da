/*
 * A list item for a free question. It shows an AskBaseResp's title, content, nickname, answer
 * count and creation time, and a tap asks that object to open its detail screen. Instances come
 * from the AndroidAnnotations subclass AskBaseFreeItemView_, which inflates
 * R.layout.ask_common_item and fills the @ViewById fields. setData depends on those fields, so it
 * must run only after that inflation.
 */
package com.sytalio.forum.ui.ask.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.AskBaseResp;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.ask_common_item)
public class AskBaseFreeItemView extends LinearLayout {

    /**
     * Returns the subclass because only it inflates the layout and binds the text views.
     */
    public static AskBaseFreeItemView getView(Context context) {
        return AskBaseFreeItemView_.build(context);
    }


    public AskBaseFreeItemView(Context context) {
        super(context);
        mContext=context;
    }

    public AskBaseFreeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
    }

    public AskBaseFreeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
    }

    Context mContext;

    @ViewById
    TextView tv_ask_title;
    @ViewById
    TextView tv_ask_content;
    @ViewById
    TextView tv_user;
    @ViewById
    TextView tv_time;
    @ViewById
    TextView tv_reply_count;

    public void setData(final AskBaseResp data) {

        if (data== null) {
            // A null item hides the view. setData never sets it back to VISIBLE, so a later
            // non-null item still shows nothing.
            setVisibility(GONE);
            return;
        }

        tv_ask_title.setText(data.getAskTitle());
        tv_ask_content.setText(data.getAskContent());

        tv_user.setText(data.nickname);
        tv_reply_count.setText(String.valueOf(data.ans_num));
        tv_time.setText(data.created);

        // Each call replaces the click listener, so a tap always opens the detail of the last item
        // set.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                data.launchDetail(mContext);
            }
        });
    }
}
