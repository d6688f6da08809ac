/*
 * Callback pair for banner loads: tt calls onLoad only after the express view renders, gdt as soon
 * as the view is received.
 */
package com.lannevel.union.sdk;

import android.view.View;

/**
 * A banner slot; its load hands the banner's view to the caller.
 */
public interface UnionBannerAd {

    interface UnionBannerAdListener {

        void onLoad(View bannerView);

        void onError(int code, String message);
    }
}
