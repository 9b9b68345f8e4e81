/*
 * Stand-in for the cocos2d-x engine's script bridge: there is no script engine here, so each
 * script that reaches the game is written to the log.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    private static final String TAG = Cocos2dxJavascriptJavaBridge.class.getCanonicalName();

    public static void evalString(String script) {
        Log.d(TAG, "evalString: " + script);
    }

}
