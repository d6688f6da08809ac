/*
 * Per-ad record a loader starts with LoaderSupport.newAdInfo and fills from the network ad;
 * wrappers, the reporter and the pending-install maps hold the same instance.
 */
package com.lannevel.union.sdk.ad;

/**
 * What the SDK knows of one loaded ad: filled by the loaders from the slot and the network's ad,
 * read by the wrappers and the reporter. Public mutable fields; strings start empty, numbers at zero.
 */
public final class AdInfo {

    public String wfSort = "";
    public String cacheTime = "";
    public String cpm = "";
    public String id = "";
    /**
     * True for tt ads whose interaction type is a download and for gdt draw ads reporting
     * themselves as app ads; otherwise false.
     */
    public boolean app = false;
    public String closeFlag = "";
    /**
     * Age limit in ms; 0 keeps the wrapper's default.
     */
    public long validTime = 0;
    public String adSource = "";
    public String slotId = "";
    public String packageName = "";
    public String title = "";
    /**
     * Video length in ms.
     */
    public long videoDuration = 0;
    public int proType = 0;
    public String downloadUrl = "";
    public String iconUrl = "";
    public String appName = "";
}
