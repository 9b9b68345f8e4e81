/*
 * Stand-in for the ad SDK's reward video ad (an ad service, not rebuilt here). A cached ad is
 * ready; showing it plays it through later on the main looper, and it is then no longer ready.
 * The reward is verified only while a network is connected.
 */
package com.ss.union.sdk.ad_mediation.type;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.union.sdk.ad_mediation.LGMediationAdService;

public class LGMediationAdRewardVideoAd {

    private static final float REWARD_AMOUNT = 1;
    private static final String REWARD_NAME = "reward";

    private boolean ready = true;
    private InteractionCallback callback;

    public interface InteractionCallback {
        void onRewardedAdShow();

        void onVideoError();

        void onRewardClick();

        void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName);

        void onSkippedVideo();

        void onVideoComplete();

        void onRewardedAdClosed();
    }

    public boolean isReady() {
        return ready;
    }

    public void setInteractionCallback(InteractionCallback callback) {
        this.callback = callback;
    }

    public void showRewardVideoAd(final Context context) {
        ready = false;
        final InteractionCallback shown = callback;
        // Only show, complete, verify and close are called, all in one task. Click, skip and video
        // error never are, unlike the SDK's ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                shown.onRewardedAdShow();
                shown.onVideoComplete();
                shown.onRewardVerify(LGMediationAdService.isConnected(context), REWARD_AMOUNT, REWARD_NAME);
                shown.onRewardedAdClosed();
            }
        });
    }

}
