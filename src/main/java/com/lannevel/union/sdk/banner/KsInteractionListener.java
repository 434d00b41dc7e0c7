/*
 * Turns each ks draw ad event into host callbacks, AdEventTracker reports and the scene 1
 * countdown. A show reports show and impression and preloads the next ad for the slot. Play start
 * and resume stamp videoStartTime so that a pause can report the segment length. In scene 1, a
 * start builds KsStartCountdownTimer for the full adInfo.videoDuration, a pause cancels it, and a
 * resume builds KsResumeCountdownTimer from remainingTime. The timer sits in DrawVideoAdImpl's
 * static field, so it replaces any other ad's countdown.
 */
package com.lannevel.union.sdk.banner;

import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.manager.DrawAdPreloader;
import com.lannevel.union.sdk.tracker.AdEventTracker;

final class KsInteractionListener implements KsDrawAd.AdInteractionListener {
    final DrawVideoAdImpl adImpl;

    KsInteractionListener(DrawVideoAdImpl adImpl) {
        this.adImpl = adImpl;
    }

    @Override
    public void onAdShow() {
        if (adImpl.interactionListener != null) {
            adImpl.interactionListener.onAdShow(null, 0);
        }
        AdEventTracker.reportShow(adImpl.adInfo);
        AdEventTracker.reportImpression(adImpl.adInfo);
        DrawAdPreloader.getInstance().preloadDrawAdWf(adImpl.adSlot);
    }

    @Override
    public void onAdClicked() {
        //组件点击
        if (adImpl.interactionListener != null) {
            adImpl.interactionListener.onAdClick(null, 0);
        }
        AdEventTracker.reportClick(adImpl.adInfo);
    }

    @Override
    public void onVideoPlayStart() {
        adImpl.videoStartTime = System.currentTimeMillis();
        if(adImpl.videoListener != null){
            adImpl.videoListener.onVideoAdStartPlay();
        }
        BLogger.d("UAD_LOG", "onVideoPlayStart");
        // Needs a known length; for example, 15000 ms starts a 15 s timer after any timer in the
        // shared field is cancelled.
        if(adImpl.scene == 1 && adImpl.adInfo != null && adImpl.adInfo.videoDuration > 0){
            if(adImpl.countDownTimer != null){
                adImpl.countDownTimer.cancel();
                adImpl.countDownTimer = null;
            }
            adImpl.remainingTime = adImpl.adInfo.videoDuration;
            adImpl.countDownTimer = new KsStartCountdownTimer(this, adImpl.remainingTime);
            adImpl.countDownTimer.start();
        }
    }

    @Override
    public void onVideoPlayPause() {
        BLogger.d("UAD_LOG", "onVideoPlayPause");
        // Reports the segment length since the last start or resume; videoStartTime is then
        // zeroed.
        AdEventTracker.reportVideoPause(adImpl.adInfo, System.currentTimeMillis() - adImpl.videoStartTime);
        adImpl.videoStartTime = 0;
        if(adImpl.videoListener != null){
            adImpl.videoListener.onVideoAdPaused();
        }
        // Cancelled but left in the field; a resume replaces it.
        if(adImpl.countDownTimer != null){
            adImpl.countDownTimer.cancel();
        }
    }

    @Override
    public void onVideoPlayResume() {
        BLogger.d("UAD_LOG", "onVideoPlayResume");
        adImpl.videoStartTime = System.currentTimeMillis();
        if(adImpl.videoListener != null){
            adImpl.videoListener.onVideoAdContinuePlay();
        }
        // Restarts only while time is left, for example 12000 ms after three ticks of a 15000 ms
        // run.
        if(adImpl.scene == 1 && adImpl.adInfo != null && adImpl.remainingTime > 0){
            if(adImpl.countDownTimer != null){
                adImpl.countDownTimer.cancel();
                adImpl.countDownTimer = null;
            }
            adImpl.countDownTimer = new KsResumeCountdownTimer(this, adImpl.remainingTime);
            adImpl.countDownTimer.start();
        }
    }

    @Override
    public void onVideoPlayEnd() {
        //视频播放完成
        AdEventTracker.reportVideoComplete(adImpl.adInfo);
        if(adImpl.videoListener != null){
            adImpl.videoListener.onVideoAdComplete();
        }
    }

    @Override
    public void onVideoPlayError() {
        // The ks callback carries no error details, so the fixed code 403 goes to the host twice
        // and into the report as "403:403".
        if(adImpl.videoListener != null){
            adImpl.videoListener.onVideoError(403,403);
        }
        AdEventTracker.reportError(adImpl.adInfo != null ? adImpl.adInfo.adId : null, "ks", 60009,"403:403");
    }
}
