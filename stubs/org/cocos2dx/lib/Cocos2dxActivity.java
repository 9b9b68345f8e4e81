/*
 * Stand-in for the cocos2d-x engine's activity (the engine is a host, not rebuilt here): it keeps
 * itself as the static context and shows a plain view where the engine's GL view would be.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class Cocos2dxActivity extends Activity {

    private static Cocos2dxActivity sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.BLACK);
        setContentView(gameView);
    }

}
