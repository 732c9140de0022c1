/*
 * Drives the colourful widget's configuration screen under Robolectric: picking colours through
 * the dialog, confirming a theme, closing without a widget id, and keeping choices through
 * recreation. Each test opens the activity with configure, which sends the host's configure action
 * with a widget id, and reads colours back as background tints. A picker is reached by clicking a
 * colour button and idling the main looper so the dialog fragment is committed, then fetching it
 * by tag. Confirmation is checked in both the preferences file named after the widget id and the
 * view the widget host now shows.
 */
package com.brinevan.egypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.brinevan.egypt.colorful.ColorPickerDialogFragment;
import com.brinevan.egypt.colorful.ColorfulConfigActivity;
import com.brinevan.egypt.colorful.ColorfulWidgetProvider;
import com.larswerkman.lobsterpicker.LobsterPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class ColorfulConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's widget manager; createWidget places widgets and getViewFor returns the
     * inflated view, which is how the confirm test sees what the activity pushed.
     */
    private final ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));

    /**
     * setup() runs create, start, resume and the rest of the start-up lifecycle, so views exist
     * and findViewById works at once.
     */
    private ActivityController<ColorfulConfigActivity> open(Intent intent) {
        return Robolectric.buildActivity(ColorfulConfigActivity.class, intent).setup();
    }

    private Intent configure(int widgetId) {
        return new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, ColorfulConfigActivity.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
    }

    private static int tint(Activity activity, int id) {
        // getDefaultColor gives the tint for the default state; a view with no tint list returns
        // null here and the call throws.
        return activity.findViewById(id).getBackgroundTintList().getDefaultColor();
    }

    private static AlertDialog openPicker(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // The click shows the dialog through a fragment transaction posted to the main looper, so
        // idling it is needed before findFragmentByTag can see the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) activity.getFragmentManager()
                .findFragmentByTag("ColorPickerDialogFragment");
        return (AlertDialog) picker.getDialog();
    }

    /** Touches the wheel's ring at its right, as a finger picks a colour, and lifts. */
    private static int pickOnWheel(LobsterPicker wheel) {
        // The touch point is the centre x plus the color_wheel_radius dimension at centre height,
        // e.g. a 400 by 400 wheel with radius 150 is touched at (350, 200), on the ring's right
        // edge.
        float x = wheel.getWidth() / 2f + wheel.getResources().getDimension(R.dimen.color_wheel_radius);
        float y = wheel.getHeight() / 2f;
        // Down and up share one time and one point, so this is a tap in place rather than a drag.
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        return wheel.getColor();
    }

    @Test
    public void pickerHandsTheChosenColourToItsButtonAndPreview() {
        Activity activity = open(configure(7)).get();
        int before = tint(activity, R.id.btn_right);

        AlertDialog dialog = openPicker(activity, R.id.btn_right);
        LobsterPicker wheel = dialog.findViewById(R.id.lobsterpicker);
        // The wheel's history equals the button's old tint, showing the dialog opens seeded with
        // the current choice.
        assertEquals(before, wheel.getHistory());
        assertTrue(dialog.findViewById(R.id.shadeslider).isShown());
        int chosen = pickOnWheel(wheel);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // If the tap left the colour unchanged, the following tint checks would pass without
        // proving anything, so this guards them.
        assertNotEquals(before, chosen);
        assertEquals(chosen, tint(activity, R.id.btn_right));
        assertEquals(chosen, tint(activity, R.id.color_right));
        // Reopening and confirming without touching the wheel must keep the picked colour, so the
        // dialog starts from the last choice.
        dialog = openPicker(activity, R.id.btn_right);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(chosen, tint(activity, R.id.btn_right));

        int clockBefore = tint(activity, R.id.btn_clock);
        dialog = openPicker(activity, R.id.btn_clock);
        pickOnWheel(dialog.findViewById(R.id.lobsterpicker));
        // The wheel was moved, but cancelling must leave both the button and the clock preview at
        // their earlier colour.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(clockBefore, tint(activity, R.id.btn_clock));
        assertEquals(clockBefore, tint(activity, R.id.clock_white));
    }

    @Test
    public void confirmSavesAndAppliesTheThemeToTheNewWidget() throws Exception {
        int id = host.createWidget(ColorfulWidgetProvider.class, R.layout.widget_colorful);
        // createWidget runs the provider's first update, which records service starts; draining
        // them lets the later check see only what confirm starts.
        while (shadowOf(app).getNextStartedService() != null) { }
        ActivityInfo provider = app.getPackageManager().getReceiverInfo(
                new ComponentName(app, ColorfulWidgetProvider.class), PackageManager.GET_META_DATA);
        XmlResourceParser info = provider.loadXmlMetaData(app.getPackageManager(),
                AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        // Steps to the first start tag, the appwidget-provider root, whose configure attribute
        // must name this activity for the host to open it.
        while (info.next() != XmlResourceParser.START_TAG) { }
        assertEquals(ColorfulConfigActivity.class.getName(),
                info.getAttributeValue("http://schemas.android.com/apk/res/android", "configure"));

        ColorfulConfigActivity activity = open(configure(id)).get();
        // Calls the dialog callback directly with no fragment, which skips the dialog; BACKGROUND
        // selects the slot being set.
        activity.onColorPicked(null, Color.RED, ColorPickerDialogFragment.BACKGROUND);
        ((Switch) activity.findViewById(R.id.switch_Text)).setChecked(true);
        ((Switch) activity.findViewById(R.id.switch_Clock)).setChecked(false);
        ((SeekBar) activity.findViewById(R.id.slider_opacity)).setProgress(128);
        // The preview reacts at once: the checked text switch gives black text and the black
        // clock, and the unchecked clock switch hides clock_layout.
        assertEquals(Color.BLACK, ((TextView) activity.findViewById(R.id.Hourtv_egClock)).getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clock_black).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.clock_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bg_white).getVisibility());
        // The 0.001 tolerance rules out 128/255, about 0.502, so progress 128 must give exactly
        // half alpha.
        assertEquals(0.5f, activity.findViewById(R.id.color_bg).getAlpha(), 0.001f);

        activity.findViewById(R.id.btn_confirm).performClick();
        // The theme lives in a preferences file named by the widget id in decimal; each default
        // differs from the expected value, so a missing key fails.
        SharedPreferences theme = app.getSharedPreferences(Integer.toString(id), 0);
        assertEquals(Color.RED, theme.getInt("colorBg", 0));
        // The right colour was never picked, so TRANSPARENT, which is 0, is saved; the default of
        // 1 catches an absent key.
        assertEquals(Color.TRANSPARENT, theme.getInt("colorRight", 1));
        assertEquals(128, theme.getInt("bgOpacity", 0));
        assertTrue(theme.getBoolean("blacked", false));
        assertFalse(theme.getBoolean("showClock", true));
        View widget = host.getViewFor(id);
        WidgetsTest.assertTint(Color.RED, widget, R.id.color_bg);
        assertEquals(Color.BLACK, ((TextView) widget.findViewById(R.id.tv_hour)).getCurrentTextColor());
        WidgetsTest.assertShowsTime(widget);
        // The earlier drain makes this the first service start recorded since confirm.
        WidgetsTest.assertStarted(SuperUpdateService.class, shadowOf(app).getNextStartedService());
        // The host reads RESULT_OK together with the same widget id to keep the widget.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(id, shadowOf(activity).getResultIntent()
                .getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAWidgetIdItClosesWithoutSaving() {
        Activity activity = open(new Intent(app, ColorfulConfigActivity.class)).get();
        activity.findViewById(R.id.btn_confirm).performClick();
        assertTrue(activity.isFinishing());
        // The file checked is "0", the name that id 0, AppWidgetManager.INVALID_APPWIDGET_ID,
        // would give; confirm must write nothing there.
        assertTrue(app.getSharedPreferences("0", 0).getAll().isEmpty());
    }

    @Test
    public void turningThePhoneKeepsThePickedTheme() {
        ActivityController<ColorfulConfigActivity> controller = open(configure(5));
        ColorfulConfigActivity activity = controller.get();
        activity.onColorPicked(null, Color.GREEN, ColorPickerDialogFragment.LEFT);
        activity.onColorPicked(null, Color.BLUE, ColorPickerDialogFragment.CLOCK);
        ((Switch) activity.findViewById(R.id.switch_Text)).setChecked(true);
        ((SeekBar) activity.findViewById(R.id.slider_opacity)).setProgress(64);

        // recreate() saves instance state, destroys the activity and builds a new one, as turning
        // the phone does, so the old reference is stale and get() is called again.
        activity = controller.recreate().get();
        assertEquals(Color.GREEN, tint(activity, R.id.btn_left));
        assertEquals(Color.GREEN, tint(activity, R.id.color_left));
        assertEquals(Color.BLUE, tint(activity, R.id.clock_black));
        assertEquals(Color.BLUE, tint(activity, R.id.btn_clock));
        assertTrue(((Switch) activity.findViewById(R.id.switch_Text)).isChecked());
        assertEquals(Color.BLACK, ((TextView) activity.findViewById(R.id.Mintv_egClock)).getCurrentTextColor());
        assertEquals(64, ((SeekBar) activity.findViewById(R.id.slider_opacity)).getProgress());
        // Progress 64 gives a quarter, the same scale as 128 giving half above.
        assertEquals(0.25f, activity.findViewById(R.id.color_bg).getAlpha(), 0.001f);
    }
}
