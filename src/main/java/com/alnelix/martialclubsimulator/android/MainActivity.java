/*
 * Starts the engine's activity, then hands off to the splash and the first reward ad load.
 */
package com.alnelix.martialclubsimulator.android;

import android.os.Bundle;

import com.alnelix.martialclubsimulator.android.manager.RewardAdManager;
import com.alnelix.martialclubsimulator.android.manager.SplashAnimManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The launcher activity. The engine's activity sets up the game view; the splash then covers it
 * and the first reward ad starts loading.
 */
public class MainActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first, so the game view is child 0 of the content before the splash adds its two
        // views after it.
        super.onCreate(savedInstanceState);
        SplashAnimManager.init();
        RewardAdManager.init();
    }

}
