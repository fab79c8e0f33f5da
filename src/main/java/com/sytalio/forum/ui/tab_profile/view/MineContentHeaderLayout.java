/*
 * Combines the common profile header and the pet list into one header block, forwarding profile
 * data, avatar and focus/fans refreshes, and pet refreshes to those two child views. The child
 * fields are only filled by the generated subclass, so instances should come from getView or that
 * subclass before any of these methods run.
 */
package com.sytalio.forum.ui.tab_profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.user.UserProfileResp;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.user_profile_header_layout)
public class MineContentHeaderLayout extends LinearLayout {

    /**
     * Returns the generated subclass, which inflates the layout and binds rl_mine_content_bg and
     * mine_pet_layout before returning.
     */
    public static MineContentHeaderLayout getView(Context context){
        return MineContentHeaderLayout_.build(context);
    }
    
    public MineContentHeaderLayout(Context context) {
        this(context, null);
    }

    public MineContentHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineContentHeaderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    Context mContext;

    private void init(Context context) {
        mContext = context;
    }
    
    @ViewById
    MineCommonHeaderLayout rl_mine_content_bg;

    @ViewById
    MineHeaderPetView mine_pet_layout;

    public void refreshUserAvatar(String url){
        rl_mine_content_bg.refreshUserAvatar(url);
    }
    
    /**
     * data must be non-null: both calls read it directly. The common header always receives true
     * as its second argument, and the pet view gets the isMySelf flag together with the pet list.
     */
    public void setData(UserProfileResp data){
        Log.d("zf ", "begin to setdata ");
        rl_mine_content_bg.setData(data ,true);
        mine_pet_layout.setPets(data.isMySelf(),data.getPets());
    }
    
    public void refreshFocusAndFans(UserProfileResp data){
        rl_mine_content_bg.refreshFocusAndFans(data);
    }
    
    public void refreshPets(){
        mine_pet_layout.refresh();
    }

}
