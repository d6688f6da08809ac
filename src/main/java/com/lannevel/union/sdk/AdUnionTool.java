/*
 * Holds the SDK-wide application Context and per-network app ids in one static instance; init must
 * run before anything reads getContext, which returns null until then.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's start: the host app calls init once with its Context and the app id it holds for each
 * network ("tt", "gdt", "ks", "ssp", "smb", "noah").
 */
public final class AdUnionTool {

    private static final AdUnionTool INSTANCE = new AdUnionTool();

    private Context context;
    private final Map<String, String> appIds = new HashMap<>();

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    public void init(Context context, Map<String, String> appIds) {
        // The application Context is kept instead of the caller's, and the cast below requires it
        // to be an Application.
        this.context = context.getApplicationContext();
        // Clearing first makes a repeated init replace the id table rather than merge into it.
        this.appIds.clear();
        this.appIds.putAll(appIds);
        UnionActivityUtils.getInstance().register((Application) this.context);
    }

    /**
     * "" for a network with no app id.
     */
    public String getAppId(String platform) {
        String appId = appIds.get(platform);
        return appId == null ? "" : appId;
    }

    public Context getContext() {
        return context;
    }
}
