/*
 * Loads splash ads through a waterfall of ad settings, one entry per loadPlatform call, with a
 * separate SDK-name fallback in loadSdk. loadPlatform copies the head entry's unit id, position,
 * valid time and cpm onto the shared slot, removes the entry, then posts the SDK-specific loader
 * call to the main thread with this strategy attached. loadSdk instead takes unit ids from the ad
 * manager and calls the loader with no strategy. Both paths force one ad and pass the bidding
 * flag, and every loader except ks also gets the timeout.
 */
package com.lannevel.union.sdk.strategy;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.AdDownloadNotifier;
import com.lannevel.union.sdk.loader.GdtShowHelper;
import com.lannevel.union.sdk.loader.KsClickHelper;
import com.lannevel.union.sdk.loader.NoahShowHelper;
import com.lannevel.union.sdk.loader.SmbShowHelper;
import com.lannevel.union.sdk.loader.SspShowHelper;

import java.util.List;

public final class SplashAdStrategy implements AdStrategy {
    /**
     * Passed to every splash loader except the ks ones.
     */
    long timeoutMs;
    /**
     * Always true after construction; nothing here changes it.
     */
    boolean useBidding;
    UnionAdSlot slot;
    UnionSplashAd.UnionSplashAdListener listener;
    /**
     * Waterfall entries in request order; each loadPlatform call consumes and removes the head.
     */
    private List<AdSetting.Data.As.Wf.So> adSettings;
    private Handler mainHandler;


    public SplashAdStrategy(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> adSettings, UnionSplashAd.UnionSplashAdListener listener, long timeoutMs) {
        this.slot = slot;
        this.listener = listener;
        this.adSettings = adSettings;
        this.useBidding = true;
        this.timeoutMs = timeoutMs;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadPlatform(String platform) {
        //从瀑布流列表取出下一个平台补余，并从列表中移除
        if(slot != null && listener != null) {
            // A null or empty waterfall stops here without any callback.
            if (adSettings == null || adSettings.size() == 0) {return;}
            BLogger.d("UAD_SPLASH_LOG", "开屏瀑布流串行请求列表长度： " + adSettings.size());
            // The values are read before the head is removed, and sdk and unitId are final, so the
            // posted task sees this entry even if the list changes before it runs.
            final String sdk = adSettings.get(0).getId();
            final String unitId = adSettings.get(0).getSi();
            BLogger.d("UAD_SPLASH_LOG", "瀑布流开屏广告位 "+ slot.getSlotId()+" 用 "+  sdk +" 补余" + " unitId=" + unitId);
            //开屏只能一条
            slot.setAdCount(1);
            // The position becomes a string by concatenation, so position 3 becomes "3".
            slot.setWf_sort(""+adSettings.get(0).getPos());
            slot.setWf_switch("1");
            slot.setValid_time(adSettings.get(0).getVt());
            slot.setCpm(adSettings.get(0).getCpm());
            // Removed before posting, so the next loadPlatform call reads the following entry and
            // isReady sees the shorter list.
            adSettings.remove(0);
            if(mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The unit id is set at run time, on the main thread, from the captured value.
                    slot.setUnitId(unitId);
                    //gdt加载
                    if("gdt".equals(sdk)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                        GdtShowHelper.loadSplashAd(slot, listener, SplashAdStrategy.this, platform, timeoutMs, useBidding);
                    }
                    //tt加载
                    else if ("tt".equals(sdk)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                        AdDownloadNotifier.loadSplashAd(slot, listener, SplashAdStrategy.this, platform, timeoutMs, useBidding);
                    }else if("ks".equals(sdk)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                        KsClickHelper.loadSplashAd(slot, listener, SplashAdStrategy.this, platform, useBidding);
                    }else if("noah".equals(sdk)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                        NoahShowHelper.loadSplashAd(slot, listener, SplashAdStrategy.this, platform, timeoutMs, useBidding);
                    }else if("ssp".equals(sdk)){
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                        SspShowHelper.loadSplashAd(slot, listener, SplashAdStrategy.this, platform, timeoutMs, useBidding);
                    }else if("smb".equals(sdk)){
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                        SmbShowHelper.loadSplashAd(slot, listener, SplashAdStrategy.this, platform, timeoutMs, useBidding);
                    }
                }
            });
        }
    }

    @Override
    public void loadSdk(String name, String platform) {
        // Separate from the waterfall: it neither reads nor removes adSettings, and it passes null
        // instead of this strategy.
        if(slot != null && listener != null) {
            BLogger.d("UAD_LOG", "开屏广告位 "+ slot.getSlotId()+" 用 "+  name +" 补余");
            //开屏只能一条
            slot.setAdCount(1);
            if("__sdk__gdt".equals(name)) {
                slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
                GdtShowHelper.loadSplashAd(slot, listener, null, platform, timeoutMs, useBidding);
            }
            else if("__sdk__ks".equals(name)){
                // The ks and default branches set only the unit id and leave the app id as the
                // slot has it.
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
                KsClickHelper.loadSplashAd(slot, listener, null, platform, useBidding);
            }
            else {
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
                AdDownloadNotifier.loadSplashAd(slot, listener, null, platform, timeoutMs, useBidding);
            }
        }
    }

    @Override
    public void onBackupList(List<String> backupList, UnionRewardVideoAd rewardVideoAd) {

    }

    @Override
    public void onSuccess(Object object) {

    }

    @Override
    public void onFailed(String platform) {

    }

    @Override
    public boolean isReady() {
        // A missing slot or listener counts as ready, since loadPlatform would load nothing then.
        if(slot == null || listener == null || adSettings == null || adSettings.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean handleError(int code, String msg) {
       return false;
    }

    @Override
    public void onCancel() {
    }
}
