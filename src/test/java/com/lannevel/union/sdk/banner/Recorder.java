/*
 * Collects, for Robolectric tests, the listener calls an app would get from the SDK's splash and
 * draw-video ads. Each call is stored as a short name in calls, in arrival order, along with the
 * last view and render size handed over. Static helpers start the SDK on the test application and
 * advance the main looper in 100 ms slices. Others read back lines logged under the UAD_LOG tag by
 * prefix, backdate an ad's creation field by reflection, read a TextView's text, and build an
 * AdInfo whose fixed values the tests match against logged lines. Each test's setUp calls startSdk
 * before building any ad.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app's side in tests: every listener call it gets, by name, and the SDK's recorded events. */
class Recorder implements UnionSplashAd.InteractionListener, UnionDrawVideoAd.InteractionListener,
        UnionDrawVideoAd.VideoListener, UnionDrawVideoAd.CustomItemClickListener {
    /**
     * Names are appended in arrival order and duplicates are kept, because tests compare the whole
     * list with assertEquals.
     */
    final List<String> calls = new ArrayList<>();
    /**
     * Holds the view from the latest onRenderSuccess, one-argument onAdShow or either onAdClick;
     * the two-argument onAdShow leaves it unchanged.
     */
    View view;
    float width;
    float height;

    static void startSdk() {
        // Initialises the SDK against the Robolectric application, so setUp methods call this
        // before creating any wrapper or impl.
        AdUnionTool.init(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper for that long, in steps, so that animation frames keep coming. */
    static void idle(long millis) {
        // A do-while, so idle(0) still makes one idleFor of zero, which runs tasks already due.
        // For example, 250 becomes slices of 100, 100 and 50; 3400 becomes 34 slices of 100.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(millis, 100)));
            millis -= 100;
        } while (millis > 0);
    }

    /** The events recorded under UAD_LOG whose line starts with the prefix. */
    static List<String> logged(String prefix) {
        List<String> lines = new ArrayList<>();
        // ShadowLog keeps every Log call made during the test; only the UAD_LOG tag is searched,
        // and the returned lines keep their log order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UAD_LOG")) {
            if (item.msg.startsWith(prefix)) {
                lines.add(item.msg);
            }
        }
        return lines;
    }

    /** Checks the source's pause count, and that each reported play length is under a minute. */
    static void assertShortPauses(String source, int count) {
        List<String> lines = logged("video_pause source=" + source);
        assertEquals(count, lines.size());
        for (String line : lines) {
            // The 7 skips the text "played=", so the rest of the line must be only the number,
            // otherwise parseLong throws; the line itself is the failure message.
            assertTrue(line, Long.parseLong(line.substring(line.indexOf("played=") + 7)) < 60000);
        }
    }

    /** Moves the ad's creation time back, as if it were loaded that long ago. */
    static void age(Object ad, String createdField, long millis) throws ReflectiveOperationException {
        // getDeclaredField searches only the ad's own runtime class, not its superclasses, and
        // setLong needs the field to be a long.
        Field field = ad.getClass().getDeclaredField(createdField);
        field.setAccessible(true);
        // The field becomes now minus millis, so any age later computed as now minus it is at
        // least millis.
        field.setLong(ad, System.currentTimeMillis() - millis);
    }

    static String text(View root, int id) {
        // Throws if the id is absent from the tree or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static AdInfo info(String source) {
        // These values are what tests expect inside logged lines, for example "slot=slot1 id=id1
        // cpm=12 key=key1"; adId "ad1" is what draw-video error lines show as id.
        AdInfo info = new AdInfo();
        info.source = source;
        info.slotId = "slot1";
        info.id = "id1";
        info.adId = "ad1";
        info.cpm = "12";
        info.wfSort = "3";
        info.downloadKey = "key1";
        return info;
    }

    @Override public void onAdShow(View view) { calls.add("show"); this.view = view; }
    @Override public void onAdSkip() { calls.add("skip"); }
    @Override public void onAdTimeOver() { calls.add("timeOver"); }
    @Override public void onAdClick(View view) { calls.add("click"); this.view = view; }
    /**
     * Records "show" like the one-argument form, but does not store the view.
     */
    @Override public void onAdShow(View view, int type) { calls.add("show"); }
    @Override public void onAdClick(View view, int type) { calls.add("click"); this.view = view; }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        calls.add("renderSuccess");
        this.view = view;
        this.width = width;
        this.height = height;
    }

    /**
     * Only the code is kept, so tests can match on it without the message.
     */
    @Override public void onRenderFail(View view, String msg, int code) { calls.add("renderFail " + code); }
    @Override public void onVideoLoad() { calls.add("load"); }
    @Override public void onVideoError(int errorCode, int extraCode) { calls.add("error " + errorCode); }
    @Override public void onVideoAdStartPlay() { calls.add("start"); }
    @Override public void onVideoAdPaused() { calls.add("pause"); }
    @Override public void onVideoAdContinuePlay() { calls.add("resume"); }
    /**
     * Only the current position is kept; the duration argument is dropped.
     */
    @Override public void onProgressUpdate(long current, long duration) { calls.add("progress " + current); }
    @Override public void onVideoAdComplete() { calls.add("complete"); }
    @Override public void onTitleClick(int type) { calls.add("title " + type); }
    @Override public void onDownload() { calls.add("download"); }
    @Override public void onCancel() { calls.add("cancel"); }
}
