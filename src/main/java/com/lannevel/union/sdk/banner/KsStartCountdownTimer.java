/*
 * Counts down the ks scene 1 video length from the start of playback, updating DrawVideoAdImpl's
 * remainingTime and the ksViewHolder label on each tick; onFinish does nothing.
 */
package com.lannevel.union.sdk.banner;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

/**
 * One-second countdown started when ks playback begins. The constructor argument is the total
 * length in ms.
 */
final class KsStartCountdownTimer extends CountDownTimer {
    final KsInteractionListener parent;

    KsStartCountdownTimer(KsInteractionListener parent, long millisInFuture) {
        super(millisInFuture, 1000);
        this.parent = parent;
    }

    @Override
    public void onTick(long downTime) {
        try {
            parent.adImpl.remainingTime = parent.adImpl.remainingTime-1000;
            // downTime 9400 shows 9s by integer division, and a negative value shows 0s instead.
            if(downTime < 0){
                parent.adImpl.ksViewHolder.ad_video_time.setText("0s");
            }else{
                parent.adImpl.ksViewHolder.ad_video_time.setText((downTime /1000)+"s");
            }
        }catch (Exception ignored){
        }
        BLogger.d("UAD_LOG", "downTime=" + downTime);
    }

    @Override
    public void onFinish() {
    }
}
