/*
 * When the Baidu express feed ad reports a close, the feed dialog is dismissed through
 * FeedDialogUtils, whatever response object comes with the callback.
 */
package com.lannevel.union.sdk.ad;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class FeedCloseListener implements ExpressResponse.ExpressCloseListener {

   final FullScreenVideoAdImpl adImpl;

   public FeedCloseListener(FullScreenVideoAdImpl impl) {
      this.adImpl = impl;
   }

   @Override
   public void onAdClose(ExpressResponse expressResponse) {
      FeedDialogUtils.dismissFeedDialog();
   }
}
