/*
 * Posts notifications on one channel, each with a tap intent: either a plain one that clears when
 * tapped, or one with a progress bar. Both public methods share the base from builder(). notify()
 * then makes sure the channel exists and posts under the caller's id. Reusing an id replaces the
 * earlier notification, which is how progress updates show.
 */
package com.lanbevik.common.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * The upload notifications; a tap opens the given intent.
 */
public class NotificationUtils {
    private static final String CHANNEL = "upload";

    public static void showIntentNotification(Context context, String title, String text, Intent intent,
                                              int smallIcon, int id, int priority, int defaults) {
        notify(context, id, builder(context, title, text, intent, smallIcon, priority)
                .setDefaults(defaults).setAutoCancel(true));
    }

    public static void showProgressNotification(Context context, String title, String text, Intent intent,
                                                boolean indeterminate, int progress, int smallIcon, int id, int priority) {
        // Progress is out of 100. Below 100 the notification is ongoing and can't be swiped away;
        // at 100 or more it becomes removable.
        notify(context, id, builder(context, title, text, intent, smallIcon, priority)
                .setProgress(100, progress, indeterminate).setOngoing(progress < 100));
    }

    private static NotificationCompat.Builder builder(Context context, String title, String text, Intent intent,
                                                      int smallIcon, int priority) {
        // With request code 0 and FLAG_UPDATE_CURRENT, intents that differ only in extras share
        // one PendingIntent, and the newest extras replace the older ones.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new NotificationCompat.Builder(context, CHANNEL).setSmallIcon(smallIcon)
                .setContentTitle(title).setContentText(text).setContentIntent(pi).setPriority(priority);
    }

    private static void notify(Context context, int id, NotificationCompat.Builder builder) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating the channel again on every post is harmless; from Android O on, a
            // notification whose channel does not exist is not shown.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "上传", NotificationManager.IMPORTANCE_LOW));
        }
        nm.notify(id, builder.build());
    }
}
