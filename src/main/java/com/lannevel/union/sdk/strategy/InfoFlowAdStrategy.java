/*
 * Loads an interaction ad from a fallback SDK. loadPlatform maps the failed platform to the next
 * SDK name, and loadSdk sets up the shared slot and calls the matching loader with a null
 * strategy. loadSdk accepts the gdt, ssp and tt names; any other name still loads through tt but
 * also looks up the slot type. The first loadPlatform call sets ready, the other callbacks are
 * empty, and handleError always returns false.
 */
package com.lannevel.union.sdk.strategy;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdDownloadNotifier;
import com.lannevel.union.sdk.loader.GdtShowHelper;
import com.lannevel.union.sdk.loader.SspShowHelper;

import java.util.List;

public final class InfoFlowAdStrategy implements AdStrategy{
    private UnionAdSlot slot;
    private UnionInteractionAd.UnionInteractionAdListener listener;
    /**
     * Set by the first loadPlatform call and never reset.
     */
    private boolean ready;

    public InfoFlowAdStrategy(UnionAdSlot slot, UnionInteractionAd.UnionInteractionAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    //平台补余
    @Override
    public void loadPlatform(String platform) {
        ready = true;
        //跳转到用其他sdk
        String sdkName = "__sdk__tt";
        if ("tt".equalsIgnoreCase(platform)) {
            sdkName = "__sdk__gdt";
        } else if ("gdt".equalsIgnoreCase(platform)) {
            sdkName = "__sdk__tt";
        }
        loadSdk(sdkName, platform);
    }

    //sdk级别补余
    @Override
    public void loadSdk(String name, String platform) {
        // When slot or listener is null, nothing is loaded and ready stays true.
        if(slot != null && listener != null) {
            //info只能一条
            slot.setAdCount(1);
            //gdt加载
            if("__sdk__gdt".equals(name)) {
                slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
                GdtShowHelper.loadInteractionAd(slot, listener, null, platform, false);
            }
            //ssp
            else if("__sdk__ssp".equals(name)) {
                slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
                SspShowHelper.loadInteractionAd(slot, listener, null, platform, false);
            }
             //tt
            else if("__sdk__tt".equals(name)) {
                slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
                AdDownloadNotifier.loadInteractionAd(slot, listener, null, platform, false);
            }else {
                // Fallback for unrecognised names: unlike the tt branch, it sets no app id but
                // copies the tt slot type from the ad manager.
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
                slot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(slot.getSlotId(), "tt"));
                AdDownloadNotifier.loadInteractionAd(slot, listener, null, platform, false);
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
