/*
 * Wraps one loaded ad from one network (tt, gdt, ks, ssp or smb) and its AdInfo behind one
 * full-screen ad interface. A constructor records the network as adSource, the creation time and a
 * main-thread Handler. Ads that have no constructor of their own (interstitial and splash) are set
 * through the public fields after construction. showFullScreenVideoAd picks a show path from
 * adSource and whichever ad field is non-null: full-screen and interstitial ads show directly,
 * feed ads go through FeedDialogUtils.showFeedDialog and splash ads through showSplashFullDialog.
 * The listener classes in this package hold this object and read or change adInfo, showTime,
 * dislikeCount and interactionListener on it.
 */
package com.lannevel.union.sdk.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.GdtShowHelper;
import com.lannevel.union.sdk.loader.SspShowHelper;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;
import com.lannevel.union.sdk.utils.UnionRewardAdCountUtils;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;

import java.util.HashMap;

public final class FullScreenVideoAdImpl implements UnionRewardVideoAd {
   /**
    * Package-private so the listeners here can read and change it. May be null; most getters
    * return a default in that case.
    */
   AdInfo adInfo;
   public UnifiedInterstitialAD gdtInterstitialAd;
   public TTFullScreenVideoAd ttFullScreenAd;
   public KsFullScreenVideoAd ksFullScreenAd;
   public ExpressResponse sspFeedResponse;
   public KsFeedAd ksFeedAd;
   public TTNativeExpressAd ttFeedAd;
   public NativeExpressADView gdtFeedView;
   public ExpressInterstitialAd sspInterstitialAd;
   public CSJSplashAd ttSplashAd;
   public SplashAd sspSplashAd;
   public KsSplashScreenAd ksSplashAd;
   public SplashAD gdtSplashAd;
   public WindNewInterstitialAd smbInterstitialAd;
   public WindSplashAD smbSplashAd;
   /**
    * Network key. showFullScreenVideoAd compares it without regard to case, but isValid compares
    * it case-sensitively.
    */
   public String adSource;
   public UnionFullScreenAdInteractionListener interactionListener;
   /**
    * Set by the show callbacks. The full-screen close handlers subtract it from the current time
    * to get the watch time.
    */
   public long showTime;
   /**
    * Start point for both the age limit in isValid and the seconds returned by getCacheTime.
    */
   private long createTime;
   public FeedDialogUtils.AdRenderListener renderListener;
   /**
    * Show work is posted through this handler so it runs on the main looper whichever thread
    * calls.
    */
   private Handler mainHandler;
   public boolean flag;
   /**
    * Static, so one count is shared by all instances. The tt constructors reset it to 0, and
    * TtFullScreenListener finishes the current activity once it reaches 2 while vivo mode is on.
    */
   public static int vivoClickCount = 0;


   /**
    * Incremented by TtDislikeCallback, which dismisses the feed dialog once this reaches 2.
    */
   int dislikeCount = 0;


   /**
    * Releases only the tt feed ad, the gdt feed view and the smb splash ad. Every other held ad is
    * left as it is.
    */
   public void destroyAds() {
      if (ttFeedAd != null) {
         ttFeedAd.destroy();
      }
      if (gdtFeedView != null) {
         gdtFeedView.destroy();
      }
      if (smbSplashAd != null) {
         smbSplashAd.destroy();
      }
   }

   /**
    * The typed constructors each store one ad and fix adSource to its network. Only the two tt
    * constructors reset vivoClickCount.
    */
   public FullScreenVideoAdImpl(KsFeedAd ksFeedAd, AdInfo adInfo) {
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.createTime = System.currentTimeMillis();
      this.adSource = "ks";
      this.ksFeedAd = ksFeedAd;
      this.adInfo = adInfo;
   }

   public FullScreenVideoAdImpl(TTNativeExpressAd ttFeedAd, AdInfo adInfo) {
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.createTime = System.currentTimeMillis();
      this.adSource = "tt";
      this.ttFeedAd = ttFeedAd;
      this.adInfo = adInfo;
      // Resets the shared counter, so a new tt ad starts its vivo click count from zero.
      vivoClickCount = 0;
   }

