/*
 * Keeps one reward video ad loaded through the mediation ad service and plays it on request, with
 * static volatile flags shared by loadAd, showAd and the SDK callbacks. init starts the first
 * load. The cache callback marks the ad playable and records when it was cached. showAd checks, in
 * order, for a load error, an ad object, SDK readiness, the cached flag and the ad's age, and only
 * then plays it. Closing the ad starts the next load, so the cycle repeats; a failed load is
 * retried on the next showAd, and an ad cached more than an hour ago is reloaded instead of shown.
 */
package com.alnelix.martialclubsimulator.android.manager;

import android.util.Log;

import com.bytedance.msdk.api.GDTExtraOption;
import com.alnelix.martialclubsimulator.android.MainActivity;
import com.alnelix.martialclubsimulator.android.utils.ToastUtil;
import com.ss.union.game.sdk.a_2;
import com.ss.union.sdk.ad_mediation.LGMediationAdService;
import com.ss.union.sdk.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.sdk.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.sdk.ad_mediation.video.LGMediationAdVideoOption;

import java.util.Date;

public class RewardAdManager {

    private static final String TAG = RewardAdManager.class.getCanonicalName();
    /**
     * True from the moment a request is issued until a load, cache or error callback arrives;
     * loadAd refuses to start a second request while it is set.
     */
    private static volatile boolean loading;
    /**
     * Set only by the cache callback, and required by showAd; it is cleared before each show so
     * that the reload after closing passes loadAd's guard.
     */
    private static volatile boolean loadSucceeded;
    /**
     * Set by onError; while it is true, showAd starts a reload instead of trying to play.
     */
    private static volatile boolean loadWithError;
    /**
     * Wall-clock milliseconds of the last cache callback; showAd measures the one-hour expiry from
     * it.
     */
    private static volatile long downloadSuccessTime;
    /**
     * Latest ad handed over by a load callback; the playback callbacks set it to null so a
     * finished ad is not played again.
     */
    private static LGMediationAdRewardVideoAd rewardVideoAd;

    public static void init() {
        RewardAdManager.loadAd();
    }

    /**
     * Refuses with a toast and a log while a request is in flight or while a cached ad is waiting;
     * otherwise it builds the request and issues it with a listener that updates the shared flags.
     */
    private static void loadAd() {
        if (loading) {
            ToastUtil.show(MainActivity.getContext(), "广告正在加载中");
            Log.e(TAG, "loadAd fail, loading...");
            return;
        }

        if (loadSucceeded) {
            ToastUtil.show(MainActivity.getContext(), "广告已加载");
            Log.e(TAG, "loadAd fail, has loadSucceeded");
            return;
        }

        //1.初始化参数
        LGMediationAdRewardVideoAdDTO adDTO = new LGMediationAdRewardVideoAdDTO();
        adDTO.context = MainActivity.getContext();
        adDTO.codeID = "YOUR_REWARD_AD_CODE_ID";
        adDTO.userID = InteractionManager.userId;
        adDTO.videoPlayOrientation = 1;
        adDTO.videoOption = getRewardVideoOption();
        adDTO.supDeepLink = true; //是否支持 deeplink 跳转
        // The flags are reset before the request is issued, so a callback that answers inside the
        // call sets them last. Clearing loadWithError stops showAd from starting further reloads.
        loading = true;
        loadSucceeded = false;
        loadWithError = false;
        //2.加载激励视频广告
        a_2.d().loadRewardVideoAd(MainActivity.getContext(), adDTO, new LGMediationAdService.MediationRewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                loading = false;
                loadSucceeded = false;
                loadWithError = true;
                ToastUtil.show(MainActivity.getContext(), code + ", " + message);
                Log.e(TAG, "loadAd onError, code:" + code + ",message:" + message);
            }

            // 视频素材加载成功，尚未缓存
            @Override
            public void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad) {
                // The ad is stored, but loadSucceeded stays false, so showAd still refuses it
                // until the cache callback arrives.
                loading = false;
                rewardVideoAd = ad;
                ToastUtil.show(MainActivity.getContext(), "loadAd success!");
                Log.d(TAG, "loadAd onRewardVideoAdLoad");
            }

