/*
 * Stand-in for the gdt ad SDK's splash ad, not the SDK itself: showAd puts the view it was made
 * with into the container, and isValid returns the validity it was made with.
 */
package com.qq.e.ads.splash;

import android.view.View;
import android.view.ViewGroup;

public class SplashAD {
    private final View view;
    private final boolean valid;

    public SplashAD(View view, boolean valid) {
        this.view = view;
        this.valid = valid;
    }

    public void showAd(ViewGroup container) {
        container.addView(view);
    }

    public boolean isValid() {
        return valid;
    }
}