   public FullScreenVideoAdImpl(ExpressResponse resp, AdInfo adInfo) {
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.createTime = System.currentTimeMillis();
      this.adSource = "ssp";
      this.sspFeedResponse = resp;
      this.adInfo = adInfo;
   }

   public FullScreenVideoAdImpl(TTFullScreenVideoAd tt, AdInfo adInfo) {
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.createTime = System.currentTimeMillis();
      this.adSource = "tt";
      this.ttFullScreenAd = tt;
      this.adInfo = adInfo;
      vivoClickCount = 0;
   }

   public FullScreenVideoAdImpl(KsFullScreenVideoAd ks, AdInfo adInfo) {
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.createTime = System.currentTimeMillis();
      this.adSource = "ks";
      this.ksFullScreenAd = ks;
      this.adInfo = adInfo;
   }

   /**
    * Generic constructor for ads that are assigned later through the public fields. A null adInfo
    * leaves the field null.
    */
   public FullScreenVideoAdImpl(AdInfo adInfo, String adSource) {
      this.mainHandler = new Handler(Looper.getMainLooper());
      this.createTime = System.currentTimeMillis();
      this.adSource = adSource;
      if (adInfo != null) {
         this.adInfo = adInfo;
      }
   }

   @Override
   public AdInfo getAdInfo() {
      return this.adInfo;
   }

   @Override
   public void setAdInfo(AdInfo adInfo) {
      this.adInfo = adInfo;
   }

   @Override
   public UnionFullScreenAdInteractionListener getAdInteractionListener() {
      return this.interactionListener;
   }

   @Override
   public void setUnionFullScreenAdInteractionListener(UnionFullScreenAdInteractionListener listener) {
      this.interactionListener = listener;
   }

   /**
    * Returns the empty string when adInfo is null.
    */
   @Override
   public String getWfSort() {
      if (this.adInfo != null) {
         return this.adInfo.wfSort;
      } else {
         return "";
      }
   }

