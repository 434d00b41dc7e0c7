/*
 * Passes tt express ad events to the host's interactionListener with the SDK's view and type,
 * checking for null each time. Clicks are also reported to AdEventTracker. A show reports show and
 * impression and preloads the next draw ad for the slot. Render success and failure reach only the
 * host, and for express ads they are the only render result it gets.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.manager.DrawAdPreloader;
import com.lannevel.union.sdk.tracker.AdEventTracker;

final class TtExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final DrawVideoAdImpl adImpl;

    TtExpressInteractionListener(DrawVideoAdImpl adImpl) {
        this.adImpl = adImpl;
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (adImpl.interactionListener != null) {
            adImpl.interactionListener.onAdClick(view, type);
        }
        AdEventTracker.reportClick(adImpl.adInfo);
    }

    @Override
    public void onAdShow(View view, int type) {
        if (adImpl.interactionListener != null) {
            adImpl.interactionListener.onAdShow(view, type);
        }
        AdEventTracker.reportShow(adImpl.adInfo);
        AdEventTracker.reportImpression(adImpl.adInfo);
        DrawAdPreloader.getInstance().preloadDrawAdWf(adImpl.adSlot);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        if (adImpl.interactionListener != null) {
            adImpl.interactionListener.onRenderFail(view, msg, code);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if (adImpl.interactionListener != null) {
            adImpl.interactionListener.onRenderSuccess(view, width, height);
        }
    }
}
