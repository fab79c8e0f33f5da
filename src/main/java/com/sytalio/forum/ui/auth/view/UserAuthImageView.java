/*
 * ImageView that shows a badge for a user's certification type: setImage maps the type codes 1 to
 * 4 to four drawables and, for any other code, only logs it.
 */
package com.sytalio.forum.ui.auth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.gm.common.utils.LogUtil;
import com.sytalio.forum.R;

import java.util.HashMap;

public class UserAuthImageView extends ImageView {

    Context context;

    public UserAuthImageView(Context context) {
        // Both shorter constructors chain to the three-argument one, passing null attrs and a
        // defStyle of 0.
        this(context, null);
    }

    public UserAuthImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAuthImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Shared by all instances and filled on the first setImage call; being public and static,
     * other code can read or replace it.
     */
    public static HashMap<Integer, Integer> typeImageResources = null;

    public void setImage(int type) {
        if (typeImageResources == null) {
            typeImageResources = new HashMap<Integer, Integer>();
            typeImageResources.put(1, R.drawable.auth_doctor);
            typeImageResources.put(2, R.drawable.auth_foster);
            typeImageResources.put(3, R.drawable.auth_beautician);
            typeImageResources.put(4, R.drawable.auth_trainer);
        }
        // A code such as 0 or 5 fails this check, so whatever image was set before stays in place.
        if (typeImageResources.containsKey(type)) {
            setImageResource(typeImageResources.get(type));
        } else {
            LogUtil.d("type %s is not support", type);
        }
    }
}
