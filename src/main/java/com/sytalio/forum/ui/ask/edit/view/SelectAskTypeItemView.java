/*
 * Shows one ask-type option card (type 1, 2 or 3) and fills its icon, title and joined description
 * from a QstTypeResp. It can also show a two-question status block whose radio groups the user
 * answers. setData stores the request, response and type, then dispatches to medicalType,
 * curingType or trainType. Each of these calls isNeedSelect, which sets isShowStauts, and select
 * later reads that flag to show or hide ll_status. checkValue writes answers into the qstReq
 * passed to setData, and getReq stamps the type on that same object, so both depend on setData
 * having run.
 */
package com.sytalio.forum.ui.ask.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.utils.GMDateUtil;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.ask.edit.AskQstReq;
import com.sytalio.forum.entity.ask.edit.QstTypeResp;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.select_ask_type_item)
public class SelectAskTypeItemView extends LinearLayout {

    Context mContext;

    // xml控件
    @ViewById
    ImageView iv_medical_icon;
    @ViewById
    TextView tv_medical_title;
    @ViewById
    TextView tv_medical_prompt;
    @ViewById
    TextView tv_medical_des;
    @ViewById
    ImageView iv_select_type;
    @ViewById
    View view_dash_divider;
    @ViewById
    TextView tv_pet_status_first;
    @ViewById
    TextView tv_pet_status_first_time;
    @ViewById
    RadioButton rb_pet_first_status_yes;
    @ViewById
    RadioButton rb_pet_first_status_no;
    @ViewById
    RadioButton rb_pet_first_status_unsureness;
    @ViewById
    RadioGroup rg_pet_first_status;

    @ViewById
    TextView tv_pet_status_second;
    @ViewById
    TextView tv_pet_status_second_time;
    @ViewById
    RadioButton rb_pet_second_status_yes;
    @ViewById
    RadioButton rb_pet_second_status_no;
    @ViewById
    RadioButton rb_pet_second_status_unsureness;
    @ViewById
    RadioGroup rg_pet_second_status;

    @ViewById
    LinearLayout ll_status;

    // 数据
    QstTypeResp qstTypeResp;
    /**
     * Held by reference from setData, so checkValue and getReq change the caller's request object
     * in place.
     */
    AskQstReq qstReq;
    /**
     * Selects the fill method and the checkValue branch: 1, 2 and 3 are handled, and any other
     * value leaves the card unfilled while checkValue writes only its reset defaults and returns
     * true.
     */
    int askType;
    /**
     * Recomputed by isNeedSelect on every fill; select reads it to decide whether ll_status
     * becomes visible.
     */
    boolean isShowStauts = false;


    public SelectAskTypeItemView(Context context) {
        this(context, null);
    }

    public SelectAskTypeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectAskTypeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @AfterViews
    void init() {

        //软件支持硬件加速带来的问题。 在xml或者代码中调用View.setLayerType()禁用硬件加速，或者使用clipRect()代替clipPath()操作
        view_dash_divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Hidden here so an unselected card never shows its questions, even after setData has
        // filled them.
        ll_status.setVisibility(View.GONE);
    }

    /**
     * Returns true only when req.pid converts to a number above zero and pet_breed is 1 or 2, e.g.
     * breed 2 gives true and breed 3 gives false. It also stores the result in isShowStauts, so
     * each call changes what select will show.
     */
    public boolean isNeedSelect(AskQstReq req) {
        boolean isNeed = false;
        if (FormatUtil.str2Long(req.pid) > 0 && (req.pet_breed == 1 || req.pet_breed == 2)) {
            isNeed = true;
            isShowStauts = true;
        } else {
            isShowStauts = false;
        }
        return isNeed;
    }

    /**
     * Fills the card for type 1 from resp.medicine; the items are joined with the space string
     * resource, e.g. [a, b] becomes a, separator, b with no leading separator, and an empty list
     * gives an empty description.
     */
    public void medicalType(AskQstReq req, QstTypeResp resp) {
        iv_medical_icon.setImageResource(R.drawable.medical_icon);
        tv_medical_title.setText("疾病问题");
        tv_medical_prompt.setVisibility(View.VISIBLE);

        StringBuilder builder = new StringBuilder();
        for (String temp : resp.medicine) {
            if (builder.length() > 0) {
                builder.append(ResUtil.getString(R.string.space));
            }
            builder.append(temp);
        }
        tv_medical_des.setText(builder.toString());

        // Returns before the status block is touched when no questions apply, leaving the radio
        // groups and their labels as they were.
        if (!isNeedSelect(req)) {
            return;
        }

        // Clears answers from an earlier fill so checkValue cannot read a stale choice.
        rg_pet_first_status.clearCheck();
        rg_pet_second_status.clearCheck();

        tv_pet_status_first.setText(R.string.ask_pet_insect_title);
        tv_pet_status_second.setText(R.string.ask_pet_immune_title);

        // When the response already reports insect status, the question is replaced by its time
        // text, and checkValue then sends is_insect 1 with resp.is_insect as insect_time instead
        // of reading the group.
        if (resp.isInsect()) {
            rg_pet_first_status.setVisibility(View.GONE);
            tv_pet_status_first_time.setVisibility(View.VISIBLE);
            // The 1000L literal makes the multiplication long arithmetic, e.g. 1500 becomes
            // 1500000 without int wrap-around.
            tv_pet_status_first_time.setText(GMDateUtil.getTimeDesc(resp.is_insect * 1000L));
        } else {
            rg_pet_first_status.setVisibility(View.VISIBLE);
            tv_pet_status_first_time.setVisibility(View.GONE);
        }

        // Same rule as the first question, applied to the immune status and the second group.
        if (resp.isImmune()) {
            rg_pet_second_status.setVisibility(View.GONE);
            tv_pet_status_second_time.setVisibility(View.VISIBLE);
            tv_pet_status_second_time.setText(GMDateUtil.getTimeDesc(resp.is_immune * 1000L));
        } else {
            rg_pet_second_status.setVisibility(View.VISIBLE);
            tv_pet_status_second_time.setVisibility(View.GONE);
        }
    }

