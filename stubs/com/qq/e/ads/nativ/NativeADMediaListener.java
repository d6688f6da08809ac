// Stand-in for the gdt ad network SDK's native ad video listener.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADMediaListener {

    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int videoDuration);

    void onVideoError(AdError adError);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoClicked();

    void onVideoStop();
}
