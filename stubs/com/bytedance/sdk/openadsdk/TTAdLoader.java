// Stand-in for the tt ad network SDK's load entry: answers a request (unit id, count) on the main
// looper with ads built from it, or with an error when the unit id is empty.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class TTAdLoader {

    /**
     * Video / splash length of loaded ads, in ms.
     */
    public static final long DEFAULT_DURATION_MS = 15000L;
    public static final int ERROR_EMPTY_UNIT_ID = 20001;
    /**
     * Loaded ads open a landing page (any type but INTERACTION_TYPE_DOWNLOAD).
     */
    static final int INTERACTION_TYPE_LANDING = 3;
    /**
     * Size of the app an ad's download play-out reports.
     */
    static final long DOWNLOAD_BYTES = 1024L * 1024L;

    public interface LoadListener<T> {

        void onLoad(List<T> ads);

        void onError(int code, String message);
    }

    /**
     * Builds the n-th ad of a request.
     */
    private interface Builder<T> {

        T build(String id, String title);
    }

    private static int serial;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public TTAdLoader(Context context) {
        this.context = context;
    }

    public void loadDrawFeedAd(final String unitId, int count, LoadListener<TTDrawFeedAd> listener) {
        load(unitId, count, listener, new Builder<TTDrawFeedAd>() {
            @Override
            public TTDrawFeedAd build(String id, String title) {
                return new TTDrawFeedAd(context, id, title, "Ad of tt unit " + unitId, "Open",
                        INTERACTION_TYPE_LANDING, DEFAULT_DURATION_MS, null, null);
            }
        });
    }

    public void loadExpressAd(String unitId, int count, LoadListener<TTNativeExpressAd> listener) {
        load(unitId, count, listener, new Builder<TTNativeExpressAd>() {
            @Override
            public TTNativeExpressAd build(String id, String title) {
                return new TTNativeExpressAd(context, id, title, INTERACTION_TYPE_LANDING, DEFAULT_DURATION_MS);
            }
        });
    }

    public void loadFullScreenVideoAd(String unitId, LoadListener<TTFullScreenVideoAd> listener) {
        load(unitId, 1, listener, new Builder<TTFullScreenVideoAd>() {
            @Override
            public TTFullScreenVideoAd build(String id, String title) {
                return new TTFullScreenVideoAd(id, title, INTERACTION_TYPE_LANDING, DEFAULT_DURATION_MS);
            }
        });
    }

    public void loadSplashAd(String unitId, LoadListener<CSJSplashAd> listener) {
        load(unitId, 1, listener, new Builder<CSJSplashAd>() {
            @Override
            public CSJSplashAd build(String id, String title) {
                return new CSJSplashAd(context, id, title, INTERACTION_TYPE_LANDING, DEFAULT_DURATION_MS);
            }
        });
    }

    /**
     * Ads here are built locally from the unit id and count, with no network request, unlike the
     * SDK, which fetches them from its ad servers.
     */
    private <T> void load(final String unitId, final int count, final LoadListener<T> listener, final Builder<T> builder) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (unitId == null || unitId.isEmpty()) {
                    listener.onError(ERROR_EMPTY_UNIT_ID, "empty unit id");
                    return;
                }
                List<T> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    serial++;
                    ads.add(builder.build(unitId + "-" + serial, "tt ad " + unitId));
                }
                listener.onLoad(ads);
            }
        });
    }

    /**
     * A shown download-type ad's download: active twice, then finished.
     */
    static void downloadPlayOut(TTAppDownloadListener listener, String id, String appName) {
        if (listener == null) {
            return;
        }
        String fileName = id + ".apk";
        listener.onDownloadActive(DOWNLOAD_BYTES, DOWNLOAD_BYTES / 2, fileName, appName);
        listener.onDownloadActive(DOWNLOAD_BYTES, DOWNLOAD_BYTES, fileName, appName);
        listener.onDownloadFinished(DOWNLOAD_BYTES, fileName, appName);
    }
}
