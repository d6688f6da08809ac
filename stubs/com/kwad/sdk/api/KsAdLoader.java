// Stand-in for the ks ad network SDK's load entry: answers on the main looper with ads built from
// the unit id, or with an error when the unit id is empty.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class KsAdLoader {

    /**
     * Length of every loaded ad, in ms.
     */
    public static final long DEFAULT_DURATION_MS = 15000L;
    public static final int ERROR_EMPTY_UNIT_ID = 40001;

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(KsFullScreenVideoAd ad);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static int count;

    public static void loadDrawAd(final String unitId, final int adCount, final DrawAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(unitId)) {
                    listener.onError(ERROR_EMPTY_UNIT_ID, "empty unit id");
                    return;
                }
                // Ads are built locally with no network request in this stub, unlike the SDK,
                // which fetches them.
                List<KsDrawAd> ads = new ArrayList<>();
                for (int i = 0; i < adCount; i++) {
                    ads.add(new KsDrawAd(nextId(unitId), title(unitId), DEFAULT_DURATION_MS));
                }
                listener.onDrawAdLoad(ads);
            }
        });
    }

    public static void loadFullScreenVideoAd(final String unitId, final FullScreenVideoAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(unitId)) {
                    listener.onError(ERROR_EMPTY_UNIT_ID, "empty unit id");
                    return;
                }
                listener.onFullScreenVideoAdLoad(new KsFullScreenVideoAd(nextId(unitId), title(unitId), DEFAULT_DURATION_MS));
            }
        });
    }

    public static void loadSplashScreenAd(final String unitId, final SplashScreenAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isEmpty(unitId)) {
                    listener.onError(ERROR_EMPTY_UNIT_ID, "empty unit id");
                    return;
                }
                listener.onSplashScreenAdLoad(new KsSplashScreenAd(nextId(unitId), title(unitId), DEFAULT_DURATION_MS));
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
        return "ks ad " + unitId;
    }
}
