/*
 * Base screen for editing one text field of the user's profile and returning it to the caller.
 * onCreate sets the layout, then calls the overridable initTitleBar and initViews hooks in that
 * order. Pressing back copies the edit text into content and calls saveAndFinish, which returns it
 * under the key CONTENT with result code 10 only when checkContent accepts it. Subclasses change
 * the title, texts and checkContent.
 */
package com.sytalio.forum.ui.tab_mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.forum.R;

public class BaseInfoEditActivity extends GMBaseActivity {

    public AbTitleBar titleBar;
    public TextView introduceText, countText;
    public EditText contentEdit;
    public String content;
    private static String KEY_CONTENT = "CONTENT";
    /**
     * Sent as the result code instead of RESULT_OK, so the caller has to compare against 10.
     */
    private static int RESULT_CODE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.infoedit_activity);
        initTitleBar();
        initViews();
    }

    public void initTitleBar() {
        titleBar = (AbTitleBar) findViewById(R.id.atb_tags_titlebar);
        titleBar.getTitleTextButton().setTextColor(getResources().getColor(R.color.white));
        titleBar.setTitleText(getString(R.string.tags));
        titleBar.addLeftImageButton(R.drawable.title_bar_return).setOnClickListener(new BackClickListener(this));
    }

    final void saveAndFinish() {
        // When the check fails, nothing is returned and the screen stays open.
        if(checkContent(content)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString(KEY_CONTENT, content);
            intent.putExtras(bundle);
            setResult(RESULT_CODE, intent);
            hideKeyboard(contentEdit);
            finish();
        }
    }

    public boolean checkContent(String content) {
        // Accepts everything; subclasses override it to reject content.
        return true;
    }

    public void initViews() {
        introduceText = (TextView) findViewById(R.id.tv_introduce);
        contentEdit = (EditText) findViewById(R.id.et_content);
        countText = (TextView) findViewById(R.id.tv_count);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            content = contentEdit.getText().toString();
            saveAndFinish();
            // Consuming back here is what keeps the screen open when checkContent rejects the
            // text; other keys return false without going through the superclass.
            return true;
        }
        return false;
    }

    private void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()){
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }
}
