/*
 * Takes the Baidu express feed ad's dislike-window callbacks (window shown, an item chosen with
 * its reason, window closed) and does nothing with any of them.
 */
package com.lannevel.union.sdk.ad;

import com.baidu.mobads.sdk.api.ExpressResponse;

public final class FeedDislikeListener implements ExpressResponse.ExpressDislikeListener {
   final FullScreenVideoAdImpl adImpl;

   public FeedDislikeListener(FullScreenVideoAdImpl impl) {
      this.adImpl = impl;
   }

   @Override
   public void onDislikeWindowShow() {
   }

   @Override
   public void onDislikeItemClick(String reason) {
   }

   @Override
   public void onDislikeWindowClose() {
   }
}
