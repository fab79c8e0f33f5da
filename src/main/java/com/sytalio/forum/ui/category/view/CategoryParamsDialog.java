/*
 * Shows a right-side filter panel with two lists: first-level parameter groups, and the tags of
 * the group that is currently chosen. setData loads the groups and rebuilds array, which maps each
 * group id to the ids of its selected tags. The adapters' select and unselect callbacks then add
 * or remove ids under currentFirstParams. Confirm passes the map to OnSelectParamsListener and
 * closes the panel, while reset clears the map and every isSelected flag. setData needs a
 * non-empty list, because it reads element 0.
 */
package com.sytalio.forum.ui.category.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.gm.common.utils.CollectionUtil;
import com.gm.common.utils.DisplayUtil;
import com.gm.common.utils.ViewUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;
import com.sytalio.forum.entity.category.CategoryParamsModel;
import com.sytalio.forum.ui.category.view.adapter.CategoryParamsFirstAdapter;
import com.sytalio.forum.ui.category.view.adapter.CategoryParamsSecondAdapter;

import java.util.ArrayList;

public class CategoryParamsDialog extends Dialog {
    protected View contentView;
    protected Activity mContext;

    public CategoryParamsDialog(Activity activity) {
        // Uses the right_out_dialog style when no theme is given.
        this(activity, R.style.right_out_dialog);
    }

    private OnSelectParamsListener onSelectParamsListener;

    public CategoryParamsDialog(Activity context, int theme) {
        super(context, theme);
        mContext = context;
        // 可使用下面的代码获取Dialog Window
        Window dialogWindow = this.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // 可使用以下代码修改Window的属性
        WindowManager.LayoutParams lParams = dialogWindow.getAttributes();
        // With gravity RIGHT and the width set to 80% of the screen (864 px on a 1080 px wide
        // screen), the panel takes the full height along the right edge.
        lParams.x = 0;
        lParams.y = -1000;
        // Gravity属性：决定View在容器中位置
        lParams.gravity = Gravity.RIGHT;
        // 对话框宽度为屏幕宽度的80%
        lParams.width = DisplayUtil.getScreenWidth() * 8 / 10;
        // 对话框高度填满屏幕
        lParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 应用修改后的属性
        onWindowAttributesChanged(lParams);

        // A tap outside the panel dismisses it.
        setCanceledOnTouchOutside(true);

        // The adapters are created in the constructor, before onCreate, so setData can be called
        // before the dialog's views exist.
        firstAdapter = new CategoryParamsFirstAdapter(mContext);
        secondAdapter = new CategoryParamsSecondAdapter(mContext);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // getContentView builds the views, connects both lists to their adapters and attaches
        // every click listener.
        contentView = getContentView();
        setContentView(contentView);
    }

    private ListView lv_first_category;
    private ListView lv_second_category;
    public AbTitleBar title_bar;

    /**
     * Keyed by first-level group id, each value holds the ids of the selected tags in that group.
     * initSelectArray stores a key only when at least one of that group's tags is selected.
     */
    public SparseArray<ArrayList<Integer>> array = new SparseArray<>();
    /**
     * The group whose tags fill the second list; selecting or unselecting a tag is recorded under
     * this group's id.
     */
    public CategoryParamsModel currentFirstParams;

