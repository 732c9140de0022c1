/*
 * Starts SuperUpdateService whenever this receiver fires, ignoring the incoming intent; if the
 * service already runs, startService just delivers another start command.
 */
package com.brinevan.egypt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinevan.egypt.SuperUpdateService;

public class ReceiverBootCompleted_Static extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context.getApplicationContext(), SuperUpdateService.class);
        context.startService(service);
    }
}
