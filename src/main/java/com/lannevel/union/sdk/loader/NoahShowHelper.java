/*
 * Noah splash loading never requests an ad: every call fails at once with the fixed code and
 * message, which handBack reports and either passes back to the strategy or leaves for
 * listener.onError.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.strategy.AdStrategy;

/**
 * The noah splash loader. There is no noah network to call: the slot goes straight back to the
 * waterfall, or the error to the listener.
 */
public final class NoahShowHelper {

    static final int NO_NETWORK_CODE = 40002;
    static final String NO_NETWORK_MSG = "noah: no network";

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdStrategy strategy, String platform, long timeoutMs, boolean bidding) {
        if (!LoaderSupport.handBack(slot, "noah", NO_NETWORK_CODE, NO_NETWORK_MSG, strategy, platform)) {
            listener.onError(NO_NETWORK_CODE, NO_NETWORK_MSG);
        }
    }
}
