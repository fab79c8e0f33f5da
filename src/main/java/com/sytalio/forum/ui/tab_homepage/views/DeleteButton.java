/*
 * Button that registers DeleteClickListener on itself when constructed; delete() sends its
 * DelevnetReq through RequestManager, and the reply goes to DeleteCallback.
 */
package com.sytalio.forum.ui.tab_homepage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.gm.lib.http.RequestManager;
import com.sytalio.forum.entity.mine.DelevnetReq;

public class DeleteButton extends Button {

    Context context;
    DelevnetReq request;
    public DeleteButton(Context context) {
        this(context, null);
    }

    public DeleteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // One request object per button, reused for every delete call.
        request = new DelevnetReq();
        setOnClickListener(new DeleteClickListener(this));
    }

    final void delete(){
        RequestManager.getInstance().send(context, request, new DeleteCallback(this));
    }
}
