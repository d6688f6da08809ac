/*
 * Falls back to another SDK when a draw-video ad fails on one platform, rotating tt to gdt to ks
 * and back to tt. loadPlatform counts its calls and picks the next SDK. loadSdk then sets the
 * slot's unit id (and the app id for gdt) and passes this strategy to the loader along with the
 * listener. isReady becomes true from the second loadPlatform call on; the other callbacks are
 * empty and handleError always returns false.
 */
package com.lannevel.union.sdk.strategy;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdDownloadNotifier;
import com.lannevel.union.sdk.loader.GdtShowHelper;
import com.lannevel.union.sdk.loader.KsClickHelper;

import java.util.List;

public final class DrawVideoAdStrategy implements AdStrategy{

    private UnionAdSlot slot;
    private UnionDrawVideoAd.UnionDrawVideoAdListener listener;
    /**
     * Counts loadPlatform calls; it is never reset, so it only grows.
     */
    private int loadCount;//加载次数
    private boolean ready;

    public DrawVideoAdStrategy(UnionAdSlot slot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void loadPlatform(String platform) {
        //加载了两次，就不需要执行补余方法了
        loadCount++;
        // Example: the first failure gives loadCount 1 and ready stays false; the second gives 2
        // and ready becomes true, though the fallback load still runs.
        if(loadCount >= 2) {
            ready = true;
        }
        //跳转到用其他sdk
        String newPlatform = "__sdk__tt";
        if ("tt".equalsIgnoreCase(platform)) {
            newPlatform = "__sdk__gdt";
        } else if ("gdt".equalsIgnoreCase(platform)) {
            newPlatform = "__sdk__ks";
        } else if ("ks".equalsIgnoreCase(platform)) {
            newPlatform = "__sdk__tt";
        }
        loadSdk(newPlatform, platform);

    }

    @Override
    public void loadSdk(String name, String platform) {
        // Unlike the banner strategy, this leaves the slot's ad count as it is.
        if(slot != null && listener != null) {
            if("__sdk__gdt".equals(name)) {
                slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
                // This strategy is passed to the loader, whereas the banner and info-flow loaders
                // get null.
                GdtShowHelper.loadDrawAd(slot, this, listener, platform, false);
            } else if("__sdk__ks".equals(name)) {
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
                KsClickHelper.loadDrawAd(slot, this, listener, platform, false);
            } else {
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
                AdDownloadNotifier.loadDrawAd(slot, this, listener, platform, false);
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
        return false;
    }

    @Override
    public void onCancel() {

    }
}
