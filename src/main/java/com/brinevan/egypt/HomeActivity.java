/*
 * Builds the whole screen in code: one TextView holding the app_name string, set as the only
 * content, with no layout resource involved.
 */
package com.brinevan.egypt;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The launcher screen and the widgets' tap target: shows the app's name.
 */
public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView nameView = new TextView(this);
        nameView.setText(R.string.app_name);
        setContentView(nameView);
    }
}
