/*
 * Passes the adx splash callbacks unchanged, with the same views, to the app's UnionSplashAd
 * listener. Unlike the CSJ and ks paths, it calls no AdEventTracker method. With a null listener
 * every callback does nothing.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.union.sdk.UnionSplashAd;

final class InteractionForwarder implements LiquidSplashAd.InteractionListener {
    final  UnionSplashAd.InteractionListener listener;
    final  SplashAdWrapper wrapper;

    InteractionForwarder(SplashAdWrapper wrapper, UnionSplashAd.InteractionListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public final void onAdShow(View view) {
        if (this.listener != null) {
            this.listener.onAdShow(view);
        }

    }

    @Override
    public final void onAdSkip() {
        if (this.listener != null) {
            this.listener.onAdSkip();
        }

    }

    @Override
    public final void onAdTimeOver() {
        if (this.listener != null) {
            this.listener.onAdTimeOver();
        }

    }

    @Override
    public final void onAdClick(View clickView) {
        if (this.listener != null) {
            this.listener.onAdClick(clickView);
        }
    }
}
