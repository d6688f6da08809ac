/*
 * Loads an smb splash ad and turns the load-time listener into the wrapper's events. Success
 * builds a FullScreenVideoAdImpl holding the network ad and hands it to the caller. Failure goes
 * through handBack. The later show, click and close callbacks reach LoaderSupport with that same
 * impl. The impl field in the anonymous listener is the state shared between load and display
 * callbacks, so the display relays depend on load success having set it.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ad.AdInfo;
import com.lannevel.union.sdk.ad.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.strategy.AdStrategy;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.WindAdLoader;

/**
 * The smb splash loader. Splash events come to the load-time listener and are relayed to the
 * wrapper.
 */
public final class SmbShowHelper {

    private static final String SOURCE = "smb";

    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener, final AdStrategy strategy, final String platform, long timeoutMs, boolean bidding) {
        WindAdLoader.loadSplashAd(slot.getUnitId(), new WindSplashAD.WindSplashADListener() {
            // Set on load success and read by the show, click and close relays.
            FullScreenVideoAdImpl impl;

            @Override
            public void onSplashAdLoadSuccess(WindSplashAD ad) {
                AdInfo adInfo = LoaderSupport.newAdInfo(slot, SOURCE);
                adInfo.id = ad.getId();
                adInfo.title = ad.getTitle();
                impl = new FullScreenVideoAdImpl(adInfo, SOURCE);
                // FeedDialogUtils.showSplashFullDialog shows the ad through this field.
                impl.smbSplashAd = ad;
                listener.onLoad(impl);
            }

            @Override
            public void onSplashAdLoadFail(int code, String msg) {
                // Only when the strategy did not take the slot back does the caller hear of the
                // error.
                if (!LoaderSupport.handBack(slot, SOURCE, code, msg, strategy, platform)) {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onSplashAdShow() {
                LoaderSupport.adShown(impl);
            }

            @Override
            public void onSplashAdClick() {
                LoaderSupport.adClicked(impl);
            }

            @Override
            public void onSplashAdClose() {
                LoaderSupport.splashClosed(impl);
            }
        });
    }
}
