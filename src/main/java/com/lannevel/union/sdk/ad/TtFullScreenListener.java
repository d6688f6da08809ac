/*
 * Handles a tt full-screen video ad's lifecycle, attached by
 * FullScreenVideoAdImpl.showTtFullScreen. Each event is reported through AdEventReporter and
 * passed to the caller's listener when one is set. A show records showTime and starts the keyboard
 * checks. A close uses showTime to work out the watch time, decides the reward with RewardChecker,
 * tells the caller, starts a preload and stops the checks. In vivo mode, repeated clicks, a skip,
 * or the end of the video with the close setting on finish the current activity.
 */
package com.lannevel.union.sdk.ad;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.hz.AdShowTracker;
import com.lannevel.union.sdk.video.RewardChecker;
import com.lannevel.union.sdk.video.PreloadHelper;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

final class TtFullScreenListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

   final FullScreenVideoAdImpl adImpl;
   final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener;
   private boolean skipped;

   TtFullScreenListener(FullScreenVideoAdImpl impl, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener) {
      this.adImpl = impl;
      this.listener = listener;
   }

   @Override
   public void onAdShow() {
      AdEventReporter.reportShow(adImpl.adInfo);
      this.adImpl.showTime = System.currentTimeMillis();
      if(this.listener != null) {
          this.listener.onAdShow();
      }
      // Paired with stopCheckKeyboardStatus in onAdClose.
      SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
      if (adImpl.adInfo != null) {
         AdShowTracker.track(adImpl.adInfo.packageName);
      }
   }

   @Override
   public void onAdVideoBarClick() {
      AdEventReporter.reportClick(adImpl.adInfo);
      if(listener != null) {
          listener.onAdVideoBarClick();
      }

      // vivoClickCount is static and reset by the tt constructors. After a reset, the first click
      // makes it 1 and keeps the activity, and the second makes it 2 and finishes it, as does
      // every later click.
      if(AdTool.getAdTool().getAdxManager().isVivoEnable()) {
         FullScreenVideoAdImpl.vivoClickCount++;
         if(FullScreenVideoAdImpl.vivoClickCount >= 2) {
            UnionActivityUtils.getInstance().getCurrentActivity().finish();
         }
      }

   }

   @Override
   public void onAdClose() {
      try {
         // Example: a show at 20,000 and a close at 50,000 give a watch time of 30,000 ms.
         long watchMillis = System.currentTimeMillis() - this.adImpl.showTime;
         AdEventReporter.reportPlayDuration(adImpl.adInfo, watchMillis);
         AdEventReporter.reportClose(adImpl.adInfo);
         // The reward report and the caller's onRewardVerify both follow this one result. The
         // caller then hears onAdClose.
         boolean rewarded = RewardChecker.check(adImpl.adInfo, watchMillis);
         if(rewarded) {
            AdEventReporter.reportReward(adImpl.adInfo);
         }
         if(listener != null) {
            BLogger.d("UAD_LOG", "tt isReward:"+rewarded);
            listener.onRewardVerify(rewarded, 0, "");
            listener.onAdClose();
         }

         PreloadHelper.preload(adImpl.adInfo);
         SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
      } catch (Exception e) {}

   }

   @Override
   public void onVideoComplete() {
      AdEventReporter.reportComplete(adImpl.adInfo);
      if(this.listener != null) {
          this.listener.onVideoComplete();
      }

      // Finishes the current activity only when vivo mode and the close setting are both on.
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
}
