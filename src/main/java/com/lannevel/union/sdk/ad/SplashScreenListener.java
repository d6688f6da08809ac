/*
 * Handles a Kuaishou splash ad shown full-screen as a rewarded ad. Each event is reported and then
 * forwarded to the wrapper's interactionListener, which is read from the wrapper at each call
 * rather than stored. The end of the ad, a skip and a dismissed download-tips dialog each signal
 * the dialog's render listener through onRenderFail with a text naming the event. The end and the
 * skip also grant the reward and start a preload, and showStartTime gives the play duration
 * reported at the end.
 */
package com.lannevel.union.sdk.ad;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.video.PreloadHelper;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class SplashScreenListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {

   final FullScreenVideoAdImpl adImpl;
   final FeedDialogUtils.AdRenderListener renderListener;
/**
 * Stays 0 if onAdShowEnd runs without onAdShowStart having run first.
 */
private long showStartTime;

   public SplashScreenListener(FullScreenVideoAdImpl impl, FeedDialogUtils.AdRenderListener renderListener) {
      this.adImpl = impl;
      this.renderListener = renderListener;
   }

   @Override
   public void onDownloadTipsDialogShow() {
   }

   @Override
   public void onDownloadTipsDialogDismiss() {
         BLogger.d("UAD_SPLASH_LOG", "ks onDownloadTipsDialogDismiss");
      if(renderListener != null) {
         // A dismissed download-tips dialog is signalled as a render failure with this fixed text.
         renderListener.onRenderFail("ks onDownloadTipsDialogDismiss");
  }
   }

   @Override
   public void onAdShowEnd() {
      AdEventReporter.reportClose(adImpl.adInfo);
      // For example, a start at 5,000 and an end at 35,000 give 30,000 ms.
      AdEventReporter.reportPlayDuration(adImpl.adInfo, (System.currentTimeMillis() - showStartTime));
      if(adImpl.interactionListener != null) {
         // Reaching the end always grants the reward, told before onAdClose as on full-screen.
         adImpl.interactionListener.onRewardVerify(true, 0, "");
         adImpl.interactionListener.onAdClose();
      }
         BLogger.d("UAD_SPLASH_LOG", "ks onAdShowEnd preLoadWfVideoAd slotId:"+adImpl.adInfo.slotId);
                // The preload runs after the caller has been told, using the same adInfo.
                PreloadHelper.preload(adImpl.adInfo);
      if(renderListener != null) {
         // The end of the ad is also signalled through onRenderFail, with a text naming the event.
         renderListener.onRenderFail("ks onAdShowEnd");
  }
   }

   @Override
   public void onAdShowError(int code, String msg) {
      // Unlike the full-screen ks handler, the SDK's own code and message are reported as given.
      AdEventReporter.reportError(adImpl.adInfo.slotId, "ks", code, msg);
      if(adImpl.interactionListener != null) {
           adImpl.interactionListener.onVideoError();
        }
   }

   @Override
   public void onAdClicked() {
      AdEventReporter.reportClick(adImpl.adInfo);
      if(adImpl.interactionListener != null) {
          adImpl.interactionListener.onAdVideoBarClick();
     }
   }

   @Override
   public void onAdShowStart() {
      AdEventReporter.reportShow(adImpl.adInfo);
      this.showStartTime = System.currentTimeMillis();
      if(adImpl.interactionListener != null) {
          adImpl.interactionListener.onAdShow();
     }
   }

   @Override
   public void onSkippedAd() {
      AdEventReporter.reportSkip(adImpl.adInfo);
      if(adImpl.interactionListener != null) {
          // A skip also grants the reward, but here onRewardVerify comes after onSkippedVideo, and
          // no onAdClose is sent from this handler.
          adImpl.interactionListener.onSkippedVideo();
          adImpl.interactionListener.onRewardVerify(true, 0, "");
       }
       BLogger.d("UAD_SPLASH_LOG", "ks onSkippedAd preLoadWfVideoAd slotId:"+adImpl.adInfo.slotId);
                PreloadHelper.preload(adImpl.adInfo);
      if(renderListener != null) {
         // The skip is signalled to the dialog as a render failure, the same way the end of the ad
         // is.
         renderListener.onRenderFail("ks onSkippedAd");
      }
   }

   @Override
   public void onDownloadTipsDialogCancel() {
   }

}
