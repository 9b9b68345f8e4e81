/*
 * Stand-in for the ad SDK's video options (an ad service, not rebuilt here).
 */
package com.ss.union.sdk.ad_mediation.video;

import com.bytedance.msdk.api.GDTExtraOption;

public class LGMediationAdVideoOption {

    /**
     * Setters ignore their values, unlike the SDK builder, which keeps them.
     */
    public static class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setAdMobAppVolume(float adMobAppVolume) {
            return this;
        }

        public Builder setGDTExtraOption(GDTExtraOption gdtExtraOption) {
            return this;
        }

        public LGMediationAdVideoOption build() {
            return new LGMediationAdVideoOption();
        }
    }

}
