/*
 * Video listener for the tt feed ad's scene 0 layout. It forwards load, start, pause, continue,
 * progress, completion and error events to videoListener, and reports pause length, completion and
 * errors to AdEventTracker. videoStartTime is stamped on start and continue and zeroed after each
 * pause report, so the report covers only the segment just played; for example, a start at 20000
 * and a pause at 26500 gives 6500. Unlike TtFeedVideoTimerListener, it runs no countdown.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lannevel.union.sdk.tracker.AdEventTracker;

final class TtFeedVideoListener implements TTFeedAd.VideoAdListener {
    final DrawVideoAdImpl adImpl;

    TtFeedVideoListener(DrawVideoAdImpl adImpl) {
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
        // Both SDK codes go into the detail text as errorCode:extraCode; adId is null when adInfo
        // is missing.
        AdEventTracker.reportError(adImpl.adInfo != null ? adImpl.adInfo.adId : null, "tt", 60009,errorCode+":"+extraCode);
    }

    @Override
    public void onVideoAdStartPlay(TTFeedAd ad) {
        // Marks the segment start that the next pause measures from.
        adImpl.videoStartTime = System.currentTimeMillis();
        if (adImpl.videoListener != null) {
            adImpl.videoListener.onVideoAdStartPlay();
        }
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ad) {
        // Reports the length of the segment since the last start or resume, then zeroes it.
        AdEventTracker.reportVideoPause(adImpl.adInfo, System.currentTimeMillis() - adImpl.videoStartTime);
        adImpl.videoStartTime = 0;
        if (adImpl.videoListener != null) {
            adImpl.videoListener.onVideoAdPaused();
        }
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ad) {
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
    public void onVideoAdComplete(TTFeedAd ad) {
        AdEventTracker.reportVideoComplete(adImpl.adInfo);
        if (adImpl.videoListener != null) {
            adImpl.videoListener.onVideoAdComplete();
        }
    }
}
