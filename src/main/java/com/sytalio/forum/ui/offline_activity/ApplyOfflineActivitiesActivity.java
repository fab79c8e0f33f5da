/*
 * Runs the sign-up form for an offline activity. The form holds up to three person rows and three
 * pet rows, shows a price for the number of people, and opens a payment popup once the entries
 * pass its checks. Rows live in peopleViews and petViews in screen order. fillList holds one
 * filled flag per person row at the same index, kept in step by the row watchers, dealFillList and
 * deletePeople. Row views and other screens talk back through EventBus events for deleting a row,
 * choosing which pet gets a species, and payment outcomes. A pay click rebuilds peopleList and
 * petList from the rows, validates them, then rechecks the activity's status remotely before
 * showing the popup.
 */
package com.sytalio.forum.ui.offline_activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.SoftKeyboardUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.GMAlertDialogUtil;
import com.gm.lib.utils.GMToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.data.pet.PetAPI;
import com.sytalio.forum.entity.offline_activity.JoinPeopleModel;
import com.sytalio.forum.entity.offline_activity.JoinPetModel;
import com.sytalio.forum.entity.offline_activity.OfflineActivityDetailResp;
import com.sytalio.forum.entity.pet.PetSpeciesResp;
import com.sytalio.forum.event.OfflineActivityDeleteEvent;
import com.sytalio.forum.event.OfflineActivityOrderEvent;
import com.sytalio.forum.event.OfflineActivityPetEvent;
import com.sytalio.forum.event.OrderStatusUpdateEvent;
import com.sytalio.forum.ui.invite.util.DisplaySoftKeyboardUtils;
import com.sytalio.forum.ui.offline_activity.util.CheckActivityStatusUtil;
import com.sytalio.forum.ui.offline_activity.views.JoinPeopleView;
import com.sytalio.forum.ui.offline_activity.views.JoinPetView;
import com.sytalio.forum.ui.offline_activity.views.PayPopView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.apply_offline_activity)
public class ApplyOfflineActivitiesActivity extends GMBaseActivity {
    /**
     * Bundle key under which launch stores the activity detail and getBundleData reads it back.
     */
    public static final String KEY_ACTIVITY = "KEY_ACTIVITY";

    @ViewById
    AbTitleBar title_bar;

    @ViewById
    TextView tv_total_price;

    @ViewById
    LinearLayout ll_people_container;

    @ViewById
    Button btn_add_people;

    @ViewById
    LinearLayout ll_pet_container;

    @ViewById
    Button btn_add_pet;

    @ViewById
    Button btn_pay;

