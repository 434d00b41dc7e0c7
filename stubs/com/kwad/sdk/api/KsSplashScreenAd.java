/*
 * Stand-in for the ks ad SDK's splash ad, not the SDK itself: it returns the view and readiness it
 * was made with, and keeps the context and listener its view was asked for with.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsSplashScreenAd {

    public interface SplashScreenAdInteractionListener {
        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onSkippedAd();

        void onAdClicked();

        void onAdShowEnd();
    }

    private final View view;
    private final boolean adEnable;
    public Context context;
    public SplashScreenAdInteractionListener interactionListener;

    public KsSplashScreenAd(View view, boolean adEnable) {
        this.view = view;
        this.adEnable = adEnable;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        this.context = context;
        this.interactionListener = listener;
        return view;
    }

    public boolean isAdEnable() {
        return adEnable;
    }
}
