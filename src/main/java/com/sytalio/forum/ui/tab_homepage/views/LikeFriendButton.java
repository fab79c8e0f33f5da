/*
 * Like toggle for another user, bound to that user's id. like() sends LikeFriendReq asking for the
 * opposite of the current selected state, and the reply goes to LikeFriendCallback. setMyChecked
 * flips the selection when passed true; here it neither shows count nor calls the complete
 * listener.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.gm.lib.http.RequestManager;
import com.sytalio.forum.entity.homepage.LikeFriendReq;

public class LikeFriendButton extends Button {

    Context context;
    LikeFriendReq request;
    ClickCompleteListener completeListener;
    int count;

    public LikeFriendButton(Context context) {
        this(context, null);
    }

    public LikeFriendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        request = new LikeFriendReq();
        setOnClickListener(new LikeFriendClickListener(this));
    }

    public void bind(  String friendId, boolean isLiked, int count) {
        // Stored but not displayed by this class.
        this.count = count;
        this.request.userid = friendId;
        this.setSelected(isLiked);
    }

    public void setOnClickCompleteListener(ClickCompleteListener completeListener){
        this.completeListener = completeListener;
    }

    final void setMyChecked(Boolean isLiked) {
        setEnabled(true);
        if (isLiked) {
            // Flips liked state; a false flag below leaves it unchanged.
            setSelected(!isSelected());
        } else {
            setSelected(isSelected());
        }
    }

    final void like(){
        // Unselected sends like=true, selected sends like=false.
        request.setLike(!isSelected());
        RequestManager.getInstance().send(context, request, new LikeFriendCallback(this));
    }

    /**
     * Maps true to 1 and false to 0.
     */
    final int booleanToInt(boolean isLiked) {
        return isLiked ? 1 : 0;
    }


    public interface ClickCompleteListener{
        public void onComplete(LikeFriendButton like, int count);
    }

}
