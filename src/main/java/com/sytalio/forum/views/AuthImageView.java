/*
 * A TextView that shows either a styled authentication badge or plain level text. setIcon looks up
 * the auth type in the map from UserAuthInfoModel.getAuthRes and, on a match, applies the badge
 * styling through initAuth and shows the mapped text. setAuth switches to the small level text
 * style on a transparent background and shows the text it is given.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.UserAuthInfoModel;
import com.sytalio.forum.entity.user.UserExtendModel;

import java.util.HashMap;

public class AuthImageView extends TextView {
    Context context;

    public AuthImageView(Context context) {
        this(context, null);
    }

    public AuthImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    public void initAuth() {
        setTextColor(ResUtil.getColor(R.color.main_theme));
        // The one-argument setTextSize takes scaled pixels.
        setTextSize(11);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.bg_auth_text);
    }

    public void initLevel() {
        setTextAppearance(context, R.style.common_txt_very_small);
        setBackgroundResource(R.drawable.common_trans00);
    }

    public void setAuth(UserExtendModel userExtendModel, String text) {
        initLevel();
        setText(text);
    }
    public void setIcon(int auth_type){
       HashMap<Integer,String> authRes = UserAuthInfoModel.getAuthRes();
        // For an unknown type only a warning is logged, and the text and styling stay as they
        // were.
        if (authRes.containsKey(auth_type)){
            initAuth();
            setText(authRes.get(auth_type));
            return;
        }
        LogUtil.w("type %s is not support",auth_type);
    }
}
