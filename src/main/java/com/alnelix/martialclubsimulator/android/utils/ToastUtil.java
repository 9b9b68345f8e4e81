/*
 * One static call queues a short toast for the main thread and returns at once.
 */
package com.alnelix.martialclubsimulator.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a short toast. The game's calls come from the engine's GL thread, so the toast is posted
 * to the main thread.
 */
public class ToastUtil {

    public static void show(final Context context, final String message) {
        // The toast shows only once the main looper runs this task, so the tests idle it before
        // they check.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

}
