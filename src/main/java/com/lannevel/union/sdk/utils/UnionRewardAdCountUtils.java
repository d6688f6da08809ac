/*
 * Adds one to a counter in private shared preferences on each call. The first call stores 1,
 * because a missing key reads as 0.
 */
package com.lannevel.union.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannevel.union.sdk.AdUnionTool;

/**
 * Counts, across runs, the full-screen ads the host has asked to show.
 */
public final class UnionRewardAdCountUtils {

    static final String PREFS = "union_sdk_reward_ad";
    static final String KEY_COUNT = "reward_ad_count";

    public static void addRewardAdCount() {
        // AdUnionTool must already hold a context, so this works only after that tool is
        // initialised.
        SharedPreferences prefs = AdUnionTool.getAdTool().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putInt(KEY_COUNT, prefs.getInt(KEY_COUNT, 0) + 1).apply();
    }
}
