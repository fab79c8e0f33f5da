/*
 * Header area of the home tab that shows the user's pets in a pager, with hints and a reminder
 * strip, and reacts to changes in login, network and pets. loadPets either shows the logged-out
 * state or requests the pet list. A successful request feeds setPets, which reorders the list so
 * the main pet sits at a fixed slot and hands it to the pager, while failures go to showEmptyState
 * or showNetError. The shared state in pets, selectPet and isNetOk is kept in step by setPets,
 * selectPet and the add, update and remove methods, which PetChangeEvent dispatches to.
 * setupLayout must run before playHintAnimation, and the pager's selection callback is only
 * installed by setOnPetStatusListener.
 */
package com.sytalio.forum.ui.tab_homepage.views.top.pet;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.DensityUtils;
import com.gm.lib.utils.ToastUtils;
import com.gm.lib.utils.UserHelper;
import com.gm.lib.http.HttpCallback;
import com.gm.login.utils.LoginHelper;
import com.sytalio.forum.event.PetChangeEvent;
import com.sytalio.forum.event.PetNoticeEvent;
import com.sytalio.forum.data.pet.OnSelectListener;
import com.sytalio.forum.entity.pet.NewPetReq;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.ui.pet.PetActivity;
import com.sytalio.forum.ui.pet.PetNoticeManagerActivity;
import com.sytalio.forum.ui.pet.view.PetTopView;
import com.sytalio.forum.ui.tab_homepage.views.MessageLooperView;

import java.util.ArrayList;

public class MainRecommendPetTopView extends LinearLayout {

    Context context;

    /**
     * setPets stores the caller's list itself, so later add and remove calls change that same
     * list.
     */
    ArrayList<PetResp> pets = new ArrayList<>();

    PetTopView top_pager;

    ImageView img_icon;

    RelativeLayout rl_pager;

    TextView tv_hint;

    TextView tv_hint2;

    FrameLayout fl_none;

    FrameLayout fl_container;

    RelativeLayout rl_more;

    ImageView img_arrows_left;

    // hint 动画的视图
    ImageView img_flash;

    MainPetNoticeView pet_notice_main;

    MessageLooperView looper;

    /**
     * The pet whose reminders are shown. It is null before any list arrives and in the empty
     * state.
     */
    PetResp selectPet;

    // 网络状态
    boolean isNetOk = false;

    ObjectAnimator showAnimator;
    ObjectAnimator hideAnimator;

    PetStatusListener statusListener;

    public static MainRecommendPetTopView obtain(Context context) {
        return MainRecommendPetTopView_.build(context);
    }

    public MainRecommendPetTopView(Context context) {
        this(context, null);
    }

    public MainRecommendPetTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainRecommendPetTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    void setupLayout() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fl_container.getLayoutParams();
        int w = DensityUtils.getScreenWidth(context);
        // The height is the screen width divided by 2.5 plus 8dp converted to pixels. A
        // 1000px-wide screen gives 400px plus that margin.
        int h = (int) (w / 2.5f) + DensityUtils.dip2px(context, 8);
        params.width = w;
        params.height = h;
        fl_container.setLayoutParams(params);

        // 向右箭头设置默认不可见，然后根据宠物的数量进行增加
        rl_more.setVisibility(GONE);

