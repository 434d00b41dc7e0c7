/*
 * Runs after the detail card's close slide: once the card sits at translationX -1000, it slides
 * ll_ad_detail back to translationX 0 over 300 ms.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;

final class CloseCardAnimListener implements Animator.AnimatorListener {
    final CloseCardClickListener parent;

    CloseCardAnimListener(CloseCardClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The match must be exact because this listener stays on the card's animator. The later
        // slide-in to 0 and any cancelled slide also end here, and both skip this step.
        if (parent.adImpl.viewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
            parent.adImpl.viewHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
