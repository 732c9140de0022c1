/*
 * Tests the blue, brown and colourful widget providers and SuperUpdateService under Robolectric.
 * Widgets are placed through the shadow host, their text is blanked, then a broadcast is sent and
 * the text must show the current time words. nowWords also accepts the next minute, in case the
 * clock turns during a test. Further tests cover service refreshes, the service coming back after
 * destruction, and system events that start it.
 */
package com.brinevan.egypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevan.egypt.blue.BlueWidgetProvider;
import com.brinevan.egypt.brown.BrownWidgetProvider;
import com.brinevan.egypt.colorful.ColorfulWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private final ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));

    /** The hour word and phrase for now, and for the next minute should it turn meanwhile. */
    static List<String> nowWords() {
        ArabicTimeWords words = new ArabicTimeWords();
        Calendar now = Calendar.getInstance();
        Calendar next = Calendar.getInstance();
        // Adding a minute rolls the hour as needed, e.g. 11:59 becomes 12:00 with HOUR 0, which
        // getHourName must also handle.
        next.add(Calendar.MINUTE, 1);
        // Each entry is the hour word, a space and the phrase, the same shape assertShowsTime
        // builds from the two TextViews.
        return Arrays.asList(
                words.getHourName(now.get(Calendar.HOUR), now.get(Calendar.MINUTE)) + " "
                        + words.getPhrase(now.get(Calendar.MINUTE)),
                words.getHourName(next.get(Calendar.HOUR), next.get(Calendar.MINUTE)) + " "
                        + words.getPhrase(next.get(Calendar.MINUTE)));
    }

    static void assertShowsTime(View widget) {
        String shown = ((TextView) widget.findViewById(R.id.tv_hour)).getText() + " "
                + ((TextView) widget.findViewById(R.id.tv_minute)).getText();
        // Passing the shown text as the message makes a failure print what the widget actually
        // displayed.
        assertTrue(shown, nowWords().contains(shown));
    }

    /**
     * Clearing the texts before a trigger means a later assertShowsTime proves that the trigger
     * rewrote them.
     */
    private void blank(View widget) {
        ((TextView) widget.findViewById(R.id.tv_hour)).setText("");
        ((TextView) widget.findViewById(R.id.tv_minute)).setText("");
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // sendBroadcast only queues delivery on the main looper, so idling runs the receivers
        // before the caller inspects views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertStarted(Class<?> component, Intent intent) {
        // Only the target component is compared, not the action or extras of the recorded intent.
        assertEquals(new ComponentName(RuntimeEnvironment.getApplication(), component),
                intent.getComponent());
    }

    private void checkClockWidget(Class<? extends android.appwidget.AppWidgetProvider> provider,
                                  int layout, int tapTarget) {
        int id = host.createWidget(provider, layout);
        View widget = host.getViewFor(id);
        assertShowsTime(widget);
        // Placing the widget must both show the time and start SuperUpdateService.
        assertStarted(SuperUpdateService.class, shadowApp.getNextStartedService());

        blank(widget);
        // A broadcast with no action, addressed to the provider class, must still refresh the
        // widget's text.
        broadcast(new Intent(app, provider));
        assertShowsTime(widget);

        // The click fires the widget's pending intent, and Robolectric records the activity it
        // starts.
        widget.findViewById(tapTarget).performClick();
        assertStarted(HomeActivity.class, shadowApp.getNextStartedActivity());

        // ACTION_APPWIDGET_DISABLED, for the provider's last widget going away, must stop
        // SuperUpdateService.
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, provider));
        assertStarted(SuperUpdateService.class, shadowApp.getNextStoppedService());
    }

    @Test
    public void blueWidgetShowsTheTimeAndOpensHome() {
        checkClockWidget(BlueWidgetProvider.class, R.layout.widget_blue, R.id.w_blue);
    }

    @Test
    public void brownWidgetShowsTheTimeAndOpensHome() {
        checkClockWidget(BrownWidgetProvider.class, R.layout.widget_brown, R.id.w_brown);
    }

    @Test
    public void colorfulWidgetsEachShowTheirOwnTheme() {
        // Only ids[0] gets a saved theme, so ids[1] showing defaults proves that each widget reads
        // its own preferences file.
        int[] ids = host.createWidgets(ColorfulWidgetProvider.class, R.layout.widget_colorful, 2);
        app.getSharedPreferences(Integer.toString(ids[0]), 0).edit()
                .putInt("colorRight", Color.RED).putInt("colorBg", Color.BLUE)
                .putInt("colorClock", Color.GREEN).putInt("colorLeft", Color.YELLOW)
                .putInt("bgOpacity", 128).putBoolean("blacked", true)
                .putBoolean("showClock", false).commit();
        broadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setClass(app, ColorfulWidgetProvider.class));

        View themed = host.getViewFor(ids[0]);
        assertTint(Color.RED, themed, R.id.color_right);
        assertTint(Color.BLUE, themed, R.id.color_bg);
        assertTint(Color.GREEN, themed, R.id.clock_bg);
        assertTint(Color.YELLOW, themed, R.id.color_left);
        // The saved opacity reaches the image alpha unchanged, 128 out of 255 here.
        assertEquals(128, ((ImageView) themed.findViewById(R.id.color_bg)).getImageAlpha());
        assertEquals(Color.BLACK, ((TextView) themed.findViewById(R.id.tv_hour)).getCurrentTextColor());
        // With showClock false, all three clock images are hidden, while blacked true has already
        // turned the text black.
        assertEquals(View.INVISIBLE, themed.findViewById(R.id.clock_white).getVisibility());
        assertEquals(View.INVISIBLE, themed.findViewById(R.id.clock_black).getVisibility());
        assertEquals(View.INVISIBLE, themed.findViewById(R.id.clock_bg).getVisibility());
        assertEquals(View.GONE, themed.findViewById(R.id.bg_white).getVisibility());
        assertShowsTime(themed);

        View plain = host.getViewFor(ids[1]);
        // With no saved theme: accent background, transparent right colour, full alpha 255, white
        // text and the white clock shown.
        assertTint(app.getColor(R.color.accent), plain, R.id.color_bg);
        assertTint(Color.TRANSPARENT, plain, R.id.color_right);
        assertEquals(255, ((ImageView) plain.findViewById(R.id.color_bg)).getImageAlpha());
        assertEquals(Color.WHITE, ((TextView) plain.findViewById(R.id.tv_minute)).getCurrentTextColor());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.clock_white).getVisibility());
        assertEquals(View.VISIBLE, plain.findViewById(R.id.clock_bg).getVisibility());
        assertShowsTime(plain);

        plain.findViewById(R.id.w_colorful).performClick();
        assertStarted(HomeActivity.class, shadowApp.getNextStartedActivity());
    }

    static void assertTint(int color, View widget, int imageId) {
        // Widget colours are applied as an SRC_ATOP colour filter on each image, compared by
        // colour and mode.
        assertEquals(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) widget.findViewById(imageId)).getColorFilter());
    }

    @Test
    public void serviceRefreshesWidgetsUntilDestroyedThenComesBack() {
        View blue = host.getViewFor(host.createWidget(BlueWidgetProvider.class, R.layout.widget_blue));
        int colorful = host.createWidget(ColorfulWidgetProvider.class, R.layout.widget_colorful);
        app.getSharedPreferences(Integer.toString(colorful), 0).edit()
                .putInt("colorBg", Color.MAGENTA).commit();

        ServiceController<SuperUpdateService> service =
                Robolectric.buildService(SuperUpdateService.class).create();
        // Creating the service alone refreshes existing widgets, so the colourful one already
        // shows the magenta saved before.
        assertTint(Color.MAGENTA, host.getViewFor(colorful), R.id.color_bg);

        // While the service lives, each of these broadcasts, including the app's own UPDATE
        // action, must rewrite both widgets.
        for (String action : new String[] {Intent.ACTION_TIME_TICK, Intent.ACTION_TIME_CHANGED,
                Intent.ACTION_TIMEZONE_CHANGED, "com.brinevan.egypt.action.UPDATE"}) {
            blank(blue);
            blank(host.getViewFor(colorful));
            broadcast(new Intent(action));
            assertShowsTime(blue);
            assertShowsTime(host.getViewFor(colorful));
        }

        while (shadowApp.getNextStartedService() != null) { }
        // Earlier start records are drained first, so the start checked at the end is the one
        // caused by destruction.
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        blank(blue);
        broadcast(new Intent(Intent.ACTION_TIME_TICK));
        // After destruction a tick no longer reaches the blue widget, so the earlier refreshes
        // came through the live service.
        assertEquals("", ((TextView) blue.findViewById(R.id.tv_hour)).getText().toString());
        // Destroying the service leads to a fresh start request for it.
        assertStarted(SuperUpdateService.class, shadowApp.getNextStartedService());
    }

    @Test
    public void systemEventsStartTheServiceOrRefreshTheWidgets() {
        // Boot, low battery and power-save changes each start the service, even with no widget
        // placed.
        for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_BATTERY_LOW,
                android.os.PowerManager.ACTION_POWER_SAVE_MODE_CHANGED}) {
            broadcast(new Intent(action));
            assertStarted(SuperUpdateService.class, shadowApp.getNextStartedService());
        }
        View brown = host.getViewFor(host.createWidget(BrownWidgetProvider.class, R.layout.widget_brown));
        blank(brown);
        // No service was built in this test, so a time change refreshes the brown widget without
        // one.
        broadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        assertShowsTime(brown);
    }
}
