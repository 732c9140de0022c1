/*
 * Refreshes all three widget families on each broadcast: the brown and blue providers redraw their
 * widgets, then the colorful provider updates its time, all with the receiver's context.
 */
package com.brinevan.egypt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brinevan.egypt.blue.BlueWidgetProvider;
import com.brinevan.egypt.brown.BrownWidgetProvider;
import com.brinevan.egypt.colorful.ColorfulWidgetProvider;

public class ReceiverTimeChanged_Static extends BroadcastReceiver {
    private static String tag = ReceiverTimeChanged_Static.class.getSimpleName();
    @Override
    public void onReceive(Context context, Intent intent) {
        BrownWidgetProvider.updateWidget(context);
        BlueWidgetProvider.updateWidget(context);
        ColorfulWidgetProvider.updateTime(context);
        // This line is logged after the three refresh calls, so it appears only if none of them
        // throws.
        Log.e(tag, "onReceive: ");
    }
}
