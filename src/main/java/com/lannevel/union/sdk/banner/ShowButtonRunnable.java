/*
 * Makes the scene 0 action button visible; ShowCardAnimListener posts it 3000 ms after the
 * entrance animation starts, ahead of the selection at 5000 ms.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

final class ShowButtonRunnable implements Runnable {
    final ShowCardAnimListener parent;

    ShowButtonRunnable(ShowCardAnimListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.adImpl.viewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
    }
}
