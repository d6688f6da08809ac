/*
 * Loads ks draw, full-screen and splash ads and wraps them the same way as the tt and gdt loaders,
 * and separately records ks app ads whose download was clicked in a package-keyed map. Draw and
 * splash failures go to LoaderSupport.handBack first, full-screen failures to fullScreenFailed.
 */
package com.lannevel.union.sdk.loader;

import com.kwad.sdk.api.KsAdLoader;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ad.AdInfo;
import com.lannevel.union.sdk.ad.AdLoadParams;
import com.lannevel.union.sdk.ad.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.ad.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.strategy.AdStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ks loader (draw, full-screen, splash), and the pending install of a clicked ks app ad.
 */
public final class KsClickHelper {

    /**
     * Source tag stored in every AdInfo built here and passed to handBack.
     */
    private static final String SOURCE = "ks";

    /**
     * Clicked app ads waiting for their install, per package name.
     */
    static final Map<String, AdInfo> pendingInstalls = new HashMap<>();

    public static void loadDrawAd(final UnionAdSlot slot, final AdStrategy strategy, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, String platform, boolean bidding) {
        KsAdLoader.loadDrawAd(slot.getUnitId(), slot.getAdCount(), new KsAdLoader.DrawAdListener() {
            @Override
            public void onDrawAdLoad(List<KsDrawAd> ads) {
                List<UnionDrawVideoAd> list = new ArrayList<>();
                // Each returned ad becomes one wrapper, in order, with the slot's scene.
                for (KsDrawAd ad : ads) {
                    AdInfo adInfo = LoaderSupport.newAdInfo(slot, SOURCE);
                    adInfo.id = ad.getId();
                    adInfo.title = ad.getTitle();
                    // Copied unscaled.
                    adInfo.videoDuration = ad.getVideoDuration();
                    list.add(new UnionDrawVideoAdImpl(ad, adInfo, slot.getScene(), slot));
                }
                listener.onLoad(list);
            }

            @Override
            public void onError(int code, String msg) {
                // The draw ring moves on from ks.
                if (!LoaderSupport.handBack(slot, SOURCE, code, msg, strategy, SOURCE)) {
                    // Reached only when handBack declines; SOURCE was passed as the platform too.
                    listener.onError(code, msg);
                }
            }
        });
    }

    public static void loadFullScreenAd(final UnionAdSlot slot, final AdLoadParams params) {
        // ks delivers a single ad here, not a list, so no index is taken.
        KsAdLoader.loadFullScreenVideoAd(slot.getUnitId(), new KsAdLoader.FullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoAdLoad(KsFullScreenVideoAd ad) {
                AdInfo adInfo = LoaderSupport.newAdInfo(slot, SOURCE);
                adInfo.id = ad.getId();
                adInfo.title = ad.getTitle();
                adInfo.videoDuration = ad.getVideoDuration();
                // The ks ad goes into the wrapper's constructor, and the result to LoaderSupport
                // with params.
                LoaderSupport.fullScreenLoaded(params, new FullScreenVideoAdImpl(ad, adInfo));
            }

            @Override
            public void onError(int code, String msg) {
                // Every ks full-screen failure goes to fullScreenFailed, which gets the params
                // carrying the caller's listeners.
                LoaderSupport.fullScreenFailed(slot, SOURCE, params, code, msg);
            }
        });
    }

    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdStrategy strategy, final String platform, boolean bidding) {
        KsAdLoader.loadSplashScreenAd(slot.getUnitId(), new KsAdLoader.SplashScreenAdListener() {
            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                AdInfo adInfo = LoaderSupport.newAdInfo(slot, SOURCE);
                adInfo.id = ad.getId();
                adInfo.title = ad.getTitle();
                // Built from info and source, with the splash attached before the caller receives
                // it.
                FullScreenVideoAdImpl impl = new FullScreenVideoAdImpl(adInfo, SOURCE);
                impl.ksSplashAd = ad;
                listener.onLoad(impl);
            }

            @Override
            public void onError(int code, String msg) {
                // Uses the caller's platform rather than SOURCE.
                if (!LoaderSupport.handBack(slot, SOURCE, code, msg, strategy, platform)) {
                    listener.onError(code, msg);
                }
            }
        });
    }

    /**
     * The user clicked the download of a ks app ad: its install is now pending.
     */
    public static void handleClick(String packageName, AdInfo adInfo) {
        // A repeat click for the same package replaces the earlier AdInfo; nothing here removes
        // entries.
        pendingInstalls.put(packageName, adInfo);
        // Logged under the same UAD_LOG tag the tt loader uses.
        BLogger.d("UAD_LOG", "ks install pending: " + packageName);
    }
}
