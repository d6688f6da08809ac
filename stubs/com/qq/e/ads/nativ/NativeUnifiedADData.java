// Stand-in for the gdt ad network SDK's native (self-render) ad: bindAdToView posts the exposure,
// bindMediaView plays the video out on the main looper (loaded, start, completed after its
// duration).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.List;

public final class NativeUnifiedADData {

    public interface LoadListener {

        void onADLoaded(List<NativeUnifiedADData> ads);

        void onNoAD(AdError error);
    }

    private final String adId;
    private final String title;
    private final String iconUrl;
    private final boolean appAd;
    private final String appName;
    private final int adPatternType;
    private final long videoDuration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeADEventListener eventListener;

    /**
     * appName is used for download ads only; adPatternType 2 is a video ad; videoDuration in ms.
     */
    public NativeUnifiedADData(String adId, String title, String iconUrl, boolean appAd, String appName,
                               int adPatternType, long videoDuration) {
        this.adId = adId;
        this.title = title;
        this.iconUrl = iconUrl;
        this.appAd = appAd;
        this.appName = appName;
        this.adPatternType = adPatternType;
        this.videoDuration = videoDuration;
    }

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isAppAd() {
        return appAd;
    }

    /**
     * null for a landing-page ad.
     */
    public AppMiitInfo getAppMiitInfo() {
        return appAd ? new AppMiitInfo(appName) : null;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    /**
     * ms.
     */
    public long getVideoDuration() {
        return videoDuration;
    }

    /**
     * 0: not installed. No download runs here, so it stays so.
     */
    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickableViews, List<View> customClickableViews) {
        // The container and view lists are ignored, so no click is ever reported, while the SDK
        // wires these views to report clicks.
        handler.post(() -> {
            if (eventListener != null) {
                eventListener.onADExposed();
            }
        });
    }

    public void bindMediaView(MediaView mediaView, VideoOption videoOption, final NativeADMediaListener listener) {
        // mediaView and videoOption are ignored, so nothing plays, while the SDK plays the video
        // inside mediaView as videoOption sets.
        handler.post(() -> {
            listener.onVideoLoaded((int) videoDuration);
            listener.onVideoStart();
        });
        handler.postDelayed(listener::onVideoCompleted, videoDuration);
    }

    /**
     * The video is never paused here, so there is nothing to resume.
     */
    public void resume() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        eventListener = null;
    }
}
