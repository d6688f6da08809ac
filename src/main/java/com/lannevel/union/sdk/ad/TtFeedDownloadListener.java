/*
 * Tracks a tt feed ad's app download. The first progress callback reports the download start. The
 * first finish reports completion and passes the package name to
 * AdDownloadNotifier.prepareInstall. Two flags keep each report to one per listener. A failure is
 * only logged, and idle, pause and install do nothing.
 */
package com.lannevel.union.sdk.ad;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.loader.AdDownloadNotifier;
import com.lannevel.union.sdk.report.AdEventReporter;

public final class TtFeedDownloadListener implements TTAppDownloadListener {

   final FullScreenVideoAdImpl adImpl;
   private boolean downloadStarted;
    private boolean downloadFinished;

   public TtFeedDownloadListener(FullScreenVideoAdImpl impl) {
      this.adImpl = impl;
   }

   @Override
   public void onIdle() {
   }

   @Override
   public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
      // Progress can be reported many times, and the flag keeps the start report to the first
      // call.
      if(!this.downloadStarted) {
         BLogger.d("UAD_LOG", "头条模版信息流广告下载开始");
         AdEventReporter.reportDownloadStart(adImpl.adInfo);
         this.downloadStarted = true;
      }

   }

   @Override
   public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
   }

   @Override
   public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
      BLogger.d("UAD_LOG", "头条模版信息流广告下载出错");
   }

   @Override
   public void onDownloadFinished(long totalBytes, String fileName, String appName) {
      if (!this.downloadFinished) {
         BLogger.d("UAD_LOG", "头条模版信息流广告下载完成");
         // Reported even when adInfo is null. Only the install step needs adInfo.
         AdEventReporter.reportDownloadFinish(adImpl.adInfo);
         if(adImpl.adInfo != null) {
            String packageName = adImpl.adInfo.packageName;
            BLogger.d("UAD_LOG", "准备安装头条广告 "+packageName);
            AdDownloadNotifier.prepareInstall(packageName, adImpl.adInfo);
         }
            // Set whether or not the install was prepared, so a finish with a null adInfo is not
            // tried again.
            this.downloadFinished = true;
        }

   }

   @Override
   public void onInstalled(String fileName, String appName) {
   }
}
