// Stand-in for the smb ad network SDK's load entry: answers on the main looper with a splash ad
// built from the unit id, or with an error when the unit id is empty.
package com.sigmob.windad;

import android.os.Handler;
import android.os.Looper;

import com.sigmob.windad.Splash.WindSplashAD;

public final class WindAdLoader {

    /**
     * Length of every loaded ad, in ms.
     */
    public static final long DEFAULT_DURATION_MS = 15000L;
    public static final int ERROR_EMPTY_UNIT_ID = 40001;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static int count;

    /**
     * The listener also gets the loaded ad's show events.
     */
    public static void loadSplashAd(final String unitId, final WindSplashAD.WindSplashADListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (unitId == null || unitId.isEmpty()) {
                    listener.onSplashAdLoadFail(ERROR_EMPTY_UNIT_ID, "empty unit id");
                    return;
                }
                count++;
                listener.onSplashAdLoadSuccess(new WindSplashAD(unitId + "-" + count, "smb ad " + unitId, DEFAULT_DURATION_MS, listener));
            }
        });
    }
}
