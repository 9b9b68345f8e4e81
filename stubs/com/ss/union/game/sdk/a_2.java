/*
 * Stand-in for the ad SDK's entry point (an ad service, not rebuilt here): d() gives its one
 * mediation ad service.
 */
package com.ss.union.game.sdk;

import com.ss.union.sdk.ad_mediation.LGMediationAdService;

public class a_2 {

    private static final LGMediationAdService service = new LGMediationAdService();

    public static LGMediationAdService d() {
        return service;
    }

}
