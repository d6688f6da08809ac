/*
 * Calls every AdEventReporter method once with a null AdInfo and once with a ks one, then checks
 * what the tracker got. That is 13 calls twice plus reportError, which makes 27 reports.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.tracker.report.ReportTracker;
import com.lannevel.union.sdk.TestSdk;
import com.lannevel.union.sdk.ad.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {

    @Test
    public void everyReportReachesTheTrackerAndANullAdInfoDoesNotThrow() {
        TestSdk.start();
        for (AdInfo adInfo : asList(null, TestSdk.adInfo("ks", 0))) {
            AdEventReporter.reportShow(adInfo);
            AdEventReporter.reportClick(adInfo);
            AdEventReporter.reportClose(adInfo);
            AdEventReporter.reportReward(adInfo);
            AdEventReporter.reportComplete(adInfo);
            AdEventReporter.reportSkip(adInfo);
            AdEventReporter.reportDownloadStart(adInfo);
            AdEventReporter.reportDownloadFinish(adInfo);
            AdEventReporter.reportExposeExtra(adInfo);
            AdEventReporter.reportVideoComplete(adInfo);
            AdEventReporter.reportShowFail(adInfo, "smb");
            AdEventReporter.reportPlayDuration(adInfo, 1500);
            AdEventReporter.reportPlayPause(adInfo, 700);
        }
        AdEventReporter.reportError("slot-1", "gdt", 60009, "1:2");
        assertEquals(27, TestSdk.reports().size());
        // Indexes follow call order. Index 0 is the null show, whose source is empty; 10 is the
        // null show_fail; 13 starts the ks round; 24 is its play_duration (13 + 11); 26 is the
        // single error.
        assertEquals(asList("show ", "show_fail smb", "show ks", "play_duration ks", "error gdt"), asList(TestSdk.reports().get(0),
                TestSdk.reports().get(10), TestSdk.reports().get(13), TestSdk.reports().get(24), TestSdk.reports().get(26)));
        // Fields are logged in a fixed order, and cpm and wf_sort stay empty for this TestSdk
        // AdInfo.
        assertEquals("play_duration {slot_id=slot-1, source=ks, ad_id=ks-ad, cpm=, wf_sort=, duration=1500}",
                ShadowLog.getLogsForTag(ReportTracker.TAG).get(24).msg);
    }
}
