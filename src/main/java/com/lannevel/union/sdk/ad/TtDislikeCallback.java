/*
 * Counts dislike selections on a tt feed ad in the wrapper's dislikeCount and dismisses the feed
 * dialog once the count reaches two. Cancel and show do nothing.
 */
package com.lannevel.union.sdk.ad;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class TtDislikeCallback implements TTAdDislike.DislikeInteractionCallback {

   final FullScreenVideoAdImpl adImpl;

   public TtDislikeCallback(FullScreenVideoAdImpl impl) {
      this.adImpl = impl;
   }

   @Override
   public void onSelected(int position, String value, boolean enforce) {
      BLogger.d("UAD_LOG", "头条模版信息流dislike点击 position=" + position + "value=" + value + "enforce=" + enforce);
      this.adImpl.dislikeCount++;
      // Example: the first selection makes the count 1 and keeps the dialog, and the second makes
      // it 2 and dismisses it. The count lives on the wrapper, so it is shared by every callback
      // object for the same ad.
      if (this.adImpl.dislikeCount >= 2) {
            FeedDialogUtils.dismissFeedDialog();
      }

   }

   @Override
   public void onCancel() {
   }

   @Override
   public void onShow() {
   }
}
