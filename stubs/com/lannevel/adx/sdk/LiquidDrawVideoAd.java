/*
 * Stand-in for the adx SDK's draw video ad, not the SDK itself: it returns what it was made with,
 * keeps the listener it is handed, reports its view as rendered and marks when it is played and
 * destroyed.
 */
package com.lannevel.adx.sdk;

import android.view.View;

public class LiquidDrawVideoAd {

    public interface InteractionListener {
        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    private final View view;
    private final String id;
    private final String title;
    private final double duration;
    public InteractionListener interactionListener;
    public boolean playing;
    public boolean destroyed;

    public LiquidDrawVideoAd(View view, String id, String title, double duration) {
        this.view = view;
        this.id = id;
        this.title = title;
        this.duration = duration;
    }

    public View getView() {
        return view;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public void render() {
        interactionListener.onRenderSuccess(view, view.getWidth(), view.getHeight());
    }

    public void startVideo() {
        playing = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
