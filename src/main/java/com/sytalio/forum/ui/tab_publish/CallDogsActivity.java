/*
 * Lets the user choose one call sound from a list and sends the choice to the rest of the app.
 * Titles from the calldog string array are paired by index with the sounds array to build
 * CallModel rows. The checked row starts at the position saved in preferences, and tapping a row
 * only moves the check. The commit button posts a CallEvent.Selected with that row's sound, saves
 * both sound and position, and closes the screen.
 */
package com.sytalio.forum.ui.tab_publish;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.utils.GMPrefUtils;
import com.gm.umeng.util.AnalysisUtil;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.publish.CallModel;
import com.sytalio.forum.event.CallEvent;
import com.sytalio.forum.ui.tab_publish.adapter.CallAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CallDogsActivity extends GMBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView lv_call;
    private Button bt_commit;
    private CallAdapter adapter;
    private ArrayList<CallModel> callList;
    private int mPosition;

    /**
     * Indexed in step with the calldog titles, so this array must hold at least as many entries as
     * there are titles or initData throws. Entry 0 holds -1 rather than a raw resource.
     */
    private int[] sounds = new int[]{-1, R.raw.dog, R.raw.rooster, R.raw.car, R.raw.doorbell,
            R.raw.cuckoo, R.raw.yellowduck};

    public static void launch(Context context) {
        ActivityUtil.startActivity(context, CallDogsActivity.class);
    }

    @Override
    protected void setupViews() {
        lv_call = (ListView) v(R.id.lv_call);
        bt_commit = (Button) v(R.id.bt_commit);
        bt_commit.setOnClickListener(this);

        initData();

        adapter = new CallAdapter(this, callList);
        lv_call.setAdapter(adapter);
        // Defaults to row 1 when nothing is saved; for example, on first run the row paired with
        // R.raw.dog is checked. The saved value must still be a valid row index or the commit
        // lookup throws.
        mPosition = GMPrefUtils.getInstance().getInt(KEY_POSITION, 1);
        adapter.setCheckPostion(mPosition);

        // Scrolls the list so the checked row is in view.
        lv_call.setSelection(mPosition);
        adapter.notifyDataSetChanged();
        lv_call.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        callList = new ArrayList<>();
        String[] titles = ResUtil.getStringArray(R.array.calldog);
        for (int i = 0; i < titles.length; i++) {
            CallModel call = new CallModel();
            call.isSelected = false;
            call.titles = titles[i];
            call.sound = this.sounds[i];
            callList.add(call);
        }
    }


    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        mPosition = position;
        // Logs the tapped title as the analytics event value, but only for a list that passes
        // isListMoreOne.
        if (CollectionUtil.isListMoreOne(callList)) {
            AnalysisUtil.onEvent(mContext, "CALL_DOG_CLICK_COUNT", callList.get(position).titles);
        }
        adapter.setCheckPostion(position);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected int getRootViewId() {
        return R.layout.call_dogs_activity;
    }


    private static final String KEY_POSITION = "position";
    public static final String KEY_SOUND = "sound";

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Example: with mPosition 2, the event and the saved KEY_SOUND both carry R.raw.rooster,
        // and saving KEY_POSITION as 2 restores the check next time.
        int sound = callList.get(mPosition).sound;
        EventBus.getDefault().post(new CallEvent().new Selected(sound));
        GMPrefUtils.getInstance().saveInt(KEY_SOUND, sound);
        GMPrefUtils.getInstance().saveInt(KEY_POSITION, mPosition);
        finish();
    }
}
