/*
 * Fluent builder for the birthday picker: the setters and addListener store options,
 * build(activity) creates the dialog from them and attaches the listener, and show displays it.
 * build must run before show, since show only logs an error while no dialog exists. Options set
 * after build don't reach a dialog that has already been created.
 */
package com.sytalio.forum.utils.selectdate;

import android.app.Activity;
import android.app.Dialog;

import com.gm.common.utils.LogUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.Date;

public class SelectBirthDayBuilder {

    private SelectBirthDayDialog selectBirthDayDialog;
    private boolean isReverse = false;
    /**
     * Defaults span from the epoch instant to the moment the builder is created.
     */
    private Date startDate = new Date(0);
    private Date endDate = new Date();
    private OnSelectCompleteListener onSelectCompleteListener;

    public SelectBirthDayBuilder setStartDate(Date startDate) {
        this.startDate = startDate;
        return this;
    }

    public SelectBirthDayBuilder setEndDate(Date endDate) {
        this.endDate = endDate;
        return this;
    }

    public SelectBirthDayBuilder setReverse(boolean isReverse) {
        this.isReverse = isReverse;
        return this;
    }

    public SelectBirthDayBuilder addListener(OnSelectCompleteListener onSelectCompleteListener) {
        this.onSelectCompleteListener = onSelectCompleteListener;
        return this;
    }

    public SelectBirthDayBuilder build(Activity activity) {
        selectBirthDayDialog = SelectBirthDayDialog.create(activity, startDate, endDate, isReverse);
        selectBirthDayDialog.addListener(onSelectCompleteListener);
        return this;
    }

    public void show() {
        if (selectBirthDayDialog != null) {
            selectBirthDayDialog.show();
            VdsAgent.showDialog((Dialog) selectBirthDayDialog);
        } else {
            LogUtil.e("SelectBirthDayDialog is null %s", "must init");
        }
    }

    /**
     * Delegates to the dialog class, which returns a fresh builder on each call.
     */
    public static SelectBirthDayBuilder builder() {
        return SelectBirthDayDialog.builder();
    }

    public interface OnSelectCompleteListener {
        void selectComplete(Date date);
    }
}
