/*
 * Exercises DrawVideoAdImpl by calling the listeners its wrapped network ads hold after wrapping,
 * as each network would. It compares what reaches the app, through app.calls, with what lands in
 * the UAD_LOG lines, through logged. JUnit builds a new test instance per test, so info, slot and
 * app start fresh each time. Changes such as validTime or appName therefore do not carry over to
 * the next test.
 */
package com.lannevel.union.sdk.banner;

import static com.lannevel.union.sdk.banner.Recorder.age;
import static com.lannevel.union.sdk.banner.Recorder.assertShortPauses;
import static com.lannevel.union.sdk.banner.Recorder.idle;
import static com.lannevel.union.sdk.banner.Recorder.info;
import static com.lannevel.union.sdk.banner.Recorder.logged;
import static com.lannevel.union.sdk.banner.Recorder.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** DrawVideoAdImpl for tt express, ks, gdt and adx ads, and its life. */
@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdImplTest {
    /**
     * Serves as the interaction, video and custom-item listener at once, recording each call as a
     * short string such as "renderFail 5" or "title 2".
     */
    private final Recorder app = new Recorder();
    private final AdInfo info = info("gdt");
    /**
     * Scene 1 in every test. For ks and gdt the int constructor argument picks the layout instead:
     * gdt with 0 shows the app card although the slot says 1.
     */
    private final UnionAdSlot slot = new UnionAdSlot(1);
    private Activity activity;
    private View adView;

    @Before
    public void setUp() {
        // Runs before setupActivity. The ks test relies on the activity created next being the one
        // the ks ad is given.
        Recorder.startSdk();
        activity = Robolectric.setupActivity(Activity.class);
        adView = new View(activity);
        // Milliseconds: factsComeFromAdInfoWithDefaultsWithoutIt expects getVideoDuration to give
        // 5.0 from this.
        info.videoDuration = 5000;
    }

    /**
     * The interaction listener is set last because setting it triggers the render report. Right
     * after listen, app.calls already holds renderSuccess, and the video and item listeners are in
     * place by then.
     */
    private DrawVideoAdImpl listen(DrawVideoAdImpl impl) {
        impl.setVideoListener(app);
        impl.setCustomItemClickListener(app);
        impl.setInteractionListener(app);
        return impl;
    }

    /**
     * appAd turns on the app-download paths: the scene 0 app card, the confirmation dialog on a
     * title tap, and the status-driven labels.
     */
    private NativeUnifiedADData gdtAd(boolean appAd) {
        NativeUnifiedADData ad = new NativeUnifiedADData();
        ad.title = "Title";
        ad.appAd = appAd;
        ad.adPatternType = 2;
        return ad;
    }

    @Test
    public void ttExpressReportsTheSdkRenderAndItsEvents() {
        TTNativeExpressAd ad = new TTNativeExpressAd(adView, 4);
        listen(new DrawVideoAdImpl(ad, info, slot));
        // The render is reported during listen, with the express ad's own view.
        assertEquals(Arrays.asList("renderSuccess"), app.calls);
        assertSame(adView, app.view);
        ad.interactionListener.onAdShow(adView, 2);
        ad.interactionListener.onAdClicked(adView, 2);
        ad.videoAdListener.onVideoLoad();
        ad.videoAdListener.onVideoAdStartPlay();
        ad.videoAdListener.onVideoAdPaused();
        ad.videoAdListener.onVideoAdContinuePlay();
        // 700 ms of play passes between the resume and the second pause.
        idle(700);
        ad.videoAdListener.onVideoAdPaused();
        ad.videoAdListener.onProgressUpdate(300, 900);
        ad.videoAdListener.onVideoAdComplete();
        ad.videoAdListener.onVideoError(3, 4);
        // Each download callback arrives twice but is logged once. Neither reaches app.calls,
        // which ends at "error 3".
        ad.downloadListener.onDownloadActive(1, 1, "f", "a");
        ad.downloadListener.onDownloadActive(1, 1, "f", "a");
        ad.downloadListener.onDownloadFinished(1, "f", "a");
        ad.downloadListener.onDownloadFinished(1, "f", "a");
        assertEquals(Arrays.asList("renderSuccess", "show", "click", "load", "start", "pause", "resume",
                "pause", "progress 300", "complete", "error 3"), app.calls);
        // The show line uses info's source, gdt. The error line below uses the wrapped ad's
        // network, tt, and builds msg from the error and extra codes as "3:4".
        assertEquals(1, logged("show source=gdt").size());
        assertEquals(1, logged("impression").size());
        // A show also logs one impression and one preload request for the slot's scene.
        assertEquals(1, logged("preloadDrawAdWf scene=1").size());
        assertEquals(1, logged("click").size());
        assertShortPauses("gdt", 2);
        assertEquals(1, logged("video_complete").size());
        assertEquals(1, logged("error source=tt id=ad1 code=60009 msg=3:4").size());
        assertEquals(1, logged("download_start").size());
        assertEquals(1, logged("download_report").size());

        Recorder failed = new Recorder();
        // A null view gives renderFail with code 101, reported when the listener is set.
        new DrawVideoAdImpl(new TTNativeExpressAd(null, 3), info, slot).setInteractionListener(failed);
        assertEquals(Arrays.asList("renderFail 101"), failed.calls);
    }

    @Test
    public void ksRendersAtOnceAndCountsDownAcrossPauseAndResume() {
        KsDrawAd ad = new KsDrawAd(adView);
        DrawVideoAdImpl impl = listen(new DrawVideoAdImpl(ad, info, 1, slot));
        // Width is reported in dp and height in px, the units of UIUtils.getScreenWidthDp and
        // getHeight.
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / density, app.width, 0.01f);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, app.height, 0.01f);
        assertSame(adView, app.view);
        // The ks ad is handed the current activity, not the application context.
        assertSame(activity, ad.context);

        ad.interactionListener.onAdShow();
        ad.interactionListener.onAdClicked();
        ad.interactionListener.onVideoPlayStart();
        idle(2000);
        // The remaining time holds still while paused and reaches 0 after the resume.
        assertEquals(2000, impl.remainingTime);
        ad.interactionListener.onVideoPlayPause();
        idle(2000);
        assertEquals(2000, impl.remainingTime);
        ad.interactionListener.onVideoPlayResume();
        idle(1000);
        assertEquals(0, impl.remainingTime);
        ad.interactionListener.onVideoPlayPause();
        ad.interactionListener.onVideoPlayEnd();
        ad.interactionListener.onVideoPlayError();
        // Without AdInfo, errors still reach the app as "error 403", and the log line keeps source
        // ks but shows id=null.
        impl.setAdInfo(null);
        ad.interactionListener.onVideoPlayError();
        assertEquals(Arrays.asList("renderSuccess", "show", "click", "start", "pause", "resume", "pause", "complete",
                "error 403", "error 403"), app.calls);
        assertEquals(1, logged("show").size());
        assertEquals(1, logged("click").size());
        assertShortPauses("gdt", 2);
        assertEquals(1, logged("error source=ks id=ad1").size());
        assertEquals(1, logged("error source=ks id=null").size());
    }

    @Test
    public void gdtScene0ShowsTheAppCardWithItsNameOrTheFallback() {
        NativeUnifiedADData ad = gdtAd(true);
        info.appName = "Fallback";
        // The view is built once the interaction listener is set. With no appMiitInfo, the app
        // name falls back to info.appName and the ad title becomes the description.
        View view = listen(new DrawVideoAdImpl(ad, info, 0, slot)).getDrawView();
        assertSame(view, app.view);
        assertEquals("Fallback", text(view, R.id.tv_app_name));
        assertEquals("Title", text(view, R.id.tv_app_desc));
        assertEquals(view.getResources().getString(R.string.feed_ad_action_download),
                text(view, R.id.tv_video_ad_action));
        assertEquals(View.GONE, view.findViewById(R.id.adInfoContainer).getVisibility());
        // Scene 0 registers the action label for clicks and the app icon as the creative view.
        assertEquals(Arrays.asList(view.findViewById(R.id.tv_video_ad_action)), ad.clickViews);
        assertEquals(Arrays.asList(view.findViewById(R.id.iv_app_icon)), ad.creativeViews);
        // The close view hides the whole detail card.
        view.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.rl_ad_detail_card).getVisibility());

        // An appMiitInfo name takes precedence over info.appName.
        ad.appMiitInfo = new NativeUnifiedADData.AppMiitInfo("Own");
        DrawVideoAdImpl own = new DrawVideoAdImpl(ad, info, 0, slot);
        own.setInteractionListener(new Recorder());
        assertEquals("Own", text(own.getDrawView(), R.id.tv_app_name));
    }

    @Test
    public void gdtScene1PlaysTheVideoWithCountdownAndReportsItsEvents() {
        NativeUnifiedADData ad = gdtAd(false);
        View view = listen(new DrawVideoAdImpl(ad, info, 1, slot)).getDrawView();
        // Scene 1 shows the reward text as the description; scene 3 shows the ad title there
        // instead.
        assertEquals(view.getResources().getString(R.string.ad_draw_reward_desc), text(view, R.id.tv_ad_desc));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_video_time).getVisibility());
        assertEquals(Arrays.asList(view.findViewById(R.id.layoutAction)), ad.clickViews);
        assertEquals(Arrays.asList(view.findViewById(R.id.layoutTitle)), ad.creativeViews);
        assertSame(view.findViewById(R.id.video_layout), ad.mediaView);

        NativeADMediaListener media = ad.mediaListener;
        media.onVideoLoaded(5);
        media.onVideoStart();
        idle(1000);
        // The countdown label freezes while paused, and completion sets it to 0s whatever time was
        // left.
        assertEquals("4s", text(view, R.id.ad_video_time));
        media.onVideoPause();
        idle(2000);
        assertEquals("4s", text(view, R.id.ad_video_time));
        media.onVideoResume();
        idle(1000);
        assertEquals("2s", text(view, R.id.ad_video_time));
        media.onVideoPause();
        media.onVideoCompleted();
        assertEquals("0s", text(view, R.id.ad_video_time));
        // A media error reaches the app with the ad's code 9 and is logged under code 60009 with
        // msg "9:bad".
        media.onVideoError(new AdError(9, "bad"));
        ad.eventListener.onADExposed();
        view.findViewById(R.id.layoutAction).performClick();
        // An ad error becomes renderFail with its code. Only the media error is logged as an error
        // line.
        ad.eventListener.onADError(new AdError(5, "x"));
        assertEquals(Arrays.asList("renderSuccess", "load", "start", "pause", "resume", "pause", "complete", "error 9",
                "show", "click", "renderFail 5"), app.calls);
        assertShortPauses("gdt", 2);
        assertEquals(1, logged("video_complete").size());
        assertEquals(Arrays.asList("error source=gdt id=ad1 code=60009 msg=9:bad"), logged("error"));
        assertEquals(1, logged("show").size());
        assertEquals(1, logged("impression").size());
        assertEquals(1, logged("preloadDrawAdWf").size());
        assertEquals(1, logged("click").size());
    }

    @Test
    public void gdtScene3SlidesTheInfoBarInAfterExposure() {
        NativeUnifiedADData ad = gdtAd(false);
        View view = listen(new DrawVideoAdImpl(ad, info, 3, slot)).getDrawView();
        // Attached to the activity so the bar's slide-in can run on a laid-out view.
        activity.setContentView(view);
        View bar = view.findViewById(R.id.adInfoContainer);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("Title", text(view, R.id.tv_ad_desc));
        ad.eventListener.onADExposed();
        // The bar appears between 3400 and 3600 ms after exposure.
        idle(3400);
        assertEquals(View.GONE, bar.getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void gdtAppAdTitleTapAsksBeforeClickingTheActionView() {
        NativeUnifiedADData ad = gdtAd(true);
        ad.iconUrl = "icon";
        View view = listen(new DrawVideoAdImpl(ad, info, 2, slot)).getDrawView();
        // The icon URL is copied into info, which UnionSDKDialog reads for the dialog's icon.
        assertEquals("icon", info.iconUrl);
        // Scene 2 registers no creative views.
        assertTrue(ad.creativeViews.isEmpty());
        view.findViewById(R.id.layoutTitle).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming first clicks the action view and then reports download. idle(0) runs the work
        // posted for it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        view.findViewById(R.id.layoutTitle).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(Arrays.asList("renderSuccess", "title 2", "click", "download", "title 2", "cancel"), app.calls);
    }

    @Test
    public void gdtStatusChangesSetTheActionLabels() {
        NativeUnifiedADData ad = gdtAd(true);
        View view = listen(new DrawVideoAdImpl(ad, info, 0, slot)).getDrawView();
        ad.progress = 45;
        // Status 0 and 32 show the download label, 1 the open label, 4 a label built with progress
        // 45, 8 and 16 their own fixed labels, and any other status the landing label.
        int[] statuses = {0, 32, 1, 4, 8, 16, 99};
        String[] labels = {activity.getString(R.string.feed_ad_action_download),
                activity.getString(R.string.feed_ad_action_download), activity.getString(R.string.draw_ad_action_open),
                "下载45%", "安装", "下载失败，重新下载", activity.getString(R.string.feed_ad_action_landing)};
        for (int i = 0; i < statuses.length; i++) {
            ad.appStatus = statuses[i];
            ad.eventListener.onADStatusChanged();
            assertEquals(labels[i], text(view, R.id.ad_action));
            assertEquals(labels[i], text(view, R.id.tv_video_ad_action));
        }
        // A non-app ad shows the landing label whatever its status.
        ad.appAd = false;
        ad.appStatus = 1;
        ad.eventListener.onADStatusChanged();
        assertEquals(activity.getString(R.string.feed_ad_action_landing), text(view, R.id.ad_action));
    }

    @Test
    public void adxForwardsOnlyRenderSuccessAndPlaysOnTheMainThread() {
        LiquidDrawVideoAd ad = new LiquidDrawVideoAd(adView, "x1", "AdxTitle", 12.5);
        DrawVideoAdImpl impl = listen(new DrawVideoAdImpl(ad, info, slot));
        ad.interactionListener.onAdShow(adView, 1);
        ad.interactionListener.onAdClicked(adView, 1);
        ad.interactionListener.onRenderFail(adView, "x", 1);
        // Show, click and renderFail from the adx ad are not forwarded; only the render success
        // is.
        assertEquals(Arrays.asList("renderSuccess"), app.calls);
        impl.render();
        // render posts playback to the main looper, so the ad plays only after the looper runs.
        assertFalse(ad.playing);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.playing);
        assertSame(adView, impl.getDrawView());
        assertEquals(Arrays.asList("x1", "AdxTitle"), Arrays.asList(impl.getId(), impl.getTitle()));
        // The adx duration comes back as given, 12.5, not converted from milliseconds as AdInfo's
        // is.
        assertEquals(12.5, impl.getVideoDuration(), 0);
        impl.release();
        assertTrue(ad.destroyed);
    }

    @Test
    public void isValidUntilValidTimeOrTwentyMinutes() throws Exception {
        DrawVideoAdImpl impl = new DrawVideoAdImpl(gdtAd(false), info, 1, slot);
        // Without validTime the limit is 1_200_000 ms, twenty minutes, and it is exclusive: at
        // exactly that age the ad is invalid.
        age(impl, "createTime", 1_199_000);
        assertTrue(impl.isValid());
        age(impl, "createTime", 1_200_000);
        assertFalse(impl.isValid());
        // A positive validTime replaces the default, again exclusive at 60_000 ms.
        info.validTime = 60_000;
        age(impl, "createTime", 59_000);
        assertTrue(impl.isValid());
        age(impl, "createTime", 60_000);
        assertFalse(impl.isValid());
    }

    @Test
    public void factsComeFromAdInfoWithDefaultsWithoutIt() throws Exception {
        info.title = "T";
        info.proType = 2;
        DrawVideoAdImpl impl = new DrawVideoAdImpl(new KsDrawAd(adView), info, 1, slot);
        // 65_400 ms gives "65": whole seconds, with the fraction dropped.
        age(impl, "createTime", 65_400);
        assertEquals(Arrays.asList("65", "12", "id1", "T", "3", "gdt", "ks"), Arrays.asList(impl.getCacheTime(),
                impl.getCpm(), impl.getId(), impl.getTitle(), impl.getWfSort(), impl.source(), impl.getSource()));
        assertEquals(5.0, impl.getVideoDuration(), 0);
        assertEquals(2, impl.getProType());
        impl.setAdInfo(null);
        // Without AdInfo the defaults are cpm "0", empty id, title and wfSort, a null source,
        // proType -1 and a duration of 0.
        assertEquals(Arrays.asList("0", "", "", ""),
                Arrays.asList(impl.getCpm(), impl.getId(), impl.getTitle(), impl.getWfSort()));
        assertNull(impl.source());
        assertEquals(-1, impl.getProType());
        assertEquals(0, impl.getVideoDuration(), 0);
    }

    @Test
    public void releaseStopsTheCountdownAndDropsTheListenersWhileDestroyAndResumeReachGdt() {
        NativeUnifiedADData ad = gdtAd(false);
        DrawVideoAdImpl impl = listen(new DrawVideoAdImpl(ad, info, 1, slot));
        // Starting the video gets the countdown running before release.
        ad.mediaListener.onVideoStart();
        impl.resume();
        assertTrue(ad.resumed);
        impl.destroy();
        assertTrue(ad.destroyed);
        impl.release();
        // countDownTimer is static, so the field is shared by every DrawVideoAdImpl, and release
        // leaves it null.
        assertNull(DrawVideoAdImpl.countDownTimer);
        ad.eventListener.onADExposed();
        ad.mediaListener.onVideoPause();
        ad.mediaListener.onVideoCompleted();
        // After release no event reaches the app, so the list ends at the start recorded before
        // it.
        assertEquals(Arrays.asList("renderSuccess", "start"), app.calls);
    }
}
