/*
 * Forwards tt express video events to videoListener and times playback for the pause report. Start
 * and continue stamp videoStartTime; a pause reports the time since then and zeroes it. Completion
 * reports the video complete, and errors are reported with both SDK codes joined as
 * errorCode:extraCode. There is no countdown, and onClickRetry does nothing.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.tracker.AdEventTracker;

final class TtExpressVideoListener implements TTNativeExpressAd.ExpressVideoAdListener {
    final DrawVideoAdImpl adImpl;

    TtExpressVideoListener(DrawVideoAdImpl adImpl) {
        this.adImpl = adImpl;
    }

    @Override
    public void onVideoLoad() {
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
        // For example, codes 100 and 2 give the detail text "100:2"; adId is null when adInfo is
        // missing.
        AdEventTracker.reportError(adImpl.adInfo != null ? adImpl.adInfo.adId : null, "tt", 60009,errorCode+":"+extraCode);
    }

    @Override
    public void onVideoAdStartPlay() {
        adImpl.videoStartTime = System.currentTimeMillis();
        if (adImpl.videoListener != null) {
            adImpl.videoListener.onVideoAdStartPlay();
        }
    }

    @Override
    public void onVideoAdPaused() {
        // Reports the length of the segment since the last start or resume, then zeroes it.
        AdEventTracker.reportVideoPause(adImpl.adInfo, System.currentTimeMillis() - adImpl.videoStartTime);
        adImpl.videoStartTime = 0;
        if (adImpl.videoListener != null) {
            adImpl.videoListener.onVideoAdPaused();
        }
    }

    @Override
    public void onVideoAdContinuePlay() {
        adImpl.videoStartTime = System.currentTimeMillis();
        if (adImpl.videoListener != null) {
            adImpl.videoListener.onVideoAdContinuePlay();
        }
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        if (adImpl.videoListener != null) {
            adImpl.videoListener.onProgressUpdate(current, duration);
        }
    }

    @Override
    public void onVideoAdComplete() {
        // Completion is reported before the host is told.
        AdEventTracker.reportVideoComplete(adImpl.adInfo);
        if (adImpl.videoListener != null) {
            adImpl.videoListener.onVideoAdComplete();
        }
    }

    @Override
    public void onClickRetry() {

    }
}
