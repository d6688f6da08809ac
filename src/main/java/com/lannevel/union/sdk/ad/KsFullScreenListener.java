/*
 * Handles a Kuaishou full-screen video ad's lifecycle, attached by
 * FullScreenVideoAdImpl.showKsFullScreen. Each event is reported through AdEventReporter and then
 * passed to the caller's listener when one is set. Play start records showTime on the wrapper and
 * starts the keyboard checks. Page dismiss uses showTime to work out the watch time, decides the
 * reward with RewardChecker, tells the caller, starts a preload and stops the checks. In vivo mode
 * a skip finishes the current activity, and so does the end of the video when the close setting is
 * also on.
 */
package com.lannevel.union.sdk.ad;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.loader.KsClickHelper;
import com.lannevel.union.sdk.hz.AdShowTracker;
import com.lannevel.union.sdk.video.PreloadHelper;
import com.lannevel.union.sdk.video.RewardChecker;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

final class KsFullScreenListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

   final FullScreenVideoAdImpl adImpl;
   final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener;
   private boolean skipped;
   /**
    * Limits the download-start report and the KsClickHelper handling to the first click on an app
    * ad, once per listener.
    */
   private boolean clickReported;
   KsFullScreenListener(FullScreenVideoAdImpl impl, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener) {
      this.adImpl = impl;
      this.listener = listener;
   }

   @Override
   public void onVideoPlayStart() {
      AdEventReporter.reportShow(adImpl.adInfo);
      this.adImpl.showTime = System.currentTimeMillis();
      if(this.listener != null) {
          this.listener.onAdShow();
     }
     // Paired with stopCheckKeyboardStatus in onPageDismiss.
     SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
     if (adImpl.adInfo != null) {
        AdShowTracker.track(adImpl.adInfo.packageName);
     }
   }

   @Override
   public void onVideoPlayError(int code, int extra) {
      // A fixed code of 60009 is reported, with the two ks values joined as "code:extra" in the message.
      AdEventReporter.reportError(adImpl.adInfo.slotId, "ks", 60009, code + ":" + extra);
      if(this.listener != null) {
           this.listener.onVideoError();
     }
   }

   @Override
   public void onPageDismiss() {
      try {
      // showTime comes from onVideoPlayStart. For example, a show at 10,000 and a dismiss at
      // 42,000 give 32,000 ms.
      long watchMillis = System.currentTimeMillis() - this.adImpl.showTime;
      AdEventReporter.reportPlayDuration(adImpl.adInfo, watchMillis);
      AdEventReporter.reportClose(adImpl.adInfo);
         // Both the reward report and the caller's onRewardVerify follow this one result.
         boolean rewarded = RewardChecker.check(adImpl.adInfo, watchMillis);
         if(rewarded) {
            AdEventReporter.reportReward(adImpl.adInfo);
         }
         if(listener != null) {
            BLogger.d("UAD_LOG", "ks isReward:"+rewarded);
            // The caller hears onRewardVerify before onAdClose, with 0 and an empty string as the
            // other two arguments.
            listener.onRewardVerify(rewarded, 0, "");
            listener.onAdClose();
         }
         PreloadHelper.preload(adImpl.adInfo);
         SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
      } catch (Exception e) {}

   }

   @Override
   public void onVideoPlayEnd() {
      AdEventReporter.reportComplete(adImpl.adInfo);
      if(this.listener != null) {
           this.listener.onVideoComplete();
     }
      // Finishes whatever activity UnionActivityUtils reports as current, and only when vivo mode
      // and the close setting are both on.
      if(AdTool.getAdTool().getAdxManager().isVivoEnable() && AdTool.getAdTool().getAdxManager().isClose()) {
         UnionActivityUtils.getInstance().getCurrentActivity().finish();
      }

   }

   @Override
   public void onSkippedVideo() {
      AdEventReporter.reportSkip(adImpl.adInfo);
      this.skipped = true;
      if(this.listener != null) {
           this.listener.onSkippedVideo();
     }
      // In vivo mode a skip finishes the current activity without needing the close setting.
      if(AdTool.getAdTool().getAdxManager().isVivoEnable()) {
         UnionActivityUtils.getInstance().getCurrentActivity().finish();
      }

   }

   @Override
   public void onAdClicked() {
      AdEventReporter.reportClick(adImpl.adInfo);
      if(this.listener != null) {
          this.listener.onAdVideoBarClick();
      }
      
      // Later clicks on the same ad are still reported as clicks. Non-app ads never reach the
      // download report.
      if (adImpl.adInfo.app && !this.clickReported) {
         AdEventReporter.reportDownloadStart(adImpl.adInfo);
         KsClickHelper.handleClick(adImpl.adInfo.packageName, adImpl.adInfo);
         this.clickReported = true;
      }
   }

}
