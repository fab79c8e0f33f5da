/*
 * A quantity stepper: an EditText between minus and plus buttons that keeps a count between 1 and
 * an upper limit mTotal, which is 99 until setDefault replaces it. Every change, typed or from the
 * buttons, passes through the EditText. The buttons update mNum and call refreshNum, whose setText
 * fires the TextWatcher added in initViews. That watcher clamps the value, updates the minus
 * button and reports to IOnNumChangedListener. getView builds AddAndReduceView_, which inflates
 * the layout, fills the view fields and then calls initViews.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gm.common.utils.FormatUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ValidatorUtils;
import com.gm.lib.utils.GMToastUtil;
import com.sytalio.forum.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.add_and_reduce_view)
public class AddAndReduceView extends LinearLayout {

    public static final int NUM_DEFAULT = 1;

    /**
     * This is the upper bound for mNum; setDefault can raise it to the default quantity.
     */
    private int mTotal = 99;

    private int mNum = NUM_DEFAULT;

    /**
     * This is the baseline set by setDefault; the listener's difference argument is measured from
     * it.
     */
    private int mNumFirst = NUM_DEFAULT;

    @ViewById
    EditText et_num;

    @ViewById
    Button btn_reduce;

    public void setOnNumChangedListener(IOnNumChangedListener listener) {
        iOnNumChangedListener = listener;
    }

    IOnNumChangedListener iOnNumChangedListener;

    public AddAndReduceView(Context context) {
        super(context);
        init();
    }

    public AddAndReduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddAndReduceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public static AddAndReduceView getView(Context context) {
        return AddAndReduceView_.build(context);
    }

    /**
     * Clamps the stored value into 1..mTotal before returning it, writing the clamped value back
     * to mNum without updating the EditText.
     */
    public int getNum() {
        if (mNum < 1) {
            mNum = 1;
        }
        if (mNum > mTotal) {
            mNum = mTotal;
        }
        return mNum;
    }

    @AfterViews
    void initViews() {
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                String content = s.toString();
                // Non-numeric text only shows a toast and leaves mNum at its last accepted value.
                if (ValidatorUtils.isNumeric(content)) {
                    int newNum = FormatUtil.str2Int(content);
                    if (newNum > mTotal) {// 如果超过库存
                        newNum = mTotal;
                        GMToastUtil.showToast(ResUtil.getString(R.string.stock_error));
                        // setText re-enters this watcher synchronously with in-range text, so the
                        // nested call completes the update and the outer call then repeats it with
                        // the same number.
                        et_num.setText("" + newNum);
                    }
                    if (newNum < 1) {
                        newNum = 1;
                        et_num.setText("" + newNum);
                    }
                    mNum = newNum;
                    setSubButton(mNum);
                    if(iOnNumChangedListener != null) {
                        // Example: after setDefault(2, 10), typing 5 reports onNumChange(5, 3).
                        iOnNumChangedListener.onNumChange(mNum, (mNum - mNumFirst));
                    }
                } else {
                    GMToastUtil.showToast(R.string.error_only_number);
                }
            }
        });
    }

    public void setDefault(int defaultQuantity ,int total) {
        this.mNumFirst = defaultQuantity;
        this.mNum = defaultQuantity;
        this.mTotal = total;


        // A default below 1 is raised to 1 while mNumFirst keeps the raw value. For example,
        // setDefault(0, 10) shows 1, and the refresh below reports a difference of 1 to any
        // listener already set.
        if (mNum < 1) {
            mNum = 1;
        }

        //如果超过库存
        if (mNum > mTotal) {
            mTotal = mNum;
        }

        setSubButton(mNum);

        refreshNum();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    //刷新显示的购买数量
    public void refreshNum() {
        et_num.setText(String.valueOf(mNum));
    }

    @Click
    void btn_add() {
        // At the limit the count stays put and a stock toast is shown. The listener hears of a
        // successful step only through refreshNum's setText.
        if (mNum < mTotal) {
            mNum++;
            refreshNum();
        } else {
            GMToastUtil.showToast(ResUtil.getString(R.string.stock_error));
        }
        setSubButton(mNum);
    }

    @Click
    void btn_reduce() {
        // The count never drops below 1 here; setSubButton also disables the button at 1.
        if (mNum > 1) {
            mNum--;
            refreshNum();
        }
        setSubButton(mNum);
    }

    private void setSubButton(int num) {
        // The minus button is enabled only above 1, with a background drawable matching each
        // state.
        if (num > 1) {
            btn_reduce.setEnabled(true);
            btn_reduce.setBackgroundResource(R.drawable.confirm_order_sub_bg);
        } else {
            btn_reduce.setEnabled(false);
            btn_reduce.setBackgroundResource(R.drawable.confirm_order_sub_bg_n);
        }
    }

    public interface IOnNumChangedListener {
        void onNumChange(int num , int difference);
    }


}
