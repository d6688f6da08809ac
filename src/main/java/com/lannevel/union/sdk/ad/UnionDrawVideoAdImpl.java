/*
 * Wraps one draw-style video ad from one of several sources (tt feed, tt express, ks, adx or gdt)
 * behind the UnionDrawVideoAd interface. Each constructor stores one source object, with adSource
 * naming it, and most methods branch on adSource plus a non-null check of that object.
 * setInteractionListener builds the ad view or asks the SDK to render it, and wires the source's
 * show, click, video and download callbacks to the caller's listeners and to AdEventReporter.
 * getDrawView then returns that view, and render starts adx playback or the tt detail animation.
 * The scene value picks the layout variant, and a static countdown timer shows the remaining video
 * time in scene 1.
 */
package com.lannevel.union.sdk.ad;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.loader.AdDownloadNotifier;
import com.lannevel.union.sdk.preload.DrawAdPreloader;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Call order the code relies on: construct, then setInteractionListener once to build views and
 * attach callbacks, then getDrawView and render. The video and custom-click listeners are read
 * when each event fires, so they may be set before or after. release and destroy free different
 * resources.
 */
public final class UnionDrawVideoAdImpl implements UnionDrawVideoAd {

  /**
   * Set only by the first constructor. release nulls it, so after release getDrawView and render
   * skip the tt feed branch.
   */
  private TTDrawFeedAd ttFeedAd;
  /**
   * Defaults to "tt", which both tt constructors keep; the ks, adx and gdt constructors overwrite
   * it. Every comparison with it ignores case.
   */
  private String adSource = "tt";
  /**
   * Metadata shared by all sources. It backs most getters and is passed to each AdEventReporter
   * call at event time, so setAdInfo changes what later reports carry.
   */
  AdInfo adInfo;
  UnionDrawVideoAd.InteractionListener interactionListener;
  UnionDrawVideoAd.VideoListener videoListener;
  UnionDrawVideoAd.CustomItemClickListener customItemClickListener;
  /**
   * Construction time in ms; the base for both getCacheTime and isValid.
   */
  private long createTime = 0;
  /**
   * Start of the current play stretch in ms. Start and resume set it, and each pause reports the
   * elapsed time and resets it to 0.
   */
  long playStartTime = 0;
  private KsDrawAd ksDrawAd;
  private LiquidDrawVideoAd adxDrawAd;
  private TTNativeExpressAd ttExpressAd;
  private NativeUnifiedADData gdtAdData;
  /**
   * Holders for the layouts inflated by setInteractionListener or createGdtView. Only the one that
   * matches the source and scene is created; the others stay null.
   */
  DrawVideoAdViewHolder viewHolder;
  KSDrawVideoAdViewHolder ksViewHolder;
  TTDrawVideoAdViewHolder ttViewHolder;
  private GDTDrawVideoAdViewHolder gdtViewHolder;
  /**
   * Layout variant. Only the tt feed, ks and gdt constructors set it; the tt feed one takes it
   * from the slot, while the express and adx ones leave it at 0. For tt feed, 1, 2 and 3 select
   * the compact layout and any other value selects the full one.
   */
  int scene;
  /**
   * Animator for the full tt layout's detail panel. render cancels it and replaces it on each
   * call, and release cancels it.
   */
  private Animator detailAnimator;
  /**
   * View built during setInteractionListener for tt feed, gdt and ks scene 1; getDrawView returns
   * it for those sources.
   */
  private View view;
  UnionAdSlot adSlot;
  /**
   * Static, so all instances share one timer. Starting a countdown for any ad cancels the one
   * running for another, and release on any instance stops it.
   */
  static CountDownTimer countDownTimer;
  /**
   * Milliseconds still to count. Each tick lowers it by 1000, so a timer built on resume continues
   * where the paused one stopped.
   */
  long remainingMillis;

  /**
   * tt feed ad; the scene comes from the slot and adSource keeps its "tt" default.
   */
  public UnionDrawVideoAdImpl(TTDrawFeedAd ttad, AdInfo adInfo, UnionAdSlot adSlot) {
    this.ttFeedAd = ttad;
    this.adInfo = adInfo;
    this.createTime = System.currentTimeMillis();
    this.adSlot = adSlot;
    this.scene = adSlot.getScene();
  }

  /**
   * tt express ad; scene is not set here and stays 0, and the express branches never read it.
   */
  public UnionDrawVideoAdImpl(TTNativeExpressAd ttad, AdInfo adInfo, UnionAdSlot adSlot) {
    this.ttExpressAd = ttad;
    this.adInfo = adInfo;
    this.createTime = System.currentTimeMillis();
    this.adSlot = adSlot;
  }

  /**
   * ks ad, with the scene passed in directly.
   */
  public UnionDrawVideoAdImpl(KsDrawAd ksDrawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
    adSource = "ks";
    this.ksDrawAd = ksDrawAd;
    this.adInfo = adInfo;
    this.scene = scene;
    this.createTime = System.currentTimeMillis();
    this.adSlot = adSlot;
  }

  /**
   * adx ad; no scene is stored, and the adx branches do not use one.
   */
  public UnionDrawVideoAdImpl(LiquidDrawVideoAd adxDrawAd, AdInfo adInfo, UnionAdSlot adSlot) {
    adSource = "adx";
    this.adxDrawAd = adxDrawAd;
    this.adInfo = adInfo;
    this.createTime = System.currentTimeMillis();
    this.adSlot = adSlot;
  }

  /**
   * gdt ad, with the scene passed in directly.
   */
  public UnionDrawVideoAdImpl(NativeUnifiedADData adData, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
    adSource = "gdt";
    this.gdtAdData = adData;
    this.adInfo = adInfo;
    this.scene = scene;
    this.adSlot = adSlot;
    this.createTime = System.currentTimeMillis();
  }

