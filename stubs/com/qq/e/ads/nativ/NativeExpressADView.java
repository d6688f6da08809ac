// Stand-in for the gdt ad network SDK's template (express) feed ad view: render() posts render
// success and then the exposure to the listener given at load.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

import java.util.List;

public final class NativeExpressADView extends FrameLayout {

    /**
     * Load result and the events of the loaded views.
     */
    public interface Listener {

        void onADLoaded(List<NativeExpressADView> views);

        void onNoAD(AdError error);

        void onRenderSuccess(NativeExpressADView view);

        void onRenderFail(NativeExpressADView view, AdError error);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);
    }

    private final String adId;
    private final String title;
    private final Listener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    public NativeExpressADView(Context context, String adId, String title, Listener listener) {
        super(context);
        this.adId = adId;
        this.title = title;
        this.listener = listener;
        TextView titleView = new TextView(context);
        titleView.setText(title);
        addView(titleView);
    }

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public void render() {
        handler.post(() -> {
            if (destroyed) {
                listener.onRenderFail(this, new AdError(5004, "ad destroyed"));
                return;
            }
            listener.onRenderSuccess(this);
            // Exposure is posted right after render success whether or not the view is on screen,
            // while the SDK reports it only once the view is seen.
            handler.post(() -> listener.onADExposure(this));
        });
    }

    public boolean isValid() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
