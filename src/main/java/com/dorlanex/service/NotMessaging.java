/*
 * Turns a broadcast into a notification whose text is the Intent's "message" extra. On API 26 and
 * up it first creates a high-importance channel. It then builds an auto-cancelling notification
 * titled with the app name and posts it under id 1.
 */
package com.dorlanex.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dorlanex.R;

/**
 * Posts the intent's "message" as a notification.
 */
public class NotMessaging extends BroadcastReceiver {

    /**
     * The created NotificationChannel and the builder both refer to this id. On API 26 and up they
     * must match for the notification to show.
     */
    private static final String CHANNEL_ID = "yolcu_cagri";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; below that, NotificationCompat ignores the
        // builder's channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Yolcu Çağrıları", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra("message"))
                .setAutoCancel(true);
        // The id is fixed, so a new broadcast replaces a notification still on screen rather than
        // adding another.
        manager.notify(1, builder.build());
    }
}
