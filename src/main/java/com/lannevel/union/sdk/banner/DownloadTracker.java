/*
 * Reports download progress for an app-download CSJ splash ad, which render registers when the
 * interaction type is 4. Only the first active-progress callback and the first finish callback are
 * reported, and the two flags turn repeats into no-ops. Idle, pause, failure and install events
 * report nothing.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.download.AdDownloadReporter;
import com.lannevel.union.sdk.report.AdEventTracker;

final class DownloadTracker implements TTAppDownloadListener {
    final SplashAdWrapper wrapper;
    /**
     * Each render creates a new tracker, so these flags start false again for every render.
     */
    private boolean finishedReported;
    private boolean activeReported;

    DownloadTracker(SplashAdWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void onIdle() {
    }

    @Override
    public final void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // onDownloadActive fires repeatedly with progress, and only the first call counts.
        if (!activeReported) {
            AdEventTracker.onActive(wrapper.adInfo);

            activeReported = true;
        }
    }

    @Override
    public final void onInstalled(String fileName, String appName) {
    }

    @Override
    public final void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public final void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (!finishedReported) {
            AdEventTracker.onFinish(wrapper.adInfo);

            // onFinish is called even with a null adInfo, but the keyed report needs adInfo for
            // its downloadKey.
            if (wrapper.adInfo != null) {
                AdDownloadReporter.report(wrapper.adInfo.downloadKey, wrapper.adInfo);
            }
            finishedReported = true;
        }
    }

    @Override
    public final void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }
}
