/*
 * Broadcast receiver whose onReceive returns immediately, taking no action on the delivered
 * context or intent.
 */
package com.tv.uuvideo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
