/*
 * Counts down the scene 1 video length for a tt feed ad. Each one-second tick cuts remainingTime
 * by 1000 and writes the whole seconds left into ttViewHolder's ad_video_time; for example,
 * downTime 7900 shows 7s.
 */
package com.lannevel.union.sdk.banner;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

final class TtFeedCountdownTimer extends CountDownTimer {
    final TtFeedVideoTimerListener parent;

    TtFeedCountdownTimer(TtFeedVideoTimerListener parent, long millisInFuture) {
        super(millisInFuture, 1000);
        this.parent = parent;
    }

    @Override
    public void onTick(long downTime) {
        // A failing label update is swallowed after remainingTime has already dropped.
        try {
            parent.adImpl.remainingTime = parent.adImpl.remainingTime - 1000;
            if (downTime < 0) {
                parent.adImpl.ttViewHolder.ad_video_time.setText("0s");
            } else {
                parent.adImpl.ttViewHolder.ad_video_time.setText((downTime / 1000) + "s");
            }
        } catch (Exception ignored) {
        }
        BLogger.d("UAD_LOG", "downTime=" + downTime);
    }

    @Override
    public void onFinish() {

    }
}
