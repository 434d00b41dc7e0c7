/*
 * Listens to the tt feed scene 0 entrance animator. At the start it posts the button reveal and
 * selection, and at the end it shows the detail card and slides it from -1000 to 0 over 300 ms.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

final class ShowCardAnimListener implements Animator.AnimatorListener {
    final DrawVideoAdImpl adImpl;
    /**
     * Bound to the looper of the thread that creates this listener, which is render's thread, so
     * the button tasks run there. A cancel clears all of its tasks at once.
     */
    private final Handler handler = new Handler();

    ShowCardAnimListener(DrawVideoAdImpl adImpl) {
        this.adImpl = adImpl;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // These delayed tasks are removed when the animator is cancelled, on a re-render or a
        // release.
        handler.postDelayed(new ShowButtonRunnable(this),3000);
        handler.postDelayed(new SelectButtonRunnable(this),5000);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Made visible first, because render left the card gone at -1000.
        adImpl.viewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
        adImpl.viewHolder.rl_ad_detail_card.animate().translationX(0).setDuration(300).start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
