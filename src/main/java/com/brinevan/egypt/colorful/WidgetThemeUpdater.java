/*
 * Reads one widget's saved theme from its own preferences file and pushes the whole look to the
 * home-screen widget in one RemoteViews update. Four stored colors tint image layers through
 * setColorFilter, the stored opacity sets the background alpha, and two flags choose the text
 * color and which clock images show. Nothing is kept between calls: each call rebuilds the view
 * from the stored values.
 */
package com.brinevan.egypt.colorful;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.brinevan.egypt.R;

public class WidgetThemeUpdater {
    private static String tag = WidgetThemeUpdater.class.getSimpleName();

    public static void applyTheme(final Context context, int widgetId, AppWidgetManager appWidgetManager) {
        // The preferences file is named by the widget id as a decimal string, so widget 42 reads
        // file "42" and each widget keeps its own settings; with no saved file every value below
        // falls back to its default.
        SharedPreferences preferences = context.getSharedPreferences(Integer.toString(widgetId), Context.MODE_PRIVATE);
        Log.e(tag, "updateWidgetTheme: WidgetID " + widgetId);

        // When keys are absent, both glass layers and the clock border default to transparent and
        // the background to the accent color.
        int colorRightGlass = preferences.getInt("colorRight", context.getResources().getColor(R.color.transparent));
        int colorBackground = preferences.getInt("colorBg", context.getResources().getColor(R.color.accent));
        int colorClockBorder = preferences.getInt("colorClock", context.getResources().getColor(R.color.transparent));
        final int colorLeftGlass = preferences.getInt("colorLeft", context.getResources().getColor(R.color.transparent));
        // The default 256 ends up fully opaque once capped below.
        int colorBgOpacity = preferences.getInt("bgOpacity", 256);

        boolean isBlack = preferences.getBoolean("blacked", false);
        boolean isClockVisible = preferences.getBoolean("showClock", true);


        // updateAppWidget replaces the widget's views with this one, so any property not set here
        // takes the layout's default.
        RemoteViews widgetView = new RemoteViews(context.getPackageName(), R.layout.widget_colorful);
        Log.e(tag, "bgOpacity: " + colorBgOpacity);
        widgetView.setInt(R.id.color_right, "setColorFilter", colorRightGlass);
        widgetView.setInt(R.id.color_bg, "setColorFilter", colorBackground);
        widgetView.setInt(R.id.clock_bg, "setColorFilter", colorClockBorder);
        widgetView.setInt(R.id.color_left, "setColorFilter", colorLeftGlass);

        // ImageView.setAlpha(int) keeps only the low 8 bits, so the slider's top value 256 is
        // capped to fully opaque 255.
        widgetView.setInt(R.id.color_bg, "setAlpha", Math.min(colorBgOpacity, 255));

        // The black flag picks black hour and minute text and hides the white clock; the black
        // clock is shown only when the clock is on. Otherwise the reverse holds, and with the
        // clock off neither image is made visible here.
        if (isBlack) {
            widgetView.setTextColor(R.id.tv_hour, context.getResources().getColor(R.color.black));
            widgetView.setTextColor(R.id.tv_minute, context.getResources().getColor(R.color.black));
            widgetView.setViewVisibility(R.id.clock_white, View.INVISIBLE);
            if (isClockVisible)
                widgetView.setViewVisibility(R.id.clock_black, View.VISIBLE);
        } else {
            widgetView.setTextColor(R.id.tv_hour, context.getResources().getColor(R.color.white));
            widgetView.setTextColor(R.id.tv_minute, context.getResources().getColor(R.color.white));
            widgetView.setViewVisibility(R.id.clock_black, View.INVISIBLE);
            if (isClockVisible)
                widgetView.setViewVisibility(R.id.clock_white, View.VISIBLE);
        }

        // With the clock on, bg_white is INVISIBLE and still keeps its space; with it off,
        // bg_white is GONE and clock_bg hidden.
        if (isClockVisible) {
            widgetView.setViewVisibility(R.id.bg_white, View.INVISIBLE);
            widgetView.setViewVisibility(R.id.clock_bg, View.VISIBLE);
        } else {
            widgetView.setViewVisibility(R.id.bg_white, View.GONE);
            widgetView.setViewVisibility(R.id.clock_bg, View.INVISIBLE);
        }

        appWidgetManager.updateAppWidget(widgetId, widgetView);
    }
}
