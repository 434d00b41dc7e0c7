/*
 * Stand-in for the CSJ ad SDK's express ad, not the SDK itself: it returns the view and interaction
 * type it was made with and keeps the listeners it is handed. render() reports the view it holds as
 * rendered, or a failure when it holds none.
 */
package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Imitates an express ad whose setters store listeners and flags, and whose render answers the
 * interaction listener at once on the calling thread.
 */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    private final View expressAdView;
    private final int interactionType;
    public boolean canInterruptVideoPlay;
    public boolean destroyed;
    public ExpressAdInteractionListener interactionListener;
    public ExpressVideoAdListener videoAdListener;
    public TTAppDownloadListener downloadListener;

    public TTNativeExpressAd(View expressAdView, int interactionType) {
        this.expressAdView = expressAdView;
        this.interactionType = interactionType;
    }

    public View getExpressAdView() {
        return expressAdView;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    /**
     * Needs setExpressInteractionListener first; without a view it fails with the fixed code 101,
     * else it passes the view's current size, which is 0 by 0 before layout.
     */
    public void render() {
        if (expressAdView == null) {
            interactionListener.onRenderFail(null, "no ad view", 101);
        } else {
            interactionListener.onRenderSuccess(expressAdView, expressAdView.getWidth(), expressAdView.getHeight());
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
