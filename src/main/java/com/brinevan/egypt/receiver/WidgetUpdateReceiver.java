/*
 * Runs the same three widget refreshes as the time-change receiver, in the order brown, blue, then
 * colorful time, on every broadcast it gets, without logging.
 */
package com.brinevan.egypt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinevan.egypt.blue.BlueWidgetProvider;
import com.brinevan.egypt.brown.BrownWidgetProvider;
import com.brinevan.egypt.colorful.ColorfulWidgetProvider;

public class WidgetUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        BrownWidgetProvider.updateWidget(context);
        BlueWidgetProvider.updateWidget(context);
        ColorfulWidgetProvider.updateTime(context);
    }
}
