/*
 * Rotating strip of reminders for one pet, built on an AdapterViewFlipper with slide animations
 * and left and right arrows. showForPet makes the strip visible and calls loadReminders, which
 * stops the flipper and requests the pet's reminder list. If the reply is for the pet that is
 * still current, its valid entries go into the adapter, and updateVisibility chooses between
 * hidden, a single static item, or auto-flipping. onEvent removes a matching reminder after a
 * change elsewhere and runs updateVisibility again. setupFlipper must run before any load, because
 * it creates the adapter.
 */
package com.sytalio.forum.ui.tab_homepage.views.top.pet;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.common.adapter.BaseListAdapter;
import com.gm.common.utils.CollectionUtils;
import com.gm.common.utils.IdUtils;
import com.gm.common.utils.ViewUtils;
import com.gm.lib.model.ResultModel;
import com.gm.lib.utils.DensityUtils;
import com.gm.lib.http.HttpCallback;
import com.sytalio.forum.R;
import com.sytalio.forum.event.PetNoticeEvent;
import com.sytalio.forum.entity.homepage.PetRemindListReq;
import com.sytalio.forum.entity.homepage.PetRemindListResp;
import com.sytalio.forum.entity.pet.PetResp;

import java.util.ArrayList;

public class NoticeMsgLooperView extends LinearLayout {

    Context context;

    public AdapterViewFlipper flipper;

    public ImageView img_left;         // 滚动提醒的左箭头

    public ImageView img_right;        // 滚动提醒的右箭头

    ReminderAdapter adapter;

    PetResp pet;                // 被提醒的宠物对象

    public NoticeMsgLooperView(Context context) {
        this(context, null);
    }

    public NoticeMsgLooperView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoticeMsgLooperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    void setupFlipper() {
        // The adapter is created only here, so onEvent and the request callbacks depend on
        // setupFlipper having run.
        adapter = new ReminderAdapter(context);
        flipper.setAdapter(adapter);

        final ObjectAnimator inAnim = new ObjectAnimator();
        inAnim.setPropertyName("translationX");
        inAnim.setDuration(200);

        final ObjectAnimator outAnim = new ObjectAnimator();
        outAnim.setPropertyName("translationX");
        outAnim.setDuration(200);

        // The slide distance is the screen width minus four times 30dp. On a 1080px screen where
        // 30dp is 90px, that gives 720px.
        int s = DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 30) * 4;

        // Items enter from s to 0 and leave from 0 to -s, so they slide from right to left.
        inAnim.setFloatValues(s, 0);
        outAnim.setFloatValues(0, s * -1);

        inAnim.setInterpolator(new DecelerateInterpolator());
        outAnim.setInterpolator(new DecelerateInterpolator());