   /**
    * Posts the work to the main thread and returns at once, so failures surface only through
    * reportShowFail and listener callbacks. Branches are tried in order: full-screen and
    * interstitial fields first, then feed, then splash, and each one needs adSource to match. For
    * example, adSource "TT" with only ttFeedAd set skips the tt full-screen branch and opens the
    * feed dialog.
    */
   @Override
   public void showFullScreenVideoAd(final Activity activity) {
      BLogger.d("UAD_FULL_LOG", "showFullScreenVideoAd this.adSource " + this.adSource);
      this.mainHandler.post(new Runnable() {
         @Override
         public void run() {
            if (adInfo != null) {
               // The cache time is stamped when the show runs, in whole seconds since creation.
               adInfo.cacheTime = getCacheTime();
            }
            // Counted before any branch runs, so shows that end in a failure report are counted
            // too.
            UnionRewardAdCountUtils.addRewardAdCount();
            if ("tt".equalsIgnoreCase(adSource) && ttFullScreenAd != null) {
               showTtFullScreen(FullScreenVideoAdImpl.this, ttFullScreenAd, interactionListener);
               ttFullScreenAd.showFullScreenVideoAd(activity);
            } else if ("gdt".equalsIgnoreCase(adSource) && gdtInterstitialAd != null) {
               GdtShowHelper.show(gdtInterstitialAd, activity);
            } else if ("ks".equalsIgnoreCase(adSource) && ksFullScreenAd != null) {
               // On false, showKsFullScreen has already reported the failure and called
               // onVideoError, so nothing more is done here.
               if (showKsFullScreen(FullScreenVideoAdImpl.this, ksFullScreenAd, interactionListener)) {
                  ksFullScreenAd.showFullScreenVideoAd(activity, null);
               }
            } else if ("ssp".equalsIgnoreCase(adSource) && sspInterstitialAd != null) {
               SspShowHelper.show(sspInterstitialAd, adInfo, activity);
            } else if ("smb".equalsIgnoreCase(adSource) && adInfo != null && smbInterstitialAd != null) {
               try {
                  // An smb ad that is not ready and a thrown exception both report a show failure
                  // under "smb". The exception is not rethrown.
                  if (smbInterstitialAd.isReady()) {
                     BLogger.d("UAD_LOG", "Sigmob full show...");
                     HashMap<String, String> map = new HashMap<String, String>();
                     map.put("scene_id", String.valueOf(adInfo.slotId));
                     map.put("scene_desc", "全屏");
                     smbInterstitialAd.show(map);
                  } else {
                     BLogger.d("UAD_LOG", "Sigmob showFullScreenVideoAd:" + adInfo.id);
                     AdEventReporter.reportShowFail(adInfo, "smb");
                  }
               } catch (Exception e) {
                  AdEventReporter.reportShowFail(adInfo, "smb");
                  BLogger.d("UAD_LOG", "Sigmob full error:" + e.getMessage());
                  e.printStackTrace();
               }
            } else if ("tt".equalsIgnoreCase(adSource) && ttFeedAd != null) {
               // A feed ad is reached only when the same network's full-screen or interstitial
               // field is null. All four feed networks use the same dialog call with this wrapper.
               FeedDialogUtils.showFeedDialog(activity, FullScreenVideoAdImpl.this, interactionListener);
            } else if ("gdt".equalsIgnoreCase(adSource) && gdtFeedView != null) {
               FeedDialogUtils.showFeedDialog(activity, FullScreenVideoAdImpl.this, interactionListener);
            } else if ("ks".equalsIgnoreCase(adSource) && ksFeedAd != null) {
               FeedDialogUtils.showFeedDialog(activity, FullScreenVideoAdImpl.this, interactionListener);
            } else if ("ssp".equalsIgnoreCase(adSource) && sspFeedResponse != null) {
               FeedDialogUtils.showFeedDialog(activity, FullScreenVideoAdImpl.this, interactionListener);
            } else if ("tt".equalsIgnoreCase(adSource) && ttSplashAd != null) {
               FeedDialogUtils.showSplashFullDialog(activity, FullScreenVideoAdImpl.this, interactionListener);
            } else if ("gdt".equalsIgnoreCase(adSource) && gdtSplashAd != null) {
               FeedDialogUtils.showSplashFullDialog(activity, FullScreenVideoAdImpl.this, interactionListener);
            } else if ("ks".equalsIgnoreCase(adSource) && ksSplashAd != null) {
               FeedDialogUtils.showSplashFullDialog(activity, FullScreenVideoAdImpl.this, interactionListener);
            } else if ("ssp".equalsIgnoreCase(adSource) && sspSplashAd != null) {
               FeedDialogUtils.showSplashFullDialog(activity, FullScreenVideoAdImpl.this, interactionListener);
            } else if ("smb".equalsIgnoreCase(adSource) && smbSplashAd != null) {
               FeedDialogUtils.showSplashFullDialog(activity, FullScreenVideoAdImpl.this, interactionListener);
            } else {
               // Also reached when adSource matches but its ad field is null, or when adSource is
               // null, since equalsIgnoreCase(null) is false.
               AdEventReporter.reportShowFail(adInfo, adSource);
            }
         }
      });
   }

   /**
    * Whole seconds since construction, as a string. Integer division drops the remainder, e.g.
    * 125,900 ms gives "125".
    */
   @Override
   public String getCacheTime() {
      return (System.currentTimeMillis() - this.createTime) / 1000L + "";
   }

   @Override
   public String source() {
      return this.adSource;
   }

   /**
    * Falls back to "0" when adInfo is null.
    */
   @Override
   public String getCpm() {
      return this.adInfo == null ? "0" : this.adInfo.cpm;
   }

   @Override
   public String getId() {
      return this.adInfo != null ? this.adInfo.id : "";
   }

