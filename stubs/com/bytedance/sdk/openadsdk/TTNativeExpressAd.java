// Stand-in for the tt ad network SDK's template (express) ad: a plain view; render() reports
// success and then the show on the main looper, and plays out its downloads and video.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public final class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {

        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String id;
    private final String title;
    private final int interactionType;
    private final long durationMs;
    private final View view;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    /**
     * durationMs: video length in ms.
     */
    public TTNativeExpressAd(Context context, String id, String title, int interactionType, long durationMs) {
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

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * Kept only; dislikes are not simulated.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        // The stand-in's video is never interrupted.
    }

    /**
     * Posts render success, then the show, downloads (type 4) and video start; video complete
     * follows after the duration.
     */
    public void render() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    // Width and height are the view's pixel size here, 0 by 0 until it has been
                    // laid out, whereas the SDK reports the size of the rendered template.
                    interactionListener.onRenderSuccess(view, view.getWidth(), view.getHeight());
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(view, interactionType);
                }
                if (interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    TTAdLoader.downloadPlayOut(downloadListener, id, title);
                }
                if (videoAdListener != null) {
                    videoAdListener.onVideoAdStartPlay();
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoAdListener != null) {
                    videoAdListener.onVideoAdComplete();
                }
            }
        }, durationMs);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
