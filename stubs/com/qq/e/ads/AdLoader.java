// Stand-in for the gdt ad network SDK's ad loading: answers on the main looper with ads built from
// the request (title "gdt ad <unitId>", id "<unitId>-<n>"), or with an error for an empty unit id.
package com.qq.e.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Each load posts to a new main-looper Handler, so the listener never hears back inside the call,
 * and loads answer in the order they were made. TextUtils.isEmpty sends a null unit id to onNoAD
 * as well. Banners take no id, and a count of 0 gives an empty list.
 */
public final class AdLoader {

    /**
     * Play-out length of the loaded ads, ms.
     */
    public static final long DEFAULT_DURATION_MS = 15000L;
    public static final int ERROR_NO_UNIT_ID = 4001;
    /**
     * adPatternType of a video ad.
     */
    static final int PATTERN_VIDEO = 2;

    /**
     * Numbers the ads of all loads; touched on the main looper only.
     */
    private static int adCount;

    public static void loadInterstitial(final String unitId, final UnifiedInterstitialAD.Listener listener) {
        mainHandler().post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onNoAD(noUnitId());
                return;
            }
            listener.onADReceive(new UnifiedInterstitialAD(nextId(unitId), title(unitId), DEFAULT_DURATION_MS, listener));
        });
    }

    public static void loadNativeExpress(final Context context, final String unitId, final int count,
                                         final NativeExpressADView.Listener listener) {
        mainHandler().post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onNoAD(noUnitId());
                return;
            }
            List<NativeExpressADView> views = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                views.add(new NativeExpressADView(context, nextId(unitId), title(unitId), listener));
            }
            listener.onADLoaded(views);
        });
    }

    public static void loadSplash(final String unitId, final SplashAD.Listener listener) {
        mainHandler().post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onNoAD(noUnitId());
                return;
            }
            listener.onADLoaded(new SplashAD(nextId(unitId), title(unitId), DEFAULT_DURATION_MS, listener));
        });
    }

    /**
     * Landing-page video ads, without icon.
     */
    public static void loadNativeUnified(final String unitId, final int count, final NativeUnifiedADData.LoadListener listener) {
        mainHandler().post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onNoAD(noUnitId());
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeUnifiedADData(nextId(unitId), title(unitId), "", false, "", PATTERN_VIDEO, DEFAULT_DURATION_MS));
            }
            listener.onADLoaded(ads);
        });
    }

    public static void loadBanner(final Context context, final String unitId, final BannerView.LoadListener listener) {
        mainHandler().post(() -> {
            if (TextUtils.isEmpty(unitId)) {
                listener.onNoAD(noUnitId());
                return;
            }
            listener.onADReceive(new BannerView(context, title(unitId)));
        });
    }

    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    private static String nextId(String unitId) {
        // One counter serves every unit: if the first load is loadNativeExpress for "u" with count
        // 2, its ads get "u-1" and "u-2", and a later splash for "v" gets "v-3".
        adCount++;
        return unitId + "-" + adCount;
    }

    private static String title(String unitId) {
        return "gdt ad " + unitId;
    }

    private static AdError noUnitId() {
        return new AdError(ERROR_NO_UNIT_ID, "empty unit id");
    }
}
