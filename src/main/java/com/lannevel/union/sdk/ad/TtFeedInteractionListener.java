/*
 * Forwards a tt express feed ad's clicks and shows to the caller's listener and to
 * AdEventReporter, and its render result to the dialog's render listener. A show also records
 * showTime on the wrapper and stamps adInfo's source as tt before reporting. Either listener may
 * be null.
 */
package com.lannevel.union.sdk.ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class TtFeedInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

   final FullScreenVideoAdImpl adImpl;
   final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener;
   final FeedDialogUtils.AdRenderListener renderListener;

   public TtFeedInteractionListener(FullScreenVideoAdImpl impl, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener, FeedDialogUtils.AdRenderListener renderListener) {
      this.adImpl = impl;
      this.listener = listener;
      this.renderListener = renderListener;
   }

   @Override
   public void onAdClicked(View view, int type) {
      BLogger.d("UAD_LOG", "头条模版信息流广告点击");
      if(listener != null) {
         listener.onAdVideoBarClick();
      }
      // Reported after the caller is told, with adInfo as it is, even when null.
      AdEventReporter.reportClick(adImpl.adInfo);
   }

   @Override
   public void onAdShow(View view, int type) {
      BLogger.d("UAD_LOG", "头条模版信息流广告展示");
      // Recorded here too, so tt feed shows set the wrapper's showTime the same way full-screen
      // shows do.
      this.adImpl.showTime = System.currentTimeMillis();
      if(this.listener != null) {
         this.listener.onAdShow();
      }

      // The stamp happens before reportShow so that call sees "tt". A null adInfo skips it but is
      // still reported.
      if(this.adImpl.adInfo != null) {
        this.adImpl.adInfo.adSource = "tt";
      }

      AdEventReporter.reportShow(adImpl.adInfo);
   }

   @Override
   public void onRenderFail(View view, String msg, int code) {
      BLogger.d("UAD_LOG", "头条模版信息流广告onRenderFail：" + msg);
      if(renderListener != null) {
         // The text puts the code first even though the callback passes msg first, e.g. msg "bad"
         // with code 1 gives "1:bad".
         renderListener.onRenderFail(code+":"+msg);
      }
   }

   @Override
   public void onRenderSuccess(View view, float width, float height) {
      BLogger.d("UAD_LOG", "头条模版信息流广告onRenderSuccess");
      if(renderListener != null) {
         renderListener.onRenderSuccess();
      }
   }

}
