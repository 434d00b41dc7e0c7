package com.lannevel.union.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.qq.e.ads.splash.SplashAD;

/**
 * One splash ad, whichever network it came from.
 */
public interface UnionSplashAd {

    interface InteractionListener {
        void onAdShow(View view);

        void onAdSkip();

        void onAdTimeOver();

        void onAdClick(View view);
    }

    InteractionListener getInteractionListener();

    void setInteractionListener(InteractionListener interactionListener);

    void setSplashAd(SplashAD splashAd);

    void setVivoSplashAdView(View splashLayout);

    void setBdSplashAd(SplashAd splashAd);

    void setNoahSplashAd(com.noah.api.SplashAd splashAd);

    void setAdInfo(AdInfo adInfo);

    String source();

    String getCpm();

    String getWfSort();

    String getId();

    /**
     * Shows the ad in the container. Returns false when nothing could be shown.
     */
    boolean render(ViewGroup container);

    SplashAd getBdSplashAd();

    CSJSplashAd getTTSplashAd();

    SplashAD getSplashAD();

    View getVivoSplashView();

    com.noah.api.SplashAd getNoahSplashAd();

    KsSplashScreenAd getKsSplashAd();

    boolean isValid();

    /**
     * Age of the ad in whole seconds.
     */
    String getCacheTime();

    AdInfo getAdInfo();
}