    /**
     * Type 2 follows the same flow as medicalType but reads resp.care and hides the prompt text;
     * the status block asks the same two questions and uses the same prefilled-time rules.
     */
    public void curingType(AskQstReq req, QstTypeResp resp) {
        iv_medical_icon.setImageResource(R.drawable.curing_icon);
        tv_medical_title.setText("养护问题");
        tv_medical_prompt.setVisibility(View.GONE);

        StringBuilder builder = new StringBuilder();
        for (String temp : resp.care) {
            if (builder.length() > 0) {
                builder.append(ResUtil.getString(R.string.space));
            }
            builder.append(temp);
        }
        tv_medical_des.setText(builder.toString());

        if (!isNeedSelect(req)) {
            return;
        }


        rg_pet_first_status.clearCheck();
        rg_pet_second_status.clearCheck();

        tv_pet_status_first.setText(R.string.ask_pet_insect_title);
        tv_pet_status_second.setText(R.string.ask_pet_immune_title);

        if (resp.isInsect()) {
            rg_pet_first_status.setVisibility(View.GONE);
            tv_pet_status_first_time.setVisibility(View.VISIBLE);
            tv_pet_status_first_time.setText(GMDateUtil.getTimeDesc(resp.is_insect * 1000L));
        } else {
            rg_pet_first_status.setVisibility(View.VISIBLE);
            tv_pet_status_first_time.setVisibility(View.GONE);
        }

        if (resp.isImmune()) {
            rg_pet_second_status.setVisibility(View.GONE);
            tv_pet_status_second_time.setVisibility(View.VISIBLE);
            tv_pet_status_second_time.setText(GMDateUtil.getTimeDesc(resp.is_immune * 1000L));
        } else {
            rg_pet_second_status.setVisibility(View.VISIBLE);
            tv_pet_status_second_time.setVisibility(View.GONE);
        }
    }

    /**
     * Type 3 reads resp.train and reuses both radio groups for two other questions. Both groups
     * are always shown and no time text is used, which is why checkValue reads both groups
     * unconditionally for this type.
     */
    public void trainType(AskQstReq req, QstTypeResp resp) {
        iv_medical_icon.setImageResource(R.drawable.train_icon);
        tv_medical_title.setText("行为问题");
        tv_medical_prompt.setVisibility(View.GONE);

        StringBuilder builder = new StringBuilder();
        for (String temp : resp.train) {
            if (builder.length() > 0) {
                builder.append(ResUtil.getString(R.string.space));
            }
            builder.append(temp);
        }
        tv_medical_des.setText(builder.toString());

        if (!isNeedSelect(req)) {
            return;
        }

        // Labels are reset here because types 1 and 2 put other titles on these same views.
        tv_pet_status_first.setText(R.string.ask_pet_cowardice_title);
        rg_pet_first_status.clearCheck();
        rg_pet_first_status.setVisibility(View.VISIBLE);
        tv_pet_status_first_time.setVisibility(View.GONE);

        tv_pet_status_second.setText(R.string.ask_pet_home_title);
        rg_pet_second_status.clearCheck();
        rg_pet_second_status.setVisibility(View.VISIBLE);
        tv_pet_status_second_time.setVisibility(View.GONE);

    }

    /**
     * Stores the inputs for later select and checkValue calls, then fills the card. select calls
     * this again with the stored values, so each selection re-clears the radio groups whenever the
     * status block applies.
     */
    public void setData(AskQstReq req, QstTypeResp resp, int type) {
        qstReq = req;
        qstTypeResp = resp;
        askType = type;

        if (type == 1) {
            medicalType(req, resp);
        } else if (type == 2) {
            curingType(req, resp);
        } else if (type == 3) {
            trainType(req, resp);
        }

    }

