// Stand-in for the ks ad network SDK's template feed ad: render() posts render success with its
// view, then its show.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The render success and onAdShow runnables share one main-looper handler, so success always comes
 * first. getFeedView ignores its context and returns the view made in the constructor.
 */
public final class KsFeedAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDislikeClicked();
    }

    public interface AdRenderListener {
        void onAdRenderSuccess(View view);

        void onAdRenderFailed(int code, String msg);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View view;
    private AdInteractionListener interactionListener;

    public KsFeedAd(Context context) {
        this.view = new FrameLayout(context);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void render(final AdRenderListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdRenderSuccess(view);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }
        });
    }

    public View getFeedView(Context context) {
        return view;
    }
}
