// Stand-in for the ks ad network SDK's play options of a full-screen video (the code passes null).
package com.kwad.sdk.api;

/**
 * Holds no options, unlike the SDK's class, which is built through its Builder.
 */
public final class KsVideoPlayConfig {
}
