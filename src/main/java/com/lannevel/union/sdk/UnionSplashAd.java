/*
 * Splash load callbacks; onError fires only when LoaderSupport.handBack declines the failure.
 */
package com.lannevel.union.sdk;

/**
 * A splash slot; its load hands the splash ad, shown full screen, to the caller.
 */
public interface UnionSplashAd {

    interface UnionSplashAdListener {

        void onLoad(UnionFullScreenVideoAd ad);

        void onError(int code, String message);
    }
}
