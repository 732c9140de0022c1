/*
 * Starts SuperUpdateService on each broadcast, then reads the device's power-save state through
 * PowerManager.
 */
package com.brinevan.egypt.receiver;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import com.brinevan.egypt.SuperUpdateService;

public class ReceiverPowerSaveModeChanged_Static extends BroadcastReceiver {
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onReceive(final Context context, Intent intent) {
        Intent service = new Intent(context.getApplicationContext(), SuperUpdateService.class);
        context.startService(service);
        // isPowerSaveMode exists from Lollipop (API 21) on, matching the TargetApi annotation;
        // that annotation only silences lint and adds no runtime version check.
        PowerManager powerManager = (PowerManager)(context.getSystemService(Context.POWER_SERVICE));

        if (powerManager.isPowerSaveMode()) {

        }
    }
}
