/*
 * Stand-in for the adx SDK's splash ad, not the SDK itself: it returns the view it was made with
 * and keeps the listener it is handed.
 */
package com.lannevel.adx.sdk;

import android.view.View;

public class LiquidSplashAd {

    public interface InteractionListener {
        void onAdShow(View view);

        void onAdSkip();

        void onAdTimeOver();

        void onAdClick(View clickView);
    }

    private final View view;
    public InteractionListener interactionListener;

    public LiquidSplashAd(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }
}
