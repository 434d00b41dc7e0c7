/*
 * Logs under UAD_LOG, then has the gdt SDK show its loaded splash ad inside the given container.
 */
package com.lannevel.union.sdk.helper;

import android.view.ViewGroup;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.banner.AdInfo;
import com.qq.e.ads.splash.SplashAD;

public final class GdtSplashRenderer {

    private GdtSplashRenderer() {
    }

    public static void show(ViewGroup container, SplashAD splashAd, AdInfo adInfo) {
        BLogger.d("UAD_LOG", "gdt show...");
        splashAd.showAd(container);
    }
}