    public View getContentView() {
        View view = View.inflate(mContext, R.layout.dialog_category_params, null);
        lv_first_category = (ListView) ViewUtil.find(view, R.id.lv_first_category);
        lv_first_category.setAdapter(firstAdapter);

        lv_second_category = (ListView) ViewUtil.find(view, R.id.lv_second_category);

        TextView tv_confirm = (TextView) ViewUtil.find(view, R.id.tv_confirm);
        TextView tv_reset = (TextView) ViewUtil.find(view, R.id.tv_reset);
        title_bar = (AbTitleBar) ViewUtil.find(view, R.id.title_bar);
        title_bar.setLeftVisible();
        title_bar.getLefIcon().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        title_bar.setTitleText("筛选");
        tv_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 在这里实现选择
                if (onSelectParamsListener != null && array != null) {
                    // The listener receives the dialog's own map, not a copy, so a later reset or
                    // reselection also changes what it holds.
                    onSelectParamsListener.onSelect(array);

                }

                // The panel closes whether or not a listener is set.
                dismiss();

            }
        });

        tv_reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 重置选中
                reset();

            }
        });

        setFirstListener();
        setSecondListener();

        return view;
    }

    public void setData(ArrayList<CategoryParamsModel> list) {
        // Clearing first drops the selections of a previous data set before they are rebuilt from
        // the isSelected flags.
        array.clear();

        initSelectArray(list);

        // The second list starts on the tags of the first group; an empty list throws here.
        currentFirstParams = list.get(0);

        firstAdapter.setList(list);
        secondAdapter.setList(currentFirstParams.tags);

    }

    /**
     * Only groups flagged isSelected are scanned, and a group enters the map only if at least one
     * of its tags is flagged. For example, group 5 with tags 11 and 12 flagged and tag 13 not
     * flagged gives 5 -> [11, 12]. A flagged group with no flagged tags is left out.
     */
    public void initSelectArray(ArrayList<CategoryParamsModel> list) {
        for (CategoryParamsModel first : list) {
            if (first.isSelected) {
                ArrayList<CategoryParamsModel> tags = first.tags;
                ArrayList<Integer> array_check = new ArrayList<>();

                int firstId = first.id;
                for (CategoryParamsModel second : tags) {
                    if (second.isSelected) {
                        array_check.add(second.id);
                    }

                }

                // 有选中的才添加
                if (array_check.size() > 0) {
                    array.put(firstId, array_check);

                }
            }

        }

    }

    private CategoryParamsFirstAdapter firstAdapter;
    private CategoryParamsSecondAdapter secondAdapter;

    public void setFirstListener() {
        lv_first_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The click only passes the position to the adapter; the dialog reacts through the
                // OnSelectListener set below.
                firstAdapter.setSelect(position);

            }
        });
        lv_first_category.setAdapter(firstAdapter);

        firstAdapter.setOnSelectListener(new OnSelectListener() {

            @Override
            public void onSelect(CategoryParamsModel pModel) {

                // 选中的时候把first孩子加进去
                secondAdapter.setList(pModel.tags);
                // From here on, tag selections in the second list are recorded under this group's
                // id.
                currentFirstParams = pModel;

            }

            // Moving off a group changes nothing, so its recorded selections stay in array.
            @Override
            public void onUnSelect(CategoryParamsModel pModel) {

            }

        });
    }

    public void setSecondListener() {
        lv_second_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                secondAdapter.setSelect(position);

            }
        });
        lv_second_category.setAdapter(secondAdapter);
        secondAdapter.setOnSelectListener(new OnSelectListener() {

            @Override
            public void onSelect(CategoryParamsModel pModel) {

                // Adds the tag id to the current group's list, creating the list on first use, and
                // flags the group. For example, with group 5 empty, selecting tag 11 gives 5 ->
                // [11]. A repeated id returns before put, so no duplicate is stored.
                int firstId = currentFirstParams.id;
                ArrayList<Integer> array_check = array.get(firstId);
                // 没有就添加
                if (null == array_check) {
                    array_check = new ArrayList<Integer>();
                }
                // 不包含就加
                if (!array_check.contains(pModel.id)) {
                    array_check.add(pModel.id);
                    currentFirstParams.isSelected = true;

                } else {
                    return;
                }

                array.put(firstId, array_check);

            }

            @Override
            public void onUnSelect(CategoryParamsModel pModel) {

                // A group with no entry gets a fresh empty list, so the contains check below fails
                // and nothing is changed.
                int firstId = currentFirstParams.id;
                ArrayList<Integer> array_check = array.get(firstId);
                // 没有就新建
                if (null == array_check) {
                    array_check = new ArrayList<Integer>();
                }

                // 包含就删
                if (array_check.contains(pModel.id)) {
                    // Integer.valueOf makes this call remove(Object), deleting the id by value
                    // rather than treating it as an index.
                    array_check.remove(Integer.valueOf(pModel.id));

                    // When CollectionUtil.isListMoreOne is false for the ids that remain, the
                    // group is unflagged and its key is removed from array.
                    if (!CollectionUtil.isListMoreOne(array_check)) {
                        currentFirstParams.isSelected = false;
                        array.remove(firstId);
                    }

                }

            }
        });

    }

    public void setOnSelectParamsListener(OnSelectParamsListener onSelectParamsListener) {
        this.onSelectParamsListener = onSelectParamsListener;
    }

    /**
     * Clears the map and the isSelected flags at both levels, then redraws both lists. The dialog
     * stays open, and the listener hears nothing until confirm.
     */
    public void reset() {
        array.clear();
        // 把所有的选中状态进行重置
        ArrayList<CategoryParamsModel> list0 = firstAdapter.getList();
        for (CategoryParamsModel first : list0) {
            first.isSelected = false;
            ArrayList<CategoryParamsModel> tags = first.tags;
            for (CategoryParamsModel second : tags) {
                second.isSelected = false;
            }
        }

        firstAdapter.notifyDataSetChanged();
        secondAdapter.notifyDataSetChanged();

    }

    /**
     * show时默认选择第一项
     */
    @Override
    public void show() {
        super.show();
        if (firstAdapter != null) {
            // This runs on every show, so the first group becomes current again even if another
            // group was current when the dialog last closed.
            firstAdapter.setSelect(0);
        }
    }

}
