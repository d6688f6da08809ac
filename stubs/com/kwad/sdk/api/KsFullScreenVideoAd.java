// Stand-in for the ks ad network SDK's full-screen video: a show plays out on the main looper
// (play start, then play end and page dismiss after its duration).
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class KsFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onVideoPlayStart();

        void onVideoPlayError(int code, int extra);

        void onPageDismiss();

        void onVideoPlayEnd();

        void onSkippedVideo();

        void onAdClicked();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String id;
    private final String title;
    private final long videoDuration;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    public KsFullScreenVideoAd(String id, String title, long videoDuration) {
        this.id = id;
        this.title = title;
        this.videoDuration = videoDuration;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Milliseconds.
     */
    public long getVideoDuration() {
        return videoDuration;
    }

    /**
     * True until it has been shown.
     */
    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        // The activity and config are ignored and nothing is shown in this stub, unlike the SDK,
        // which opens its video page.
        handler.post(new Runnable() {
            @Override
            public void run() {
                shown = true;
                if (listener != null) {
                    listener.onVideoPlayStart();
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                    listener.onPageDismiss();
                }
            }
        }, videoDuration);
    }
}
