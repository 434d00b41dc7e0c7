/*
 * The countdown rebuilt when ks playback resumes, started from the remaining time. Each one-second
 * tick lowers remainingTime by 1000 and writes the whole seconds left to ksViewHolder's label.
 */
package com.lannevel.union.sdk.banner;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

final class KsResumeCountdownTimer extends CountDownTimer {
    final KsInteractionListener parent;
    KsResumeCountdownTimer(KsInteractionListener parent, long millisInFuture) {
        super(millisInFuture, 1000);
        this.parent = parent;
    }

    @Override
    public void onTick(long downTime) {
        // A label error, such as a null holder, is swallowed after remainingTime has already
        // dropped, so the remaining time still falls.
        try {
            parent.adImpl.remainingTime = parent.adImpl.remainingTime-1000;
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
