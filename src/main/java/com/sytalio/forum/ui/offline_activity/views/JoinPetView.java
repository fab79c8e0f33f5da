/*
 * A form row for one pet, with a name field and a species field, either editable or, after
 * init(false), read-only. Tapping the species field opens species selection through PetAPI. It
 * also posts an event with this row's Integer tag, so the screen that receives the selection can
 * send it back to the right row through setPetType. getPetInfo checks that both values are present
 * before handing a JoinPetModel to the caller. The delete button posts an event with the same tag.
 */
package com.sytalio.forum.ui.offline_activity.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.offline_activity.JoinPetModel;
import com.sytalio.forum.event.OfflineActivityDeleteEvent;
import com.sytalio.forum.event.OfflineActivityPetEvent;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.join_pet_view)
public class JoinPetView extends LinearLayout {
    private Context mContext;

    public static JoinPetView getView(Context context) {
        return JoinPetView_.build(context);
    }

    public JoinPetView(Context context) {
        super(context);
        initContext(context);
    }

    public JoinPetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public JoinPetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    private void initContext(Context context) {
        this.mContext = context;
    }

    @ViewById
    LinearLayout ll_title;
    @ViewById
    EditText et_pet_name;
    @ViewById
    TextView tv_pet_type;
    @ViewById
    View v_divider;
    @ViewById
    ImageButton bt_pet_delete;

    boolean mIsAdd;

    /**
     * Needs bound views, so call it after getView. Unlike the people row, passing true changes
     * nothing here, because there are no tips to show.
     */
    public void init(boolean isAdd) {
        this.mIsAdd = isAdd;
        if (!mIsAdd) {
            ll_title.setVisibility(View.GONE);
            et_pet_name.setEnabled(false);
            tv_pet_type.setEnabled(false);
        }
    }

    public void showDelete() {
        if (bt_pet_delete != null) {
            bt_pet_delete.setVisibility(View.VISIBLE);
        }
    }

    public void hideDelete() {
        if (bt_pet_delete != null) {
            bt_pet_delete.setVisibility(View.GONE);
        }
    }

    @Click
    void bt_pet_delete() {
        EventBus.getDefault().post(new OfflineActivityDeleteEvent().new PetDelete((Integer) getTag()));
    }

    @Click
    void tv_pet_type() {
        // mContext must be an Activity, or the cast fails. The selection request is made before
        // the SetType event is posted.
        PetAPI.selectSpecies((Activity) mContext);

        EventBus.getDefault().post(new OfflineActivityPetEvent().new SetType((Integer) getTag()));
    }

    /**
     * Sets the species text, which getPetInfo later reads back as type_name.
     */
    public void setPetType(String type) {
        tv_pet_type.setText(type);
    }

    /**
     * Name is checked before species. The first blank value shows its message and returns without
     * calling the listener, and input that is only spaces counts as blank after trimming.
     */
    public void getPetInfo(IGetPetInfo listener) {
        String name = et_pet_name.getText().toString().trim();
        String type = tv_pet_type.getText().toString().trim();

        if (StringUtils.isEmpty(name)) {
            GMToastUtil.showToast(ResUtil.getString(R.string.oa_apply_pet_name_error_empty));
            return;
        }

        if (StringUtils.isEmpty(type)) {
            GMToastUtil.showToast(ResUtil.getString(R.string.oa_apply_pet_type_error_empty));
            return;
        }

        JoinPetModel model = new JoinPetModel();
        model.name = name;
        model.type_name = type;
        listener.getPet(model);
    }

    /**
     * A null model leaves both fields unchanged.
     */
    public void setPetInfo(JoinPetModel model) {
        if (model != null) {
            et_pet_name.setText(model.name);
            tv_pet_type.setText(model.type_name);
        }
    }

    public void hideDivider() {
        v_divider.setVisibility(View.GONE);
    }

    /**
     * True only when both name and species are blank; if either one is set, the result is false.
     */
    public boolean isInfoEmpty() {
        String name = et_pet_name.getText().toString().trim();
        String type = tv_pet_type.getText().toString().trim();

        return StringUtils.isEmpty(name) && StringUtils.isEmpty(type);
    }

    public interface IGetPetInfo {
        void getPet(JoinPetModel model);
    }
}
