/*
 * Adds a shown ad's package name to a string set kept in private SharedPreferences, so the set
 * grows across app runs.
 */
package com.lannevel.union.sdk.hz;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lannevel.union.sdk.AdUnionTool;

import java.util.HashSet;
import java.util.Set;

/**
 * Records, across runs, the app packages of the ads that were shown.
 */
public final class AdShowTracker {

    static final String PREFS = "union_sdk_shown_apps";
    static final String KEY_PACKAGES = "packages";

    public static void track(String packageName) {
        // Null or empty names are skipped, so this method never adds an empty entry.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // Needs AdUnionTool.init first, since getContext is null until then.
        SharedPreferences prefs = AdUnionTool.getAdTool().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The stored set is copied before adding because the one SharedPreferences returns must
        // not be modified; a duplicate name leaves the set unchanged.
        Set<String> packages = new HashSet<>(prefs.getStringSet(KEY_PACKAGES, new HashSet<String>()));
        packages.add(packageName);
        prefs.edit().putStringSet(KEY_PACKAGES, packages).apply();
    }
}