    /**
     * Copies the answers to the visible questions into qstReq, mapping yes to 1, no to 0 and
     * unsure to 2. If a shown group has no choice it shows a toast and returns false.
     */
    public boolean checkValue() {
        int rbId = 0;

        // Resets every answer field first so values from another type or an earlier check do not
        // carry over; -1 marks an unanswered flag and 0 an absent time or duration.
        qstReq.is_immune = -1;
        qstReq.is_insect = -1;
        qstReq.insect_time = 0;
        qstReq.immune_time = 0;
        qstReq.is_cowardice = -1;
        qstReq.duration = 0;

        if (askType == 1 || askType == 2) {
            // A hidden block means the card is unselected or has no questions, and the defaults
            // above are then kept with a true result.
            if (ll_status.getVisibility() == View.VISIBLE) {
                if (rg_pet_first_status.getVisibility() == View.VISIBLE) {
                    rbId = rg_pet_first_status.getCheckedRadioButtonId();
                    // getCheckedRadioButtonId returns -1 when nothing is checked, so this test
                    // catches an unanswered group.
                    if (rbId <= 0) {
                        GMToastUtil.showToast(R.string.ask_error_bug_empty);
                        return false;
                    }
                    if (rbId == rb_pet_first_status_yes.getId()) {
                        qstReq.is_insect = 1;
                    } else if (rbId == rb_pet_first_status_no.getId()) {
                        qstReq.is_insect = 0;
                    } else if (rbId == rb_pet_first_status_unsureness.getId()) {
                        qstReq.is_insect = 2;
                    }
                } else {
                    // A hidden group means the response already carried a value, so that value is
                    // sent as the time with the flag set to 1.
                    qstReq.is_insect = 1;
                    qstReq.insect_time = qstTypeResp.is_insect;
                }

                if (rg_pet_second_status.getVisibility() == View.VISIBLE) {
                    rbId = rg_pet_second_status.getCheckedRadioButtonId();
                    if (rbId <= 0) {
                        GMToastUtil.showToast(R.string.ask_error_vaccine_empty);
                        return false;
                    }
                    if (rbId == rb_pet_second_status_yes.getId()) {
                        qstReq.is_immune = 1;
                    } else if (rbId == rb_pet_second_status_no.getId()) {
                        qstReq.is_immune = 0;
                    } else if (rbId == rb_pet_second_status_unsureness.getId()) {
                        qstReq.is_immune = 2;
                    }
                } else {
                    qstReq.is_immune = 1;
                    qstReq.immune_time = qstTypeResp.is_immune;
                }
            }
        } else if (askType == 3) {
            // For type 3 both groups were made visible by trainType, so only the block's
            // visibility is checked.
            if (ll_status.getVisibility() == View.VISIBLE) {
                rbId = rg_pet_first_status.getCheckedRadioButtonId();
                if (rbId <= 0) {
                    GMToastUtil.showToast(R.string.ask_error_cowardice_empty);
                    return false;
                }
                if (rbId == rb_pet_first_status_yes.getId()) {
                    qstReq.is_cowardice = 1;
                } else if (rbId == rb_pet_first_status_no.getId()) {
                    qstReq.is_cowardice = 0;
                } else if (rbId == rb_pet_first_status_unsureness.getId()) {
                    qstReq.is_cowardice = 2;
                }

                // The second group's answer goes to duration with the same 1/0/2 mapping, and an
                // empty choice gets its own toast.
                rbId = rg_pet_second_status.getCheckedRadioButtonId();
                if (rbId <= 0) {
                    GMToastUtil.showToast(R.string.ask_error_duration_empty);
                    return false;
                }
                if (rbId == rb_pet_second_status_yes.getId()) {
                    qstReq.duration = 1;
                } else if (rbId == rb_pet_second_status_no.getId()) {
                    qstReq.duration = 0;
                } else if (rbId == rb_pet_second_status_unsureness.getId()) {
                    qstReq.duration = 2;
                }
            }

        }
        return true;
    }

    /**
     * Selection state lives in the selected flag of iv_select_type, which select sets and reset
     * clears.
     */
    public boolean isSelect() {
        return iv_select_type.isSelected();
    }

    /**
     * Stamps this card's type onto the shared request before returning it; call it after
     * checkValue so the answer fields are filled.
     */
    public AskQstReq getReq() {
        qstReq.type = askType;
        return qstReq;
    }

    /**
     * Refills from the stored data first, which recomputes isShowStauts, then marks the card and
     * shows ll_status only when questions apply.
     */
    public void select() {
        setData(qstReq, qstTypeResp, askType);
        iv_select_type.setSelected(true);
        if (isShowStauts) {
            ll_status.setVisibility(View.VISIBLE);
        } else {
            ll_status.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes select; because both groups are cleared, a card selected again needs fresh answers
     * before checkValue passes.
     */
    public void reset() {
        iv_select_type.setSelected(false);
        ll_status.setVisibility(View.GONE);
        rg_pet_first_status.clearCheck();
        rg_pet_second_status.clearCheck();
    }
}
