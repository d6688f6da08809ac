// Stand-in for the ks ad network SDK's draw video ad: the first getDrawView plays it out on the
// main looper (show and play start, then play end after its duration).
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public final class KsDrawAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayError();

        void onVideoPlayEnd();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String id;
    private final String title;
    private final long videoDuration;
    private AdInteractionListener listener;
    private View view;

    public KsDrawAd(String id, String title, long videoDuration) {
        this.id = id;
        this.title = title;
        this.videoDuration = videoDuration;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Milliseconds.
     */
    public long getVideoDuration() {
        return videoDuration;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The same view each call; only the first call starts the play-out.
     */
    public View getDrawView(Context context) {
        if (view != null) {
            return view;
        }
        view = new FrameLayout(context);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                }
            }
        }, videoDuration);
        return view;
    }
}
