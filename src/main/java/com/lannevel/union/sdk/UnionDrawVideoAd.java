package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * One draw-video ad, whichever network it came from.
 */
public interface UnionDrawVideoAd {

    interface InteractionListener {
        void onAdShow(View view, int type);

        void onAdClick(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    /**
     * The download confirmation dialog's buttons, and the title tap that opens it.
     */
    interface CustomItemClickListener {
        void onTitleClick(int type);

        void onDownload();

        void onCancel();
    }

    /**
     * Builds the ad's view and reports it through the listener's onRenderSuccess or onRenderFail.
     */
    void setInteractionListener(InteractionListener interactionListener);

    void setVideoListener(VideoListener videoListener);

    void setCustomItemClickListener(CustomItemClickListener listener);

    void render();

    View getDrawView();

    void resume();

    void release();

    void destroy();

    boolean isValid();

    /**
     * Age of the ad in whole seconds.
     */
    String getCacheTime();

    String getCpm();

    String getId();

    String getTitle();

    /**
     * Length of the video in seconds.
     */
    double getVideoDuration();

    int getProType();

    String getWfSort();

    String getSource();

    String source();

    AdInfo getAdInfo();

    void setAdInfo(AdInfo info);
}
