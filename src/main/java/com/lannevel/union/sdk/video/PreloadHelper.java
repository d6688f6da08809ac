/*
 * Starts a load of one full-screen ad for the same slot and network as the ad passed in, and keeps
 * the result in PRELOADED keyed by slot id. The app id comes from AdUnionTool by source. The unit
 * id comes from the adx manager for that slot and source. The request then goes to the loader of
 * the matching network.
 */
package com.lannevel.union.sdk.video;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.ad.AdInfo;
import com.lannevel.union.sdk.ad.AdLoadParams;
import com.lannevel.union.sdk.loader.AdDownloadNotifier;
import com.lannevel.union.sdk.loader.GdtShowHelper;
import com.lannevel.union.sdk.loader.KsClickHelper;
import com.lannevel.union.sdk.loader.SspShowHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * After an ad closes, loads the next full-screen ad for its slot from the same network and keeps it
 * per slot.
 */
public final class PreloadHelper {

    /**
     * Holds one ad per slot, so a later preload for the same slot replaces the earlier ad. Entries
     * are only ever added here.
     */
    static final Map<String, UnionRewardVideoAd> PRELOADED = new HashMap<>();

    public static void preload(AdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        final String slotId = adInfo.slotId;
        String source = adInfo.adSource;
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        slot.setAppId(AdUnionTool.getAdTool().getAppId(source));
        slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slotId, source, "fs"));
        AdLoadParams params = new AdLoadParams();
        // Success arrives through the reward listener, which stores the ad. Failure arrives
        // through the full-screen listener and is only logged, which leaves any earlier entry in
        // place.
        params.rewardListener = new UnionRewardVideoAd.UnionRewardVideoAdListener() {
            @Override
            public void onLoad(UnionRewardVideoAd ad) {
                PRELOADED.put(slotId, ad);
                BLogger.d("UAD_LOG", "preloaded slotId:" + slotId + " id:" + ad.getId());
            }
        };
        params.fullScreenListener = new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                BLogger.d("UAD_LOG", "preload failed slotId:" + slotId + " " + code + ":" + message);
            }
        };
        // Sources other than tt, gdt, ks and ssp load nothing and produce no callback.
        if ("tt".equals(source)) {
            AdDownloadNotifier.loadFullScreenAd(slot, params);
        } else if ("gdt".equals(source)) {
            GdtShowHelper.loadFullScreenAd(slot, params);
        } else if ("ks".equals(source)) {
            KsClickHelper.loadFullScreenAd(slot, params);
        } else if ("ssp".equals(source)) {
            SspShowHelper.loadFullScreenAd(slot, params);
        }
    }
}
