/*
 * Displays feed and splash ads full screen in a single shared dialog. Each show first replaces any
 * current dialog, then builds a render listener tied to the new dialog and stores it on the impl.
 * Network listeners call onRenderSuccess to show the dialog and onRenderFail to dismiss it;
 * LoaderSupport.endSignal also uses onRenderFail as the ad's end signal. The static feedDialog is
 * the only shared state: createDialog sets it, and dismissFeedDialog or a render fail for that
 * same dialog clears it.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.ad.DownloadWindowListener;
import com.lannevel.union.sdk.ad.FeedCloseListener;
import com.lannevel.union.sdk.ad.FeedDislikeListener;
import com.lannevel.union.sdk.ad.FeedInteractionListener;
import com.lannevel.union.sdk.ad.FullScreenVideoAdImpl;
import com.lannevel.union.sdk.ad.KsFeedInteractionListener;
import com.lannevel.union.sdk.ad.KsFeedRenderListener;
import com.lannevel.union.sdk.ad.SplashScreenListener;
import com.lannevel.union.sdk.ad.TtDislikeCallback;
import com.lannevel.union.sdk.ad.TtFeedDownloadListener;
import com.lannevel.union.sdk.ad.TtFeedInteractionListener;
import com.lannevel.union.sdk.ad.TtSplashDownloadListener;
import com.lannevel.union.sdk.ad.TtSplashListener;

/**
 * Shows a feed or splash ad full screen in one dialog. Feed dialogs appear on render success,
 * splash dialogs at once; a render fail (also the ads' end signal) dismisses the dialog.
 */
public final class FeedDialogUtils {

    /**
     * At most one dialog exists at a time; a new show dismisses the previous one.
     */
    private static Dialog feedDialog;

    /**
     * onRenderFail is the dismissal signal for both failed renders and closed ads.
     */
    public interface AdRenderListener {
        void onRenderSuccess();

        void onRenderFail(String msg);
    }

    public static void showFeedDialog(Activity activity, FullScreenVideoAdImpl impl,
                                      UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener) {
        FrameLayout container = createDialog(activity);
        // Must follow createDialog, which has just set feedDialog to the new dialog that the
        // listener captures.
        AdRenderListener renderListener = createRenderListener(activity, feedDialog);
        // Stored so that LoaderSupport.endSignal can dismiss this dialog when the ad closes.
        impl.renderListener = renderListener;
        if (impl.ttFeedAd != null) {
            impl.ttFeedAd.setExpressInteractionListener(new TtFeedInteractionListener(impl, listener, renderListener));
            impl.ttFeedAd.setDislikeCallback(activity, new TtDislikeCallback(impl));
            // A download listener is attached only for download-type ads.
            if (impl.ttFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                impl.ttFeedAd.setDownloadListener(new TtFeedDownloadListener(impl));
            }
            // The view is added before render, so the dialog already has its content when
            // onRenderSuccess shows it.
            container.addView(impl.ttFeedAd.getExpressAdView());
            impl.ttFeedAd.render();
        } else if (impl.gdtFeedView != null) {
            // Its render and close events reach renderListener through the loader's listener.
            container.addView(impl.gdtFeedView);
            impl.gdtFeedView.render();
        } else if (impl.ksFeedAd != null) {
            // ks feeds split the interaction and render listeners; only the render listener gets
            // renderListener.
            impl.ksFeedAd.setAdInteractionListener(new KsFeedInteractionListener(impl, listener));
            container.addView(impl.ksFeedAd.getFeedView(activity));
            impl.ksFeedAd.render(new KsFeedRenderListener(impl, renderListener));
        } else if (impl.sspFeedResponse != null) {
            // ssp responses get separate listeners for interaction, dislike, close and download
            // window; only the interaction listener gets renderListener.
            impl.sspFeedResponse.setInteractionListener(new FeedInteractionListener(impl, listener, renderListener));
            impl.sspFeedResponse.setAdDislikeListener(new FeedDislikeListener(impl));
            impl.sspFeedResponse.setAdCloseListener(new FeedCloseListener(impl));
            impl.sspFeedResponse.setDownloadWindowListener(new DownloadWindowListener(impl));
            container.addView(impl.sspFeedResponse.getExpressAdView());
            // If impl holds none of the four feed kinds, the dialog is created but never shown.
            impl.sspFeedResponse.render();
        }
    }

    public static void showSplashFullDialog(Activity activity, FullScreenVideoAdImpl impl,
                                            UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener) {
        FrameLayout container = createDialog(activity);
        AdRenderListener renderListener = createRenderListener(activity, feedDialog);
        impl.renderListener = renderListener;
        // Splash dialogs are shown before the ad starts.
        renderListener.onRenderSuccess();
        // Splash kinds are checked in the order tt, gdt, ks, ssp, smb, and only the first non-null
        // one is shown.
        if (impl.ttSplashAd != null) {
            impl.ttSplashAd.setSplashAdListener(new TtSplashListener(impl, listener, renderListener));
            if (impl.ttSplashAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                impl.ttSplashAd.setDownloadListener(new TtSplashDownloadListener(impl));
            }
            impl.ttSplashAd.showSplashView(container);
        } else if (impl.gdtSplashAd != null) {
            impl.gdtSplashAd.showAd(container);
        } else if (impl.ksSplashAd != null) {
            container.addView(impl.ksSplashAd.getView(activity, new SplashScreenListener(impl, renderListener)));
        } else if (impl.sspSplashAd != null) {
            // ssp and smb splashes get no listener here; their events come from the load-time
            // listeners in their loaders, whose close calls endSignal.
            impl.sspSplashAd.show(container);
        } else if (impl.smbSplashAd != null) {
            impl.smbSplashAd.show(container);
        }
    }

    /**
     * Does nothing when no dialog is open; clearing the field lets the next show start fresh.
     */
    public static void dismissFeedDialog() {
        if (feedDialog != null) {
            feedDialog.dismiss();
            feedDialog = null;
        }
    }

    /**
     * Replaces the current dialog with a new full-screen one; returns its ad container.
     */
    private static FrameLayout createDialog(Activity activity) {
        dismissFeedDialog();
        // The full-screen no-title theme makes the container fill the screen.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout container = new FrameLayout(activity);
        dialog.setContentView(container);
        feedDialog = dialog;
        return container;
    }

    /**
     * The dialog is captured, so a late callback from an older ad only ever closes its own dialog.
     */
    private static AdRenderListener createRenderListener(final Activity activity, final Dialog dialog) {
        return new AdRenderListener() {
            @Override
            public void onRenderSuccess() {
                // The show is skipped when the activity is finishing or destroyed, since showing a
                // dialog on such an activity fails on Android. It is also skipped when the dialog
                // is already showing, so repeated success calls change nothing.
                if (!activity.isFinishing() && !activity.isDestroyed() && !dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onRenderFail(String msg) {
                BLogger.d("UAD_FEED_LOG", "feed dialog end: " + msg);
                dialog.dismiss();
                // Clears the shared field only if it still points at this dialog, so ending an old
                // ad does not drop a newer dialog.
                if (feedDialog == dialog) {
                    feedDialog = null;
                }
            }
        };
    }
}
