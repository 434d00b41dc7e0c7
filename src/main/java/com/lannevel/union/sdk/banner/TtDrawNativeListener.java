/*
 * Handles show and click events for the tt feed ad in scenes 1 to 3. A creative click is reported,
 * then passed to the host with the clicked view; onAdClicked does nothing. A show notifies the
 * host, reports show and impression, and preloads the next draw ad for the slot. In scene 3 it
 * also slides ttViewHolder's info container in later through ShowCardRunnable.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lannevel.union.sdk.manager.DrawAdPreloader;
import com.lannevel.union.sdk.tracker.AdEventTracker;

final class TtDrawNativeListener implements TTNativeAd.AdInteractionListener {
    final DrawVideoAdImpl adImpl;

    TtDrawNativeListener(DrawVideoAdImpl adImpl) {
        this.adImpl = adImpl;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {

    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        //组件点击
        AdEventTracker.reportClick(adImpl.adInfo);
        if (adImpl.interactionListener != null) {
            adImpl.interactionListener.onAdClick(view, 0);
        }
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        if (adImpl.interactionListener != null) {
            adImpl.interactionListener.onAdShow(null, 0);
        }
        AdEventTracker.reportShow(adImpl.adInfo);
        AdEventTracker.reportImpression(adImpl.adInfo);
        DrawAdPreloader.getInstance().preloadDrawAdWf(adImpl.adSlot);

        RelativeLayout adInfoContainer = null;
        if(adImpl.ttViewHolder != null){
            adInfoContainer = adImpl.ttViewHolder.adInfoContainer;
        }
        if(adInfoContainer != null){
            try {
                // Scene 3 only; ShowCardRunnable waits a further 500 ms, so the container appears
                // 3500 ms after the show.
                if(adImpl.scene == 3){
                    adInfoContainer.postDelayed(new ShowCardRunnable(adImpl, adInfoContainer),3000);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
