package com.brinevan.egypt.colorful;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.brinevan.egypt.ArabicTimeWords;
import com.brinevan.egypt.HomeActivity;
import com.brinevan.egypt.R;
import com.brinevan.egypt.SuperUpdateService;

import java.util.Calendar;

/**
 * Themeable clock widget. Unlike Blue and Brown, each instance takes its colors from the
 * per-widget preferences that ColorfulConfigActivity writes.
 */
public class ColorfulWidgetProvider extends AppWidgetProvider {

	private static String logTag= ColorfulWidgetProvider.class.getSimpleName();

	/**
	 * Applies each widget's theme, then merges the time text on top. With no placed widgets the
	 * loop runs zero times and nothing is updated.
	 */
	public static void initWidgetUI(Context context) {
		Log.e(logTag, "initWidgetUI: ");
		RemoteViews updateViews=buildViews(context);
		ComponentName thisWidget=new ComponentName(context, ColorfulWidgetProvider.class);
		AppWidgetManager instance=AppWidgetManager.getInstance(context);
		int [] ids = instance.getAppWidgetIds(thisWidget);
		for (int id : ids) {		// apply the theme for each widget
			WidgetThemeUpdater.applyTheme(context, id, instance);
			// partiallyUpdateAppWidget merges only the actions set in updateViews, so the theme
			// set by applyTheme stays in place.
			instance.partiallyUpdateAppWidget(instance.getAppWidgetIds(thisWidget), updateViews);
		}
	}
	
	/**
	 * Refreshes only the time text and the click target. The theme is left unchanged.
	 */
	public static void updateTime(Context context) {
		Log.e(logTag, "updateTime: ");
		RemoteViews updateViews = buildViews(context);
		ComponentName thisWidget=new ComponentName(context, ColorfulWidgetProvider.class);
		AppWidgetManager instance=AppWidgetManager.getInstance(context);
		int [] ids = instance.getAppWidgetIds(thisWidget);
		for (int id : ids) {
			instance.partiallyUpdateAppWidget(id, updateViews);
		}
	}

	public static void startUpdateService(Context context) {
		context.startService(new Intent(context , SuperUpdateService.class));
	}
	
	/**
	 * Builds the widget views showing the current time
	 */
	private static RemoteViews buildViews(Context context) {

		ArabicTimeWords timeWords= new ArabicTimeWords();

		// here we create intent and launch app activity on click, get the widget id layout
		RemoteViews remoteViews=new RemoteViews(context.getPackageName(), R.layout.widget_colorful);
		remoteViews.setOnClickPendingIntent(R.id.w_colorful, PendingIntent.getActivity(context, 0, new Intent(context,HomeActivity.class), 0));

		// update the clock container with the current time
		Calendar calendar = Calendar.getInstance();

		// HOUR counts 0 to 11, so 13:30 gives hour 1 and min 30, and both noon and midnight give
		// 0.
		int hour= calendar.get(Calendar.HOUR);
		int min= calendar.get(Calendar.MINUTE);
		// The minute also goes into the hour name, so the hour wording can depend on the minute.
		String hrText=timeWords.getHourName(hour, min);
		String minText=timeWords.getPhrase(min);
		remoteViews.setTextViewText(R.id.tv_hour, hrText);
		remoteViews.setTextViewText(R.id.tv_minute, minText);
		return remoteViews;
	}

	/**
	 * This method gets fired when a widget is removed from home screen.
	 *By removing a widget, onDisabled() method will also get invoked
	 *onDeleted method gets invoked first, followed by onDisabled method.
	 * 
	 *If you want to perform an action when the last widget instance is deleted, override the onDisabled(Context) method so it's called when onDeleted(Context,int[]) is called.

	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		
		Log.e(logTag,"onDeleted: " );
	}
	/**
	 *This method gets fired when the last widget instance is removed from home screen.
	 *This is where, you clean up any resources created by onEnabled(Context) method
	 */
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);

		Log.e(logTag,"onDisabled: " );
		
		// stop service
		Intent intent=new Intent(context, SuperUpdateService.class);
		context.stopService(intent);
	}

	/**
	 * This method gets fired, once your widget instance is Placed on the Home screen
	 */
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		Log.e(logTag,"onEnabled: " );
		initWidgetUI(context);

		// start service
		startUpdateService(context);
	}

	/**
	 * This is where you do needed work, once Broadcast Intent is received
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);

		Log.e(logTag,"onReceive: Widget" );

		// Every broadcast, including those super has already routed to onUpdate or onEnabled,
		// reapplies the themes and the time here.
		initWidgetUI(context);
	}

	/**
	 * This overridden method is a Broadcast-Receiver of AppWidgetManager.ACTION_APPWIDGET_RESTORED action sent by AppWidgetHost.restoreWidgetState(BackupDataInput, Map, Map) 
	 */
	@Override
	public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
		super.onRestored(context, oldWidgetIds, newWidgetIds);
		Log.e(logTag,"onRestored: " );
		initWidgetUI(context);
	}

	/**
	 * This gets called whenever the widget needs to be updated such as when the widget is placed on the Home screen or when the widget receives a broadcast from the system
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Log.e(logTag,"onUpdate");
		initWidgetUI(context);
		// The service keeps the time current after this one-off refresh.
		startUpdateService(context);
	}
}