            // 视频素材已缓存完毕，可以播放激励广告，记录缓存完成时间
            @Override
            public void onRewardVideoCached(LGMediationAdRewardVideoAd ad) {
                loading = false;
                loadSucceeded = true;
                // This timestamp is what the expiry check in showAd subtracts from the current
                // time.
                downloadSuccessTime = new Date().getTime();
                rewardVideoAd = ad;
                ToastUtil.show(MainActivity.getContext(), "loadAd cached!");
                Log.d(TAG, "loadAd onRewardVideoCached, downloadSuccessTime is: " + downloadSuccessTime);
            }
        });
        // The load event is sent right after the request is issued, whatever the outcome turns out
        // to be.
        EventManager.adLoad("reward");
    }

    public static void showAd(String scene) {
        if (loadWithError) {
            ToastUtil.show(MainActivity.getContext(), "广告加载错误");
            Log.e(TAG, "showAd fail, ad load with error!");
            // After the tip, a fresh load is started instead of playing anything.
            InteractionManager.onVideoLoadingTip();
            RewardAdManager.loadAd();
            return;
        }
        // A local copy means the checks and the show use the same object, even if a callback
        // clears the field in between.
        LGMediationAdRewardVideoAd tmpRewardVideoAd = RewardAdManager.rewardVideoAd;
        if (tmpRewardVideoAd == null) {
            ToastUtil.show(MainActivity.getContext(), "请先加载广告");
            Log.e(TAG, "showAd fail, ad object is null!");
            InteractionManager.onVideoLoadingTip();
            return;
        }
        // Both the SDK's own readiness and the cached flag below must hold before the ad is
        // played.
        if (!tmpRewardVideoAd.isReady()) {
            ToastUtil.show(MainActivity.getContext(), "广告准备中~");
            Log.e(TAG, "showAd fail, ad is not ready!");
            InteractionManager.onVideoLoadingTip();
            return;
        }

        if (!loadSucceeded) {
            ToastUtil.show(MainActivity.getContext(), "广告准备中~");
            Log.e(TAG, "showAd fail, ad is not loadSucceeded!");
            InteractionManager.onVideoLoadingTip();
            return;
        }

        // Whole seconds since caching; the integer division truncates. Cached at 10:00:00.000 and
        // shown at 11:00:00.999 gives 3600999 ms, which becomes 3600 s: not over 3600, so the ad
        // plays. One second later gives 3601 s, which counts as expired.
        long currentTime = new Date().getTime();
        long cachedTime = currentTime - downloadSuccessTime;
        cachedTime = cachedTime / 1000;
        Log.d(TAG, "showAd cachedTime(seconds): " + cachedTime);
        // 缓存超过一小时视为过期，重新加载
        if (cachedTime > 60 * 60) {
            Log.e(TAG, "showAd fail, expired");
            InteractionManager.onVideoLoadingTip();
            // Nothing is played in this case; the expired ad is replaced by a new load.
            reloadAdByExpire();
            return;
        }

        // The callback is set again on every show and routes playback events to
        // InteractionManager.
        tmpRewardVideoAd.setInteractionCallback(new LGMediationAdRewardVideoAd.InteractionCallback() {


            /**
             * 激励视频广告页面展示
             */
            @Override
            public void onRewardedAdShow() {
                ToastUtil.show(MainActivity.getContext(), "onRewardedAdShow");
                Log.d(TAG, "showAd onRewardedAdShow");
                InteractionManager.onVideoAdShow();
            }

            /**
             * 激励视频广告展示失败
             */
            @Override
            public void onVideoError() {
                ToastUtil.show(MainActivity.getContext(), "onVideoError");
                Log.e(TAG, "showAd onVideoError");
                // A playback error only drops the ad; no new load is started from this callback.
                rewardVideoAd = null;
            }

            /**
             * 激励视频广告被点击
             */
            @Override
            public void onRewardClick() {
                ToastUtil.show(MainActivity.getContext(), "onRewardClick");
                Log.d(TAG, "showAd onRewardClick");
                InteractionManager.onVideoAdClick();
            }

            /**
             * 激励视频广告播放完成，验证是否有效发放奖励的回调
             *
             * @param rewardVerify      是否有效
             * @param rewardAmount      奖励的数量
             * @param rewardName        奖励的名称
             */
            @Override
            public void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName) {
                ToastUtil.show(MainActivity.getContext(), "onRewardVerify, verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                Log.d(TAG, "onRewardVerify, verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName);
                // Only a verified reward reaches the game; a failed verification is only logged.
                if (rewardVerify) {
                    Log.d(TAG, "showAd onRewardVerify success");
                    // Only this path grants the in-game reward.
                    InteractionManager.onVideoAdReward();
                } else {
                    Log.d(TAG, "showAd onRewardVerify fail");
                }
                rewardVideoAd = null;
            }

            /**
             * 激励视频广告播放跳过
             */
            @Override
            public void onSkippedVideo() {
                ToastUtil.show(MainActivity.getContext(), "onSkippedVideo");
                Log.d(TAG, "showAd onSkippedVideo");
                rewardVideoAd = null;
            }

            /**
             * 激励视频广告播放完成
             */
            @Override
            public void onVideoComplete() {
                ToastUtil.show(MainActivity.getContext(), "onVideoComplete");
                Log.d(TAG, "showAd onVideoComplete");
                rewardVideoAd = null;
            }


            /**
             * 激励视频广告页面被关闭
             */
            @Override
            public void onRewardedAdClosed() {
                ToastUtil.show(MainActivity.getContext(), "onRewardedAdClosed");
                Log.d(TAG, "showAd onRewardedAdClosed");
                rewardVideoAd = null;
                // The game is told about the close before the next load starts; loadAd passes its
                // guards because the flags were cleared before the show.
                InteractionManager.onVideoAdClose();
                //关闭后重新加载广告
                loadAd();
            }


        });
        // The flags are cleared before the show is requested. A second showAd during playback
        // then stops at the loadSucceeded check, and the loadAd in the close callback is allowed
        // to proceed, even when the ad closes inside the call.
        loading = false;
        loadSucceeded = false;
        tmpRewardVideoAd.showRewardVideoAd(MainActivity.getContext());
    }

    /**
     * Clears both flags so that loadAd's guards let a new request through, even though the expired
     * ad still counted as loaded.
     */
    private static void reloadAdByExpire() {
        loading = false;
        loadSucceeded = false;
        loadAd();
    }

    /**
     * Builds the channel-specific extras (sound on, detail page allowed, videos of 5 to 15
     * seconds) and wraps them in the generic unmuted video option; each call returns new objects.
     */
    public static LGMediationAdVideoOption getRewardVideoOption() {
        GDTExtraOption gdtExtraOption = new GDTExtraOption.Builder()
                .setGDTAutoPlayMuted(false)      //设置视频播放的过程中是否静音
                .setGDTDetailPageMuted(false) //设置视频在中间页播放的过程中是否静音
                .setGDTEnableDetailPage(true)     //设置是否可以进入视频详情页面
                .setGDTEnableUserControl(false)   //设置是否显示视频详情页的控制条
                .setGDTMaxVideoDuration(15)   //设置激励视频允许的最大时长，单位为秒
                .setGDTMinVideoDuration(5)    //设置激励视频允许的最小时长，单位为秒
                .setAutoPlayPolicy(0)//激励视频自动播放策略
                .build();

        return new LGMediationAdVideoOption.Builder()
                .setMuted(false)     //设置视频播放的过程中是否静音
                .setAdMobAppVolume(1.0f)     // 设备媒体音量与应用媒体音量的倍率
                .setGDTExtraOption(gdtExtraOption)  //渠道特有广告设置
                .build();
    }

}
