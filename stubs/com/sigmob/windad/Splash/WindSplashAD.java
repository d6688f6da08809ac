// Stand-in for the smb ad network SDK's splash ad: its events go to the listener given at load;
// show adds its view and plays out on the main looper (show, then close after its duration).
package com.sigmob.windad.Splash;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class WindSplashAD {

    public interface WindSplashADListener {
        void onSplashAdLoadSuccess(WindSplashAD ad);

        void onSplashAdLoadFail(int code, String msg);

        void onSplashAdShow();

        void onSplashAdClick();

        void onSplashAdClose();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String id;
    private final String title;
    private final long duration;
    private final WindSplashADListener listener;
    private boolean shown;
    private boolean destroyed;

    public WindSplashAD(String id, String title, long duration, WindSplashADListener listener) {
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
     * True until it has been shown or destroyed.
     */
    public boolean isReady() {
        return !shown && !destroyed;
    }

    public void show(ViewGroup container) {
        container.addView(new FrameLayout(container.getContext()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                shown = true;
                listener.onSplashAdShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdClose();
            }
        }, duration);
    }

    /**
     * Stops a play-out that is still running.
     */
    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
