/*
 * Loads a banner ad from a fallback SDK after a platform fails. loadPlatform picks the other SDK
 * from the failed platform name and passes it to loadSdk, which fills the shared slot with app and
 * unit ids and calls the matching loader. The first fallback marks the strategy ready, and the
 * remaining callbacks do nothing.
 */
package com.lannevel.union.sdk.strategy;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdDownloadNotifier;
import com.lannevel.union.sdk.loader.GdtShowHelper;

import java.util.List;

public final class BannerAdStrategy implements AdStrategy{
    private UnionAdSlot slot;
    private UnionBannerAd.UnionBannerAdListener listener;
    /**
     * Becomes true on the first loadPlatform call and is never reset.
     */
    private boolean ready;

    public BannerAdStrategy(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void loadPlatform(String platform) {
        // Set before loading, so isReady is true even when loadSdk skips the load because slot or
        // listener is null.
        ready = true;
        //跳转到用其他sdk
        String sdkName = "__sdk__tt";
        if ("tt".equalsIgnoreCase(platform)) {
            sdkName = "__sdk__gdt";
        }
        loadSdk(sdkName, platform);
    }

    @Override
    public void loadSdk(String name, String platform) {
        // With no slot or listener, nothing is loaded and no callback fires.
        if(slot != null && listener != null) {
                //广告条只能一条
                slot.setAdCount(1);
                if("__sdk__gdt".equals(name)) {
                    // Only the gdt path sets an app id; the tt path keeps whatever app id the slot
                    // already has.
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
                    GdtShowHelper.loadBannerAd(slot, listener, null, "", false);
                }
                else {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
                    // The failed platform name is passed on here, while the gdt path passes an
                    // empty string instead.
                    AdDownloadNotifier.loadBannerAd(slot, listener, null, platform, false);
                }
        }
    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onFailed(String platform) {

    }

    @Override
    public void onBackupList(List<String> backupList, UnionRewardVideoAd rewardVideoAd) {

    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean handleError(int code, String msg) {
        // Always returns false, so the error is never consumed here.
        return false;
    }

    @Override
    public void onCancel() {

    }
}
