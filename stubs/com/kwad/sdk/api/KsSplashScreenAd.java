// Stand-in for the ks ad network SDK's splash ad: getView returns its view and plays out on the
// main looper (show start, then show end after its duration).
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public final class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onAdShowEnd();

        void onAdShowError(int code, String msg);

        void onAdClicked();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogCancel();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String id;
    private final String title;
    private final long duration;
    private boolean shown;

    public KsSplashScreenAd(String id, String title, long duration) {
        this.id = id;
        this.title = title;
        this.duration = duration;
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
    public boolean isAdEnable() {
        return !shown;
    }

    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        View view = new FrameLayout(context);
        handler.post(new Runnable() {
            @Override
            public void run() {
                shown = true;
                listener.onAdShowStart();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdShowEnd();
            }
        }, duration);
        return view;
    }
}
