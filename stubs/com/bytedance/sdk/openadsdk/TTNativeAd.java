// Stand-in for the tt ad network SDK's native ad: the type its interaction listener names.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeAd {

    interface AdInteractionListener {

        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
