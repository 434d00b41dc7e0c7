/*
 * Builds each log line in record and hands it to BLogger.d. Every report method is a fixed event
 * name over record, and only video_pause and error add an extra.
 */
package com.lannevel.union.sdk.tracker;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.banner.AdInfo;

/**
 * Records ad events, one log line each under "UAD_LOG": the event, the ad's source, slot, id and
 * cpm when adInfo is known, and any extra.
 */
public final class AdEventTracker {
    private static final String TAG = "UAD_LOG";

    private AdEventTracker() {
    }

    public static void record(String event, AdInfo adInfo, String extra) {
        StringBuilder line = new StringBuilder(event);
        // A null adInfo drops all four fields. Null fields inside a non-null adInfo are written as
        // "null" by StringBuilder: source "ks" with no id gives "... source=ks slot=null id=null
        // cpm=null".
        if (adInfo != null) {
            line.append(" source=").append(adInfo.source).append(" slot=").append(adInfo.slotId)
                    .append(" id=").append(adInfo.id).append(" cpm=").append(adInfo.cpm);
        }
        // A null extra adds nothing, not even the separating space, so record("show", null, null)
        // logs just "show".
        if (extra != null) {
            line.append(' ').append(extra);
        }
        BLogger.d(TAG, line.toString());
    }

    public static void reportShow(AdInfo adInfo) {
        record("show", adInfo, null);
    }

    public static void reportImpression(AdInfo adInfo) {
        record("impression", adInfo, null);
    }

    public static void reportClick(AdInfo adInfo) {
        record("click", adInfo, null);
    }

    public static void reportVideoPause(AdInfo adInfo, long playedMillis) {
        record("video_pause", adInfo, "played=" + playedMillis);
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        record("video_complete", adInfo, null);
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        record("download_start", adInfo, null);
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        record("download_finish", adInfo, null);
    }

    /**
     * Source and id come from the arguments, not from an AdInfo. For example, ("ad1", "tt", 60009,
     * "3:4") logs "error source=tt id=ad1 code=60009 msg=3:4".
     */
    public static void reportError(String adId, String source, int code, String msg) {
        record("error", null, "source=" + source + " id=" + adId + " code=" + code + " msg=" + msg);
    }
}
