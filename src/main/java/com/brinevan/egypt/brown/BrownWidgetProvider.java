package com.brinevan.egypt.brown;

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
 * Clock widget that writes the current time as Arabic words into the widget_brown layout. One
 * RemoteViews goes to every instance through the provider's ComponentName, so all Brown widgets
 * always look the same.
 */
public class BrownWidgetProvider extends AppWidgetProvider {
	private static String logTag=BrownWidgetProvider.class.getSimpleName();


	/**
	 * Builds the views once and applies them to all placed Brown widgets.
	 */
	public static void updateWidget(Context context) {
		
		final RemoteViews updateViews=buildViews(context);
		final ComponentName thisWidget=new ComponentName(context, BrownWidgetProvider.class);
		AppWidgetManager instance=AppWidgetManager.getInstance(context);
		instance.updateAppWidget(thisWidget, updateViews);
		Log.e(logTag,"updateTime: " );
	}

	/**
	 * Builds the widget views showing the current time
	 */
	private static RemoteViews buildViews(Context context) {

		ArabicTimeWords timeWords= new ArabicTimeWords();

		// here we create intent and launch app activity on click
		RemoteViews remoteViews=new RemoteViews(context.getPackageName(), R.layout.widget_brown);
		// Tapping anywhere in the w_brown container opens HomeActivity.
		remoteViews.setOnClickPendingIntent(R.id.w_brown, PendingIntent.getActivity(context, 0, new Intent(context,HomeActivity.class), 0));

		// update the clock container with the current time
		Calendar calendar = Calendar.getInstance();

		// HOUR counts 0 to 11, so 12:05 and 00:05 both give hour 0. For example, 21:15 gives hour
		// 9 and min 15.
		int hour= calendar.get(Calendar.HOUR);
		int min= calendar.get(Calendar.MINUTE);
		// The minute is passed along with the hour because the hour wording can change with the
		// minute.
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
		// This is the same service the other providers start, so stopping it here ends it for
		// every widget type.
		context.stopService(intent);
	}

	/**
	 * This method gets fired, once your widget instance is Placed on the Home screen
	 */
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);

		updateWidget(context);

		// start service
		Intent intent=new Intent(context, SuperUpdateService.class);
		// The service is started after updateWidget, so a freshly placed widget already shows
		// text.
		context.startService(intent);
		
		Log.e(logTag,"onEnabled: " );
	}

	/**
	 * This is where you do needed work, once Broadcast Intent is received
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		// Runs after super has routed the broadcast to onUpdate, onEnabled and the rest. Every
		// broadcast this provider receives refreshes the time.
		updateWidget(context);
		

		Log.e(logTag,"onReceive: Widget" );

	}

	/**
	 * This overridden method is a Broadcast-Receiver of AppWidgetManager.ACTION_APPWIDGET_RESTORED action sent by AppWidgetHost.restoreWidgetState(BackupDataInput, Map, Map) 
	 */
	@Override
	public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
		super.onRestored(context, oldWidgetIds, newWidgetIds);
		

		Log.e(logTag,"onRestored: " );

	}

	/**
	 * This gets called whenever the widget needs to be updated such as when the widget is placed on the Home screen or when the widget receives a broadcast from the system
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		// start service
		Intent intent=new Intent(context, SuperUpdateService.class);
		// No views are built here. The refresh comes from onReceive once super returns.
		context.startService(intent);
		
		Log.e(logTag,"onUpdate: " );
	}


}
