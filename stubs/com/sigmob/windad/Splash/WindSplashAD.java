/*
 * Stand-in for the sigmob ad SDK's splash ad, not the SDK itself: show puts the view it was made
 * with into the container, and isReady returns the readiness it was made with.
 */
package com.sigmob.windad.Splash;

import android.view.View;
import android.view.ViewGroup;

public class WindSplashAD {
    private final View view;
    private final boolean ready;

    public WindSplashAD(View view, boolean ready) {
        this.view = view;
        this.ready = ready;
    }

    public void show(ViewGroup container) {
        container.addView(view);
    }

    public boolean isReady() {
        return ready;
    }
}
