/*
 * Stand-in for the cocos2d-x engine's helper: there is no GL thread here, so work for it is
 * queued on the UI thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {

    public static Activity getActivity() {
        return (Activity) Cocos2dxActivity.getContext();
    }

    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

}
