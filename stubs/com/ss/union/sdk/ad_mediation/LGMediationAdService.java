/*
 * Stand-in for the ad SDK's mediation service (an ad service, not rebuilt here). With no connected
 * network a load fails at once, inside the call; else it answers later on the main looper, with
 * the ad loaded and cached, ready to show.
 */
package com.ss.union.sdk.ad_mediation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.ss.union.sdk.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.sdk.ad_mediation.type.LGMediationAdRewardVideoAd;

public class LGMediationAdService {

    public static final int ERROR_NO_NETWORK = -1;

    public interface MediationRewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad);

        void onRewardVideoCached(LGMediationAdRewardVideoAd ad);
    }

    public void loadRewardVideoAd(final Context context, LGMediationAdRewardVideoAdDTO adDTO,
                                  final MediationRewardVideoAdListener listener) {
        if (!isConnected(context)) {
            listener.onError(ERROR_NO_NETWORK, "no network");
            return;
        }
        // The request is ignored and no ad is fetched. Unlike the SDK, which asks its servers and
        // can fail, any connected network yields a ready ad.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                LGMediationAdRewardVideoAd ad = new LGMediationAdRewardVideoAd();
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached(ad);
            }
        });
    }

    /** Whether a network is connected; the ad stand-ins load and verify only then. */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

}
