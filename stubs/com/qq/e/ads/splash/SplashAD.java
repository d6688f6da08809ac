// Stand-in for the gdt ad network SDK's splash ad: showAd(container) adds its view and plays out
// on the main looper (exposure, dismissed after its duration) to the listener given at load.
package com.qq.e.ads.splash;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public final class SplashAD {

    /**
     * Load result and the events of the shown ad.
     */
    public interface Listener {

        void onADLoaded(SplashAD ad);

        void onNoAD(AdError error);

        void onADExposure();

        void onADClicked();

        void onADDismissed();
    }

    private final String adId;
    private final String title;
    private final long duration;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean shown;

    /**
     * duration in ms.
     */
    public SplashAD(String adId, String title, long duration, Listener listener) {
        this.adId = adId;
        this.title = title;
        this.duration = duration;
        this.listener = listener;
    }

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True until shown: a splash shows once.
     */
    public boolean isValid() {
        return !shown;
    }

    public void showAd(ViewGroup container) {
        shown = true;
        TextView view = new TextView(container.getContext());
        view.setText(title);
        container.addView(view);
        handler.post(listener::onADExposure);
        handler.postDelayed(listener::onADDismissed, duration);
    }
}
