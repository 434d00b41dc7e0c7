package com.lannevel.union.sdk.download;

import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.tracker.AdEventTracker;

/**
 * Reports a finished app download under the ad's download key.
 */
public final class AdDownloadReporter {

    private AdDownloadReporter() {
    }

    public static void report(String key, AdInfo adInfo) {
        AdEventTracker.record("download_report", adInfo, "key=" + key);
    }
}
