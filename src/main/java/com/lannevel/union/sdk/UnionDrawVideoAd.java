/*
 * Contract for a loaded draw ad, implemented in the loaders by UnionDrawVideoAdImpl around a tt,
 * gdt or ks ad plus its AdInfo and slot. The nested listeners carry render, show, click, video and
 * custom-item events to the caller.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.ad.AdInfo;

import java.util.List;

/**
 * A loaded draw (in-feed video) ad: its view, its data and its events.
 */
public interface UnionDrawVideoAd {

    String getTitle();

    String getWfSort();

    String getSource();

    String getId();

    double getVideoDuration();

    void release();

    String getCpm();

    String getCacheTime();

    View getDrawView();

    boolean isValid();

    void destroy();

    void setInteractionListener(InteractionListener callback);

    void setVideoListener(VideoListener videoListener);

    void setCustomItemClickListener(CustomItemClickListener callback);

    String source();

    void render();

    void setAdInfo(AdInfo adInfo);

    AdInfo getAdInfo();

    void resume();

    int getProType();

    interface InteractionListener {

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);

        void onAdShow(View view, int type);

        void onAdClick(View view, int type);
    }

    interface VideoListener {

        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdComplete();

        void onProgressUpdate(long current, long duration);
    }

    interface CustomItemClickListener {

        void onTitleClick(int interactionType);

        void onDownload();

        void onCancel();
    }

    interface UnionDrawVideoAdListener {

        /**
         * Receives every ad the network returned, wrapped in the network's order; an empty network
         * list gives an empty list here.
         */
        void onLoad(List<UnionDrawVideoAd> ads);

        /**
         * Reached only when LoaderSupport.handBack returns false for the failed network, so a
         * handed-back failure never arrives here.
         */
        void onError(int code, String message);
    }
}
