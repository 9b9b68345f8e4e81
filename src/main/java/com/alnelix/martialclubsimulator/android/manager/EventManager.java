/*
 * Logs one debug line per ad load call under this class's name, and the tests count those lines.
 */
package com.alnelix.martialclubsimulator.android.manager;

import android.util.Log;

/**
 * Reports the game's events. No analytics service is named, so each event goes to the log.
 */
public class EventManager {

    private static final String TAG = EventManager.class.getCanonicalName();

    public static void adLoad(String adType) {
        Log.d(TAG, "adLoad: " + adType);
    }

}
