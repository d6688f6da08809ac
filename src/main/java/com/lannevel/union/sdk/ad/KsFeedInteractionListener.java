/*
 * Forwards a Kuaishou feed ad's clicks and shows to the caller's full-screen listener and to
 * AdEventReporter. The download-tips and dislike callbacks do nothing. The caller's listener may
 * be null.
 */
package com.lannevel.union.sdk.ad;

import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.report.AdEventReporter;

public final class KsFeedInteractionListener implements KsFeedAd.AdInteractionListener {

   final FullScreenVideoAdImpl adImpl;
   final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener;

   public KsFeedInteractionListener(FullScreenVideoAdImpl impl, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener) {
      this.adImpl = impl;
      this.listener = listener;
   }

   @Override
   public void onAdClicked() {
      BLogger.d("UAD_LOG", "快手模版信息流广告点击");
      if(listener != null) {
          listener.onAdVideoBarClick();
      }
      // Reported after the caller is told, and with adInfo as it is, even when null.
      AdEventReporter.reportClick(adImpl.adInfo);
   }

   @Override
   public void onAdShow() {
      BLogger.d("UAD_LOG", "快手模版信息流广告展示");
      if(this.listener != null) {
          this.listener.onAdShow();
      }

      // Stamps the source as ks before reportShow, so that call sees it. A null adInfo skips the
      // stamp but still goes to the reporter.
      if(this.adImpl.adInfo != null) {
          this.adImpl.adInfo.adSource = "ks";
      }
      AdEventReporter.reportShow(adImpl.adInfo);
   }

   @Override
   public void onDownloadTipsDialogShow() {
   }

   @Override
   public void onDownloadTipsDialogDismiss() {
   }

   @Override
   public void onDislikeClicked() {
   }
}