        flipper.setInAnimation(inAnim);
        flipper.setOutAnimation(outAnim);
    }

    public void loadReminders(final PetResp pet) {
        this.pet = pet;
        PetRemindListReq req = new PetRemindListReq();
        // The pet's id string is parsed to a number for the request.
        req.pid = IdUtils.parseId(pet.dog_id);

        // Flipping stops while the new list is pending, so the old reminders do not keep rotating.
        flipper.stopFlipping();

        req.httpData(context, new HttpCallback() {

            @Override
            public void onGMSuccess(Object obj) {
                // The reference comparison drops a reply for a pet that a later showForPet has
                // replaced.
                if (NoticeMsgLooperView.this.pet != pet) {
                    return;
                }
                PetRemindListResp[] arr = (PetRemindListResp[]) obj;
                handleReminders(arr);
            }

            public void handleReminders(PetRemindListResp[] arr) {
                ArrayList<PetRemindListResp> list = new ArrayList<>();

                PetRemindListResp r;
                // Only reminders that pass isValid are kept, so a reply where every entry is
                // invalid is handled like an empty one.
                for (int i = 0, l = arr.length; i < l; i++) {
                    r = arr[i];
                    if (r.isValid()) {
                        list.add(r);
                    }
                }

                // 如果存在数据
                if (CollectionUtils.isNotEmpty(list)) {
                    // The strip itself is made visible again because an earlier 11112 failure may
                    // have set it to GONE.
                    setVisibility(View.VISIBLE);
                    flipper.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the flipper's space, and updateVisibility then hides the
                    // whole strip when the count is zero.
                    flipper.setVisibility(View.INVISIBLE);
                }
                adapter.setList(list);
                // Uses the adapter's count after setList rather than the size of the filtered
                // list.
                updateVisibility(adapter.getCount());
            }

            @Override
            public void onGMFail(ResultModel result) {
                super.onGMFail(result);
                // The stale-pet check comes after the super call, so that call runs even for
                // replies that are dropped.
                if (NoticeMsgLooperView.this.pet != pet) {
                    return;
                }
                // 11112 表示没有提醒数据，其余的错误按网络不给力或者出错处理
                if (result.code == 11112) {
                    // Flipping stops and the strip collapses, while the adapter keeps its old
                    // list.
                    flipper.stopFlipping();
                    setVisibility(GONE);
                    flipper.setVisibility(View.INVISIBLE);
                } else {
                    // Other failures keep whatever reminders are already loaded and refresh the
                    // visibility from their count.
                    updateVisibility(adapter.getCount());
                }
            }

            @Override
            public void onNetFail(ResultModel result) {
                super.onNetFail(result);
                if (NoticeMsgLooperView.this.pet != pet) {
                    return;
                }

                // Network failures follow the same rule for code 11112.
                if (result.code == 11112) {
                    flipper.stopFlipping();
                    flipper.setVisibility(View.INVISIBLE);
                    setVisibility(GONE);
                } else {
                    updateVisibility(adapter.getCount());
                }
            }
        });
    }

    public void updateVisibility(int size) {
        // With zero items the strip is GONE and flipping stops.
        if (size == 0) {
            setVisibility(GONE);    // 没有数据
            flipper.stopFlipping();
        } else {
            setVisibility(View.VISIBLE);

            if (size == 1) {
                // With one item the arrows become INVISIBLE, so they keep their space, and nothing
                // flips.
                img_left.setVisibility(View.INVISIBLE);
                img_right.setVisibility(View.INVISIBLE);

                flipper.stopFlipping();
            } else {
                img_left.setVisibility(View.VISIBLE);
                img_right.setVisibility(View.VISIBLE);

                // Flipping is only started when it is not already running.
                if (!flipper.isFlipping()) {
                    flipper.startFlipping();
                }
            }
        }
    }

    void showPreviousItem() {
        flipper.showPrevious();
    }

    void showNextItem() {
        flipper.showNext();
    }

    public void showForPet(PetResp pet) {
        // The strip is made visible before the request is sent, and the callbacks may hide it
        // again.
        setVisibility(View.VISIBLE);
        loadReminders(pet);
    }

    public void onEvent(PetNoticeEvent noticeEvent) {
        ArrayList<PetRemindListResp> respList = adapter.getList();
        PetRemindListResp resp;

        int action = noticeEvent.action;

        // pet must have been set by an earlier showForPet. Events for other dog ids change
        // nothing, not even the visibility.
        if (noticeEvent.dogId == IdUtils.parseId(pet.dog_id)) { // 只处理当前宠物的事件
            for (int i = 0; i < respList.size(); i++) {
                resp = respList.get(i);
                // Only reminders with the event's action are candidates, and at most one is
                // removed: the first one that fits the rules below.
                if (resp.action != action) {
                    continue;
                }

                // 只更新对应的type 下的action
                if ((resp.type == 3 || resp.type == 5 || resp.type == 4) && noticeEvent.operation == 1) {
                    adapter.remove(resp);
                    break;
                } else if (noticeEvent.operation == 2) {
                    // 与类型无关
                    adapter.remove(resp);
                    break;
                } else if (resp.type == 1 && noticeEvent.operation == 3) {
                    adapter.remove(resp);
                    break;
                } else if (resp.type == 1 && noticeEvent.operation == 4) {
                    adapter.remove(resp);
                    break;
                } else if ((resp.type == 3 || resp.type == 4) && noticeEvent.operation == 5) {
                    adapter.remove(resp);
                    break;
                }
            }

            // The count is taken again after removal, so removing the last reminder hides the
            // strip.
            updateVisibility(adapter.getCount());
        }
    }

    /**
     * A non-static inner class, so getView can read the enclosing view's current pet.
     */
    public class ReminderAdapter extends BaseListAdapter<PetRemindListResp> {

        public ReminderAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row views are inflated once and then reused through the holder kept in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.notice_msg_looper_item_view, null);
                holder.titleText = (TextView) ViewUtils.findView(convertView, R.id.tv_msg_txt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            try {
                PetRemindListResp resp = getItem(position);
                // The reminder fills its own row text from the context and the current pet. Any
                // exception is swallowed and leaves the row as it was.
                resp.setData(holder.titleText, mContext, pet);
            } catch (Exception ignored) {
            }

            return convertView;
        }

        class ViewHolder {
            public TextView titleText;
        }
    }
}
