/*
 * Sets up the SDK from a host Activity and hands one load for slot "slot-1" to a
 * RewardVideoAdStrategy through loadPlatform("gdt"), printing each callback with a "[host] "
 * prefix. onCreate registers network app ids with AdUnionTool, passes per-slot settings to AdTool,
 * then builds the slot and the AdLoadParams with both listeners before creating the strategy. A
 * loaded ad is shown at once from the reward listener, after the nested Listener is attached so
 * its events are printed.
 */
package com.lannevel.union.sdk.example;

import android.app.Activity;
import android.os.Bundle;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.ad.AdLoadParams;
import com.lannevel.union.sdk.strategy.RewardVideoAdStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * A host app's part: inits the SDK for one slot, backfills the slot's full-screen ad after the
 * exchange's own gdt fill failed, shows what arrives and prints what the caller is told.
 */
public class HostActivity extends Activity {

    static final String SLOT_ID = "slot-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, String> appIds = new HashMap<>();
        appIds.put("tt", "tt-app-1");
        appIds.put("gdt", "gdt-app-1");
        AdUnionTool.getAdTool().init(this, appIds);
        Map<String, String> settings = new HashMap<>();
        // Concatenation gives the key "unit.slot-1.tt.fs", so changing SLOT_ID changes every key
        // with it.
        settings.put("unit." + SLOT_ID + ".tt.fs", "tt-fullscreen-unit");
        settings.put("fs_backup." + SLOT_ID, "__sdk__gdt, __sdk__tt");
        AdTool.getAdTool().init(this, settings);

        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(SLOT_ID);
        AdLoadParams params = new AdLoadParams();
        params.fullScreenListener = new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                print("load error " + code + ": " + message);
            }
        };
        params.rewardListener = new UnionRewardVideoAd.UnionRewardVideoAdListener() {
            @Override
            public void onLoad(UnionRewardVideoAd ad) {
                print("load: " + ad.source() + " ad " + ad.getId() + ", valid " + ad.isValid());
                // Attached before the show call, so events raised while showing already find a
                // listener.
                ad.setUnionFullScreenAdInteractionListener(new Listener());
                // HostActivity.this is needed because a bare this here is the anonymous listener,
                // not the Activity.
                ad.showFullScreenVideoAd(HostActivity.this);
            }
        };
        // The strategy is built from params after both listeners are set, then stored on that same
        // params object that the loaders receive.
        params.strategy = new RewardVideoAdStrategy(slot, params, SLOT_ID);
        params.strategy.loadPlatform("gdt");
    }

    static void print(String line) {
        System.out.println("[host] " + line);
    }

    static final class Listener implements UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener {

        @Override
        public void onAdShow() {
            print("show");
        }

        @Override
        public void onAdVideoBarClick() {
            print("click");
        }

        @Override
        public void onAdClose() {
            print("close");
        }

        @Override
        public void onVideoComplete() {
            print("video complete");
        }

        @Override
        public void onSkippedVideo() {
            print("skipped");
        }

        @Override
        public void onVideoError() {
            print("video error");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            // Prints only the verdict; the amount and name are dropped.
            print("reward verdict: " + rewardVerify);
        }
    }
}
