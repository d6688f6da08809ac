/*
 * Bridges a Baidu express feed ad's events to the SDK. Clicks and exposures go to the caller's
 * full-screen listener and to AdEventReporter. Render outcomes go to the dialog's render listener.
 * Either listener may be null and is checked before use, while adInfo goes to the reporter as it
 * is, null included.
 */
package com.lannevel.union.sdk.ad;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class FeedInteractionListener implements ExpressResponse.ExpressInteractionListener {

   final FullScreenVideoAdImpl adImpl;
   final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener;
   final FeedDialogUtils.AdRenderListener renderListener;

   public FeedInteractionListener(FullScreenVideoAdImpl impl, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener, FeedDialogUtils.AdRenderListener renderListener) {
      this.adImpl = impl;
      this.listener = listener;
      this.renderListener = renderListener;
   }

   @Override
   public void onAdClick() {
      BLogger.d("UAD_FEED_LOG", "ssp模版信息流广告点击");
      if(this.listener != null) {
         this.listener.onAdVideoBarClick();
      }

      // The click is reported after the caller has been told, and is reported even when no caller
      // listener is set.
      AdEventReporter.reportClick(adImpl.adInfo);
   }

   @Override
   public void onAdExposed() {
      BLogger.d("UAD_FEED_LOG", "ssp模版信息流广告展示");
      if(this.listener != null) {
         this.listener.onAdShow();
      }

      // The source is stamped as ssp before reportShow runs, so that call sees it. A null adInfo
      // skips the stamp but is still passed to the reporter.
      if(this.adImpl.adInfo != null) {
          this.adImpl.adInfo.adSource = "ssp";
      }

      AdEventReporter.reportShow(adImpl.adInfo);
   }

   @Override
   public void onAdUnionClick() {
   }

   @Override
   public void onAdRenderSuccess(View view, float width, float height) {
      if(this.renderListener != null) {
         this.renderListener.onRenderSuccess();
      }

   }

   @Override
   public void onAdRenderFail(View view, String msg, int code) {
      if(this.renderListener != null) {
         // Failure text is code then message joined by a colon, e.g. code 5 and "timeout" give
         // "5:timeout".
         this.renderListener.onRenderFail(code+":"+msg);
      }

   }
}
