// Stand-in for the tt ad network SDK's draw (in-feed video) ad: its data, a plain view, and a
// play-out on the main looper once its views are registered.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public final class TTDrawFeedAd implements TTFeedAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String id;
    private final String title;
    private final String description;
    private final String buttonText;
    private final int interactionType;
    private final long durationMs;
    private final String iconUrl;
    private final String coverUrl;
    private final View adView;
    private Bitmap adLogo;
    private VideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;

    /**
     * durationMs: video length in ms; iconUrl / coverUrl may be null (no image).
     */
    public TTDrawFeedAd(Context context, String id, String title, String description, String buttonText,
                        int interactionType, long durationMs, String iconUrl, String coverUrl) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.interactionType = interactionType;
        this.durationMs = durationMs;
        this.iconUrl = iconUrl;
        this.coverUrl = coverUrl;
        this.adView = new FrameLayout(context);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /**
     * Seconds.
     */
    public double getVideoDuration() {
        return durationMs / 1000.0;
    }

    public TTImage getIcon() {
        return iconUrl == null ? null : new TTImage(iconUrl);
    }

    public TTImage getVideoCoverImage() {
        return coverUrl == null ? null : new TTImage(coverUrl);
    }

    /**
     * A small blank logo bitmap.
     */
    public Bitmap getAdLogo() {
        if (adLogo == null) {
            adLogo = Bitmap.createBitmap(28, 16, Bitmap.Config.ARGB_8888);
        }
        return adLogo;
    }

    public View getAdView() {
        return adView;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        // The stand-in's video is never interrupted.
    }

    public void setVideoAdListener(VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * Starts the play-out: show, downloads (type 4), video start, then video complete after the
     * duration. Listeners set later are read when their callbacks run.
     */
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           final TTNativeAd.AdInteractionListener listener) {
        // The container, clickViews and creativeViews are ignored here, so no click is ever
        // reported, whereas the SDK handles clicks on those views.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(TTDrawFeedAd.this);
                }
                if (interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    TTAdLoader.downloadPlayOut(downloadListener, id, title);
                }
                if (videoAdListener != null) {
                    videoAdListener.onVideoAdStartPlay(TTDrawFeedAd.this);
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoAdListener != null) {
                    videoAdListener.onVideoAdComplete(TTDrawFeedAd.this);
                }
            }
        }, durationMs);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
