/*
 * Handles a tt (CSJ) splash ad shown as a full-screen rewarded ad. Show and click are reported and
 * forwarded to the caller's listener when one is set. A close reports the close, grants the
 * reward, signals the dialog's render listener through onRenderFail and starts a preload for the
 * same adInfo.
 */
package com.lannevel.union.sdk.ad;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.video.PreloadHelper;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class TtSplashListener implements CSJSplashAd.SplashAdListener {

   final FullScreenVideoAdImpl adImpl;
   final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener;
   final FeedDialogUtils.AdRenderListener renderListener;

   public TtSplashListener(FullScreenVideoAdImpl impl, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener, FeedDialogUtils.AdRenderListener renderListener) {
      this.adImpl = impl;
      this.listener = listener;
      this.renderListener = renderListener;
   }

   @Override
   public void onSplashAdClick(CSJSplashAd csjSplashad) {
      // The click is reported before the caller hears it.
      AdEventReporter.reportClick(adImpl.adInfo);
      if(listener != null) {
          listener.onAdVideoBarClick();
     }
   }

   @Override
   public void onSplashAdClose(CSJSplashAd csjSplashad, int closeType) {
      // closeType is not read, so every kind of close takes the same path.
      AdEventReporter.reportClose(adImpl.adInfo);
      if(listener != null) {
          // A close always grants the reward, whatever the watch time, told before onAdClose.
          listener.onRewardVerify(true, 0, "");
          listener.onAdClose();
      }
      if(renderListener != null) {
          // The close is passed to the dialog as a render failure with this fixed text.
          renderListener.onRenderFail("tt onSplashAdClose");
      }
      BLogger.d("UAD_SPLASH_LOG", "tt preLoadWfVideoAd slotId:"+adImpl.adInfo.slotId);
                PreloadHelper.preload(this.adImpl.adInfo);
   }

   @Override
   public void onSplashAdShow(CSJSplashAd csjSplashad) {
      // No showTime is recorded here, so no play duration is reported for tt splash ads.
      AdEventReporter.reportShow(adImpl.adInfo);
      if(this.listener != null) {
          this.listener.onAdShow();
     }
   }

}
