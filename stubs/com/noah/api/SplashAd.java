/*
 * Stand-in for the noah ad SDK's splash ad, not the SDK itself: showSplashAd puts the view it was
 * made with into the container, and isValid returns the validity it was made with.
 */
package com.noah.api;

import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    private final View view;
    private final boolean valid;

    public SplashAd(View view, boolean valid) {
        this.view = view;
        this.valid = valid;
    }

    public void showSplashAd(ViewGroup container) {
        container.addView(view);
    }

    public boolean isValid() {
        return valid;
    }
}
