// Stand-in for the smb ad network SDK's interstitial: its events go to the listener it is built
// with; a show plays out on the main looper (show, then close after its duration).
package com.sigmob.windad.newInterstitial;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public final class WindNewInterstitialAd {

    public interface WindNewInterstitialAdListener {
        void onInterstitialAdShow();

        void onInterstitialAdClose();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long duration;
    private final WindNewInterstitialAdListener listener;
    private boolean shown;

    public WindNewInterstitialAd(long duration, WindNewInterstitialAdListener listener) {
        this.duration = duration;
        this.listener = listener;
    }

    /**
     * True until it has been shown.
     */
    public boolean isReady() {
        return !shown;
    }

    /**
     * options: scene values of the show.
     */
    public void show(HashMap<String, String> options) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                shown = true;
                listener.onInterstitialAdShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialAdClose();
            }
        }, duration);
    }
}
