/*
 * Stand-in for the ks ad SDK's draw ad, not the SDK itself: it returns the view it was made with,
 * keeps the context it was asked for and the listener it is handed.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd {

    public interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private final View drawView;
    public Context context;
    public AdInteractionListener interactionListener;

    public KsDrawAd(View drawView) {
        this.drawView = drawView;
    }

    public View getDrawView(Context context) {
        this.context = context;
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }
}
