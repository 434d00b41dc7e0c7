/*
 * Reports downloads of a tt express download ad to AdEventTracker. The first onDownloadActive
 * reports a download start. The first onDownloadFinished reports the finish and hands adInfo's
 * downloadKey to AdDownloadReporter. The two flags limit each report to once per tracker, however
 * often the SDK repeats a callback; idle, pause, failure and install events are ignored.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.download.AdDownloadReporter;
import com.lannevel.union.sdk.tracker.AdEventTracker;

final class ExpressDownloadTracker implements TTAppDownloadListener {
    final DrawVideoAdImpl adImpl;
    private boolean activeReported;
    private boolean finishedReported;

    ExpressDownloadTracker(DrawVideoAdImpl adImpl) {
        this.adImpl = adImpl;
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!activeReported) {
            AdEventTracker.reportDownloadStart(adImpl.adInfo);
            activeReported = true;
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (!finishedReported) {
            AdEventTracker.reportDownloadFinish(adImpl.adInfo);
            // AdDownloadReporter needs adInfo for its key, so it is skipped when adInfo is null,
            // while reportDownloadFinish is still called.
            if (adImpl.adInfo != null) {
                AdDownloadReporter.report(adImpl.adInfo.downloadKey, adImpl.adInfo);
            }
            finishedReported = true;
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {

    }
}
