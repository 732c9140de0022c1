/*
 * Checks the launcher entry. The package's launch intent must target HomeActivity, and once that
 * activity is built through setup, the first child of its content root must be a TextView showing
 * the app_name text.
 */
package com.brinevan.egypt;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherOpensHomeShowingTheAppName() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        // android.R.id.content is the frame that setContentView fills, so its first child is the
        // view the activity passed in.
        ViewGroup content = home.findViewById(android.R.id.content);
        assertEquals(app.getString(R.string.app_name),
                ((TextView) content.getChildAt(0)).getText().toString());
    }
}
