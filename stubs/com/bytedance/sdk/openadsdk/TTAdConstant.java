// Stand-in for the tt ad network SDK's constants: the interaction type of an app-download ad.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
