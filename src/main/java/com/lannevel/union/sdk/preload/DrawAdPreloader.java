/*
 * Keeps a singleton cache of draw ads per slot id. preloadDrawAdWf copies the slot's id, scene and
 * ad count into a fresh slot, runs a DrawVideoAdStrategy on it from the start of its chain, and on
 * success stores the returned list in preloaded. A later success for the same slot replaces the
 * earlier list; failures are only logged.
 */
package com.lannevel.union.sdk.preload;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.strategy.DrawVideoAdStrategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * When a draw ad is shown, loads the next draw ads for its slot through the draw backfill ring
 * (tt, then gdt, then ks) and keeps them per slot.
 */
public final class DrawAdPreloader {

    private static final DrawAdPreloader INSTANCE = new DrawAdPreloader();

    /**
     * Keyed by slot id; a newer successful preload overwrites the older list.
     */
    final Map<String, List<UnionDrawVideoAd>> preloaded = new HashMap<>();

    public static DrawAdPreloader getInstance() {
        return INSTANCE;
    }

    public void preloadDrawAdWf(UnionAdSlot adSlot) {
        if (adSlot == null) {
            return;
        }
        final String slotId = adSlot.getSlotId();
        // The fresh slot carries only id, scene and count, so no other field of the given slot
        // reaches the preload.
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        slot.setScene(adSlot.getScene());
        slot.setAdCount(adSlot.getAdCount());
        // The strategy is started with loadPlatform and an empty name; its listener then stores
        // the result or logs the failure.
        new DrawVideoAdStrategy(slot, new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onLoad(List<UnionDrawVideoAd> ads) {
                preloaded.put(slotId, ads);
                BLogger.d("UAD_LOG", "draw preloaded slotId:" + slotId + " count:" + ads.size());
            }

            @Override
            public void onError(int code, String message) {
                BLogger.d("UAD_LOG", "draw preload failed slotId:" + slotId + " " + code + ":" + message);
            }
        }).loadPlatform("");
    }
}