  @Override
  public String getTitle() {
    if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
      return adxDrawAd.getTitle();
    }
    if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
      return adInfo.title;
    }
    if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
      return adInfo.title;
    }
    if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
      return adInfo.title;
    }
    return "";
  }

  @Override
  public String getWfSort() {
    if (adInfo == null) {
      return "";
    }
    return this.adInfo.wfSort;
  }

  @Override
  public String getSource() {
    return adSource;
  }

  @Override
  public String getId() {
    if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
      return adxDrawAd.getId();
    }
    if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
      return adInfo.id;
    }
    if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
      return adInfo.id;
    }
    if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
      return adInfo.id;
    }
    return "";
  }

  @Override
  public double getVideoDuration() {
    if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
      return adxDrawAd.getDuration();
    }
    if ("tt".equalsIgnoreCase(adSource) && adInfo != null) {
      return adInfo.videoDuration / 1000.0;
    }
    if ("ks".equalsIgnoreCase(adSource) && adInfo != null) {
      return adInfo.videoDuration / 1000.0;
    }
    if ("gdt".equalsIgnoreCase(adSource) && adInfo != null) {
      return adInfo.videoDuration / 1000.0;
    }
    return 0;
  }

  @Override
  public void release() {
    if (adxDrawAd != null) {
      adxDrawAd.destroy();
      adxDrawAd = null;
    }
    if (ttFeedAd != null) {
      ttFeedAd = null;
    }
    if (ttExpressAd != null) {
      ttExpressAd.destroy();
    }
    if (ksDrawAd != null) {
      ksDrawAd = null;
    }
    // Clears the full tt and gdt holders and the built view, so getDrawView returns null for tt
    // feed and gdt after this.
    viewHolder = null;
    gdtViewHolder = null;
    view = null;
    if (detailAnimator != null) {
      detailAnimator.cancel();
      detailAnimator = null;
    }
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    interactionListener = null;
    videoListener = null;
    customItemClickListener = null;
  }

  @Override
  public String getCpm() {
    if (adInfo != null) {
      return adInfo.cpm;
    }
    return "0";
  }

  @Override
  public String getCacheTime() {
    long cacheTime = (System.currentTimeMillis() - createTime) / 1000;
    return cacheTime + "";
  }

  @Override
  public View getDrawView() {
    if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
      return adxDrawAd.getView();
    }
    if (("tt".equalsIgnoreCase(adSource) && ttFeedAd != null)) {
      return view;
    }
    if (("tt".equalsIgnoreCase(adSource) && ttExpressAd != null)) {
      return ttExpressAd.getExpressAdView();
    }
    // KS in scene 1 returns the view built in setInteractionListener, with its countdown text.
    if (("ks".equalsIgnoreCase(adSource) && ksDrawAd != null)) {
      return view != null ? view : ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
    }
    if (("gdt".equalsIgnoreCase(adSource) && gdtAdData != null)) {
      return view;
    }
    return null;
  }

  @Override
  public boolean isValid() {
    // The default lifetime is 1,200,000 ms (20 minutes). A positive adInfo.validTime replaces
    // it, while 0 or a negative value keeps the default. Age is measured from construction.
    long validMillis = 1200000L;
    if (this.adInfo != null && this.adInfo.validTime > 0) {
      validMillis = this.adInfo.validTime;
    }
    return System.currentTimeMillis() - createTime < validMillis;
  }

  @Override
  public void destroy() {
    if (gdtAdData != null) {
      gdtAdData.destroy();
    }
    if (ttFeedAd != null) {
      ttFeedAd.destroy();
    }
  }

  /**
   * Rounds to the nearest pixel; for example, 28 dp at density 2.75 gives 77.0 + 0.5 = 77.5, which
   * is cut to 77.
   */
  private static int dp2px(Context context, float dpValue) {
    float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }

  @Override
  public void setInteractionListener(UnionDrawVideoAd.InteractionListener callback) {
    // Only the first listener is kept. Later calls return here without rebuilding views or
    // registering callbacks again.
    if (interactionListener != null) {
      return;
    }

    this.interactionListener = callback;
    if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
      // For adx only the render result is forwarded. Show and click from this listener are
      // neither passed on nor reported.
      adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {

        @Override
        public void onRenderSuccess(View view, float width, float height) {
          callback.onRenderSuccess(view, width, height);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
          callback.onRenderFail(view, msg, code);
        }

        @Override
        public void onAdShow(View view, int type) {

        }

        @Override
        public void onAdClicked(View view, int type) {

        }
      });
      // The render outcome reaches the caller through the two forwarding callbacks above.
      adxDrawAd.render();
      return;
    }

    if ("tt".equalsIgnoreCase(adSource) && ttFeedAd != null) {
      // Scenes 1, 2 and 3 use the compact layout in the else branch. Every other value builds the
      // full layout, with its head, app card and detail panel that render animates.
      if (this.scene != 1 && this.scene != 2 && this.scene != 3) {
        if (ttFeedAd != null) {
          final Context context = AdUnionTool.getAdTool().getContext();

          ttFeedAd.setCanInterruptVideoPlay(true);
          // Inflated without a parent, so the returned view must be attached by the caller, and
          // the root's layout params are not applied.
          view = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
          viewHolder = new DrawVideoAdViewHolder(view);
          viewHolder.video_layout.setVisibility(View.VISIBLE);
          View videoView = ttFeedAd.getAdView();
          // When an icon URL is present, both icon slots load it through Glide; otherwise both
          // show the ad logo bitmap.
          if (ttFeedAd.getIcon() != null && ttFeedAd.getIcon().getImageUrl() != null) {
            Glide.with(context).load(ttFeedAd.getIcon().getImageUrl()).into(viewHolder.iv_head_icon);
            Glide.with(context).load(ttFeedAd.getIcon().getImageUrl()).into(viewHolder.iv_app_icon);
          } else {
            viewHolder.iv_head_icon.setImageBitmap(ttFeedAd.getAdLogo());
            viewHolder.iv_app_icon.setImageBitmap(ttFeedAd.getAdLogo());
          }
          if (ttFeedAd.getVideoCoverImage() != null && ttFeedAd.getVideoCoverImage().getImageUrl() != null) {
            Glide.with(context).load(ttFeedAd.getVideoCoverImage().getImageUrl()).into(viewHolder.img_thumb);
          }
          viewHolder.user_nick_name.setText(ttFeedAd.getTitle());
          viewHolder.tv_app_name.setText(ttFeedAd.getTitle());

          viewHolder.tv_desc.setText(ttFeedAd.getDescription());
          viewHolder.tv_app_desc.setText(ttFeedAd.getDescription());

          // Appends the ad logo after the description. The " ad" text gets an ImageSpan over
          // characters 1 to 3, so "ad" is drawn as the logo and the leading space separates it
          // from the text. The size is 28×16 dp, e.g. 77×44 px at density 2.75.
          Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
          drawable.setBounds(0, 0, dp2px(context, 28), dp2px(context, 16));
          ImageSpan imageSpan = new ImageSpan(drawable);
          SpannableString spannableString = new SpannableString(" ad");
          spannableString.setSpan(imageSpan, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
          viewHolder.tv_desc.append(spannableString);

          // Clears the container so that it holds just the SDK video view.
          viewHolder.video_layout.removeAllViews();
          viewHolder.video_layout.addView(videoView);

          // getVideoDuration is in seconds; scaling by 1000 gives a progress max in ms, so 15.2 s
          // becomes 15200.
          int duration = (int) (ttFeedAd.getVideoDuration() * 1000);
          viewHolder.pb_ad.setMax(duration);

          // Close slides the detail card 1000 px to the left, then brings ll_ad_detail back to its
          // resting position.
          viewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              viewHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                  // The second slide runs only when the card actually reached -1000; if the
                  // animation stopped short, ll_ad_detail stays where it is.
                  if (viewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
                    viewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
                  }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
              }).start();

            }
          });
          viewHolder.tv_video_ad_action.setSelected(true);
          // When the button text matches the view_detail string, " >" is appended to both action
          // labels; any other text is shown as it is.
          if (context.getResources().getString(R.string.view_detail).equals(ttFeedAd.getButtonText())) {
            viewHolder.btn_video_ad_action.setText(ttFeedAd.getButtonText() + " >");
            viewHolder.tv_video_ad_action.setText(ttFeedAd.getButtonText() + " >");
          } else {
            viewHolder.btn_video_ad_action.setText(ttFeedAd.getButtonText());
            viewHolder.tv_video_ad_action.setText(ttFeedAd.getButtonText());
          }
          // The whole container and both action labels are click views, and the creative list
          // stays empty.
          List<View> clickViews = new ArrayList<>();
          clickViews.add(viewHolder.layout_container_ad);
          List<View> creativeViews = new ArrayList<>();
          clickViews.add(viewHolder.btn_video_ad_action);
          clickViews.add(viewHolder.tv_video_ad_action);

          // Clicks are reported only through onAdCreativeClick, because onAdClicked is empty. A
          // show triggers the caller's onAdShow, the show and extra-exposure reports, and a
          // DrawAdPreloader call for the same slot.
          ttFeedAd.registerViewForInteraction(viewHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {

            }

            @Override
            public void onAdShow(TTNativeAd ad) {
              if (interactionListener != null) {
                interactionListener.onAdShow(null, 0);
              }
              AdEventReporter.reportShow(adInfo);
              AdEventReporter.reportExposeExtra(adInfo);
              DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
              AdEventReporter.reportClick(adInfo);
              if (interactionListener != null) {
                interactionListener.onAdClick(view, 0);
              }
            }
          });
          // Video events go to whatever videoListener is set when each one fires.
          ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {
              if (videoListener != null) {
                videoListener.onVideoLoad();
              }
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
              if (videoListener != null) {
                videoListener.onVideoError(errorCode, extraCode);
              }
              // Errors reach the caller and are also reported with code 60009 and an
              // "errorCode:extraCode" message, e.g. "-1:3".
              AdEventReporter.reportError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
              playStartTime = System.currentTimeMillis();
              if (videoListener != null) {
                videoListener.onVideoAdStartPlay();
              }
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
              // Reports the time since the last start or resume. playStartTime is set on both and
              // cleared here.
              AdEventReporter.reportPlayPause(adInfo, System.currentTimeMillis() - playStartTime);
              playStartTime = 0;
              if (videoListener != null) {
                videoListener.onVideoAdPaused();
              }
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {
              playStartTime = System.currentTimeMillis();
              if (videoListener != null) {
                videoListener.onVideoAdContinuePlay();
              }
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
              AdEventReporter.reportVideoComplete(adInfo);
              if (videoListener != null) {
                videoListener.onVideoAdComplete();
              }
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
              if (videoListener != null) {
                videoListener.onProgressUpdate(current, duration);
              }
            }

          });

          // Download listeners are attached only to download-type ads.
          if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
              // Per-listener flags keep the start and finish reports to one each, even if the SDK
              // calls these methods more than once.
              private boolean activeReported = false;
              private boolean finishedReported = false;

              @Override
              public void onIdle() {
              }

              @Override
              public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!activeReported) {
                  AdEventReporter.reportDownloadStart(adInfo);
                  activeReported = true;
                }
              }

              @Override
              public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

              }

              @Override
              public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

              }

              // A finished download is reported and, when adInfo is present, handed to
              // AdDownloadNotifier together with its download URL.
              @Override
              public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!finishedReported) {
                  AdEventReporter.reportDownloadFinish(adInfo);
                  if (adInfo != null) {
                    AdDownloadNotifier.notifyDownloadFinished(adInfo.downloadUrl, adInfo);
                  }
                  finishedReported = true;
                }
              }

              @Override
              public void onInstalled(String fileName, String appName) {

              }
            });
          }
        }
      } else {
        // Compact layout for scenes 1, 2 and 3.
        if (ttFeedAd != null) {
          final Context context = AdUnionTool.getAdTool().getContext();
          // Final copy used by the title-click listener; it still refers to the ad after release
          // nulls ttFeedAd.
          final TTDrawFeedAd drawFeedAd = ttFeedAd;
          ttFeedAd.setCanInterruptVideoPlay(true);
          view = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
          ttViewHolder = new TTDrawVideoAdViewHolder(view);
          // Scene 3 starts with the info container hidden, and the onAdShow callback below slides
          // it in later. Scenes 1 and 2 show it at once.
          if (scene == 3) {
            ttViewHolder.adInfoContainer.setVisibility(View.GONE);
          } else {
            ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
          }
          ttViewHolder.video_layout.setVisibility(View.VISIBLE);
          View videoView = ttFeedAd.getAdView();
          if (ttFeedAd.getVideoCoverImage() != null && ttFeedAd.getVideoCoverImage().getImageUrl() != null) {
            Glide.with(context).load(ttFeedAd.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
          }
          ttViewHolder.ad_title.setText(ttFeedAd.getTitle());
          // The action label depends on the interaction type: the download text for download ads,
          // the landing text for all others.
          ttViewHolder.ad_action.setText(ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

          // Scene 1 shows the reward description, plus the countdown label when a duration is
          // known. Scenes 2 and 3 hide the countdown and reuse the title as the description.
          if (scene == 1) {
            if (adInfo != null && adInfo.videoDuration > 0) {
              ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
            } else {
              ttViewHolder.ad_video_time.setVisibility(View.GONE);
            }
            ttViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
          } else {
            ttViewHolder.ad_video_time.setVisibility(View.GONE);
            ttViewHolder.tv_ad_desc.setText(ttFeedAd.getTitle());
          }
          List<View> clickViews = new ArrayList<>();
          clickViews.add(ttViewHolder.layout_container_ad);
          List<View> creativeViews = new ArrayList<>();
          // Landing ads register the title as a click view. Download ads instead open a
          // confirmation dialog from the title, so a title tap alone does not start a download.
          if (ttFeedAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            clickViews.add(ttViewHolder.layoutTitle);
          } else {
            ttViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                // The dialog is built on every tap but shown only while the current activity is
                // alive. Confirming it clicks layoutAction, a registered click view, so the SDK
                // takes over the download.
                Dialog downloadDialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                  @Override
                  public void onDownload() {
                    ttViewHolder.layoutAction.performClick();
                    if (customItemClickListener != null) {
                      customItemClickListener.onDownload();
                    }
                  }

                  @Override
                  public void onCancel() {
                    if (customItemClickListener != null) {
                      customItemClickListener.onCancel();
                    }
                  }
                }, adInfo);
                if (customItemClickListener != null) {
                  // onTitleClick gets the tt interaction type here, whereas the gdt path passes
                  // its ad pattern type.
                  customItemClickListener.onTitleClick(drawFeedAd.getInteractionType());
                }
                if (UnionActivityUtils.getInstance().getCurrentActivity() != null &&
                        !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() &&
                        !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                  downloadDialog.show();
                }
              }
            });
          }
          // layoutAction is a click view for both landing and download ads.
          clickViews.add(ttViewHolder.layoutAction);
          ttFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {

            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
              AdEventReporter.reportClick(adInfo);
              if (interactionListener != null) {
                interactionListener.onAdClick(view, 0);
              }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
              if (interactionListener != null) {
                interactionListener.onAdShow(null, 0);
              }
              AdEventReporter.reportShow(adInfo);
              AdEventReporter.reportExposeExtra(adInfo);
              DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
              // The container is read from the holder each time a show fires, and a null holder or
              // container skips the reveal.
              final RelativeLayout container = ttViewHolder == null ? null : ttViewHolder.adInfoContainer;
              if (container != null) {
                try {
                  // Scene 3 reveal: 3000 ms after the show, then 500 ms more, the container
                  // becomes visible and slides up over 400 ms, so it is fully in place about 3.9 s
                  // after the show event.
                  if (scene == 3) {
                    container.postDelayed(new Runnable() {
                      @Override
                      public void run() {
                        if (container != null) {
                          // Y moves from one full own height below (1 relative to self) to its
                          // resting place (0); X stays at 0.
                          Animation showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                                  Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                          showAnimation.setDuration(400);
                          container.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                              container.setVisibility(View.VISIBLE);
                              container.startAnimation(showAnimation);
                            }
                          }, 500);
                        }
                      }
                    }, 3000);
                  }
                } catch (Exception e) {
                }
              }
            }
          });
          ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onVideoLoad(TTFeedAd ad) {
              if (videoListener != null) {
                videoListener.onVideoLoad();
              }
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
              if (videoListener != null) {
                videoListener.onVideoError(errorCode, extraCode);
              }
              AdEventReporter.reportError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ad) {
              playStartTime = System.currentTimeMillis();
              if (videoListener != null) {
                videoListener.onVideoAdStartPlay();
              }
              // Scene 1 countdown. Any running timer, which may belong to another ad since the
              // field is static, is cancelled first, and then a new one counts down videoDuration
              // in 1000 ms steps.
              if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                if (countDownTimer != null) {
                  countDownTimer.cancel();
                  countDownTimer = null;
                }
                remainingMillis = adInfo.videoDuration;
                countDownTimer = new CountDownTimer(remainingMillis, 1000) {
                  @Override
                  public void onTick(long millisUntilFinished) {
                    try {
                      // remainingMillis keeps its own count: with 15000 ms, five ticks leave 10000
                      // for a later restart.
                      remainingMillis -= 1000;
                      if (millisUntilFinished < 0) {
                        ttViewHolder.ad_video_time.setText("0s");
                      } else {
                        // Integer division truncates, so 14,600 ms left shows "14s". Exceptions
                        // from the label update are swallowed so that they do not escape onTick.
                        ttViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                      }
                    } catch (Exception e) {
                    }
                    BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
                  }

                  @Override
                  public void onFinish() {

                  }
                };
                countDownTimer.start();
              }
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ad) {
              AdEventReporter.reportPlayPause(adInfo, System.currentTimeMillis() - playStartTime);
              playStartTime = 0;
              if (videoListener != null) {
                videoListener.onVideoAdPaused();
              }
              // Pause cancels the timer but keeps the field; remainingMillis still holds the
              // count.
              if (countDownTimer != null) {
                countDownTimer.cancel();
              }
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ad) {
              playStartTime = System.currentTimeMillis();
              if (videoListener != null) {
                videoListener.onVideoAdContinuePlay();
              }
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ad) {
              AdEventReporter.reportVideoComplete(adInfo);
              if (videoListener != null) {
                videoListener.onVideoAdComplete();
              }
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
              if (videoListener != null) {
                videoListener.onProgressUpdate(current, duration);
              }
            }

          });

          if (ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            ttFeedAd.setDownloadListener(new TTAppDownloadListener() {
              private boolean activeReported = false;
              private boolean finishedReported = false;

              @Override
              public void onIdle() {
              }

              @Override
              public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!activeReported) {
                  AdEventReporter.reportDownloadStart(adInfo);
                  activeReported = true;
                }
              }

              @Override
              public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

              }

              @Override
              public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

              }

              @Override
              public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (!finishedReported) {
                  AdEventReporter.reportDownloadFinish(adInfo);
                  if (adInfo != null) {
                    AdDownloadNotifier.notifyDownloadFinished(adInfo.downloadUrl, adInfo);
                  }
                  finishedReported = true;
                }
              }

              @Override
              public void onInstalled(String fileName, String appName) {

              }
            });
          }
          ttViewHolder.video_layout.removeAllViews();
          ttViewHolder.video_layout.addView(videoView);
        }
      }
      // tt feed has no separate render step. Success is reported right away with the built view
      // and a 0×0 size.
      this.interactionListener.onRenderSuccess(this.view, 0, 0);
      return;
    }
    if ("gdt".equalsIgnoreCase(adSource) && gdtAdData != null) {
      // gdt is built synchronously by createGdtView and reported as rendered at once, also with a
      // 0×0 size.
      this.view = createGdtView(this.gdtAdData);
      this.interactionListener.onRenderSuccess(this.view, 0, 0);
      return;
    }
    if ("tt".equalsIgnoreCase(adSource) && ttExpressAd != null) {
      ttExpressAd.setCanInterruptVideoPlay(true);
      // Express ads render themselves, and the outcome arrives through onRenderSuccess or
      // onRenderFail here. Clicks and shows go to the caller first and then to the reports.
      ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
        @Override
        public void onAdClicked(View view, int type) {
          if (interactionListener != null) {
            interactionListener.onAdClick(view, type);
          }
          AdEventReporter.reportClick(adInfo);
        }

        @Override
        public void onAdShow(View view, int type) {
          if (interactionListener != null) {
            interactionListener.onAdShow(view, type);
          }
          AdEventReporter.reportShow(adInfo);
          AdEventReporter.reportExposeExtra(adInfo);
          DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
          if (interactionListener != null) {
            interactionListener.onRenderFail(view, msg, code);
          }
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
          if (interactionListener != null) {
            interactionListener.onRenderSuccess(view, width, height);
          }
        }
      });
      // Express video events follow the same forwarding and reporting as the feed branch;
      // onClickRetry is ignored.
      ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
        @Override
        public void onVideoLoad() {
          if (videoListener != null) {
            videoListener.onVideoLoad();
          }
        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
          if (videoListener != null) {
            videoListener.onVideoError(errorCode, extraCode);
          }
          AdEventReporter.reportError(adInfo.slotId, "tt", 60009, errorCode + ":" + extraCode);
        }

        @Override
        public void onVideoAdStartPlay() {
          playStartTime = System.currentTimeMillis();
          if (videoListener != null) {
            videoListener.onVideoAdStartPlay();
          }
        }

        @Override
        public void onVideoAdPaused() {
          AdEventReporter.reportPlayPause(adInfo, System.currentTimeMillis() - playStartTime);
          playStartTime = 0;
          if (videoListener != null) {
            videoListener.onVideoAdPaused();
          }
        }

        @Override
        public void onVideoAdContinuePlay() {
          playStartTime = System.currentTimeMillis();
          if (videoListener != null) {
            videoListener.onVideoAdContinuePlay();
          }
        }

        @Override
        public void onProgressUpdate(long current, long duration) {
          if (videoListener != null) {
            videoListener.onProgressUpdate(current, duration);
          }
        }

        @Override
        public void onVideoAdComplete() {
          AdEventReporter.reportVideoComplete(adInfo);
          if (videoListener != null) {
            videoListener.onVideoAdComplete();
          }
        }

        @Override
        public void onClickRetry() {

        }
      });

      // Same once-only start and finish reporting as the feed branches, attached only for
      // download-type express ads.
      if (ttExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
        ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
          private boolean activeReported = false;
          private boolean finishedReported = false;

          @Override
          public void onIdle() {
          }

          @Override
          public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!activeReported) {
              AdEventReporter.reportDownloadStart(adInfo);
              activeReported = true;
            }
          }

          @Override
          public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

          }

          @Override
          public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

          }

          @Override
          public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            if (!finishedReported) {
              AdEventReporter.reportDownloadFinish(adInfo);
              if (adInfo != null) {
                AdDownloadNotifier.notifyDownloadFinished(adInfo.downloadUrl, adInfo);
              }
              finishedReported = true;
            }
          }

          @Override
          public void onInstalled(String fileName, String appName) {

          }
        });
      }
      // Rendering starts only after all listeners are attached, so they are already in place when
      // any render, show or video event arrives.
      ttExpressAd.render();
      return;
    }
    if ("ks".equalsIgnoreCase(adSource) && ksDrawAd != null) {
      // KS has no separate render step. Success is reported before its interaction listener is
      // attached, using screen width in dp and height from UIUtils. Scene 1 puts the KS view under
      // the countdown text of its own layout.
      if (scene == 1) {
        view = LayoutInflater.from(AdUnionTool.getAdTool().getContext()).inflate(R.layout.listitem_ks_ad_draw_video, null);
        ksViewHolder = new KSDrawVideoAdViewHolder(view);
        ((ViewGroup) view).addView(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), 0);
      }
      if (callback != null) {
        float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
        float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
        callback.onRenderSuccess(getDrawView(), width, height);
      }
      // ks events go through one listener covering clicks, shows and playback. Only scene 1 drives
      // the countdown, which matches ksViewHolder existing only in scene 1.
      ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
        @Override
        public void onAdClicked() {
          if (interactionListener != null) {
            interactionListener.onAdClick(null, 0);
          }
          AdEventReporter.reportClick(adInfo);
        }

        @Override
        public void onAdShow() {
          if (interactionListener != null) {
            interactionListener.onAdShow(null, 0);
          }
          AdEventReporter.reportShow(adInfo);
          AdEventReporter.reportExposeExtra(adInfo);
          DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
        }

        @Override
        public void onVideoPlayStart() {
          playStartTime = System.currentTimeMillis();
          if (videoListener != null) {
            videoListener.onVideoAdStartPlay();
          }
          BLogger.d("UAD_LOG", "onVideoPlayStart");
          // Same countdown start as the tt branch, written into the ks holder's label.
          if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
            if (countDownTimer != null) {
              countDownTimer.cancel();
              countDownTimer = null;
            }
            remainingMillis = adInfo.videoDuration;
            countDownTimer = new CountDownTimer(remainingMillis, 1000) {
              @Override
              public void onTick(long millisUntilFinished) {
                try {
                  remainingMillis -= 1000;
                  if (millisUntilFinished < 0) {
                    ksViewHolder.ad_video_time.setText("0s");
                  } else {
                    ksViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                  }
                } catch (Exception e) {
                }
                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
              }

              @Override
              public void onFinish() {

              }
            };
            countDownTimer.start();
          }
        }

        @Override
        public void onVideoPlayPause() {
          BLogger.d("UAD_LOG", "onVideoPlayPause");
          // Reports the time since the last start or resume, clears playStartTime, and cancels the
          // countdown while keeping remainingMillis.
          AdEventReporter.reportPlayPause(adInfo, System.currentTimeMillis() - playStartTime);
          playStartTime = 0;
          if (videoListener != null) {
            videoListener.onVideoAdPaused();
          }
          if (countDownTimer != null) {
            countDownTimer.cancel();
          }
        }

        @Override
        public void onVideoPlayResume() {
          playStartTime = System.currentTimeMillis();
          BLogger.d("UAD_LOG", "onVideoPlayResume");
          if (videoListener != null) {
            videoListener.onVideoAdContinuePlay();
          }
          // In scene 1, as long as time remains, resume restarts the countdown from
          // remainingMillis. The old timer is cancelled and dropped first, so only one runs.
          if (scene == 1 && adInfo != null && remainingMillis > 0) {
            if (countDownTimer != null) {
              countDownTimer.cancel();
              countDownTimer = null;
            }
            countDownTimer = new CountDownTimer(remainingMillis, 1000) {
              @Override
              public void onTick(long millisUntilFinished) {
                try {
                  remainingMillis -= 1000;
                  if (millisUntilFinished < 0) {
                    ksViewHolder.ad_video_time.setText("0s");
                  } else {
                    ksViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                  }
                } catch (Exception e) {
                }
                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
              }

              @Override
              public void onFinish() {

              }
            };
            countDownTimer.start();
          }
        }

        @Override
        public void onVideoPlayError() {
          if (videoListener != null) {
            // The ks error callback carries no codes, so fixed 403 values are passed to the caller
            // and reported with code 60009.
            videoListener.onVideoError(403, 403);
          }
          AdEventReporter.reportError(adInfo.slotId, "ks", 60009, "403:403");
        }

        @Override
        public void onVideoPlayEnd() {
          AdEventReporter.reportVideoComplete(adInfo);
          if (videoListener != null) {
            videoListener.onVideoAdComplete();
          }
        }
      });
      return;
    }
  }

  @Override
  public void setVideoListener(UnionDrawVideoAd.VideoListener videoListener) {
    this.videoListener = videoListener;
  }

  @Override
  public void setCustomItemClickListener(CustomItemClickListener callback) {
    customItemClickListener = callback;
  }

  @Override
  public String source() {
    if (adInfo != null) {
      return adInfo.adSource;
    } else {
      return null;
    }
  }

  @Override
  public void render() {
    if ("adx".equalsIgnoreCase(adSource) && adxDrawAd != null) {
      // Posted to the main looper, so startVideo runs on the UI thread whichever thread calls
      // render.
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          adxDrawAd.startVideo();
        }
      });
      return;
    }

    if ("tt".equalsIgnoreCase(adSource) && ttFeedAd != null) {
      // Only the full tt layout needs work here. viewHolder is created in setInteractionListener,
      // which must run first for this branch.
      if (this.scene != 1 && this.scene != 2 && this.scene != 3) {
        if (detailAnimator != null) {
          detailAnimator.cancel();
          detailAnimator = null;
        }
        // Resets the detail panel: the action button is hidden and unselected, the card is hidden
        // and parked 1000 px to the left, and ll_ad_detail is back at rest with its view
        // animations cleared.
        viewHolder.btn_video_ad_action.setVisibility(View.GONE);
        viewHolder.rl_ad_detail_card.setVisibility(View.GONE);
        viewHolder.rl_ad_detail_card.setTranslationX(-1000);
        viewHolder.rl_ad_detail_card.clearAnimation();
        viewHolder.ll_ad_detail.setTranslationX(0);
        viewHolder.ll_ad_detail.clearAnimation();
        viewHolder.btn_video_ad_action.setSelected(false);
        // A new animator from the resource targets ll_ad_detail on each render, so calling render
        // again restarts the sequence.
        detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
        detailAnimator.setTarget(viewHolder.ll_ad_detail);
        detailAnimator.addListener(new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animator) {
            // Once the animation starts, the action button appears after 3000 ms and is selected
            // after 5000 ms.
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                viewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
              }
            }, 3000);
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                viewHolder.btn_video_ad_action.setSelected(true);
              }
            }, 5000);
          }

          @Override
          public void onAnimationEnd(Animator animator) {
            // When the ll_ad_detail animation ends, the card is shown and slides from -1000 to 0
            // over 300 ms; the close button reverses this.
            viewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
            viewHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
          }

          @Override
          public void onAnimationCancel(Animator animator) {

          }

          @Override
          public void onAnimationRepeat(Animator animator) {

          }
        });
        detailAnimator.start();
        return;
      }
    }
  }

  @Override
  public void setAdInfo(AdInfo adInfo) {
    this.adInfo = adInfo;
  }

  @Override
  public AdInfo getAdInfo() {
    return adInfo;
  }

  @Override
  public void resume() {
    if (gdtAdData != null) {
      gdtAdData.resume();
    }
  }

  @Override
  public int getProType() {
    if (adInfo == null) {
      return -1;
    }
    return adInfo.proType;
  }

  /**
   * Builds the gdt layout for the current scene, binds it to the ad, attaches the media view for
   * pattern type 2, and installs the exposure, click, error and status listener. Returns null only
   * for null data.
   */
  private View createGdtView(NativeUnifiedADData nativeUnifiedADData) {
    if (nativeUnifiedADData == null) {
      return null;
    }
    final Context context = AdUnionTool.getAdTool().getContext();
    View view = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);

    // Stored in the field so that the video, exposure and status callbacks can update these views
    // later.
    gdtViewHolder = new GDTDrawVideoAdViewHolder(view);
    try {
      // Scene 3 starts hidden and slides in after exposure. Scene 1 shows the reward text and the
      // countdown when a duration is known, while other scenes hide the countdown and use the
      // title.
      if (scene == 3) {
        gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
      }
      if (scene == 1) {
        gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
        if (adInfo != null && adInfo.videoDuration > 0) {
          gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
        } else {
          gdtViewHolder.ad_video_time.setVisibility(View.GONE);
        }
        gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));

      } else {
        gdtViewHolder.ad_video_time.setVisibility(View.GONE);
        gdtViewHolder.tv_ad_desc.setText(nativeUnifiedADData.getTitle());
      }

      List<View> clickableViews = new ArrayList<>();
      List<View> customViews = new ArrayList<>();
      // Scene 0 hides the info container again and shows the app detail card instead, filling in
      // its name, description, icon and action label.
      if (scene == 0) {
        gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
        gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
        String adName = "";
        // The app name from getAppMiitInfo takes priority; when it is null or empty,
        // adInfo.appName is used.
        if (nativeUnifiedADData.getAppMiitInfo() != null) {
          adName = nativeUnifiedADData.getAppMiitInfo().getAppName();
        }
        if (TextUtils.isEmpty(adName) && adInfo != null) {
          adName = adInfo.appName;
        }
        gdtViewHolder.tv_app_name.setText(adName);
        gdtViewHolder.tv_app_desc.setText(nativeUnifiedADData.getTitle());
        gdtViewHolder.tv_video_ad_action.setText(nativeUnifiedADData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
        // In this card the icon is a custom view and the action label a clickable view for
        // bindAdToView.
        customViews.add(gdtViewHolder.iv_app_icon);
        clickableViews.add(gdtViewHolder.tv_video_ad_action);
        Glide.with(context).load(nativeUnifiedADData.getIconUrl()).into(gdtViewHolder.iv_app_icon);
        // Close just hides the card; there is no animation.
        gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
          }
        });
      } else {
        gdtViewHolder.ad_title.setText(nativeUnifiedADData.getTitle());
        gdtViewHolder.ad_action.setText(nativeUnifiedADData.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
        // Writes the gdt icon URL onto adInfo before adInfo is handed to the download dialog
        // below.
        adInfo.iconUrl = nativeUnifiedADData.getIconUrl();

        // Landing ads make the title a custom view. App ads open the same confirmation dialog as
        // the tt compact layout, and confirming it clicks layoutAction.
        if (!nativeUnifiedADData.isAppAd()) {
          customViews.add(gdtViewHolder.layoutTitle);
        } else {
          gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              Dialog downloadDialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                @Override
                public void onDownload() {
                  gdtViewHolder.layoutAction.performClick();
                  if (customItemClickListener != null) {
                    customItemClickListener.onDownload();
                  }
                }

                @Override
                public void onCancel() {
                  if (customItemClickListener != null) {
                    customItemClickListener.onCancel();
                  }
                }
              }, adInfo);
              if (customItemClickListener != null) {
                customItemClickListener.onTitleClick(nativeUnifiedADData.getAdPatternType());
              }
              if (UnionActivityUtils.getInstance().getCurrentActivity() != null &&
                      !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() &&
                      !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                downloadDialog.show();
              }
            }
          });
        }
        // layoutAction is clickable for both landing and app ads.
        clickableViews.add(gdtViewHolder.layoutAction);
      }

      // Any exception here or above is swallowed; the view is still returned, and the listeners
      // below are still attached.
      nativeUnifiedADData.bindAdToView(context, gdtViewHolder.layout_container_ad, null, clickableViews,
              customViews);
    } catch (Exception exception) {
    }

    // Only ads with pattern type 2 get the video bound into video_layout.
    if (nativeUnifiedADData.getAdPatternType() == 2) {
      // The video autoplays on any network with sound in the feed, is muted on the detail page,
      // and shows no SDK progress bar.
      VideoOption.Builder builder = new VideoOption.Builder();
      builder.setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS);
      builder.setAutoPlayMuted(false);
      builder.setDetailPageMuted(true);
      builder.setNeedProgressBar(false);
      VideoOption videoOption = builder.build();
      nativeUnifiedADData.bindMediaView(gdtViewHolder.video_layout, videoOption, new NativeADMediaListener() {
        @Override
        public void onVideoInit() {

        }

        @Override
        public void onVideoLoading() {

        }

        @Override
        public void onVideoReady() {

        }

        // The SDK's duration is ignored here; the countdown uses adInfo.videoDuration instead.
        @Override
        public void onVideoLoaded(int videoDuration) {
          if (videoListener != null) {
            videoListener.onVideoLoad();
          }
        }

        @Override
        public void onVideoError(AdError adError) {
          if (videoListener != null) {
            // gdt gives a single error code, so it is passed as both codes. The report message
            // pairs it with the error text.
            videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
          }
          AdEventReporter.reportError(adInfo.slotId, "gdt", 60009, adError.getErrorCode() + ":" + adError.getErrorMsg());

        }

        @Override
        public void onVideoStart() {
          playStartTime = System.currentTimeMillis();
          if (videoListener != null) {
            videoListener.onVideoAdStartPlay();
          }
          // Scene 1 countdown, the same as the tt and ks branches but written into the gdt
          // holder's label.
          if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
            if (countDownTimer != null) {
              countDownTimer.cancel();
              countDownTimer = null;
            }
            remainingMillis = adInfo.videoDuration;
            BLogger.d("UAD_LOG", "onVideoStart");
            countDownTimer = new CountDownTimer(remainingMillis, 1000) {
              @Override
              public void onTick(long millisUntilFinished) {
                try {
                  remainingMillis -= 1000;
                  if (millisUntilFinished < 0) {
                    gdtViewHolder.ad_video_time.setText("0s");
                  } else {
                    gdtViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                  }
                } catch (Exception e) {
                }
                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
              }

              @Override
              public void onFinish() {

              }
            };
            countDownTimer.start();
          }
        }

        @Override
        public void onVideoPause() {
          AdEventReporter.reportPlayPause(adInfo, System.currentTimeMillis() - playStartTime);
          playStartTime = 0;
          if (videoListener != null) {
            videoListener.onVideoAdPaused();
          }
          BLogger.d("UAD_LOG", "onVideoPause");
          if (countDownTimer != null) {
            countDownTimer.cancel();
          }
        }

        @Override
        public void onVideoResume() {
          playStartTime = System.currentTimeMillis();
          if (videoListener != null) {
            videoListener.onVideoAdContinuePlay();
          }
          BLogger.d("UAD_LOG", "onVideoResume");
          if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
          }
          // There is no scene check here, but remainingMillis is set only by a scene 1 start, so
          // in other scenes it stays 0 and no timer starts.
          if (remainingMillis > 0) {
            countDownTimer = new CountDownTimer(remainingMillis, 1000) {
              @Override
              public void onTick(long millisUntilFinished) {
                try {
                  remainingMillis -= 1000;
                  if (millisUntilFinished < 0) {
                    gdtViewHolder.ad_video_time.setText("0s");
                  } else {
                    gdtViewHolder.ad_video_time.setText((millisUntilFinished / 1000) + "s");
                  }
                } catch (Exception e) {
                }
                BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
              }

              @Override
              public void onFinish() {

              }
            };
            countDownTimer.start();
          }
        }

        @Override
        public void onVideoCompleted() {
          // Completion sets the countdown label to "0s" regardless of how far the timer had
          // counted.
          AdEventReporter.reportVideoComplete(adInfo);
          if (videoListener != null) {
            videoListener.onVideoAdComplete();
          }
          if (gdtViewHolder.ad_video_time != null) {
            gdtViewHolder.ad_video_time.setText("0s");
          }
        }

        @Override
        public void onVideoClicked() {

        }

        @Override
        public void onVideoStop() {

        }
      });
    }
    // Exposure drives the caller's onAdShow, the reports, the preload call and the scene 3 reveal.
    // Errors are passed on as render failures, and status changes refresh the action labels.
    nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
      @Override
      public void onADExposed() {
        if (interactionListener != null) {
          interactionListener.onAdShow(null, 0);
        }
        AdEventReporter.reportShow(adInfo);
        AdEventReporter.reportExposeExtra(adInfo);
        DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);
        // Same scene 3 reveal as the tt compact layout: visible after 3000 + 500 ms, then a 400 ms
        // upward slide.
        final RelativeLayout container = gdtViewHolder == null ? null : gdtViewHolder.adInfoContainer;
        if (container != null) {
          try {
            if (scene == 3) {
              container.postDelayed(new Runnable() {
                @Override
                public void run() {
                  if (container != null) {
                    Animation showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                            Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                    showAnimation.setDuration(400);
                    container.postDelayed(new Runnable() {
                      @Override
                      public void run() {
                        container.setVisibility(View.VISIBLE);
                        container.startAnimation(showAnimation);
                      }
                    }, 500);
                  }
                }
              }, 3000);
            }
          } catch (Exception e) {
          }
        }
      }

      @Override
      public void onADClicked() {
        if (interactionListener != null) {
          interactionListener.onAdClick(null, 0);
        }
        AdEventReporter.reportClick(adInfo);
      }

      // gdt errors after binding reach the caller as onRenderFail with a null view.
      @Override
      public void onADError(AdError adError) {
        if (interactionListener != null) {
          interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
        }
      }

      @Override
      public void onADStatusChanged() {
        try {
          // Non-app ads get the landing text on ad_action only; tv_video_ad_action is left as set
          // earlier.
          if (!nativeUnifiedADData.isAppAd()) {
            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
            return;
          }
          int status = nativeUnifiedADData.getAppStatus();
          // Maps app status to label text: 0 and 32 show the download text, 1 shows the open text,
          // 4 shows download progress, 8 shows install, and 16 shows a failed-download retry
          // message.
          switch (status) {
            case 0:
              gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
              gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
              break;
            case 1:
              gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
              gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
              break;
            // The default label applies only to values that match no case below it, such as 2; its
            // position in the switch does not matter.
            default:
              gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
              gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
              break;

            case 4:
              // The progress number gets a percent sign, so 42 shows as "下载42%", the download word
              // followed by the percentage.
              String progress = nativeUnifiedADData.getProgress() + "%";
              gdtViewHolder.ad_action.setText("下载" + progress);
              gdtViewHolder.tv_video_ad_action.setText("下载" + progress);
              break;
            // Both labels show "安装", which means install.
            case 8:
              gdtViewHolder.ad_action.setText("安装");
              gdtViewHolder.tv_video_ad_action.setText("安装");
              break;
            // Both labels show "下载失败，重新下载", which means download failed, download again.
            case 16:
              gdtViewHolder.ad_action.setText("下载失败，重新下载");
              gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
              break;
            case 32:
              gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
              gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
              break;
          }
        } catch (Exception exception) {
        }
      }
    });
    // Returns the inflated view even when the setup inside the try failed part way.
    return view;
  }

}
