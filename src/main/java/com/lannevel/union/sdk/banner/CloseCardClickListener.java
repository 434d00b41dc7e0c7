/*
 * Handles a tap on the detail card's close icon by sliding rl_ad_detail_card to translationX -1000
 * over 300 ms. CloseCardAnimListener takes over when the slide ends.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

final class CloseCardClickListener implements View.OnClickListener {
    final DrawVideoAdImpl adImpl;

    CloseCardClickListener(DrawVideoAdImpl adImpl) {
        this.adImpl = adImpl;
    }

    @Override
    public void onClick(View view) {
        adImpl.viewHolder.rl_ad_detail_card.animate().translationX(-1000).setDuration(300)
                .setListener(new CloseCardAnimListener(this)).start();
    }
}
