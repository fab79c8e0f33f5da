/*
 * Activity whose setContentView(View) override has an empty body, so any view passed to it is not
 * attached.
 */
package com.sytalio.forum.ui;

import android.app.Activity;
import android.view.View;

public class Test extends Activity {

    @Override
    public void setContentView(View view) {
    }
}
