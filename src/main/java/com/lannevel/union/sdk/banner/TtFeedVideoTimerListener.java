/*
 * Video listener for the tt feed ad in scenes 1 to 3. It forwards every event to videoListener,
 * reports pause length, completion and errors, and runs the scene 1 countdown. The countdown lives
 * in DrawVideoAdImpl's static timer field. A start builds a TtFeedCountdownTimer for
 * adInfo.videoDuration, a pause cancels it, and a continue builds a new one from the remainingTime
 * the ticks have left.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lannevel.union.sdk.tracker.AdEventTracker;

final class TtFeedVideoTimerListener implements TTFeedAd.VideoAdListener {
    final DrawVideoAdImpl adImpl;

    TtFeedVideoTimerListener(DrawVideoAdImpl adImpl) {
        this.adImpl = adImpl;
    }

    @Override
    public void onVideoLoad(TTFeedAd ad) {
        //视频开始加载
        if (adImpl.videoListener != null) {
            adImpl.videoListener.onVideoLoad();
        }
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        //视频出错了
        if (adImpl.videoListener != null) {
            adImpl.videoListener.onVideoError(errorCode, extraCode);
        }
        // The detail text joins both codes as errorCode:extraCode; adId is null without adInfo.
        AdEventTracker.reportError(adImpl.adInfo != null ? adImpl.adInfo.adId : null, "tt", 60009,errorCode+":"+extraCode);
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ad) {
        adImpl.videoStartTime = System.currentTimeMillis();
        if (adImpl.videoListener != null) {
            adImpl.videoListener.onVideoAdStartPlay();
        }
        // Needs scene 1 and a known length; any timer already in the shared field, possibly
        // another ad's, is cancelled first. For example, 15000 ms starts a 15 s countdown.
        if (adImpl.scene == 1 && adImpl.adInfo != null && adImpl.adInfo.videoDuration > 0) {
            if (adImpl.countDownTimer != null) {
                adImpl.countDownTimer.cancel();
                adImpl.countDownTimer = null;
            }
            adImpl.remainingTime = adImpl.adInfo.videoDuration;
            adImpl.countDownTimer = new TtFeedCountdownTimer(this, adImpl.remainingTime);
            adImpl.countDownTimer.start();
        }
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ad) {
        // The segment length since the last start or continue; for example, a continue at 30000
        // and a pause at 34200 reports 4200.
        AdEventTracker.reportVideoPause(adImpl.adInfo, System.currentTimeMillis() - adImpl.videoStartTime);
        adImpl.videoStartTime = 0;
        if (adImpl.videoListener != null) {
            adImpl.videoListener.onVideoAdPaused();
        }
        // Cancelled but left in the field; a continue replaces it.
        if (adImpl.countDownTimer != null) {
            adImpl.countDownTimer.cancel();
        }
    }

    /**
     * Resume restarts the scene 1 countdown from remainingTime, as a cancelled timer cannot go on.
     */
    @Override
    public void onVideoAdContinuePlay(TTFeedAd ad) {
        adImpl.videoStartTime = System.currentTimeMillis();
        if (adImpl.videoListener != null) {
            adImpl.videoListener.onVideoAdContinuePlay();
        }
        // remainingTime must still be positive, for example 12000 after three ticks of a 15000
        // run. At 0 or below no timer is built, and the label keeps its last value.
        if (adImpl.scene == 1 && adImpl.adInfo != null && adImpl.remainingTime > 0) {
            if (adImpl.countDownTimer != null) {
                adImpl.countDownTimer.cancel();
                adImpl.countDownTimer = null;
            }
            adImpl.countDownTimer = new TtFeedCountdownTimer(this, adImpl.remainingTime);
            adImpl.countDownTimer.start();
        }
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        if (adImpl.videoListener != null) {
            adImpl.videoListener.onProgressUpdate(current, duration);
        }
    }

    @Override
    public void onVideoAdComplete(TTFeedAd ad) {
        // Completion is reported before the host hears of it.
        AdEventTracker.reportVideoComplete(adImpl.adInfo);
        if (adImpl.videoListener != null) {
            adImpl.videoListener.onVideoAdComplete();
        }
    }
}
