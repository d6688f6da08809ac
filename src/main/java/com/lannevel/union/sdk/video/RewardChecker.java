/*
 * Returns whether a full-screen ad's watch time earns its reward. Null ad info never does.
 */
package com.lannevel.union.sdk.video;

import com.lannevel.union.sdk.ad.AdInfo;

/**
 * Decides the reward of a full-screen ad from how long it was watched.
 */
public final class RewardChecker {

    /**
     * Watch time that earns the reward when the ad's video length is unknown.
     */
    static final long DEFAULT_REWARD_MILLIS = 15000L;

    public static boolean check(AdInfo adInfo, long watchMillis) {
        if (adInfo == null) {
            return false;
        }
        // Example: a videoDuration of 30000 with 5000 watched fails. A videoDuration of 0 needs
        // 15000, and exactly 15000 passes.
        long needed = adInfo.videoDuration > 0 ? adInfo.videoDuration : DEFAULT_REWARD_MILLIS;
        return watchMillis >= needed;
    }
}
