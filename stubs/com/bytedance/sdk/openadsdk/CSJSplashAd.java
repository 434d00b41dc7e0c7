/*
 * Stand-in for the CSJ ad SDK's splash ad, not the SDK itself: it returns the view and interaction
 * type it was made with and keeps the listeners it is handed, so that a test or the example can
 * play the network's callbacks.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class CSJSplashAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd splashAd);

        void onSplashAdClick(CSJSplashAd splashAd);

        void onSplashAdClose(CSJSplashAd splashAd, int closeType);
    }

    private final View splashView;
    private final int interactionType;
    public SplashAdListener splashAdListener;
    public TTAppDownloadListener downloadListener;

    public CSJSplashAd(View splashView, int interactionType) {
        this.splashView = splashView;
        this.interactionType = interactionType;
    }

    public View getSplashView() {
        return splashView;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.splashAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }
}
