// Stand-in for the ssp ad network SDK's template feed ad: render() posts render success with its
// view, then its exposure. Clicks, dislikes, closes and download windows are not simulated.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public final class ExpressResponse {

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdUnionClick();

        void onAdRenderSuccess(View view, float width, float height);

        void onAdRenderFail(View view, String msg, int code);
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    public interface ExpressCloseListener {
        void onAdClose(ExpressResponse response);
    }

    public interface ExpressAdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();

        void onADPrivacyClick();

        void onADFunctionClick();

        void onADPermissionShow();

        void onADPermissionClose();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String id;
    private final String title;
    private final View view;
    private ExpressInteractionListener interactionListener;
    private ExpressDislikeListener dislikeListener;
    private ExpressCloseListener closeListener;
    private ExpressAdDownloadWindowListener downloadWindowListener;
    private boolean shown;

    public ExpressResponse(Context context, String id, String title) {
        this.id = id;
        this.title = title;
        this.view = new FrameLayout(context);
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void setAdCloseListener(ExpressCloseListener listener) {
        this.closeListener = listener;
    }

    public void setDownloadWindowListener(ExpressAdDownloadWindowListener listener) {
        this.downloadWindowListener = listener;
    }

    public void render() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onAdRenderSuccess(view, view.getWidth(), view.getHeight());
                }
            }
        });
        // Exposure follows render here even if the view is never attached or visible, whereas the
        // real SDK reports exposure only once the ad is on screen.
        handler.post(new Runnable() {
            @Override
            public void run() {
                shown = true;
                if (interactionListener != null) {
                    interactionListener.onAdExposed();
                }
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    /**
     * True until it has been shown.
     */
    public boolean isAdAvailable() {
        return !shown;
    }
}
