/*
 * Tracks the app download of a tt full-screen video ad. showTtFullScreen attaches it only when the
 * ad's interaction type is download. The first progress callback reports a download start. The
 * first finish reports completion and asks AdDownloadNotifier to prepare the install. Separate
 * flags keep each report to one per listener, and a failure is only logged.
 */
package com.lannevel.union.sdk.ad;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.loader.AdDownloadNotifier;
import com.lannevel.union.sdk.report.AdEventReporter;

final class TtFullScreenDownloadListener implements TTAppDownloadListener {

   final FullScreenVideoAdImpl adImpl;
    private boolean downloadStarted;
    private boolean downloadFinished;

   TtFullScreenDownloadListener(FullScreenVideoAdImpl impl) {
      this.adImpl = impl;
   }

   @Override
   public void onIdle() {
   }

   @Override
   public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
      // Progress can arrive many times for one download, and only the first call reports a start.
      if(!this.downloadStarted) {
         BLogger.d("UAD_LOG", "头条全屏视频广告下载开始");
         AdEventReporter.reportDownloadStart(adImpl.adInfo);
         this.downloadStarted = true;
      }
   }

   @Override
   public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
   }

   @Override
   public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
      BLogger.d("UAD_LOG", "头条全屏视频广告下载出错");
   }

   @Override
   public void onDownloadFinished(long totalBytes, String fileName, String appName) {
      if (!this.downloadFinished) {
         BLogger.d("UAD_LOG", "头条全屏视频广告下载完成");
         // Sent even with a null adInfo. The install step is skipped in that case.
         AdEventReporter.reportDownloadFinish(adImpl.adInfo);
         if(adImpl.adInfo != null) {
            String packageName = adImpl.adInfo.packageName;
            BLogger.d("UAD_LOG", "准备安装头条全屏视频广告 "+packageName);
            AdDownloadNotifier.prepareInstall(packageName, adImpl.adInfo);
         }
            // Set after the first finish whatever happened, so repeated finish callbacks do
            // nothing.
            this.downloadFinished = true;
        }

   }

   @Override
   public void onInstalled(String fileName, String appName) {
   }
}
