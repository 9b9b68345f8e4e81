/*
 * Drives MainActivity under Robolectric against the engine and ad SDK stubs, and checks what
 * reaches the user and the game. It checks the splash views, the toasts, the scripts that the stub
 * bridge logs, and the EventManager lines, which are one per adLoad call. Tests write
 * RewardAdManager's private statics by reflection, steer the stubs by cutting the network, and run
 * queued work by idling the main looper.
 */
package com.alnelix.martialclubsimulator.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnelix.martialclubsimulator.android.manager.EventManager;
import com.alnelix.martialclubsimulator.android.manager.RewardAdManager;
import com.alnelix.martialclubsimulator.android.manager.SplashAnimManager;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The app as Android starts it, and the calls that the game's scripts make. RewardAdManager's
 * static state outlives each test, so each test starts from a fresh one.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startCoversTheGameWithTheSplashAndLoadsAnAd() throws Exception {
        Activity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child 0 is the game view that the engine's activity set. The splash's background and
        // icon are added after it, so they draw over it in the content frame.
        ImageView background = (ImageView) content.getChildAt(1);
        ImageView icon = (ImageView) content.getChildAt(2);

        assertEquals(3, content.getChildCount());
        assertEquals(View.VISIBLE, background.getVisibility());
        assertEquals(activity.getColor(R.color.splashBg), ((ColorDrawable) background.getDrawable()).getColor());
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertTrue(icon.getDrawable().getIntrinsicWidth() > 0);
        // No idle() is called first, so this relies on setup() having already run the queued load
        // and its toast.
        assertTrue(ShadowToast.showedToast("loadAd cached!"));
    }

    @Test
    public void hideSplashHidesBothViews() throws Exception {
        ViewGroup content = start().findViewById(android.R.id.content);

        SplashAnimManager.hideSplash();

        assertEquals(View.GONE, content.getChildAt(1).getVisibility());
        assertEquals(View.GONE, content.getChildAt(2).getVisibility());
    }

    @Test
    public void loadIsNotRepeatedWhileLoadingOrLoaded() throws Exception {
        start();
        // The ad from start() is already cached, so the flags are cleared and the log emptied, and
        // the count below covers only the three init() calls.
        resetAd();
        ShadowLog.clear();

        RewardAdManager.init();
        // The first load is still queued on the main looper, so this call meets a load in progress
        // and may only toast.
        RewardAdManager.init();
        idle();
        assertTrue(ShadowToast.showedToast("广告正在加载中"));
        // The queued load has now cached the ad, so this third call takes the loaded path.
        RewardAdManager.init();
        idle();

        assertTrue(ShadowToast.showedToast("广告已加载"));
        // One EventManager line for three calls means only the first one started a load.
        assertEquals(1, ShadowLog.getLogsForTag(EventManager.class.getCanonicalName()).size());
    }

    @Test
    public void showAdReachesTheGameAndLoadsTheNextAd() throws Exception {
        start();

        RewardAdManager.showAd("scene");
        // The first show makes the ad not ready at once, so this call takes the not-ready path.
        // Its loading tip leads the list because the first ad's callbacks run in one stub task,
        // which only then queues the show, reward and close scripts.
        RewardAdManager.showAd("scene");
        idle();

        assertEquals(List.of("InteractionManager.onVideoLoadingTip()", "InteractionManager.onVideoAdShow()",
                "InteractionManager.onVideoAdReward()", "InteractionManager.onVideoAdClose()"), scripts());
        assertTrue(ShadowToast.showedToast("广告准备中~"));
        // 2 lines: the load in start() and one more for the next ad.
        assertEquals(2, ShadowLog.getLogsForTag(EventManager.class.getCanonicalName()).size());
    }

    @Test
    public void showAdGivesNoRewardThatFailsVerification() throws Exception {
        Activity activity = start();
        // The ad from start() is already cached, so cutting the network now only makes the stub's
        // verify step report false.
        disconnect(activity);

        RewardAdManager.showAd("scene");
        idle();

        // No reward script and no loading tip: the unverified reward is dropped while show and
        // close still reach the game.
        assertEquals(List.of("InteractionManager.onVideoAdShow()", "InteractionManager.onVideoAdClose()"), scripts());
    }

    @Test
    public void showAdAfterALoadErrorLoadsAgain() throws Exception {
        Activity activity = start();
        resetAd();
        disconnect(activity);
        // With no network the stub calls onError inside this call, so the error state is set
        // before idle().
        RewardAdManager.init();
        idle();

        RewardAdManager.showAd("scene");
        idle();

        assertTrue(ShadowToast.showedToast("广告加载错误"));
        assertEquals(List.of("InteractionManager.onVideoLoadingTip()"), scripts());
        // 3 lines: the load in start(), the failed one in init() and one started by showAd(). This
        // test clears no log, so the line from start() counts.
        assertEquals(3, ShadowLog.getLogsForTag(EventManager.class.getCanonicalName()).size());
    }

    @Test
    public void showAdWithNoAdOnlyTips() throws Exception {
        start();
        // Drops the ad that start() cached, so showAd() finds none.
        resetAd();

        RewardAdManager.showAd("scene");
        idle();

        assertTrue(ShadowToast.showedToast("请先加载广告"));
        assertEquals(List.of("InteractionManager.onVideoLoadingTip()"), scripts());
    }

    @Test
    public void showAdReloadsAnAdCachedOverAnHourAgo() throws Exception {
        start();
        set("downloadSuccessTime", new Date().getTime() - 3_601_000L);

        // The set above dates the cached ad 3,601,000 ms back, one hour and one second, so it
        // counts as stale. The call gives only the tip and a second load line, and no show toast
        // appears.
        RewardAdManager.showAd("scene");
        idle();

        assertEquals(List.of("InteractionManager.onVideoLoadingTip()"), scripts());
        assertEquals(2, ShadowLog.getLogsForTag(EventManager.class.getCanonicalName()).size());
        assertFalse(ShadowToast.showedToast("onRewardedAdShow"));
    }

    /**
     * The reset comes before setup() because onCreate's init() skips its load while flags left by
     * an earlier test say loading or loaded.
     */
    private static Activity start() throws Exception {
        resetAd();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * downloadSuccessTime is left as it is. A renamed field makes set() throw
     * NoSuchFieldException, which fails the test.
     */
    private static void resetAd() throws Exception {
        set("loading", false);
        set("loadSucceeded", false);
        set("loadWithError", false);
        set("rewardVideoAd", null);
    }

    /**
     * For a static field the receiver is null, and setAccessible lifts the private check. Boxed
     * values are unboxed to the field's type, so false fits a boolean field and a Long fits a long
     * field.
     */
    private static void set(String name, Object value) throws Exception {
        Field field = RewardAdManager.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void disconnect(Activity activity) {
        // A null active network makes the stubs' isConnected() false, so loads fail inside the
        // call and rewards go unverified.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void idle() {
        // Runs every task due on the main looper, including tasks those tasks queue, so chained
        // posts of load, toast and script all finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What reached the game's scripts, through the engine's bridge. */
    private static List<String> scripts() {
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.class.getCanonicalName())) {
            // The stub bridge logs each script behind the prefix "evalString: ". Dropping it
            // leaves the script text, in the order the scripts ran.
            scripts.add(item.msg.replace("evalString: ", ""));
        }
        return scripts;
    }

}
