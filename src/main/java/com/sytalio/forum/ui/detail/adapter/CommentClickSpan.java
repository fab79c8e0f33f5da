/*
 * Makes a stretch of comment text act as a link to a user's profile. It draws the text bold, with
 * no underline, in the nickname color, and a tap opens the profile for the stored uid.
 */
package com.sytalio.forum.ui.detail.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.gm.common.utils.StringUtils;
import com.sytalio.forum.R;
import com.sytalio.forum.ui.tab_profile.UserProfileActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 评论中的昵称点击链接
 */
public class CommentClickSpan extends ClickableSpan
{
    String   uid;

    Context  context;

    public CommentClickSpan(Context context, String uid)
    {
        this.uid = uid;
        this.context = context;
    }

    @Override
    @Instrumented
    public void onClick(View widget)
    {
        VdsAgent.onClick(this, widget);
        // An empty uid makes the tap do nothing, so a span built without a user id stays inert.
        if (!StringUtils.isEmpty(uid))
        {
            UserProfileActivity.launch(context, uid);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        super.updateDrawState(ds);
        ds.setUnderlineText(false); // 链接文字不加下划线
        ds.setFakeBoldText(true);
        ds.setColor(context.getResources().getColor(R.color.comment_nickname));
    }
}
