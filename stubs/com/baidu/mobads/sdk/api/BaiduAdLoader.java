// Stand-in for the ssp ad network SDK's load entry: answers on the main looper with ads built from
// the unit id, or with an error when the unit id is empty.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class BaiduAdLoader {

    /**
     * Length of every loaded interstitial and splash ad, in ms.
     */
    public static final long DEFAULT_DURATION_MS = 15000L;
    public static final int ERROR_EMPTY_UNIT_ID = 40001;

    public interface ExpressAdListener {
        void onExpressAdLoaded(ExpressResponse response);

        void onAdFailed(int code, String msg);
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static int count;

    /**
     * The context builds the ad's view.
     */
    public static void loadExpressAd(final Context context, final String unitId, final ExpressAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(unitId)) {
                    listener.onAdFailed(ERROR_EMPTY_UNIT_ID, "empty unit id");
                    return;
                }
                // Any non-empty unit id loads here with a fresh id, whereas the real SDK can also
                // fail a load for no fill or a network error.
                listener.onExpressAdLoaded(new ExpressResponse(context, nextId(unitId), title(unitId)));
            }
        });
    }

    /**
     * The listener also gets the loaded ad's show events.
     */
    public static void loadInterstitialAd(final String unitId, final ExpressInterstitialAd.InterstitialAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(unitId)) {
                    listener.onAdFailed(ERROR_EMPTY_UNIT_ID, "empty unit id");
                    return;
                }
                listener.onAdLoaded(new ExpressInterstitialAd(nextId(unitId), title(unitId), DEFAULT_DURATION_MS, listener));
            }
        });
    }

    /**
     * The listener also gets the loaded ad's show events.
     */
    public static void loadSplashAd(final String unitId, final SplashAd.SplashAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(unitId)) {
                    listener.onAdFailed(ERROR_EMPTY_UNIT_ID, "empty unit id");
                    return;
                }
                listener.onAdLoaded(new SplashAd(nextId(unitId), title(unitId), DEFAULT_DURATION_MS, listener));
            }
        });
    }

    private static boolean isEmpty(String unitId) {
        return unitId == null || unitId.isEmpty();
    }

    private static String nextId(String unitId) {
        count++;
        return unitId + "-" + count;
    }

    private static String title(String unitId) {
        return "ssp ad " + unitId;
    }
}
