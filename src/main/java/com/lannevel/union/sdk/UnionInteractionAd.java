/*
 * Callbacks for interaction loads, whose onLoad gets only the first tt or gdt express ad wrapped
 * as a full-screen ad.
 */
package com.lannevel.union.sdk;

/**
 * An interaction (info flow) slot; its load hands a template feed ad, shown full screen, to the
 * caller.
 */
public interface UnionInteractionAd {

    interface UnionInteractionAdListener {

        void onLoad(UnionFullScreenVideoAd ad);

        void onError(int code, String message);
    }
}
