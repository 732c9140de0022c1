/*
 * A background service keeps home-screen widgets current: on creation and on each start command it
 * redraws the colorful widget and registers one shared receiver for minute ticks, clock and
 * time-zone changes, and a custom UPDATE action. A start intent carrying UPDATE redraws the brown,
 * blue and colorful widgets. On destruction it unregisters the receiver and sends a custom
 * broadcast.
 */
package com.brinevan.egypt;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.brinevan.egypt.blue.BlueWidgetProvider;
import com.brinevan.egypt.brown.BrownWidgetProvider;
import com.brinevan.egypt.colorful.ColorfulWidgetProvider;
import com.brinevan.egypt.receiver.WidgetUpdateReceiver;

/**
 * 超级更新服务
 */
public class SuperUpdateService extends Service {
    private String tag = SuperUpdateService.class.getSimpleName();

    /**
     * ACTION_TIME_TICK reaches only receivers registered in code, which is why the filter is built
     * here and registered at runtime rather than declared statically.
     */
    static final private IntentFilter actionFilter;
    static {
        actionFilter = new IntentFilter();
        actionFilter.addAction(Intent.ACTION_TIME_TICK);
        actionFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        actionFilter.addAction(Intent.ACTION_TIME_CHANGED);
        actionFilter.addAction("com.brinevan.egypt.action.UPDATE");
    }

    /**
     * Static, so the same receiver object is registered and unregistered across service instances.
     */
    static WidgetUpdateReceiver timeReceiver = new WidgetUpdateReceiver();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ColorfulWidgetProvider.initWidgetUI(this);
        Log.e(tag, "onCreate: ");
        registerReceiver(timeReceiver, actionFilter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(tag, "onDestroy: ");
        unregisterReceiver(timeReceiver);

        Intent intent = new Intent();
        // Lets the broadcast also reach receivers in packages that are in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setAction("YouWillNeverKillMe");
        sendBroadcast(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.e(tag, "onStart: ");
        if (intent != null && intent.getAction() != null) {
            // The UPDATE string matches the filter's custom action, so a start intent and a
            // broadcast with that action both trigger widget refreshes.
            if (intent.getAction().equals("com.brinevan.egypt.action.UPDATE")) {
                BrownWidgetProvider.updateWidget(this);
                BlueWidgetProvider.updateWidget(this);
                ColorfulWidgetProvider.initWidgetUI(this);
            }
        }
    }

    /**
     * ps:重点是return的值，这与service的生命周期有关
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(tag, "onStartCommand");
        // super hands the intent to onStart, which refreshes every widget on the UPDATE action.
        super.onStartCommand(intent, flags, startId);
        ColorfulWidgetProvider.initWidgetUI(this);
        registerReceiver(timeReceiver, actionFilter);
        // START_STICKY asks the system to recreate the service after it is killed; the intent may
        // then be null, which onStart allows.
        return START_STICKY;
    }
}
