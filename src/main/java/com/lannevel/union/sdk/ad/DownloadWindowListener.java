/*
 * Receives the Baidu express ad's download-window, privacy, function and permission callbacks.
 * Every callback has an empty body, so none of these events leads to any action.
 */
package com.lannevel.union.sdk.ad;

import com.baidu.mobads.sdk.api.ExpressResponse;

public final class DownloadWindowListener implements ExpressResponse.ExpressAdDownloadWindowListener {

   final FullScreenVideoAdImpl adImpl;

   public DownloadWindowListener(FullScreenVideoAdImpl impl) {
      this.adImpl = impl;
   }

   @Override
   public void adDownloadWindowShow() {
   }

   @Override
   public void adDownloadWindowClose() {
   }

   @Override
   public void onADPrivacyClick() {
   }

   @Override
   public void onADFunctionClick() {
   }

   @Override
   public void onADPermissionShow() {
   }

   @Override
   public void onADPermissionClose() {
   }
}
