/*
 * Starts SuperUpdateService again each time this receiver gets a broadcast and logs each call; it
 * holds no state beyond its log tag, so repeated broadcasts send repeated start commands.
 */
package com.brinevan.egypt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brinevan.egypt.SuperUpdateService;

public class ReceiverServiceDestroyed_Static extends BroadcastReceiver {
    private static final String tag = ReceiverServiceDestroyed_Static.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(tag, "onReceive");
        Intent service = new Intent(context.getApplicationContext(), SuperUpdateService.class);
        context.startService(service);
    }
}
