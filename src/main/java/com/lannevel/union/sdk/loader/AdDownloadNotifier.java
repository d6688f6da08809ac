/*
 * Loads tt ads of five formats and wraps them for the caller. Every load builds a fresh TTAdLoader
 * from the SDK Context, asks for the slot's unit id, turns each kept ad into an AdInfo through
 * adInfo, and hands success to the caller's listener or to LoaderSupport. Failures take one of
 * three routes: banner and interaction report and forward, draw and splash offer the failure to
 * LoaderSupport.handBack first, and full-screen goes to LoaderSupport.fullScreenFailed. Two static
 * maps also remember pending installs by package name and by download URL.
 */
package com.lannevel.union.sdk.loader;

import android.view.View;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoader;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ad.AdInfo;
import com.lannevel.union.sdk.ad.AdLoadParams;
import com.lannevel.union.sdk.ad.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.ad.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.strategy.AdStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tt loader: loads banner, draw, interaction, full-screen and splash ads from tt and wraps
 * them; also keeps the installs pending after an ad's app download finished.
 */
public final class AdDownloadNotifier {

    private static final String TAG = "UAD_LOG";
    /**
     * Written into every AdInfo as its source and passed to the reporter and handBack.
     */
    private static final String SOURCE = "tt";

    /**
     * Pending installs by package name.
     */
    static final Map<String, AdInfo> PENDING_BY_PACKAGE = new HashMap<>();
    /**
     * Pending installs by download URL.
     */
    static final Map<String, AdInfo> PENDING_BY_URL = new HashMap<>();

    /**
     * A new loader per request, none cached; it needs AdUnionTool.init to have supplied the
     * Context.
     */
    private static TTAdLoader loader() {
        return new TTAdLoader(AdUnionTool.getAdTool().getContext());
    }

    /**
     * Starts from LoaderSupport.newAdInfo for the slot and "tt", then copies id and title; app is
     * true only when the interaction type equals TTAdConstant.INTERACTION_TYPE_DOWNLOAD.
     */
    private static AdInfo adInfo(UnionAdSlot slot, String id, String title, int interactionType) {
        AdInfo adInfo = LoaderSupport.newAdInfo(slot, SOURCE);
        adInfo.id = id;
        adInfo.title = title;
        adInfo.app = interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD;
        return adInfo;
    }

