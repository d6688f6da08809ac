/*
 * Robolectric tests that drive UnionDrawVideoAdImpl in its tt feed, tt express, gdt, ks and adx
 * forms and check what reaches the app. Each test starts TestSdk, builds or loads an ad and
 * attaches a Caller. It then advances the main looper with TestSdk.idle, so posted renders, timers
 * and reveals run at exact times. Results are read from the Caller, from view visibility and text,
 * from TestSdk.reports and from ADX_REPORT lines in ShadowLog. Video events are fired through the
 * listener the ad registered, read by reflection from a private field of the platform ad.
 */
package com.lannevel.union.sdk.ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.TestSdk;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.loader.AdDownloadNotifier;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UnionDrawVideoAdImplTest {

    /**
     * Records each callback as a short string in arrival order, so a whole sequence can be checked
     * with one assertEquals. Only views passed to onRenderSuccess are kept. onTitleClick puts the
     * interaction type into its entry, so "title 4" proves the type was passed through.
     */
    static final class Caller implements UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.CustomItemClickListener {
        final List<String> calls = new ArrayList<>();
        final List<View> views = new ArrayList<>();

        public void onRenderSuccess(View view, float width, float height) { views.add(view); calls.add("render"); }
        public void onRenderFail(View view, String msg, int code) { calls.add("fail"); }
        public void onAdShow(View view, int type) { calls.add("show"); }
        public void onAdClick(View view, int type) { calls.add("click"); }
        public void onTitleClick(int interactionType) { calls.add("title " + interactionType); }
        public void onDownload() { calls.add("download"); }
        public void onCancel() { calls.add("cancel"); }
    }

    private final Caller caller = new Caller();

    /**
     * The scene goes on the slot before construction because this tt constructor takes no scene
     * argument, unlike the gdt and ks ones.
     */
    private static UnionDrawVideoAdImpl ttFeed(TTDrawFeedAd feed, int scene) {
        UnionAdSlot slot = TestSdk.slot("slot-1", "tt-unit");
        slot.setScene(scene);
        return new UnionDrawVideoAdImpl(feed, TestSdk.adInfo("tt", 15000), slot);
    }

    /**
     * The type argument comes back as the interaction type: feed(activity, 4) makes onTitleClick
     * record "title 4".
     */
    private static TTDrawFeedAd feed(Activity activity, int type) {
        return new TTDrawFeedAd(activity, "t", "Game", "desc", "Open", type, 15000, null, null);
    }

    /**
     * appAd chooses between an app ad and a landing-page ad, which decides the name on the scene 0
     * card.
     */
    private static UnionDrawVideoAdImpl gdt(boolean appAd, AdInfo info, int scene) {
        return new UnionDrawVideoAdImpl(new NativeUnifiedADData("g", "T", null, appAd, "Game", 2, 15000), info, scene, TestSdk.slot("slot-1", "u"));
    }

    /**
     * Fails with a cast or null error if id is not a TextView inside the ad's current draw view.
     */
    private static String text(UnionDrawVideoAdImpl ad, int id) {
        return ((TextView) ad.getDrawView().findViewById(id)).getText().toString();
    }

    /**
     * Collects the duration of each play_pause report in log order; the regex keeps the digits
     * after "duration=", so "...duration=2000}" gives "2000". Callers clear ShadowLog first so
     * that only later pauses count.
     */
    private static List<String> pauseDurations() {
        List<String> durations = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADX_REPORT")) {
            if (item.msg.startsWith("play_pause ")) {
                durations.add(item.msg.replaceAll(".*duration=(\\d+).*", "$1"));
            }
        }
        return durations;
    }

    @Test
    public void ttFeedScene0BuildsFullLayoutRelaysShowAndAnimatesDetail() {
        TestSdk.start("unit.slot-1.tt", "tt-unit");
        TestSdk.Recorder loads = new TestSdk.Recorder();
        AdDownloadNotifier.loadDrawAd(TestSdk.slot("slot-1", "tt-unit"), null, loads, "", false);
        // Runs the posted load; before this, loads.loaded is still empty.
        TestSdk.idle(0);
        UnionDrawVideoAdImpl ad = (UnionDrawVideoAdImpl) loads.loaded.get(0);
        ad.setInteractionListener(caller);
        Caller second = new Caller();
        // The second listener is ignored: the render stays with the first Caller and second hears
        // nothing.
        ad.setInteractionListener(second);
        assertEquals(asList("render"), caller.calls);
        assertTrue(second.calls.isEmpty());
        assertSame(caller.views.get(0), ad.getDrawView());

        // The show is posted, so it arrives only on this idle, and its show and expose_extra
        // reports follow in that order.
        TestSdk.idle(0);
        assertEquals(asList("render", "show"), caller.calls);
        assertEquals(asList("show tt", "expose_extra tt"), TestSdk.reports());

        // A new render hides the action button and brings it back after exactly 3000 ms: at 2900
        // ms it is still gone, and at 3000 ms it is visible.
        ad.render();
        assertEquals(View.GONE, ad.viewHolder.btn_video_ad_action.getVisibility());
        TestSdk.idle(2900);
        assertEquals(View.GONE, ad.viewHolder.btn_video_ad_action.getVisibility());
        TestSdk.idle(100);
        assertEquals(View.VISIBLE, ad.viewHolder.btn_video_ad_action.getVisibility());
    }

    @Test
    public void ttFeedScene1CountsDownUntilReleaseAndScene3RevealsInfoLate() {
        Activity activity = TestSdk.start("unit.slot-1.tt", "tt-unit");
        UnionDrawVideoAdImpl one = ttFeed(feed(activity, 3), 1);
        one.setInteractionListener(caller);
        assertEquals(View.VISIBLE, one.ttViewHolder.ad_video_time.getVisibility());
        // 15000 ms of video less the 2000 ms idled reads as "13s".
        TestSdk.idle(2000);
        assertEquals("13s", one.ttViewHolder.ad_video_time.getText().toString());

        // After release the countdown stops, so 3000 ms more leaves it at "13s", and the draw view
        // is dropped.
        one.release();
        TestSdk.idle(3000);
        assertEquals("13s", one.ttViewHolder.ad_video_time.getText().toString());
        assertNull(one.getDrawView());

        UnionDrawVideoAdImpl three = ttFeed(feed(activity, 3), 3);
        three.setInteractionListener(caller);
        // Shown in the host: a detached view would not run its posted reveal.
        activity.setContentView(three.getDrawView());
        assertEquals(View.GONE, three.ttViewHolder.adInfoContainer.getVisibility());
        // The info container appears at exactly 3500 ms: it is still gone at 3400 ms and visible
        // 100 ms later.
        TestSdk.idle(3400);
        assertEquals(View.GONE, three.ttViewHolder.adInfoContainer.getVisibility());
        TestSdk.idle(100);
        assertEquals(View.VISIBLE, three.ttViewHolder.adInfoContainer.getVisibility());
    }

    @Test
    public void ksScene1CountsDownInItsViewAndPausesReportTimeSinceTheLastResume() throws Exception {
        TestSdk.start();
        KsDrawAd draw = new KsDrawAd("k", "K", 15000);
        UnionDrawVideoAdImpl ks = new UnionDrawVideoAdImpl(draw, TestSdk.adInfo("ks", 15000), 1, TestSdk.slot("slot-1", "u"));
        ks.setInteractionListener(caller);
        assertSame(caller.views.get(0), ks.getDrawView());
        TestSdk.idle(2000);
        assertEquals("13s", text(ks, R.id.ad_video_time));

        // Reads the listener the ad registered on KsDrawAd so the test can fire pause and resume
        // as the SDK would.
        Field field = KsDrawAd.class.getDeclaredField("listener");
        field.setAccessible(true);
        KsDrawAd.AdInteractionListener events = (KsDrawAd.AdInteractionListener) field.get(draw);
        ShadowLog.clear();
        events.onVideoPlayPause();
        TestSdk.idle(5000);
        events.onVideoPlayResume();
        TestSdk.idle(3000);
        events.onVideoPlayPause();
        assertEquals("9s", text(ks, R.id.ad_video_time));
        // The first pause, 2000 ms after setup, reports "2000". The 5000 ms spent paused are not
        // counted, so the pause after 3000 ms of play reports "3000".
        assertEquals(asList("2000", "3000"), pauseDurations());
    }

    /**
     * For a download ad (type 4), a title click opens a confirm dialog. Confirming closes it,
     * clicks the action layout, then calls onDownload, in that order.
     */
    @Test
    public void downloadTitleOpensConfirmDialogWhoseDownloadClicksTheAction() {
        Activity activity = TestSdk.start();
        UnionDrawVideoAdImpl ad = ttFeed(feed(activity, 4), 1);
        ad.setCustomItemClickListener(caller);
        ad.setInteractionListener(caller);
        // Replacing the action layout's listener lets the test see the click made by the dialog's
        // confirm button.
        ad.ttViewHolder.layoutAction.setOnClickListener(v -> caller.calls.add("action"));
        ad.ttViewHolder.layoutTitle.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_download_sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(asList("render", "title 4", "action", "download"), caller.calls);
    }

    @Test
    public void gdtKsExpressAndAdxRenderTheirViews() {
        Activity activity = TestSdk.start();
        UnionAdSlot slot = TestSdk.slot("slot-1", "u");
        AdInfo info = TestSdk.adInfo("gdt", 15000);
        info.appName = "Fallback";
        // Scene 0: the card, named by MIIT info else adInfo.appName; scene 1: the title.
        UnionDrawVideoAdImpl app = gdt(true, info, 0), landing = gdt(false, info, 0), one = gdt(false, info, 1);
        UnionDrawVideoAdImpl ks = new UnionDrawVideoAdImpl(new KsDrawAd("k", "K", 15000), TestSdk.adInfo("ks", 15000), 0, slot);
        for (UnionDrawVideoAdImpl ad : asList(app, landing, one, ks)) {
            ad.setInteractionListener(caller);
            // These feed forms render as soon as the listener is set, passing the ad's own draw
            // view.
            assertSame(caller.views.get(caller.views.size() - 1), ad.getDrawView());
        }
        assertEquals(View.VISIBLE, app.getDrawView().findViewById(R.id.rl_ad_detail_card).getVisibility());
        assertEquals(asList("Game", "Fallback", "T"), asList(text(app, R.id.tv_app_name), text(landing, R.id.tv_app_name), text(one, R.id.ad_title)));

        caller.views.clear();
        TTNativeExpressAd express = new TTNativeExpressAd(activity, "e", "E", 3, 15000);
        new UnionDrawVideoAdImpl(express, TestSdk.adInfo("tt", 15000), slot).setInteractionListener(caller);
        LiquidDrawVideoAd liquid = new LiquidDrawVideoAd(activity, "A", "a", 12);
        new UnionDrawVideoAdImpl(liquid, TestSdk.adInfo("adx", 0), slot).setInteractionListener(caller);
        // tt express and adx report render only after the looper runs, each with its SDK's own
        // view.
        assertTrue(caller.views.isEmpty());
        TestSdk.idle(0);
        assertEquals(asList(express.getExpressAdView(), liquid.getView()), caller.views);
    }

    @Test
    public void gettersValidityAndVideoErrorFollowAdInfo() throws Exception {
        Activity activity = TestSdk.start();
        UnionAdSlot slot = TestSdk.slot("slot-1", "u");
        TTDrawFeedAd feed = feed(activity, 3);
        UnionDrawVideoAdImpl tt = ttFeed(feed, 0), ks = new UnionDrawVideoAdImpl(new KsDrawAd("k", "K", 1), TestSdk.adInfo("ks", 0), 0, slot);
        UnionDrawVideoAdImpl gdt = gdt(false, TestSdk.adInfo("gdt", 0), 0);
        // Getters read adInfo at call time: title and videoDuration changed after construction
        // show up, and 15500 ms comes back as 15.5 seconds.
        for (UnionDrawVideoAdImpl ad : asList(tt, ks, gdt)) {
            String source = ad.adInfo.adSource;
            ad.adInfo.title = source + " title";
            ad.adInfo.videoDuration = 15500;
            assertEquals(asList(source + "-ad", source + " title", 15.5, source), asList(ad.getId(), ad.getTitle(), ad.getVideoDuration(), ad.source()));
        }
        // For adx, the id, title and duration come from the LiquidDrawVideoAd ("a", "A", 12 as
        // 12.0), not from adInfo.
        UnionDrawVideoAdImpl adx = new UnionDrawVideoAdImpl(new LiquidDrawVideoAd(activity, "A", "a", 12), TestSdk.adInfo("adx", 0), slot);
        assertEquals(asList("a", "A", 12.0), asList(adx.getId(), adx.getTitle(), adx.getVideoDuration()));

        // A positive validTime replaces the 20-minute default.
        gdt.adInfo.validTime = 2000;
        TestSdk.idle(1999);
        assertTrue(gdt.isValid());
        TestSdk.idle(1);
        assertFalse(gdt.isValid());
        // Clock trace: gdt was valid at 1999 ms and not at 2000 ms. ks has validTime 0 and keeps
        // the 1200000 ms default, so it is still valid at 1199999 ms and invalid 1 ms later.
        TestSdk.idle(1200000 - 2001);
        assertTrue(ks.isValid());
        TestSdk.idle(1);
        assertFalse(ks.isValid());

        // A tt video error is reported for the ad's own slot.
        tt.adInfo.slotId = "own-slot";
        tt.setInteractionListener(caller);
        Field field = TTDrawFeedAd.class.getDeclaredField("videoAdListener");
        field.setAccessible(true);
        ShadowLog.clear();
        ((TTFeedAd.VideoAdListener) field.get(feed)).onVideoError(1, 2);
        // The error report carries adInfo.slotId, not the "slot-1" the slot was built with.
        assertEquals(asList("error tt"), TestSdk.reports());
        assertTrue(ShadowLog.getLogsForTag("ADX_REPORT").get(0).msg.contains("slot_id=own-slot"));

        // A pause after a resume reports the time played since that resume.
        TTFeedAd.VideoAdListener video = (TTFeedAd.VideoAdListener) field.get(feed);
        ShadowLog.clear();
        // Start counts as a resume: the first pause reports the 5000 ms since start, and the pause
        // after continuing reports only the 2000 ms since then.
        video.onVideoAdStartPlay(feed);
        TestSdk.idle(5000);
        video.onVideoAdPaused(feed);
        video.onVideoAdContinuePlay(feed);
        TestSdk.idle(2000);
        video.onVideoAdPaused(feed);
        assertEquals(asList("5000", "2000"), pauseDurations());
    }
}
