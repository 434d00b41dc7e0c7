/*
 * Adapts the CSJ splash callbacks that SplashAdWrapper.render registers on a tt ad. Each show,
 * click or close is first recorded through AdEventTracker with the wrapper's adInfo. It is then
 * forwarded to the app's listener when one was given. A close of any closeType reaches the
 * listener as onAdTimeOver.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.report.AdEventTracker;

final class CsjSplashListener implements CSJSplashAd.SplashAdListener {
    final  UnionSplashAd.InteractionListener listener;
    /**
     * Read when each callback fires, so a setAdInfo made after render still reaches the tracker.
     */
    final  SplashAdWrapper wrapper;

    CsjSplashListener(SplashAdWrapper wrapper, UnionSplashAd.InteractionListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public final void onSplashAdClick(CSJSplashAd splashAd) {
        AdEventTracker.onClick(wrapper.adInfo);
        if (this.listener != null) {
            this.listener.onAdClick(splashAd.getSplashView());
        }

    }

    @Override
    public final void onSplashAdClose(CSJSplashAd splashAd, int closeType) {
        AdEventTracker.onClose(wrapper.adInfo);
        if (this.listener != null) {
            this.listener.onAdTimeOver();
        }

    }

    @Override
    public final void onSplashAdShow(CSJSplashAd splashAd) {
        AdEventTracker.onShow(wrapper.adInfo);
        if (this.listener != null) {
            this.listener.onAdShow(splashAd.getSplashView());
        }

    }
}
