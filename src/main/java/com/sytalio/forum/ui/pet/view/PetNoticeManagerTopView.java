/*
 * Header view that stacks a pet carousel (PetTopView) over a notice ticker (NoticeMsgLooperView)
 * and keeps the pet list in step with pet events. The list passed to setData is the same object
 * the carousel and its adapter hold. updatePet and deletePet edit it in place and then ask the
 * carousel to redraw or to open on a new page. When a delete empties the list, the registered
 * OnEmptyListener is told through noPet. The two child views are bound only on the instance that
 * getView builds, so call setData and the other update methods on that instance.
 */
package com.sytalio.forum.ui.pet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sytalio.forum.R;
import com.sytalio.forum.entity.pet.PetResp;
import com.sytalio.forum.event.PetEvent;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 我的宠物列表
 */
@EViewGroup(R.layout.activity_pet_notice_manager_header)
public class PetNoticeManagerTopView extends LinearLayout {
    @ViewById
    public PetTopView pet_set_view; // 宠物View
    @ViewById
    public NoticeMsgLooperView pet_notice; // 通知轻闪

    Context mContext;
    //数据源
    public ArrayList<PetResp> mPetList = new ArrayList<>();
    OnEmptyListener onEmptyListener;

    //创建View
    public static PetNoticeManagerTopView getView(Context context) {
        // Builds the subclass, which inflates the layout and assigns pet_set_view and pet_notice
        // before returning. Nothing in this class assigns them, so an instance made with these
        // constructors keeps both fields null.
        return PetNoticeManagerTopView_.build(context);
    }

    public PetNoticeManagerTopView(Context context) {
        this(context, null);
    }

    public PetNoticeManagerTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PetNoticeManagerTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }


    /**
     * Position picks the page the carousel starts on. A value of 0 or less selects the first pet
     * and reports it to the carousel's select listener.
     */
    public void setData(ArrayList<PetResp> petList, int position) {
        mPetList = petList;
        pet_set_view.setData(petList, position);
    }

    /**
     * Replaces the first entry with the same dog_id and redraws the carousel. An unknown dog_id
     * changes nothing. The incoming object and each stored dog_id must be non-null, because equals
     * is called on them.
     */
    public void updatePet(PetResp petResp) {
        int count = mPetList.size();
        for (int i = 0; i < count; i++) {
            PetResp oldPetResp = mPetList.get(i);
            if (oldPetResp.dog_id.equals(petResp.dog_id)) {
                mPetList.set(i, petResp);
                pet_set_view.refreshData();
                break;
            }
        }
    }

    /**
     * Removes the first entry with a matching dog_id and reloads the carousel. With two or more
     * pets left it opens on page 1, and with one left it opens on page 0. For example, deleting
     * from three pets shows the second of the remaining two. With none left it redraws the empty
     * pager and fires onEmpty. The break after the removal is needed because count was read before
     * the list shrank.
     */
    public void deletePet(PetResp petResp) {
        int count = mPetList.size();
        for (int i = 0; i < count; i++) {
            PetResp oldPetResp = mPetList.get(i);
            if (petResp != null && petResp.dog_id.equals(oldPetResp.dog_id)) {
                mPetList.remove(i);
                if (mPetList.size() > 0) {
                    if (mPetList.size() > 1) {
                        pet_set_view.setData(mPetList, 1);
                    } else {
                        pet_set_view.setData(mPetList, 0);
                    }
                } else {
                    pet_set_view.refreshData();
                    noPet();
                }

                break;
            }
        }
    }


    public void setOnEmptyListener(OnEmptyListener onEmptyListener) {
        this.onEmptyListener = onEmptyListener;
    }

    /**
     * Does nothing when no listener is set. deletePet calls it after the last pet is removed.
     */
    public void noPet() {
        if (onEmptyListener != null) {
            onEmptyListener.onEmpty();
        }
    }

    public interface OnEmptyListener {
        void onEmpty();
    }

    /**
     * 订阅同步宠物事件
     */
    public void onEvent(PetEvent event) {
        // The event's petResp is passed on as it is. For type 2, a null petResp matches no entry,
        // so nothing changes.
        if (event.type == 3) {
            updatePet(event.petResp); //更新宠物
        } else if(event.type==1){
            // 添加宠物不在此处理
        }
        else if (event.type == 2) {
            deletePet(event.petResp); //删除宠物
        }
    }

    /**
     * Needs pet_notice to be bound already, so use an instance made through getView.
     */
    public void updateNotice(PetResp petResp){
        pet_notice.selectPet(petResp);
    }
}
