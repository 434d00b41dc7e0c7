/*
 * Marks the scene 0 action button as selected; ShowCardAnimListener posts it 5000 ms after the
 * entrance animation starts.
 */
package com.lannevel.union.sdk.banner;

final class SelectButtonRunnable implements Runnable {
    final ShowCardAnimListener parent;

    SelectButtonRunnable(ShowCardAnimListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.adImpl.viewHolder.btn_video_ad_action.setSelected(true);
    }
}
