// Stand-in for the ssp ad network SDK's interstitial: its events go to the listener given at load;
// a show plays out on the main looper (exposure, then close after its duration).
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class ExpressInterstitialAd {

    public interface InterstitialAdListener {
        void onAdLoaded(ExpressInterstitialAd ad);

        void onAdFailed(int code, String msg);

        void onAdExposed();

        void onAdClick();

        void onAdClose();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String id;
    private final String title;
    private final long videoDuration;
    private final InterstitialAdListener listener;
    private boolean shown;

    public ExpressInterstitialAd(String id, String title, long videoDuration, InterstitialAdListener listener) {
        this.id = id;
        this.title = title;
        this.videoDuration = videoDuration;
        this.listener = listener;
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
    public boolean isReady() {
        return !shown;
    }

    /**
     * The activity is ignored and nothing is displayed, and the close comes from a timer; the real
     * SDK presents the ad and closes it when the user does.
     */
    public void show(Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                shown = true;
                listener.onAdExposed();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdClose();
            }
        }, videoDuration);
    }
}
