/*
 * A form row for one participant, with name, ID number and phone fields, used either as an
 * editable entry or, after init(false), as a read-only display. Rows are created through getView,
 * which returns an already inflated instance, so init, setPeopleInfo and the listener hooks can
 * follow at once. getInfo validates the fields and hands a JoinPeopleModel to the caller only when
 * every check passes. addWatcher reports while the user types whether all fields hold text. The
 * delete button posts an event carrying the row's Integer tag, so the container must set that tag
 * to identify the row.
 */
package com.sytalio.forum.ui.offline_activity.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ResUtil;
import com.gm.common.utils.StringUtils;
import com.gm.lib.utils.GMToastUtil;
import com.gm.login.utils.LoginCheckUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.offline_activity.JoinPeopleModel;
import com.sytalio.forum.event.OfflineActivityDeleteEvent;
import com.sytalio.forum.utils.GMRegexUtil;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.join_people_view)
public class JoinPeopleView extends LinearLayout {
    private Context mContext;

    /**
     * Builds through the subclass, so the layout is inflated and the fields below are bound before
     * returning. Constructing JoinPeopleView directly leaves them null.
     */
    public static JoinPeopleView getView(Context context) {
        return JoinPeopleView_.build(context);
    }

    public JoinPeopleView(Context context) {
        super(context);
        initContext(context);
    }

    public JoinPeopleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public JoinPeopleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    private void initContext(Context context) {
        this.mContext = context;
    }

    @ViewById
    LinearLayout ll_title;
    @ViewById
    EditText et_people_name;
    @ViewById
    EditText et_people_id;
    @ViewById
    EditText et_people_phone;
    @ViewById
    ImageButton bt_people_delete;
    @ViewById
    TextView tv_tips;
    @ViewById
    View v_divider;

    boolean mIsAdd;

    /**
     * Needs bound views. Read-only mode hides the title and tips and disables all three inputs.
     * isAdd true only shows the tips and leaves the other views as the layout defines them.
     */
    public void init(boolean isAdd) {
        this.mIsAdd = isAdd;
        if (mIsAdd) {
            tv_tips.setVisibility(View.VISIBLE);
        } else {
            ll_title.setVisibility(View.GONE);
            tv_tips.setVisibility(View.GONE);
            et_people_name.setEnabled(false);
            et_people_id.setEnabled(false);
            et_people_phone.setEnabled(false);
        }
    }

    public void showDelete() {
        if (bt_people_delete != null) {
            bt_people_delete.setVisibility(View.VISIBLE);
        }
    }

    public void hideDelete() {
        if (bt_people_delete != null) {
            bt_people_delete.setVisibility(View.GONE);
        }
    }

    @Click
    void bt_people_delete() {
        // getTag must hold an Integer set by the container; the cast fails for any other type.
        EventBus.getDefault().post(new OfflineActivityDeleteEvent().new PeopleDelete((Integer) getTag()));
    }

    /**
     * Checks run in this order: name, ID presence, ID format, then phone. The first failure shows
     * its message and returns without calling the listener. Values are trimmed, so input that is
     * only spaces counts as empty. The phone check relies on LoginCheckUtil.judgeNum and shows no
     * message of its own here.
     */
    public void getInfo(IGetPeopleInfo listener) {
        String name = et_people_name.getText().toString().trim();
        String id = et_people_id.getText().toString().trim();
        String phone = et_people_phone.getText().toString().trim();

        if (StringUtils.isEmpty(name)) {
            GMToastUtil.showToast(ResUtil.getString(R.string.oa_apply_people_name_error_empty));
            return;
        }

        if (StringUtils.isEmpty(id)) {
            GMToastUtil.showToast(ResUtil.getString(R.string.oa_apply_people_id_error_empty));
            return;
        }

        if (!GMRegexUtil.isCardNumber(id)) {
            GMToastUtil.showToast(ResUtil.getString(R.string.oa_apply_people_id_error_format));
            return;
        }

        if (!LoginCheckUtil.judgeNum(phone)) {
            return;
        }

        JoinPeopleModel model = new JoinPeopleModel();
        model.name = name;
        model.identity_no = id;
        model.phone = phone;
        listener.getPeople(model);
    }

    /**
     * A null model leaves the fields unchanged.
     */
    public void setPeopleInfo(JoinPeopleModel model) {
        if (model != null) {
            et_people_name.setText(model.name);
            et_people_id.setText(model.identity_no);
            et_people_phone.setText(model.phone);
        }

    }

    public void hideDivider() {
        v_divider.setVisibility(View.GONE);
    }

    /**
     * Adds one watcher per field, and each one rechecks all three, so an edit in any field reports
     * the combined state. Calling this twice adds duplicate watchers and doubles the callbacks.
     */
    public void addWatcher(ITextWatcher listener) {
        et_people_name.addTextChangedListener(new MyTextWatcher(listener));
        et_people_id.addTextChangedListener(new MyTextWatcher(listener));
        et_people_phone.addTextChangedListener(new MyTextWatcher(listener));
    }

    class MyTextWatcher implements TextWatcher {
        ITextWatcher watcher;

        public MyTextWatcher(ITextWatcher watcher) {
            this.watcher = watcher;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String name = et_people_name.getText().toString().trim();
            String id = et_people_id.getText().toString().trim();
            String phone = et_people_phone.getText().toString().trim();

            // Example: name "Ann", ID "" and phone "123" give filled(false). Once the ID gets any
            // text other than spaces, the next edit gives filled(true).
            if (name.length() > 0 && id.length() > 0 && phone.length() > 0) {
                watcher.filled(true);
            } else {
                watcher.filled(false);
            }
        }
    }

    /**
     * True only when all three fields are blank after trimming. Unlike the watcher, which needs
     * all three filled, a single filled field makes this false.
     */
    public boolean isInfoEmpty() {
        String name = et_people_name.getText().toString().trim();
        String id = et_people_id.getText().toString().trim();
        String phone = et_people_phone.getText().toString().trim();

        return StringUtils.isEmpty(name) && StringUtils.isEmpty(id) && StringUtils.isEmpty(phone);
    }

    public interface IGetPeopleInfo {
        void getPeople(JoinPeopleModel model);
    }

    public interface ITextWatcher {
        void filled(boolean filled);
    }
}
