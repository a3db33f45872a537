/*
 * Registers a receiver for the close-system-dialogs broadcast between startWatch() and
 * stopWatch(). The listener is called only when the broadcast's "reason" extra equals "homekey".
 * The watching flag turns repeated start or stop calls into no-ops, so the receiver is never
 * registered twice or unregistered while absent.
 */
package com.lanbevik.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells when the Home key is pressed (the system closes its dialogs with reason "homekey").
 */
public class HomeKeyWatcher {
    private final Context context;
    private OnHomePressedListener listener;
    private boolean watching;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // The listener is read on each broadcast, so it may be set or replaced after watching
            // starts; with none set, the event is dropped.
            if ("homekey".equals(intent.getStringExtra("reason")) && listener != null) {
                listener.onHomePressed();
            }
        }
    };

    public HomeKeyWatcher(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch() {
        if (!watching) {
            context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            watching = true;
        }
    }

    public void stopWatch() {
        if (watching) {
            context.unregisterReceiver(receiver);
            watching = false;
        }
    }

    public interface OnHomePressedListener {
        void onHomePressed();
    }
}