    /**
     * Activity detail handed over by launch; init closes the screen when it is null, so later
     * methods use it without checks.
     */
    private OfflineActivityDetailResp mData;
    /**
     * Person rows in screen order; a row's index here is also its index into fillList.
     */
    ArrayList<JoinPeopleView> peopleViews = new ArrayList<>();
    ArrayList<JoinPetView> petViews = new ArrayList<>();
    /**
     * Models collected from the rows on each pay click; both lists are cleared and refilled before
     * checkValue reads them.
     */
    ArrayList<JoinPeopleModel> peopleList = new ArrayList<>();
    ArrayList<JoinPetModel> petList = new ArrayList<>();
    /**
     * One flag per person row, in the same order as peopleViews, true when that row's watcher last
     * reported it filled; addPeople appends false for each new row.
     */
    ArrayList<Boolean> fillList = new ArrayList<>();
    PayPopView payPopView;
    PetAPI petAPI = new PetAPI();
    /**
     * View tag, which is the row's hashCode, of the pet row that should receive the next species
     * picked through petAPI; set by the SetType event.
     */
    private int mPetTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy bound the span in which the onEvent
        // methods below receive posts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the underscore subclass, which binds the views; the detail travels as a Serializable
     * under KEY_ACTIVITY.
     */
    public static void launch(Context context, OfflineActivityDetailResp dat) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_ACTIVITY, dat);
        ActivityUtil.startActivity(context, ApplyOfflineActivitiesActivity_.class, bundle);
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mData = (OfflineActivityDetailResp) bundle.getSerializable(KEY_ACTIVITY);
    }

    /**
     * Runs once the views are bound; a missing detail shows a toast and closes the screen before
     * any row or popup is built.
     */
    @AfterViews
    void init() {
        if (mData == null) {
            GMToastUtil.showToast(R.string.error_model_null);
            finish();
            return;
        }
        initTitle();
        initView();
        payPopView = new PayPopView(this);
    }

    private void initTitle() {
        title_bar.setTitleText(ResUtil.getString(R.string.apply_offline_activity_title));
        title_bar.setLeftVisible();
        // The title bar's back arrow goes through the same confirm-before-leaving path as the
        // hardware back key.
        title_bar.getLefIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                quitDialog();
            }
        });
    }

    private void initView() {
        // Swipe-back is off, so leaving by gesture cannot skip quitDialog.
        setSwipeBackEnable(false);
        // Starts with one person row and one pet row; with a single row each, their delete buttons
        // stay hidden.
        addPeople();
        addPet();
        btn_pay.setSelected(true);
        // When petAPI reports a chosen species, its name goes to the pet row whose tag equals
        // mPetTag.
        petAPI.setOnSelectPetBreedListener(new PetAPI.OnSelectPetBreedListener() {
            @Override
            public void onSelect(PetSpeciesResp data) {
                setPetType(data.getSpe_name());
            }
        });
    }

    /**
     * EventBus delivers each post to the onEvent overload for its class; the id is a row tag set
     * in addPeople or addPet.
     */
    public void onEvent(OfflineActivityDeleteEvent.PeopleDelete event) {
        deletePeople(event.id);
    }

    public void onEvent(OfflineActivityDeleteEvent.PetDelete event) {
        deletePet(event.id);
    }

    public void onEvent(OfflineActivityPetEvent.SetType event) {
        mPetTag = event.id;
    }

    @Click
    void btn_pay() {
        // Collecting first lets checkValue see the current rows; the remote status check then runs
        // before the popup is filled and shown, and a failed check does nothing.
        getPeopleList();
        if (!checkValue()) return;
        CheckActivityStatusUtil.check(mContext, mData.id, new CheckActivityStatusUtil.ICheckActivity() {
            @Override
            public void onSuccess(OfflineActivityDetailResp data) {
                if (payPopView != null) {
                    LogUtil.d("--peopleList-- %s", peopleList.toString());
                    LogUtil.d("--petList-- %s", petList.toString());
                    payPopView.initJoinerInfo(mData.id, peopleList, petList);
                    payPopView.show();
                    // Reports the shown dialog to the analytics agent.
                    VdsAgent.showDialog((Dialog) payPopView);
                }
            }

            @Override
            public void onFail(int errorCode) {

            }
        });

    }

    /**
     * Passes only when CollectionUtil.isListMoreOne accepts both lists and each list has at least
     * as many models as there are rows, so a row that delivered no model fails the check.
     */
    private boolean checkValue() {
        if (!CollectionUtil.isListMoreOne(peopleList)) return false;
        if (!CollectionUtil.isListMoreOne(petList)) return false;
        if (peopleList.size() < peopleViews.size()) return false;
        if (petList.size() < petViews.size()) return false;
        return true;
    }

    /**
     * Each person model that arrives also reruns getPetList, which clears and refills petList, so
     * petList holds one pass over the pet rows after the last person callback.
     */
    private void getPeopleList() {
        peopleList.clear();
        for (JoinPeopleView view : peopleViews) {
            view.getInfo(new JoinPeopleView.IGetPeopleInfo() {
                @Override
                public void getPeople(JoinPeopleModel model) {
                    peopleList.add(model);
                    getPetList();
                }
            });
        }
    }

    private void getPetList() {
        petList.clear();
        for (JoinPetView view : petViews) {
            view.getPetInfo(new JoinPetView.IGetPetInfo() {
                @Override
                public void getPet(JoinPetModel model) {
                    petList.add(model);
                }
            });
        }
    }

    @Click
    void btn_add_people() {
        // Capped at three rows locally; below that the server's figures decide. For example, with
        // number 10 and joined_num 8, two rows on screen give 2 + 8 >= 10, so a toast is shown and
        // no row is added.
        if (peopleViews.size() < 3) {
            CheckActivityStatusUtil.check(mContext, mData.id, new CheckActivityStatusUtil.ICheckActivity() {
                @Override
                public void onSuccess(OfflineActivityDetailResp data) {
                    if (peopleViews.size() + data.joined_num >= data.number) {
                        GMToastUtil.showToast(ResUtil.getString(R.string.oa_status_error_no_more_num));
                    } else {
                        addPeople();
                    }
                }

                @Override
                public void onFail(int errorCode) {
                }
            });
        } else {
            GMToastUtil.showToast(ResUtil.getString(R.string.oa_apply_people_more));
        }
    }

    @Click
    void btn_add_pet() {
        // Pet rows share the cap of three but get no remote check.
        if (petViews.size() < 3) {
            addPet();
        } else {
            GMToastUtil.showToast(ResUtil.getString(R.string.oa_apply_pet_more));
        }
    }

    private void addPeople() {
        final JoinPeopleView view = JoinPeopleView.getView(mContext);
        view.init(true);
        // The hashCode tag is the id that delete events and mPetTag are matched against.
        view.setTag(view.hashCode());
        // The slot is appended before the row joins peopleViews, so the new row's fillList index
        // equals its peopleViews index.
        fillList.add(false);
        // The watcher looks up the row's current position each time, and writes that slot.
        view.addWatcher(new JoinPeopleView.ITextWatcher() {
            @Override
            public void filled(boolean isFill) {
                int index = peopleViews.indexOf(view);
                fillList.remove(index);
                fillList.add(index, isFill);
                // dealFillList trims a surplus slot before the pay button state is recomputed from
                // the flags.
                dealFillList();
                updatePayButtonStatus();
            }
        });
        ll_people_container.addView(view);
        peopleViews.add(view);
        updateJoinerInfo();
    }


    /**
     * Pet rows get no fillList slot, so they never change the pay button state.
     */
    private void addPet() {
        JoinPetView view = JoinPetView.getView(mContext);
        view.init(true);
        view.setTag(view.hashCode());
        ll_pet_container.addView(view);
        petViews.add(view);
        updatePetInfo();
    }

    private void setPetType(String type) {
        for (JoinPetView view : petViews) {
            // The first row whose tag matches gets the type; with no match nothing changes.
            if (mPetTag == (int) view.getTag()) {
                view.setPetType(type);
                break;
            }
        }
    }

    private void deletePeople(int id) {
        // The last remaining row is never removed. The fillList slot at the same index is dropped
        // only when fillList is at least as long as peopleViews, keeping both lists aligned.
        if (peopleViews.size() > 1) {
            for (int i = 0; i < peopleViews.size(); i++) {
                JoinPeopleView view = peopleViews.get(i);
                if (id == (int) view.getTag()) {
                    if (fillList.size() >= peopleViews.size()) {
                        fillList.remove(i);
                    }
                    peopleViews.remove(view);
                    ll_people_container.removeView(view);
                    // The break ends the loop right after removing from the list being iterated.
                    break;
                }
            }
        }
        // Runs even when nothing was removed, refreshing the delete buttons, add button, price and
        // pay state.
        updateJoinerInfo();
    }

    private void deletePet(int id) {
        if (petViews.size() > 1) {
            // The view is removed from petViews inside the for-each, and the break stops iteration
            // before the iterator moves again.
            for (JoinPetView view : petViews) {
                if (id == (int) view.getTag()) {
                    petViews.remove(view);
                    ll_pet_container.removeView(view);
                    break;
                }
            }
        }
        updatePetInfo();
    }

    private void updateJoinerInfo() {
        // Delete buttons show only with two or more rows, matching the guard in deletePeople; the
        // add button turns selected at the cap of three.
        if (peopleViews.size() > 1) {
            for (JoinPeopleView view : peopleViews) {
                view.showDelete();
            }
        } else {
            for (JoinPeopleView view : peopleViews) {
                view.hideDelete();
            }
        }
        if (peopleViews.size() < 3) {
            btn_add_people.setSelected(false);
        } else {
            btn_add_people.setSelected(true);
        }
        updatePrice();
        updatePayButtonStatus();
    }

    private void updatePetInfo() {
        if (petViews.size() > 1) {
            for (JoinPetView view : petViews) {
                view.showDelete();
            }
        } else {
            for (JoinPetView view : petViews) {
                view.hideDelete();
            }
        }
        if (petViews.size() < 3) {
            btn_add_pet.setSelected(false);
        } else {
            btn_add_pet.setSelected(true);
        }
    }

    /**
     * The price comes from mData for the current number of person rows. The pink span runs from
     * the first occurrence of the price text to just before the last character of the formatted
     * string.
     */
    private void updatePrice() {
        int count = peopleViews.size();
        String pri = mData.getTotalPrice(count);
        String totalPrice = String.format(ResUtil.getString(R.string.oa_total_price), count, pri);
        SpannableString spanString = new SpannableString(totalPrice);
        int start = totalPrice.indexOf(pri);
        spanString.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.shop_pink)), start, totalPrice.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_total_price.setText(spanString);
    }

    private void updatePayButtonStatus() {
        // Does nothing unless CollectionUtil.isListMoreOne accepts fillList. Otherwise btn_pay is
        // unselected if any row is flagged filled, and selected when none are.
        if (!CollectionUtil.isListMoreOne(fillList)) return;
        LogUtil.d("--fillList--- %s", fillList.toString());
        boolean hasFill = false;
        for (boolean isFill : fillList) {
            if (isFill) {
                hasFill = true;
            }
        }
        if (hasFill) {
            btn_pay.setSelected(false);
        } else {
            btn_pay.setSelected(true);
        }
    }

    /**
     * When fillList has more slots than there are rows, removes the slot at the last row's index.
     * For example, with two rows and three flags, index 1 is removed.
     */
    private void dealFillList() {
        if (fillList.size() > peopleViews.size()) {
            int index = peopleViews.size() - 1;
            fillList.remove(index);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard and dismisses the pay popup so neither stays over the screen once it
        // is paused.
        SoftKeyboardUtil.hideInputMethod(mContext, title_bar);
        if (payPopView != null && payPopView.isShowing()) {
            payPopView.dismiss();
        }
    }

    /**
     * Leaves at once when no row holds input; otherwise asks for confirmation, and only the
     * confirm button finishes.
     */
    private void quitDialog() {
        if (isEmpty()) {
            finish();
        } else {
            GMAlertDialogUtil.showAlertDialog(mContext, "是否取消本次报名？", new GMAlertDialogUtil.IOnAlertButtonClickedListener() {
                @Override
                public void onSureClick() {
                    finish();
                }

                @Override
                public void onCancelClick() {
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so petAPI can handle a species pick started from this screen.
        if (petAPI != null) {
            petAPI.onSelectResult(requestCode, resultCode, data);
        }
    }

    /**
     * True only when every person row and every pet row reports isInfoEmpty; returns false at the
     * first row that does not. With no rows at all it returns true.
     */
    private boolean isEmpty() {
        boolean isEmpty = true;
        for (JoinPeopleView view : peopleViews) {
            if (isEmpty && view.isInfoEmpty()) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
            if (!isEmpty) return isEmpty;
        }
        for (JoinPetView view : petViews) {
            if (isEmpty && view.isInfoEmpty()) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
            if (!isEmpty) return isEmpty;
        }
        return isEmpty;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is consumed; returning true stops the default back
        // handling, so quitDialog decides whether to finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            SoftKeyboardUtil.hideInputMethod(mContext, title_bar);
            quitDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 支付失败时关闭页面
     */
    public void onEvent(OfflineActivityOrderEvent.PayFail event) {
        finish();
    }

    /**
     * 订单状态更新时关闭页面
     */
    public void onEvent(OrderStatusUpdateEvent event) {
        finish();
    }

    /**
     * 灵铛支付成功
     */
    public void onEvent(OfflineActivityOrderEvent.Success event) {
        // Only the matching payMethod moves to the order list and closes this screen; any other
        // method does nothing here.
        if (event != null && "wxpaylingdang".equals(event.payMethod)) {
            //灵当支付成功 支付后挑转订单列表页面
            OfflineActivitiesOrderListActivity.launch(mContext);
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Lets the helper hide the keyboard for touches outside the views in the exclude list,
        // then dispatches the event as usual.
        DisplaySoftKeyboardUtils.hideInputWhenTouchOtherView(this, ev, getExcludeTouchHideInputViews());
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获取指定的View点击事件不自动隐藏软键盘
     */
    private List<View> getExcludeTouchHideInputViews() {
        // A new list holding a new EditText is built on every touch event.
        List<View> views = new ArrayList<View>();
        EditText editText = new EditText(mContext);
        //添加点击不自动隐藏软键盘的 View
        views.add(editText);
        return views;
    }
}
