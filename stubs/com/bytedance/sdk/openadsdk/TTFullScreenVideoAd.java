// Stand-in for the tt ad network SDK's full-screen video ad: shown, it plays out on the main
// looper (show, downloads for type 4, then video complete and close after its duration).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String id;
    private final String title;
    private final int interactionType;
    private final long durationMs;
    private FullScreenVideoAdInteractionListener interactionListener;
    private TTAppDownloadListener downloadListener;

    /**
     * durationMs: video length in ms.
     */
    public TTFullScreenVideoAd(String id, String title, int interactionType, long durationMs) {
        this.id = id;
        this.title = title;
        this.interactionType = interactionType;
        this.durationMs = durationMs;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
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

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * The activity is ignored and nothing is put on screen in this stub, unlike the SDK, which
     * opens its own full-screen video page.
     */
    public void showFullScreenVideoAd(Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
                if (interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    TTAdLoader.downloadPlayOut(downloadListener, id, title);
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onVideoComplete();
                    interactionListener.onAdClose();
                }
            }
        }, durationMs);
    }
}
