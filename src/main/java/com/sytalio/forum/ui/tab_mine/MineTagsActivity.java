/*
 * Profile tags editor on the base edit screen. start passes the current tags under "content", and
 * getBundleData reads them back for prefilling. checkContent accepts the text only if it splits on
 * whitespace into at most six tags, each of up to 12 letters, digits or CJK ideographs. Failures
 * show a toast and keep the screen open.
 */
package com.sytalio.forum.ui.tab_mine;

import android.app.Activity;
import android.os.Bundle;

import com.gm.common.utils.ActivityUtil;
import com.gm.common.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MineTagsActivity extends BaseInfoEditActivity {

    private String initialTags;
    /**
     * @param currentActivity 当前的Activity
     * @param requestCode 请求码
     * @param content 初始化时填入数据
     */
    public static void start(Activity currentActivity, int requestCode, String content) {
        // 传递数据
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        ActivityUtil.startForResult(currentActivity, MineTagsActivity.class, bundle, requestCode);
    }


    @Override
    public void initTitleBar() {
        super.initTitleBar();
        titleBar.setTitleText("标签");
    }

    @Override
    public void initViews() {
        super.initViews();
        introduceText.setText("0~6个标签，标签之间空格分开");
        if("".equals(initialTags) || initialTags == null) {
            contentEdit.setHint("每个标签最多12字符，由字母，数字和汉字组成");
        }else{
            // 开始编辑之前显示之前输入的文本
            contentEdit.setText(initialTags);
            // 把光标设置到文本末尾
            contentEdit.setSelection(initialTags.length());
        }
    }

    @Override
    public void getBundleData(Bundle savedInstanceState) {
        super.getBundleData(savedInstanceState);
        initialTags = savedInstanceState.getString("content");
    }

    @Override
    public boolean checkContent(String content) {
        boolean isValid = true;
        // Leading whitespace yields an empty first element, which counts as a tag. "a b" gives two
        // tags, and an empty string gives one empty tag that passes.
        String[] splitTag = content.split("\\s+");
        if(splitTag.length > 6) {
            ToastUtil.show("超过6个了，保存失败！");
            isValid = false;
            return isValid;
        }
        for(int i = 0; i < splitTag.length; i++) {
            if(!isValidTag(splitTag[i])) {
                ToastUtil.show("不合理的字符，保存失败！");
                isValid = false;
                return isValid;
            }
        }
        return isValid;
    }

    private boolean isValidTag(String tag) {
        Pattern p = Pattern.compile("^[A-Za-z0-9\\u4e00-\\u9fa5]{0,12}");
        Matcher m = p.matcher(tag);
        return m.matches();
    }
}
