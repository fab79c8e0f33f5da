/*
 * History tab of the ranking screen. It shows a line naming every ranking period and the category,
 * a grid of months from 12 down to 1, and a child page listing goods for the selected month.
 * init() takes the current month from the device calendar. It reuses a child page already in
 * fl_container or adds a new one for the current month. Tapping a month no later than the current
 * one and different from the selection updates selectMonth, redraws the grid and asks the child to
 * reload. The grid adapter reads currentMonth and selectMonth from this fragment to colour each
 * cell.
 */
package com.sytalio.forum.ui.evaluate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gm.common.adapter.ArrayListAdapter;
import com.gm.common.utils.AdapterViewUtil;
import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.FragmentUtil;
import com.gm.common.utils.ResUtil;
import com.gm.lib.base.GMBaseFragment;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.evaluate.EvaluationRankTimeModel;
import com.sytalio.forum.views.NoScrollGridView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.evaluate_rank_history_frag)
public class EvaluateRankHistoryFragment extends GMBaseFragment {

    /**
     * The subclass replaces this from the fragment arguments. The empty default applies only when
     * no "resp" argument was set.
     */
    @FragmentArg
    ArrayList<EvaluationRankTimeModel> resp = new ArrayList<>();

    @FragmentArg
    int cid;
    @FragmentArg
    String cName;

    @ViewById
    public TextView tv_des;
    @ViewById
    public NoScrollGridView gv_tags;

    EvaluationMonthAdapter adapter;

    public static EvaluateRankHistoryFragment getInstance(int cID, ArrayList<EvaluationRankTimeModel> resp, String cName) {
        // The values go into the argument bundle, so they are restored with the fragment when it
        // is recreated.
        EvaluateRankHistoryFragment historyFragment = EvaluateRankHistoryFragment_.builder().resp(resp).cid(cID).cName
                (cName).build();

        return historyFragment;
    }


    /**
     * Month in 1..12. Calendar.MONTH is zero-based, so init() adds 1.
     */
    int currentMonth;
    int selectMonth;

    EvaluateRankHistoryMonthFragment fragment;

    @AfterViews
    void init() {
        StringBuilder builder = new StringBuilder();
        // Titles are joined with the separator only between items: three titles A, B, C give
        // A、B、C, and an empty list gives "".
        for (EvaluationRankTimeModel model : resp) {
            if (builder.length() > 0) {
                builder.append("、");
            }

            builder.append(model.title);
        }
        tv_des.setText(String.format(ResUtil.getString(R.string.evaluate_rank_history_des), builder.toString(), cName));


        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH);
        // In January Calendar.MONTH is 0, so currentMonth becomes 1 and every grid month after 1
        // counts as future.
        currentMonth = (month + 1);
        selectMonth = currentMonth;

        // When the fragment is recreated, the child manager may already hold the month page.
        // Reusing it, and taking its month as the selection, avoids adding a second page to the
        // container.
        Object existing = getChildFragmentManager().findFragmentById(R.id.fl_container);
        if (existing instanceof EvaluateRankHistoryMonthFragment) {
            fragment = (EvaluateRankHistoryMonthFragment) existing;
            selectMonth = fragment.month;
        } else {
            fragment = EvaluateRankHistoryMonthFragment.getInstance(cid, selectMonth);
            FragmentUtil.addFragmentIntoFragment(this, fragment, R.id.fl_container);
        }

        // Listed in descending order, so the grid starts with December.
        ArrayList<Integer> months = (ArrayList<Integer>) CollectionUtil.arrayToArrayList(new Integer[]{12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1});

        adapter = new EvaluationMonthAdapter(mContext);
        gv_tags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                Integer monthSeleced = (Integer) AdapterViewUtil.getItemModel(parent,
                        position);
                // 未来的月份不可选
                if (monthSeleced > currentMonth) {
                    return;
                }

                // Both sides unbox to int. Tapping the already-selected month does not trigger
                // another load.
                if (monthSeleced == selectMonth) {
                    return;
                }

                selectMonth = monthSeleced;
                // Redrawing moves the highlight colour to the new selection before the child
                // starts loading.
                adapter.notifyDataSetChanged();

                fragment.refresh(selectMonth);

            }
        });
        gv_tags.setAdapter(adapter);
        adapter.setList(months);

    }

    /**
     * Inner (non-static) class so getView can read currentMonth and selectMonth from the fragment.
     */
    public class EvaluationMonthAdapter extends ArrayListAdapter<Integer> {
        //格式化 月份
        DecimalFormat df = new DecimalFormat("00");

        public EvaluationMonthAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View v = View.inflate(mContext, R.layout.evaluate_rank_history_month, null);
            TextView tvText = (TextView) v(v, R.id.tv_text);
            Integer month = (Integer) getItem(position);
            tvText.setText(df.format(month) + "月");
            // Future months use the muted colour, the selected month the theme colour, and other
            // past months the normal text colour.
            if (month > currentMonth) {
                tvText.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_4));
            } else {
                if (selectMonth == month) {
                    tvText.setTextColor(ResUtil.getColor(R.color.main_theme));
                } else {
                    tvText.setTextColor(ResUtil.getColor(R.color.app_common_txt_deep_1));
                }
            }

            return v;
        }

    }
}
