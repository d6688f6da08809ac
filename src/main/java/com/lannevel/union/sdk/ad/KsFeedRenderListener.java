/*
 * Passes a Kuaishou feed ad's render result to the dialog's render listener. Nothing happens if
 * that listener is null.
 */
package com.lannevel.union.sdk.ad;

import android.view.View;

import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class KsFeedRenderListener implements KsFeedAd.AdRenderListener {

   final FullScreenVideoAdImpl adImpl;
   final FeedDialogUtils.AdRenderListener renderListener;

   public KsFeedRenderListener(FullScreenVideoAdImpl impl, FeedDialogUtils.AdRenderListener renderListener) {
      this.adImpl = impl;
      this.renderListener = renderListener;
   }

   @Override
   public void onAdRenderSuccess(View view) {
      if(renderListener != null) {
           renderListener.onRenderSuccess();
      }
   }

   @Override
   public void onAdRenderFailed(int code, String message) {
      if(renderListener != null) {
           // Failure text is "code:message", e.g. code 40003 and "no view" give "40003:no view".
           renderListener.onRenderFail(code+":"+message);
      }
   }

}
