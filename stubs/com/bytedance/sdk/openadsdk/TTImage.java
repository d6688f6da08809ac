// Stand-in for the tt ad network SDK's image: the URL of an ad's icon or video cover.
package com.bytedance.sdk.openadsdk;

public final class TTImage {

    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
