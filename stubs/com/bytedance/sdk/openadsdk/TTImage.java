/*
 * Stand-in for the CSJ ad SDK's image of an ad, not the SDK itself: it holds the URL it was made
 * with.
 */
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String imageUrl;

    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
