/*
 * Button that toggles a like on a post. The click listener attached in the constructor leads to
 * sendPraise, which disables the button and sends a request asking for the opposite of the current
 * selected state. setOptionChecked then re-enables it and flips the selection only when the
 * request succeeded.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.gm.lib.http.RequestManager;
import com.sytalio.forum.entity.club.PraisePostReq;

public class PraisePostButton extends Button {
    int position ;
    OnCompleteListener completeListener;
    Context context;
    /**
     * One request object is reused, with only its like flag reset on each send.
     */
    private PraisePostReq praiseReq = new PraisePostReq();

    public PraisePostButton(Context context) {
        this(context, null);
    }

    public PraisePostButton(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        setOnClickListener(new PraiseClickListener(this));
    }


    public void setOnClickCompleteListener(OnCompleteListener completeListener){
        this.completeListener = completeListener;
    }

    void setOptionChecked(Boolean isSuccess) {
        // toggle checked
        setEnabled(true);
        if(isSuccess){
            setSelected(isSelected() ? false : true);
        }else{
            setSelected(isSelected());
        }
    }


    public interface OnCompleteListener {
        public void onComplete(PraisePostButton view, int position);
    }

    final void sendPraise(){
        setEnabled(false);
        praiseReq.setLike(!isSelected());
        RequestManager.getInstance().send(context, praiseReq,new PraiseCallback(this));
    }

}
