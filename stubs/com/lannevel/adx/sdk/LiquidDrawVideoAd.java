// Stand-in for the ad-exchange SDK's own draw video ad. Built by the host from the ad's data; its
// view is a plain FrameLayout, render() reports success on the main looper, and startVideo() shows
// the ad.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/**
 * render reports the view's current size, which stays 0 by 0 until the view is laid out.
 * startVideo calls onAdShow at once with type 0. After destroy, queued renders are dropped and
 * both calls do nothing.
 */
public final class LiquidDrawVideoAd {

    public interface InteractionListener {

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);

        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);
    }

    private final String title;
    private final String id;
    private final double duration;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;
    private InteractionListener listener;

    public LiquidDrawVideoAd(Context context, String title, String id, double duration) {
        this.title = title;
        this.id = id;
        this.duration = duration;
        this.view = new FrameLayout(context);
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    /**
     * Seconds.
     */
    public double getDuration() {
        return duration;
    }

    public View getView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        handler.post(() -> {
            if (listener != null && view != null) {
                listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
            }
        });
    }

    public void startVideo() {
        if (listener != null && view != null) {
            listener.onAdShow(view, 0);
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        view = null;
        listener = null;
    }
}