        // hint 动画的初始化
        showAnimator = ObjectAnimator.ofFloat(img_flash, "alpha", 0.0F, 1.0F).setDuration(500);
        hideAnimator = ObjectAnimator.ofFloat(img_flash, "alpha", 1.0F, 0.0F).setDuration(1000);
        // When the fade-out ends, the flash image is removed and the left arrow is enabled again,
        // which undoes what playHintAnimation set.
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                img_flash.setVisibility(GONE);
                img_arrows_left.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
    }

    public void setPets(ArrayList<PetResp> pets) {
        // A null or empty list goes to the empty state, which clears pets and selectPet.
        if (!CollectionUtils.isNotEmpty(pets)){
            showEmptyState();
            return;
        }

        // Any non-empty list counts as a working connection, which onPetAreaClick checks.
        isNetOk = true;
        fl_none.setVisibility(GONE);
        rl_pager.setVisibility(VISIBLE);

        int mainSelectPetPos = 0;       // 主选的宠物默认在第一个
        int size = pets.size();

        // 将选中的宠物放在固定的位置
        if (pets.size() != 1) {
            // Finds the first pet flagged as main. If no pet is flagged, position 0 is kept.
            for (int i = 0; i < size; i++) {
                if (pets.get(i).isMainSelect()) {
                    mainSelectPetPos = i;
                    break;
                }
            }

            // A main pet at index 0 is swapped with index 1, so it never takes the first slot:
            // [A*,B,C] becomes [B,A*,C] at position 1. This also runs for exactly two pets.
            if (mainSelectPetPos == 0) {
                PetResp showPet = pets.get(0);
                pets.set(0, pets.get(1));
                pets.set(1, showPet);
                mainSelectPetPos = 1;
            } else if (mainSelectPetPos == size - 1 && pets.size() >= 3) {
                // A main pet in the last slot of three or more pets moves one step left: [A,B,C*]
                // becomes [A,C*,B] at position 1.
                PetResp petTemp = pets.get(size - 1);
                pets.set(size - 1, pets.get(size - 2));
                pets.set(size - 2, petTemp);
                mainSelectPetPos = size - 2;
            }

        } else {
            selectPet = pets.get(0);
            this.pets = pets;
        }

        // With a single pet this picks index 0.
        selectPet = pets.get(mainSelectPetPos);
        this.pets = pets;

        // The pager gets the reordered list and the position to show first.
        top_pager.setData(this.pets, mainSelectPetPos);

        // In this method the more entry appears only when there are more than three pets.
        if (pets.size() > 3) {
            rl_more.setVisibility(VISIBLE);
        } else {
            rl_more.setVisibility(GONE);
        }

        if (null != selectPet) {
            tv_hint2.setVisibility(VISIBLE);
            tv_hint.setVisibility(VISIBLE);
        }
    }

    public void loadPets() {
        // A logged-out user gets the logged-out state, and no request is sent.
        if (!LoginHelper.isLogin()) {
            showNotLoggedIn();
        } else {
            // Reminder data for the looper is requested before the pet list, whatever the result
            // of that list request.
            looper.loadRemindData();

            NewPetReq req = new NewPetReq();
            // The uid is sent as a string built from the numeric user id.
            req.uid = UserHelper.getUid() + "";
            req.httpData(context, new HttpCallback() {
                @Override
                public void onGMSuccess(Object obj) {
                    PetResp[] arr = (PetResp[]) obj;
                    // The result is cast to ArrayList because setPets takes that type.
                    ArrayList<PetResp> list = (ArrayList<PetResp>) CollectionUtils.toList(arr);
                    setPets(list);
                }

                @Override
                public void onGMFail(ResultModel result) {
                    // 11112 我的宠物获取失败，返回空列表
                    // 10001 json数据解析错误
                    // 这两种情况按没有宠物处理，其余的错误按网络问题处理
                    if (result.code == 11112 || result.code == 10001) {
                        showEmptyState();
                        return;
                    }

                    // Any other server error is treated as a network problem. That only clears
                    // isNetOk and notifies the listener, and the pets already shown stay.
                    showNetError();
                }

                @Override
                public void onNetFail(ResultModel result) {
                    // Transport failures take the same path as server errors.
                    showNetError();
                }
            });
        }
    }

    void openPetPage() {
        PetActivity.launch(context);
    }

    /**
     * 跳转提醒页面
     */
    void openNoticeManager() {
        // Passes the whole list and the current selection to the reminder management screen. In
        // the empty state selectPet is null.
        PetNoticeManagerActivity.launch(context, pets,
                selectPet);
    }

    void onPetAreaClick() {
        if (!LoginHelper.isLogin()) {
            LoginHelper.goLogin(context);
        } else {
            // isNetOk is true after any list or empty result and false after showNetError, so only
            // a failed load keeps the pet page closed.
            if (isNetOk) {
                PetActivity.launch(context);
            } else {
                // Reached after showNetError, which clears isNetOk.
                ToastUtils.show("网络不给力，请刷新重试！");
            }
        }
    }

    void playHintAnimation() {
        // The arrow stays disabled until the end listener of hideAnimator enables it again.
        img_arrows_left.setEnabled(false);
        img_flash.setVisibility(VISIBLE);
        showAnimator.start();
        // The fade-in lasts 500ms and the fade-out starts 2500ms after start, so the flash stays
        // fully shown for about 2 seconds and then fades over 1 second.
        hideAnimator.setStartDelay(2500);
        hideAnimator.start();
    }

    public void setOnPetStatusListener(PetStatusListener statusListener) {
        this.statusListener = statusListener;
        // Pager selections go through selectPet, which updates the hints and the reminders as well
        // as telling the listener.
        top_pager.setOnPetSelectListener(new PetTopView.OnPetSelectListener() {
            @Override
            public void onSelect(PetResp pet) {
                selectPet(pet);
            }
        });
    }

    public void showEmptyState() {
        if (null != statusListener) {
            statusListener.onEmpty();
        }

        fl_none.setVisibility(VISIBLE);
        rl_pager.setVisibility(GONE);

        // A fresh list replaces the old one, so a list passed earlier to setPets is no longer the
        // one held here.
        pets = new ArrayList<>();
        selectPet = null;

        // An empty result still means the connection works, so a tap on the pet area opens the pet
        // page.
        isNetOk = true;

        tv_hint2.setVisibility(GONE);
        tv_hint.setVisibility(GONE);

        // The notice strip falls back to the login prompt.
        pet_notice_main.showLoginView();
    }

    public void showNetError() {
        if (null != statusListener) {
            statusListener.onNetError();
        }

        // Only the flag and the listener change here; the pets already shown stay on screen.
        isNetOk = false;
    }

    public void showNotLoggedIn() {
        if (null != statusListener) {
            statusListener.onNotLoggedIn();
        }

        tv_hint2.setVisibility(GONE);
        tv_hint.setVisibility(GONE);
        // The reminder looper is hidden, and pet_notice_main picks the login prompt or the
        // reminders from the current login state.
        looper.setVisibility(GONE);

        pet_notice_main.showLoginStatus();
    }

    public void selectPet(PetResp pet) {
        if (null != statusListener) {
            statusListener.onSelect(pet);
        }

        // 内部自己记录一个选中的宠物对象，用来判断是否为空
        this.selectPet = pet;
        // The hints come back only when a list exists and the chosen pet is not null.
        if (CollectionUtils.isNotEmpty(this.pets) && null != this.selectPet) {
            tv_hint.setVisibility(VISIBLE);
            tv_hint2.setVisibility(VISIBLE);
        }

        // The notice strip then loads the reminders for this pet.
        pet_notice_main.showPetNotice(pet);
    }

    /**
     * 添加的宠物
     * 1.为第一个宠物的时候，会进行选中操作
     */
    public void addPet(PetResp pet) {
        pets.add(pet);

        int size = pets.size();
        // The first pet goes through setPets, so it becomes selected and the empty frame is
        // hidden. Later pets only refresh the pager.
        if (size == 1) {
            setPets(pets);
        } else {
            top_pager.refreshData();
        }

        // In this method the more entry appears from three pets on.
        if (pets.size() < 3) {
            rl_more.setVisibility(GONE);
        } else {
            rl_more.setVisibility(VISIBLE);
        }
    }

    /**
     * 修改宠物
     * 1.如果修改的id在自己的列表，则会更新，否则不会更新
     * 2.修改的宠物为当前选中的宠物并且品种变了，会重新选中
     */
    public void updatePet(PetResp pet) {
        PetResp resp;

        int size = pets.size();
        for (int i = 0; i < size; i++) {
            resp = pets.get(i);
            // Pets are matched by dog_id, and only the first match is replaced.
            if (resp.dog_id.equals(pet.dog_id)) {
                pets.set(i, pet); // 更新

                // 更改了品种的要进行提醒项目的更换
                if (null != selectPet && resp.dog_id.equals(selectPet.dog_id)) {
                    // Reselecting the pet reloads its reminders through the notice strip and tells
                    // the listener.
                    if (selectPet.dog_species != pet.dog_species) {
                        selectPet = pet;
                        selectPet(selectPet);
                    }
                }

                top_pager.refreshData();
                break;
            }
        }
    }

    /**
     * 删除宠物
     * - 删除的是当前选中的宠物：重新展示列表，有多只时选中 pos 1，只剩一只时选中 pos 0，没有了则显示空状态
     * - 删除的宠物在选中宠物的左侧（且选中的不是最后一个）：删除后选中位置左移一位
     * - 其余情况：删除后只刷新
     * - 选中或删除的宠物不在列表中：只刷新
     */
    public void removePet(PetResp pet) {
        int sPos = -1;                      // selected pos
        int dPos = -1;                      // deleted pos

        int size = pets.size();
        if (null != selectPet && selectPet.dog_id.equals(pet.dog_id)) {
            // 删除当前显示的宠物
            pets.remove(selectPet);
            if (pets.size() > 0) {
                if (pets.size() > 1){
                    // With two or more pets left, position 1 is shown, which matches where setPets
                    // places the main pet.
                    top_pager.setData(pets, 1);
                }else {
                    top_pager.setData(pets, 0);
                }
            } else {
                // When no pet is left, the empty state also resets pets and selectPet.
                showEmptyState();
            }
        } else {
            // 删除的不是当前显示的情况
            for (int i = 0; i < size; i++) {
                PetResp p = pets.get(i);
                if (null != selectPet && p.dog_id.equals(selectPet.dog_id)) {
                    sPos = i; // 记录当前选中位置
                }

                if (p.dog_id.equals(pet.dog_id)) {
                    dPos = i; // 该宠物需要被删除的位置
                }
            }

            if (sPos >= 0 && dPos >= 0) {
                // Example: in [A,B,C,D] with C selected (sPos 2), deleting A (dPos 0) leaves
                // [B,C,D], and the pager moves to index 1, which is still C. When the selected pet
                // is last, no shift is made.
                if (sPos != size - 1 && dPos <= sPos) {
                    // 删除的宠物在选中的宠物左侧，删除后需要移动viewpager位置
                    pets.remove(dPos);
                    top_pager.refreshData();
                    top_pager.setCurrentItem(sPos - 1);
                } else {
                    // For a deletion to the right of the selected pet, or when the selected pet is
                    // last, the pager keeps its current index.
                    pets.remove(dPos);
                    top_pager.refreshData();
                }
            } else {
                // 选中或者需要删除的宠物不在当前列表内，刷新列表即可
                top_pager.refreshData();
            }
        }

        // 宠物少于3只的时候隐藏更多入口
        if (pets.size() < 3) {
            rl_more.setVisibility(GONE);
        } else {
            rl_more.setVisibility(VISIBLE);
        }
    }

    public void onEvent(PetChangeEvent event) {
        // Type 3 updates, 1 adds and 2 removes a pet. Any other type is ignored.
        if (event.type == 3) {
            updatePet(event.pet);
        } else if (event.type == 1) {
            addPet(event.pet);
        } else if (event.type == 2) {
            removePet(event.pet);
        }
    }

    public void onEvent(PetNoticeEvent noticeEvent) {
        pet_notice_main.onEvent(noticeEvent);
    }

    /**
     * 重置为初始状态
     */
    public void resetView() {
        // The view is reset without clearing pets or selectPet.
        tv_hint.setVisibility(GONE);
        tv_hint2.setVisibility(GONE);
        rl_more.setVisibility(GONE);

        fl_none.setVisibility(VISIBLE);

        // The notice strip chooses its content again from the login state, the pager is cleared
        // through loginOff, and the looper is hidden.
        pet_notice_main.refreshNotice();
        top_pager.loginOff();
        looper.hide();
    }

    /**
     * 暂停view
     */
    public void pauseView() {
        // Hides both notice states and asks the looper to reload.
        pet_notice_main.hideNoticeViews();
        looper.reload();
    }

    /**
     * 宠物状态的变化回调
     */
    public interface PetStatusListener extends OnSelectListener {

        /**
         * Each of these callbacks is made at the start of its state method, before the views
         * change. onNotLoggedIn comes from showNotLoggedIn, onNetError from showNetError and
         * onEmpty from showEmptyState.
         */
        void onNotLoggedIn();

        void onNetError();

        void onEmpty();
    }
}
