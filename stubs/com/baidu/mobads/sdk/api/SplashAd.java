// Stand-in for the ssp ad network SDK's splash ad: its events go to the listener given at load;
// show adds its view and plays out on the main looper (present, then dismiss after its duration).
package com.baidu.mobads.sdk.api;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class SplashAd {

    public interface SplashAdListener {
        void onAdLoaded(SplashAd ad);

        void onAdFailed(int code, String msg);

        void onAdPresent();

        void onAdClick();

        void onAdDismissed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String id;
    private final String title;
    private final long duration;
    private final SplashAdListener listener;
    private boolean shown;

    public SplashAd(String id, String title, long duration, SplashAdListener listener) {
        this.id = id;
        this.title = title;
        this.duration = duration;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * True until it has been shown.
     */
    public boolean isReady() {
        return !shown;
    }

    public void show(ViewGroup container) {
        // The added view is empty and the dismissal comes only from the timer, whereas the real
        // splash draws its creative and the user can skip it.
        container.addView(new FrameLayout(container.getContext()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                shown = true;
                listener.onAdPresent();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdDismissed();
            }
        }, duration);
    }
}