   /**
    * Defaults to true when adInfo is null.
    */
   @Override
   public boolean isApp() {
      return this.adInfo != null ? this.adInfo.app : true;
   }

   /**
    * True only when closeFlag is exactly "1". A null flag or a null adInfo gives false.
    */
   @Override
   public boolean isClose() {
      if (this.adInfo != null) {
         return "1".equals(this.adInfo.closeFlag);
      } else {
         return false;
      }
   }

   /**
    * The age limit is adInfo.validTime when that is positive, otherwise 600,000 ms (ten minutes).
    * For example, an ad created 11 minutes ago with no validTime is invalid. Within the limit,
    * each network ad that is set must also pass its SDK readiness check. tt ads have no such
    * check, and an ad whose key matches no check passes.
    */
   @Override
   public boolean isValid() {
      long validMillis = 600000L;
      if (this.adInfo != null && this.adInfo.validTime > 0L) {
         validMillis = this.adInfo.validTime;
      }

      BLogger.d("UAD_LOG", "isValid time= " + validMillis);
      if (System.currentTimeMillis() - this.createTime >= validMillis) {
         return false;
      } else {
         if ("ssp".equals(this.adSource) && this.sspFeedResponse != null && !this.sspFeedResponse.isAdAvailable()) {
            return false;
         }

         if ("gdt".equals(this.adSource) && this.gdtFeedView != null && !this.gdtFeedView.isValid()) {
            return false;
         }

         if ("gdt".equals(this.adSource) && this.gdtSplashAd != null && !this.gdtSplashAd.isValid()) {
            return false;
         }

         if ("smb".equals(this.adSource) && this.smbSplashAd != null && !this.smbSplashAd.isReady()) {
            return false;
         }

         if ("ssp".equals(this.adSource) && this.sspSplashAd != null && !this.sspSplashAd.isReady()) {
            return false;
         }

         if ("ks".equals(this.adSource) && this.ksSplashAd != null && !this.ksSplashAd.isAdEnable()) {
            return false;
         }

         if ("ks".equals(this.adSource) && this.ksFullScreenAd != null && !this.ksFullScreenAd.isAdEnable()) {
            return false;
         }

         if ("gdt".equals(this.adSource) && this.gdtInterstitialAd != null && !this.gdtInterstitialAd.isValid()) {
            return false;
         }

         if ("ssp".equals(this.adSource) && this.sspInterstitialAd != null && !this.sspInterstitialAd.isReady()) {
            return false;
         }

         if ("smb".equals(adSource) && smbInterstitialAd != null && !smbInterstitialAd.isReady()) {
            return false;
         }
         return true;
      }
   }

   /**
    * Does nothing for a null ad. The download listener is attached only to a download ad.
    */
   static void showTtFullScreen(FullScreenVideoAdImpl impl, TTFullScreenVideoAd tt, UnionFullScreenAdInteractionListener listener) {
      if (tt != null) {
         // The listener is built with this wrapper and the caller's listener, so tt callbacks
         // report against this wrapper's adInfo.
         tt.setFullScreenVideoAdInteractionListener(new TtFullScreenListener(impl, listener));
         if (tt.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            tt.setDownloadListener(new TtFullScreenDownloadListener(impl));
         }
      }

   }

   /**
    * The interaction listener is attached only when the ad reports itself enabled, and true tells
    * the caller to show it. Otherwise the error is logged, a show failure is reported and the
    * caller is told onVideoError.
    */
   static boolean showKsFullScreen(FullScreenVideoAdImpl impl, KsFullScreenVideoAd ks, UnionFullScreenAdInteractionListener listener) {
      if (ks != null && ks.isAdEnable()) {
         ks.setFullScreenVideoAdInteractionListener(new KsFullScreenListener(impl, listener));
         return true;
      }
      BLogger.e("UAD_LOG", "暂⽆可⽤全屏视频⼴告，请等待缓存加载或者重新刷新");
      AdEventReporter.reportShowFail(impl.adInfo, "ks");
      if (listener != null) {
         listener.onVideoError();
      }
      return false;
   }

}
