/*
 * A test screen for switching the server base address stored in SettingPreference. It shows the
 * current base URL in an edit field. Three buttons store a fixed production address, a fixed test
 * address, or whatever text is in the field, and each then closes the screen.
 */
package com.sytalio.forum;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sytalio.forum.data.SettingPreference;
import com.sytalio.forum.util.log.GMLog;

/**
 * 工程测试界面
 */
public class EngineeringTestActivity extends Activity {
    public static final String TAG = "EngineeringTestActivity";

    EditText mEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GMLog.i(TAG, "onCreate");
        setContentView(R.layout.engineering_test_layout);

        mEditText = (EditText) findViewById(R.id.engineering_test_layout_edit);
        // Filling the field with the stored value means the custom button saves it unchanged
        // unless the user edits it.
        mEditText.setText(SettingPreference.getInstance().getBaseUrl());

        // 官网地址
        findViewById(R.id.engineering_test_layout_official_url).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The new base URL is stored before finish, so it is in place as soon as this
                // screen closes.
                SettingPreference.getInstance().setBaseUrl("http://api.example/v1");
                finish();
            }
        });
        // 测试地址
        findViewById(R.id.engineering_test_layout_test_url).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SettingPreference.getInstance().setBaseUrl("http://api-test.example/v1");
                finish();
            }
        });
        // 自定义的
        findViewById(R.id.engineering_test_layout_other_url).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The typed text is stored as it is, with no format check; an empty field stores
                // an empty string.
                String inputUrl = mEditText.getText().toString();
                SettingPreference.getInstance().setBaseUrl(inputUrl);
                finish();
            }
        });
    }
}
