package com.brinevan.egypt.blue;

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
 * Clock widget that writes the current time as Arabic words into the widget_blue layout. All
 * instances share one set of views, since updates target the provider's ComponentName rather than
 * single widget ids.
 */
public class BlueWidgetProvider extends AppWidgetProvider {
	private static String logTag=BlueWidgetProvider.class.getSimpleName();


	/**
	 * Rebuilds the views from the current time and pushes them to every placed Blue widget at
	 * once.
	 */
	public static void updateWidget(Context context) {
		
		RemoteViews updateViews=buildViews(context);
		ComponentName thisWidget=new ComponentName(context, BlueWidgetProvider.class);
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
		RemoteViews remoteViews=new RemoteViews(context.getPackageName(), R.layout.widget_blue);
		// Tapping anywhere in the w_blue container opens HomeActivity.
		remoteViews.setOnClickPendingIntent(R.id.w_blue, PendingIntent.getActivity(context, 0, new Intent(context,HomeActivity.class), 0));

		// update the clock container with the current time
		Calendar calendar = Calendar.getInstance();

		// Calendar.HOUR is the 12-hour field, 0 to 11, so noon and midnight both arrive as 0. For
		// example, 15:40 gives hour 3 and min 40.
		int hour= calendar.get(Calendar.HOUR);
		int min= calendar.get(Calendar.MINUTE);
		// The hour wording also takes the minute, so the hour name can depend on how far into the
		// hour it is.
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
		// All widget providers in this app start and stop this same SuperUpdateService.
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
		// The first refresh runs just above, so the widget shows the time before the service sends
		// any update.
		context.startService(intent);
		
		Log.e(logTag,"onEnabled: " );
	}

	/**
	 * This is where you do needed work, once Broadcast Intent is received
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		// super first routes update, enable, disable and delete broadcasts to the callbacks below.
		// Every broadcast therefore ends with a fresh time here, even right after onEnabled has
		// refreshed.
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
		// This method does not refresh the views itself. onReceive does that after super returns.
		context.startService(intent);
		
		Log.e(logTag,"onUpdate: " );
	}


}
