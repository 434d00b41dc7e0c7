/*
 * Show and click listener for the tt feed ad's scene 0 layout. A creative click is reported, then
 * passed to the host with the clicked view; onAdClicked does nothing. A show notifies the host,
 * reports show and impression, and preloads the next draw ad for the slot. Unlike
 * TtDrawNativeListener, it has no info-container step.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lannevel.union.sdk.manager.DrawAdPreloader;
import com.lannevel.union.sdk.tracker.AdEventTracker;

final class TtNativeAdListener implements TTNativeAd.AdInteractionListener {
    final DrawVideoAdImpl adImpl;

    TtNativeAdListener(DrawVideoAdImpl adImpl) {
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
    }
}
