/*
 * Shows one authentication requirement as a row with an icon, a title and either a done mark or an
 * action button. A tap on the action button goes to the screen or event that lets the user meet
 * that requirement. Instances come from AuthConditionItemCreator through create, and setData fills
 * the row from an AuthConditionData and picks the tap target by its id.
 */
package com.sytalio.forum.ui.auth.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.lib.hybrid.event.HybridEvents;
import com.gm.lib.utils.UserHelper;
import com.gm.login.ui.bind.BindPhoneActivity;
import com.sytalio.forum.ui.ask.home.AskHomeActivity;
import com.sytalio.forum.ui.auth.model.AuthConditionData;
import com.sytalio.forum.ui.tab_find.friend.HomePetGodTalentActivity;
import com.sytalio.forum.ui.tab_mine.UserInfoActivity;

import de.greenrobot.event.EventBus;

public class AuthConditionItemView extends LinearLayout {

    ImageView iconView;

    TextView titleView;

    ImageView selectedIcon;

    ImageView actionIcon;

    Context context;


    /**
     * Factory used in place of the constructors below, which only store the context for later
     * navigation.
     */
    public static AuthConditionItemView create(Context context) {
        return AuthConditionItemCreator.build(context);
    }

    public AuthConditionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public AuthConditionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthConditionItemView(Context context) {
        this(context, null);
    }


    /**
     * Reads the four view fields, so they must already be bound. Calling it again replaces the
     * click listener rather than adding a second one.
     */
    public void setData(final AuthConditionData data) {
        titleView.setText(data.title);
        iconView.setImageResource(data.iconResId);

        // Exactly one of the two right-hand icons is visible: the done mark when finished, the
        // action button otherwise.
        if (data.isFinished) {
            selectedIcon.setVisibility(View.VISIBLE);
            actionIcon.setVisibility(View.GONE);
        } else {
            selectedIcon.setVisibility(View.GONE);
            actionIcon.setVisibility(View.VISIBLE);
        }

        actionIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids outside 1 to 7 match no case, so the tap does nothing; ids 3 and 5 open the
                // same screen.
                switch (data.id) {
                    case 1:
                        UserInfoActivity.launch(context, UserHelper.getUserId() + "");
                        break;
                    case 2:
                        BindPhoneActivity.bindPhone(context);
                        break;
                    case 3:
                        //宠物达人
                        HomePetGodTalentActivity.start(context);
                        break;
                    case 4:
                        AskHomeActivity.launch(context);
                        break;
                    case 5:
                        HomePetGodTalentActivity.start(context);
                        break;
                    case 6:
                        // Posts an action event with argument 0 and then closes the host screen;
                        // the cast requires the context given at construction to be an Activity.
                        EventBus.getDefault().post(new HybridEvents().new ActionEvent(0));
                        ((Activity) context).finish();
                        break;
                    case 7:
                        EventBus.getDefault().post(new HybridEvents().new ActionEvent(0));
                        ((Activity) context).finish();
                        break;
                }
            }
        });
    }

}
