package com.lannevel.union.sdk.manager;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;

/**
 * Asks for the next draw ad of a slot once the current one is shown.
 */
public final class DrawAdPreloader {
    private static final DrawAdPreloader INSTANCE = new DrawAdPreloader();

    private DrawAdPreloader() {
    }

    public static DrawAdPreloader getInstance() {
        return INSTANCE;
    }

    public void preloadDrawAdWf(UnionAdSlot slot) {
        BLogger.d("UAD_LOG", "preloadDrawAdWf scene=" + slot.getScene());
    }
}
