/*
 * Profile introduction editor built on the base edit screen and limited to 400 characters. start
 * packs the current text under "content" and opens the screen for a result. getBundleData reads
 * that key into initialContent, which initViews uses as prefilled text with the cursor at the end,
 * or replaces with a hint when it is empty or null. A text watcher shows how many characters
 * remain, and checkContent blocks saving past 400.
 */
package com.sytalio.forum.ui.tab_mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ResUtil;
import com.gm.common.utils.ToastUtil;
import com.sytalio.forum.R;

public class MineIntroduceActivity extends BaseInfoEditActivity {

    private String initialContent;

    /**
     * @param currentActivity 当前的Activity
     * @param requestCode 请求码
     * @param content 初始化时填入数据
     */
    public static void start(Activity currentActivity, int requestCode, String content) {
        // 传递数据
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        ActivityUtil.startForResult(currentActivity, MineIntroduceActivity.class, bundle, requestCode);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitleText(getString(R.string.introduce));
    }

    @Override
    public void initViews() {
        super.initViews();
        introduceText.setText(getString(R.string.write_introduce));
        // initialContent has to be read by getBundleData before this runs; otherwise it is null
        // and the hint is shown.
        if("".equals(initialContent) || initialContent == null) {
            contentEdit.setHint(getString(R.string.input_introduce));
        }else{
            // 开始编辑之前显示之前输入的文本
            contentEdit.setText(initialContent);
            // 把光标设置到文本末尾
            contentEdit.setSelection(initialContent.length());
        }
        countText.setVisibility(View.VISIBLE);
        // The watcher is added after any prefilled text is set, so the counter first changes on
        // the user's first edit.
        contentEdit.addTextChangedListener(new CountTextWatcher());
    }

    @Override
    public void getBundleData(Bundle savedInstanceState) {
        super.getBundleData(savedInstanceState);
        initialContent = savedInstanceState.getString("content");
    }

    @Override
    public boolean checkContent(String content) {
        // Length counts UTF-16 chars: 401 is rejected with a toast, and 400 is accepted.
        if(content.length() > 400) {
            ToastUtil.show(getString(R.string.introduce_count_less_400));
            return false;
        }else {
            return true;
        }
    }

    class CountTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int number = contentEdit.getText().toString().length();
            // For example, 410 characters gives -10, shown in red, while 390 gives 10 remaining,
            // shown in gray.
            if (400 - number < 0) {
                countText.setTextColor(ResUtil.getColor(R.color.red));
            } else {
                countText.setTextColor(ResUtil.getColor(R.color.gray));
            }
            countText.setText(String.format(getString(R.string.have_count_can_write), 400 - number));
        }
    }
}
