/*
 * Covers the game activity with a full-screen background colour and a centred logo, then hides
 * both when asked. init adds the two views to the activity's content view, and the static fields
 * keep them so hideSplash can reach them later. hideSplash does its work on the UI thread, and
 * does nothing if init has not run yet.
 */
package com.alnelix.martialclubsimulator.android.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alnelix.martialclubsimulator.android.R;

import org.cocos2dx.lib.Cocos2dxHelper;

public class SplashAnimManager {

    private static String TAG = SplashAnimManager.class.getCanonicalName();
    private static ImageView splashBgImageView;
    private static ImageView iconImageView;

    public static void init() {
        SplashAnimManager.createImageView();
    }

    private static void createImageView() {
        // Unlike hideSplash, this adds the views directly and does not post to the UI thread.
        final Activity activity = Cocos2dxHelper.getActivity();

        // Create the ImageView
        SplashAnimManager.splashBgImageView = new ImageView(activity);
        // A colour resource used as the image, stretched by FIT_XY to fill the whole screen.
        SplashAnimManager.splashBgImageView.setImageResource(R.color.splashBg);
        SplashAnimManager.splashBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        activity.addContentView(SplashAnimManager.splashBgImageView,
                new WindowManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));

        SplashAnimManager.iconImageView = new ImageView(activity);
        SplashAnimManager.iconImageView.setImageResource(R.drawable.alnelix);
        // CENTER keeps the logo at its own size, in the middle of a full-screen view.
        SplashAnimManager.iconImageView.setScaleType(ImageView.ScaleType.CENTER);
        // Added after the background, so it is drawn on top of it.
        activity.addContentView(SplashAnimManager.iconImageView,
                new WindowManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));

    }

    public static void hideSplash() {
        // The work is posted with runOnUiThread, so it runs on the UI thread even when hideSplash
        // is called from another thread.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SplashAnimManager.splashBgImageView != null) {
                    // GONE hides the view but leaves it attached to the activity.
                    SplashAnimManager.splashBgImageView.setVisibility(View.GONE);
                }
                if (SplashAnimManager.iconImageView != null) {
                    SplashAnimManager.iconImageView.setVisibility(View.GONE);
                }
            }
        });
    }

}
