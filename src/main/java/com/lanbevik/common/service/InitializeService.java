/*
 * Starts NetService in the background when it is started through start(). start() tags its intent
 * with a private action, and onHandleIntent drops null intents and any other action, so only that
 * path does work. The work runs on the IntentService worker thread, so start() returns at once.
 */
package com.lanbevik.common.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

public class InitializeService extends IntentService
{
    private static final String INIT_ACTION = "com.lanbevik.humor.email.action.INIT";

    public InitializeService()
    {
        super("Initialize");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent)
    {
        if (intent == null)
        {
            return;
        }

        String action = intent.getAction();
        if (!INIT_ACTION.equals(action))
        {
            return;
        }

        init();
    }

    private void init()
    {
        Intent service = new Intent(this, NetService.class);
        startService(service);
    }

    public static void start(Context context)
    {
        context.startService(new Intent(context, InitializeService.class)
                .setAction(INIT_ACTION));
    }
}
