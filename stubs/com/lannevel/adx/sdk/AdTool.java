// Stand-in for the maker's ad-exchange SDK entry (com.lannevel.adx.sdk), which cannot be had here.
// It holds the host's Context and answers the union SDK's config questions through its manager.
package com.lannevel.adx.sdk;

import android.content.Context;

import java.util.Map;

public final class AdTool {

    private static final AdTool INSTANCE = new AdTool();

    private Context context;
    private AdxManager adxManager = new AdxManager(java.util.Collections.<String, String>emptyMap());

    public static AdTool getAdTool() {
        return INSTANCE;
    }

    /**
     * Called by the host app with the settings the exchange would have sent (see AdxManager).
     */
    public void init(Context context, Map<String, String> settings) {
        this.context = context.getApplicationContext();
        this.adxManager = new AdxManager(settings);
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }
}
