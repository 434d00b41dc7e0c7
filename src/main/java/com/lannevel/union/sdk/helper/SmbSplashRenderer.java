/*
 * Logs under UAD_LOG, then has the WindSplashAD show itself inside the given container.
 */
package com.lannevel.union.sdk.helper;

import android.view.ViewGroup;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.sigmob.windad.Splash.WindSplashAD;

public final class SmbSplashRenderer {

    private SmbSplashRenderer() {
    }

    public static void show(WindSplashAD splashAd, ViewGroup container) {
        BLogger.d("UAD_LOG", "smb show...");
        splashAd.show(container);
    }
}
