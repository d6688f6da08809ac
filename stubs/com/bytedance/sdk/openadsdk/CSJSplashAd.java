// Stand-in for the tt ad network SDK's splash ad: a plain view; shown in a container it plays out
// on the main looper (show, downloads for type 4, then close after its duration).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class CSJSplashAd {

    public interface SplashAdListener {

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);

        void onSplashAdShow(CSJSplashAd ad);
    }

    /**
     * Close type reported when the splash ends by its count-down.
     */
    private static final int CLOSE_TYPE_COUNT_DOWN = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String id;
    private final String title;
    private final int interactionType;
    private final long durationMs;
    private final View view;
    private SplashAdListener splashAdListener;
    private TTAppDownloadListener downloadListener;

    /**
     * durationMs: how long the splash shows, in ms.
     */
    public CSJSplashAd(Context context, String id, String title, int interactionType, long durationMs) {
        this.id = id;
        this.title = title;
        this.interactionType = interactionType;
        this.durationMs = durationMs;
        this.view = new FrameLayout(context);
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

    public void setSplashAdListener(SplashAdListener listener) {
        this.splashAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void showSplashView(ViewGroup container) {
        // Only an empty view is added here, whereas the SDK renders the splash creative into the
        // container.
        container.addView(view);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (splashAdListener != null) {
                    splashAdListener.onSplashAdShow(CSJSplashAd.this);
                }
                if (interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    TTAdLoader.downloadPlayOut(downloadListener, id, title);
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (splashAdListener != null) {
                    splashAdListener.onSplashAdClose(CSJSplashAd.this, CLOSE_TYPE_COUNT_DOWN);
                }
            }
        }, durationMs);
    }
}