    public static void loadBannerAd(final UnionAdSlot slot, final UnionBannerAd.UnionBannerAdListener listener, AdStrategy strategy, String platform, boolean bidding) {
        loader().loadExpressAd(slot.getUnitId(), slot.getAdCount(), new TTAdLoader.LoadListener<TTNativeExpressAd>() {
            @Override
            public void onLoad(List<TTNativeExpressAd> ads) {
                // Only the first returned ad is used even when adCount asks for more.
                TTNativeExpressAd ad = ads.get(0);
                final AdInfo info = adInfo(slot, ad.getId(), ad.getTitle(), ad.getInteractionType());
                // The listener is set before render() so the render result reaches it; the
                // caller's onLoad waits for onRenderSuccess and gets the rendered view, not the
                // ad.
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdEventReporter.reportClick(info);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdEventReporter.reportShow(info);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        AdEventReporter.reportError(slot.getSlotId(), SOURCE, code, msg);
                        listener.onError(code, msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        listener.onLoad(view);
                    }
                });
                ad.render();
            }

            @Override
            public void onError(int code, String message) {
                AdEventReporter.reportError(slot.getSlotId(), SOURCE, code, message);
                listener.onError(code, message);
            }
        });
    }

    public static void loadDrawAd(final UnionAdSlot slot, final AdStrategy strategy, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, String platform, boolean bidding) {
        loader().loadDrawFeedAd(slot.getUnitId(), slot.getAdCount(), new TTAdLoader.LoadListener<TTDrawFeedAd>() {
            @Override
            public void onLoad(List<TTDrawFeedAd> ads) {
                List<UnionDrawVideoAd> list = new ArrayList<>();
                // Every returned ad is wrapped, keeping the network's order.
                for (TTDrawFeedAd ad : ads) {
                    AdInfo info = adInfo(slot, ad.getId(), ad.getTitle(), ad.getInteractionType());
                    // The tt value is scaled by 1000 and truncated by the cast: 15.5 becomes
                    // 15500, and 15.9996 becomes 15999.
                    info.videoDuration = (long) (ad.getVideoDuration() * 1000);
                    // A missing icon leaves iconUrl as newAdInfo left it.
                    if (ad.getIcon() != null) {
                        info.iconUrl = ad.getIcon().getImageUrl();
                    }
                    list.add(new UnionDrawVideoAdImpl(ad, info, slot));
                }
                listener.onLoad(list);
            }

            @Override
            public void onError(int code, String message) {
                // SOURCE is passed as both source and platform here; onError is called only if
                // handBack returns false.
                if (!LoaderSupport.handBack(slot, SOURCE, code, message, strategy, SOURCE)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    public static void loadInteractionAd(final UnionAdSlot slot, final UnionInteractionAd.UnionInteractionAdListener listener, AdStrategy strategy, String platform, boolean bidding) {
        loader().loadExpressAd(slot.getUnitId(), slot.getAdCount(), new TTAdLoader.LoadListener<TTNativeExpressAd>() {
            @Override
            public void onLoad(List<TTNativeExpressAd> ads) {
                // The first express ad is wrapped directly as a full-screen ad; unlike the banner
                // path, no render is started here.
                TTNativeExpressAd ad = ads.get(0);
                AdInfo info = adInfo(slot, ad.getId(), ad.getTitle(), ad.getInteractionType());
                listener.onLoad(new FullScreenVideoAdImpl(ad, info));
            }

            @Override
            public void onError(int code, String message) {
                AdEventReporter.reportError(slot.getSlotId(), SOURCE, code, message);
                listener.onError(code, message);
            }
        });
    }

    public static void loadFullScreenAd(final UnionAdSlot slot, final AdLoadParams params) {
        // No ad count is passed; the first returned ad is the one kept.
        loader().loadFullScreenVideoAd(slot.getUnitId(), new TTAdLoader.LoadListener<TTFullScreenVideoAd>() {
            @Override
            public void onLoad(List<TTFullScreenVideoAd> ads) {
                TTFullScreenVideoAd ad = ads.get(0);
                AdInfo info = adInfo(slot, ad.getId(), ad.getTitle(), ad.getInteractionType());
                info.videoDuration = (long) (ad.getVideoDuration() * 1000);
                // Success and failure both go through LoaderSupport with params, which carries the
                // caller's listeners and strategy.
                LoaderSupport.fullScreenLoaded(params, new FullScreenVideoAdImpl(ad, info));
            }

            @Override
            public void onError(int code, String message) {
                LoaderSupport.fullScreenFailed(slot, SOURCE, params, code, message);
            }
        });
    }

    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdStrategy strategy, final String platform, long timeoutMs, boolean bidding) {
        loader().loadSplashAd(slot.getUnitId(), new TTAdLoader.LoadListener<CSJSplashAd>() {
            @Override
            public void onLoad(List<CSJSplashAd> ads) {
                CSJSplashAd ad = ads.get(0);
                AdInfo info = adInfo(slot, ad.getId(), ad.getTitle(), ad.getInteractionType());
                // Built from info and source, then the splash object is attached before the caller
                // gets the wrapper.
                FullScreenVideoAdImpl impl = new FullScreenVideoAdImpl(info, SOURCE);
                impl.ttSplashAd = ad;
                listener.onLoad(impl);
            }

            @Override
            public void onError(int code, String message) {
                // Unlike the draw path, the caller's platform is passed to handBack.
                if (!LoaderSupport.handBack(slot, SOURCE, code, message, strategy, platform)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    /**
     * A download of an ad's app finished: its install is pending, by package name.
     */
    public static void prepareInstall(String packageName, AdInfo adInfo) {
        // A second call with the same package replaces the stored AdInfo; nothing in this class
        // removes entries.
        PENDING_BY_PACKAGE.put(packageName, adInfo);
        BLogger.d(TAG, "tt install pending, package " + packageName);
    }

    /**
     * A download of an ad's app finished: its install is pending, by download URL.
     */
    public static void notifyDownloadFinished(String downloadUrl, AdInfo adInfo) {
        // Keyed separately from the package map, so one download can appear in both.
        PENDING_BY_URL.put(downloadUrl, adInfo);
        BLogger.d(TAG, "tt download finished, install pending, url " + downloadUrl);
    }
}
