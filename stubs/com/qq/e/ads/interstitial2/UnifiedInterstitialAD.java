// Stand-in for the gdt ad network SDK's interstitial (video) ad: show plays out on the main
// looper (exposure, then video complete and close after its duration) to the listener given at
// load.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public final class UnifiedInterstitialAD {

    /**
     * Load result and the events of the shown ad.
     */
    public interface Listener {

        void onADReceive(UnifiedInterstitialAD ad);

        void onNoAD(AdError error);

        void onADExposure();

        void onADClicked();

        void onVideoComplete();

        void onADClosed();
    }

    private final String adId;
    private final String title;
    private final long videoDuration;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean shown;

    /**
     * videoDuration in ms.
     */
    public UnifiedInterstitialAD(String adId, String title, long videoDuration, Listener listener) {
        this.adId = adId;
        this.title = title;
        this.videoDuration = videoDuration;
        this.listener = listener;
    }

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    /**
     * True until shown: an interstitial shows once.
     */
    public boolean isValid() {
        return !shown;
    }

    /**
     * The activity is ignored and nothing is drawn, while the SDK shows the ad over that activity;
     * here only the listener events play out.
     */
    public void show(Activity activity) {
        shown = true;
        handler.post(listener::onADExposure);
        handler.postDelayed(listener::onVideoComplete, videoDuration);
        handler.postDelayed(listener::onADClosed, videoDuration);
    }
}
