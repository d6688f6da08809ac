/*
 * Drives fallback loading of full-screen reward video ads through an ordered backup SDK list,
 * fetched once per index in the constructor. Both loadPlatform and onFailed take the head of that
 * list, remove it, count an attempt and post the load to the main thread through dispatchLoad.
 * dispatchLoad sets the slot's unit id for the chosen SDK and calls its loader with the shared
 * params. isReady and handleError read the same list: while entries remain, errors are held back,
 * and once it is empty handleError forwards the error to the full-screen listener.
 */
package com.lannevel.union.sdk.strategy;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.ad.AdLoadParams;
import com.lannevel.union.sdk.loader.AdDownloadNotifier;
import com.lannevel.union.sdk.loader.GdtShowHelper;
import com.lannevel.union.sdk.loader.KsClickHelper;
import com.lannevel.union.sdk.loader.SspShowHelper;

import java.util.List;

public final class RewardVideoAdStrategy implements AdStrategy{

    AdLoadParams params;
    UnionAdSlot slot;
    /**
     * Incremented once per dispatched fallback load.
     */
    private int attempts = 0;//补余次数
    /**
     * Consumed from the front; each fallback removes one or two entries, so the list only shrinks.
     */
    private List<String> backupSdks;
    /**
     * Loads are posted here so that loader calls run on the main looper, whatever thread calls in.
     */
    private Handler mainHandler;

    public RewardVideoAdStrategy(UnionAdSlot slot, AdLoadParams params, String idx) {
        this.slot = slot;
        this.params = params;
        backupSdks = AdTool.getAdTool().getAdxManager().getFullScreenBackupSdkList(idx);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadPlatform(String platform) {
        // Missing params, slot or full-screen listener means no fallback is loaded and no attempt
        // is counted.
        if(params == null || slot == null || params.fullScreenListener == null) {
            return;
        }
        if(backupSdks == null || backupSdks.size() == 0) {
            return;
        }
        String newSdkName = backupSdks.get(0);
        backupSdks.remove(0);
        //补余sdk与失败的平台相同时跳过
        if("__sdk__gdt".equalsIgnoreCase(newSdkName) && "gdt".equals(platform) && backupSdks.size() > 0) {
            newSdkName = backupSdks.get(0);
            backupSdks.remove(0);
        } else if("__sdk__tt".equalsIgnoreCase(newSdkName) && "tt".equals(platform) && backupSdks.size() > 0) {
            newSdkName = backupSdks.get(0);
            backupSdks.remove(0);
        }
        attempts++;
        slot.setAdCount(1);
        // Records the failed platform on the load params before dispatching.
        params.slotId = platform;
        dispatchLoad(newSdkName);
    }

    @Override
    public void onFailed(String platform) {
        // Unlike loadPlatform, this does not skip an entry equal to the failed platform and does
        // not write params.slotId.
        if(slot == null || params.fullScreenListener == null) {
            return;
        }
        if(backupSdks == null || backupSdks.size() == 0) {
            return;
        }
        String newSdkName = backupSdks.get(0);
        backupSdks.remove(0);

        attempts++;
        slot.setAdCount(1);
        dispatchLoad(newSdkName);
    }

    @Override
    public void loadSdk(String name, String platform) {
    }

    private void dispatchLoad(String newSdkName) {
        if(mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The name check is case-sensitive, so a name that matched only case-insensitively
                // in loadPlatform, such as __SDK__GDT, ends in the tt default branch.
                if("__sdk__tt".equals(newSdkName)) {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt", "fs"));
                    AdDownloadNotifier.loadFullScreenAd(slot, params);
                }
                //gdt加载
                else if("__sdk__gdt".equals(newSdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt", "fs"));
                    GdtShowHelper.loadFullScreenAd(slot, params);
                } else if ("__sdk__ssp".equals(newSdkName)) {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp", "fs"));
                    SspShowHelper.loadFullScreenAd(slot, params);
                } else if ("__sdk__ks".equals(newSdkName)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks", "fs"));
                    KsClickHelper.loadFullScreenAd(slot, params);
                }else {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt", "fs"));
                    AdDownloadNotifier.loadFullScreenAd(slot, params);
                }
            }
        });
    }

    @Override
    public void onSuccess(Object object) {
        if(params != null && params.rewardListener != null) {
            // The cast expects a UnionRewardVideoAd; any other type throws ClassCastException.
            params.rewardListener.onLoad((UnionRewardVideoAd) object);
        }
    }

    @Override
    public void onBackupList(List<String> backupList, UnionRewardVideoAd rewardVideoAd) {

    }

    @Override
    public boolean isReady() {
        // True when there is no slot or full-screen listener, or no backup SDK is left.
        if(slot == null || params.fullScreenListener == null) {
            return true;
        }
        //平台补余为空返回true
        if(backupSdks == null || backupSdks.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean handleError(int code, String msg) {
        //还有补余sdk时不回调错误
        if(slot != null && params.fullScreenListener != null) {
            // While backups remain, the listener is not told and false is returned.
            if(backupSdks != null && backupSdks.size() != 0) {
                return false;
            }
        }
        //平台补余为空返回true
        if(params.fullScreenListener != null) {
            params.fullScreenListener.onError(code, msg);
        }
        // True means the error was passed to the full-screen listener, or that there was no
        // listener to pass it to.
        return true;
    }

    @Override
    public void onCancel() {

    }
}
