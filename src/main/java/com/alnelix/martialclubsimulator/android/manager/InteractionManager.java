/*
 * Turns each reward-ad event into a fixed script call and queues it for the engine's GL thread.
 * Every public method goes through evalString, so no caller runs script code on its own thread.
 * userId is a public static that any code may write.
 */
package com.alnelix.martialclubsimulator.android.manager;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Hands the reward ad's events to the game's scripts, on the GL thread, as calls of the script
 * object of the same name.
 */
public class InteractionManager {

    public static String userId;

    public static void onVideoLoadingTip() {
        InteractionManager.evalString("InteractionManager.onVideoLoadingTip()");
    }

    public static void onVideoAdShow() {
        InteractionManager.evalString("InteractionManager.onVideoAdShow()");
    }

    public static void onVideoAdClick() {
        InteractionManager.evalString("InteractionManager.onVideoAdClick()");
    }

    public static void onVideoAdReward() {
        InteractionManager.evalString("InteractionManager.onVideoAdReward()");
    }

    public static void onVideoAdClose() {
        InteractionManager.evalString("InteractionManager.onVideoAdClose()");
    }

    /**
     * Queues rather than runs, so a script reaches the bridge only after the caller returns and
     * the GL thread takes the task. The tests see these scripts only after they idle the main
     * looper.
     */
    private static void evalString(final String script) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

}
