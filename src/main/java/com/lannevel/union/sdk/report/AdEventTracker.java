/*
 * Maps splash-ad events onto tracker.AdEventTracker. Show, click, download start (onActive) and
 * download finish go through its named report methods. Render, skip and close are recorded as
 * plain event names.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * Splash ad events, recorded by tracker.AdEventTracker.
 */
public final class AdEventTracker {

    private AdEventTracker() {
    }

    public static void onRender(AdInfo adInfo) {
        com.lannevel.union.sdk.tracker.AdEventTracker.record("render", adInfo, null);
    }

    public static void onShow(AdInfo adInfo) {
        com.lannevel.union.sdk.tracker.AdEventTracker.reportShow(adInfo);
    }

    public static void onClick(AdInfo adInfo) {
        com.lannevel.union.sdk.tracker.AdEventTracker.reportClick(adInfo);
    }

    public static void onSkip(AdInfo adInfo) {
        com.lannevel.union.sdk.tracker.AdEventTracker.record("skip", adInfo, null);
    }

    public static void onClose(AdInfo adInfo) {
        com.lannevel.union.sdk.tracker.AdEventTracker.record("close", adInfo, null);
    }

    public static void onActive(AdInfo adInfo) {
        com.lannevel.union.sdk.tracker.AdEventTracker.reportDownloadStart(adInfo);
    }

    public static void onFinish(AdInfo adInfo) {
        com.lannevel.union.sdk.tracker.AdEventTracker.reportDownloadFinish(adInfo);
    }

    /**
     * Passes no AdInfo, so the line carries only the extra. For example, source gdt, slot s1, code
     * 5 and msg x give "show_error source=gdt slot=s1 code=5 msg=x".
     */
    public static void onShowError(String slotId, String source, int code, String msg) {
        com.lannevel.union.sdk.tracker.AdEventTracker.record("show_error", null,
                "source=" + source + " slot=" + slotId + " code=" + code + " msg=" + msg);
    }
}
