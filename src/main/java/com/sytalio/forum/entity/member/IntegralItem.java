/*
 * Holds one points entry and how it is displayed. launch opens the place tied to its type unless
 * the entry is already at its cap. add credits its points, rebuilds the display strings and posts
 * the amount on the default EventBus. isFinish compares earned points with the maximum, and that
 * result gates launch and chooses the strings in add. compareTo orders entries by index.
 */
package com.sytalio.forum.entity.member;

import android.app.Activity;

import com.gm.common.utils.ResUtil;
import com.gm.lib.hybrid.event.GMJumpHomeEvent;
import com.gm.lib.utils.UserUtil;
import com.gm.login.ui.bind.BindPhoneActivity;
import com.sytalio.photo.choose.bean.PublishType;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.sytalio.forum.R;
import com.sytalio.forum.event.IntegralAddEvent;
import com.sytalio.forum.event.UploadImageEvent;
import com.sytalio.forum.ui.evaluate.EvaluateHomeActivity;
import com.sytalio.forum.ui.order.OrderListActivity;
import com.sytalio.forum.ui.pet.PetActivity;
import com.sytalio.forum.ui.tab_mine.UserInfoActivity;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;

public class IntegralItem implements Serializable, Comparable<IntegralItem> {
    public int iconRes;
    public String title = "";
    public String des = "";
    public int integral;
    public int haveIntegral;//已经获得的
    public int maxIntegral;//最大积分
    /**
     * goDes and haveDes have no default, so they stay null until add sets them.
     */
    public String goDes;//前往的描述
    public String haveDes;//已有积分

    /**
     * Selects both the destination in launch and the credit rule in add. Codes that launch does
     * not list do nothing there.
     */
    public int type;
    /**
     * Sort key for compareTo. Entries with equal index compare as equal.
     */
    public int index;


    public void launch(Activity activity) {
        // An entry whose earned points already reach the maximum opens nothing. With both at 0 it
        // counts as finished.
        if (isFinish()) {
            return;
        }
        // Types 1, 3, 4, 5, 6, 8 and 11 each post a jump to tab 0 and finish the calling activity.
        // Unlisted codes such as 2 or 7 do nothing.
        switch (type) {
            case 1:
                EventBus.getDefault().post(new GMJumpHomeEvent().new JumpTab(0));
                activity.finish();
                break;
            case 3:
                EventBus.getDefault().post(new GMJumpHomeEvent().new JumpTab(0));
                activity.finish();
                break;
            case 4:
                EventBus.getDefault().post(new GMJumpHomeEvent().new JumpTab(0));
                activity.finish();
                break;
            case 5:
                EventBus.getDefault().post(new GMJumpHomeEvent().new JumpTab(0));
                activity.finish();
                break;
            case 6:
                EventBus.getDefault().post(new GMJumpHomeEvent().new JumpTab(0));
                activity.finish();
                break;
            case 8:
                EventBus.getDefault().post(new GMJumpHomeEvent().new JumpTab(0));
                activity.finish();
                break;
            case 11:
                EventBus.getDefault().post(new GMJumpHomeEvent().new JumpTab(0));
                activity.finish();
                break;
            case 18:
                // Type 18 only posts an event and leaves the activity open.
                EventBus.getDefault().post(new IntegralAddEvent.OpenMarket());
                break;
            case 20:
                BindPhoneActivity.bindPhone(activity);
                break;
            case 21:
                // The upload event is posted before the photo picker is launched, with a fresh
                // empty list passed in.
                EventBus.getDefault().post(new UploadImageEvent(UploadImageEvent.MEMBER_UPLOAD_IMAGE));
                SelectedPhotoActivity.launch(activity, PublishType.PHOTO, 1, new ArrayList<String>());
                break;
            case 22:
                PetActivity.launch(activity);
                break;
            case 23:
                // The current uid becomes a string by concatenating it with an empty string.
                UserInfoActivity.launch(activity, UserUtil.getUid() + "");
                break;
            case 24:
                EvaluateHomeActivity.launch(activity);
                break;
            case 25:
                OrderListActivity.launch(activity);
                break;
        }
    }

    public boolean isFinish() {
        // True once earned points reach or pass the maximum. Example: haveIntegral 10 with
        // maxIntegral 10 is finished.
        return haveIntegral >= maxIntegral;
    }

    public void add() {
        // For these five types, earned points are set to integral instead of added, and both
        // strings are formatted with maxIntegral.
        if (type == 20
                || type == 21
                || type == 22
                || type == 23
                || type == 18) {

            haveIntegral = integral;
            goDes = String.format(ResUtil.getString(R.string.integral_have), maxIntegral);
            haveDes = String.format(ResUtil.getString(R.string.integral_have), maxIntegral);
        } else {
            // Other types accumulate. Example: haveIntegral 4, integral 2 and maxIntegral 10 give
            // 6, which is not finished. haveDes ends formatted with 10, and goDes keeps its
            // earlier value.
            haveIntegral = haveIntegral + integral;
            haveDes = String.format(ResUtil.getString(R.string.integral_have), haveIntegral);
            // When this addition reaches the cap, both strings use maxIntegral. Nothing clamps the
            // total, so 9 plus 2 with a max of 10 leaves haveIntegral at 11.
            if (isFinish()) {
                goDes = String.format(ResUtil.getString(R.string.integral_have), maxIntegral);
                haveDes = String.format(ResUtil.getString(R.string.integral_have), maxIntegral);
            } else {
                haveDes = String.format(ResUtil.getString(R.string.integral_have), maxIntegral);
            }
        }
        // Posts this entry's integral in every case, including the types whose earned points were
        // replaced rather than increased.
        EventBus.getDefault().post(new IntegralAddEvent.AddIntegral(integral));
    }

    @Override
    public int compareTo(IntegralItem another) {
        // Ascending order by index. Explicit comparisons instead of subtraction keep extreme index
        // values from overflowing.
        if (index < another.index) {
            return -1;
        } else if (index > another.index) {
            return 1;
        }
        return 0;
    }

    @Override
    public String toString() {
        // Prints every field, with goDes and haveDes shown as null before add has run.
        return "IntegralItem{" +
                "iconRes=" + iconRes +
                ", title='" + title + '\'' +
                ", des='" + des + '\'' +
                ", integral=" + integral +
                ", haveIntegral=" + haveIntegral +
                ", maxIntegral=" + maxIntegral +
                ", goDes='" + goDes + '\'' +
                ", haveDes='" + haveDes + '\'' +
                ", type=" + type +
                ", index=" + index +
                '}';
    }
}
