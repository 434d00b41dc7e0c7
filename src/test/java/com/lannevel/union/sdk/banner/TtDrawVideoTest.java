/*
 * Drives DrawVideoAdImpl with one TTDrawFeedAd across the four scene values of UnionAdSlot. Each
 * call to the render helper builds a new impl over the same ad with a fresh ad view. By the time
 * the three listeners are set, onRenderSuccess has handed the Recorder the view, which becomes the
 * activity's content so clicks and dialogs work. Tests then fire the callbacks the impl stored on
 * the ad (video, interaction and download) and step the looper with idle. This checks timed UI:
 * the scene 1 countdown, the scene 3 info bar, and the scene 0 detail animation, plus how release
 * and destroy end it.
 */
package com.lannevel.union.sdk.banner;

import static com.lannevel.union.sdk.banner.Recorder.assertShortPauses;
import static com.lannevel.union.sdk.banner.Recorder.idle;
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
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** tt draw feed ads through DrawVideoAdImpl: scenes 0 to 3, video, exposure and download. */
@RunWith(RobolectricTestRunner.class)
public class TtDrawVideoTest {
    private final Recorder app = new Recorder();
    /**
     * One ad is shared by every render call in a test, so fields set before a render, such as
     * buttonText, carry into later ones.
     */
    private final TTDrawFeedAd ad = new TTDrawFeedAd();
    private final AdInfo info = Recorder.info("tt");
    private Activity activity;
    private DrawVideoAdImpl impl;

    @Before
    public void setUp() {
        Recorder.startSdk();
        activity = Robolectric.setupActivity(Activity.class);
        ad.title = "Title";
        ad.description = "Desc";
        // Type 4 selects the download action text and the confirm dialog on a title tap; tests set
        // 3 for the landing text.
        ad.interactionType = 4;
        // A 5000 ms video makes the scene 1 countdown start from five seconds.
        info.videoDuration = 5000;
    }

    private View render(int scene) {
        ad.adView = new View(activity);
        // Replaces the previous impl; impl always refers to the one built last.
        impl = new DrawVideoAdImpl(ad, info, new UnionAdSlot(scene));
        impl.setVideoListener(app);
        impl.setCustomItemClickListener(app);
        impl.setInteractionListener(app);
        activity.setContentView(app.view);
        return app.view;
    }

    @Test
    public void scene1BuildsTheDrawLayoutWithRewardTextAndCountdown() {
        View view = render(1);
        assertEquals(Arrays.asList("renderSuccess"), app.calls);
        // Width is reported as zero.
        assertEquals(0f, app.width, 0f);
        assertSame(view, impl.getDrawView());
        assertEquals("Title", text(view, R.id.ad_title));
        assertEquals(view.getResources().getString(R.string.feed_ad_action_download), text(view, R.id.ad_action));
        assertEquals(view.getResources().getString(R.string.ad_draw_reward_desc), text(view, R.id.tv_ad_desc));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ad_video_time).getVisibility());
        // The ad's own view goes in as the first child of the video layout, and the ad is told its
        // video play may be interrupted.
        assertSame(ad.adView, impl.ttViewHolder.video_layout.getChildAt(0));
        assertTrue(ad.canInterruptVideoPlay);
    }

    @Test
    public void scenes2And3ShowTheTitleAndScene3SlidesTheInfoBarInAfterExposure() {
        ad.interactionType = 3;
        View view = render(2);
        // Scenes 2 and 3 show the title where scene 1 shows the reward text, use the landing
        // action text for type 3 and hide the countdown.
        assertEquals("Title", text(view, R.id.tv_ad_desc));
        assertEquals(view.getResources().getString(R.string.feed_ad_action_landing), text(view, R.id.ad_action));
        assertEquals(View.GONE, view.findViewById(R.id.ad_video_time).getVisibility());
        // The title row is passed to the ad as a click view.
        assertTrue(ad.clickViews.contains(impl.ttViewHolder.layoutTitle));

        view = render(3);
        View bar = view.findViewById(R.id.adInfoContainer);
        assertEquals(View.GONE, bar.getVisibility());
        ad.interactionListener.onAdShow(ad);
        // The bar is still gone 3400 ms after exposure and visible by 3600 ms.
        idle(3400);
        assertEquals(View.GONE, bar.getVisibility());
        idle(200);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void downloadTitleTapAsksFirstThenClicksTheActionView() {
        View view = render(1);
        // With type 4, a title tap records "title 4" and opens a dialog. Confirming records
        // "download", makes the ad see a click on the action row and dismisses the dialog; the
        // negative button records "cancel" instead.
        view.findViewById(R.id.layoutTitle).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs the work the button click posted, so the click and dismissal are visible to
        // the asserts.
        idle(0);
        assertSame(impl.ttViewHolder.layoutAction, ad.lastClick);
        assertFalse(dialog.isShowing());

        view.findViewById(R.id.layoutTitle).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals(Arrays.asList("renderSuccess", "title 4", "download", "title 4", "cancel"), app.calls);
    }

    @Test
    public void titleTapWithoutALiveActivityShowsNoDialog() {
        View view = render(2);
        // Setting up and then destroying a second activity leaves no live activity. The tap is
        // still reported, but no dialog is created.
        Robolectric.buildActivity(Activity.class).setup().destroy();
        view.findViewById(R.id.layoutTitle).performClick();
        assertTrue(app.calls.contains("title 4"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void videoEventsReachTheAppAndScene1CountsDown() {
        View view = render(1);
        ad.videoAdListener.onVideoLoad(ad);
        ad.videoAdListener.onVideoAdStartPlay(ad);
        // One second of play shows "4s", and two paused seconds leave it at "4s". One second after
        // resuming it reads "2s".
        idle(1000);
        assertEquals("4s", text(view, R.id.ad_video_time));
        ad.videoAdListener.onVideoAdPaused(ad);
        idle(2000);
        assertEquals("4s", text(view, R.id.ad_video_time));
        ad.videoAdListener.onVideoAdContinuePlay(ad);
        idle(1000);
        assertEquals("2s", text(view, R.id.ad_video_time));
        ad.videoAdListener.onVideoAdPaused(ad);
        ad.videoAdListener.onProgressUpdate(1500, 5000);
        ad.videoAdListener.onVideoAdComplete(ad);
        // Only errorCode reaches the app. The log line uses code 60009, puts "errorCode:extraCode"
        // in msg and takes id from adId.
        ad.videoAdListener.onVideoError(7, 8);
        assertEquals(Arrays.asList("renderSuccess", "load", "start", "pause", "resume", "pause", "progress 1500", "complete",
                "error 7"), app.calls);
        // Two pauses were logged for tt, each with a play length under a minute.
        assertShortPauses("tt", 2);
        assertEquals(1, logged("video_complete").size());
        assertEquals(Arrays.asList("error source=tt id=ad1 code=60009 msg=7:8"), logged("error"));
    }

    @Test
    public void exposureClickAndDownloadAreRecorded() {
        View view = render(1);
        ad.interactionListener.onAdShow(ad);
        ad.interactionListener.onAdCreativeClick(view, ad);
        TTAppDownloadListener download = ad.downloadListener;
        download.onDownloadActive(10, 1, "f", "a");
        download.onDownloadActive(10, 5, "f", "a");
        download.onDownloadFinished(10, "f", "a");
        download.onDownloadFinished(10, "f", "a");
        assertEquals(Arrays.asList("renderSuccess", "show", "click"), app.calls);
        // Exposure logs a show line with slot, id and cpm, one impression line and a preload
        // request for the same scene.
        assertEquals(Arrays.asList("show source=tt slot=slot1 id=id1 cpm=12"), logged("show"));
        assertEquals(1, logged("impression").size());
        assertEquals(Arrays.asList("preloadDrawAdWf scene=1"), logged("preload"));
        assertEquals(1, logged("click").size());
        assertEquals(1, logged("download_start").size());
        assertEquals(1, logged("download_finish").size());
        assertEquals(1, logged("download_report source=tt slot=slot1 id=id1 cpm=12 key=key1").size());
    }

    @Test
    public void scene0BuildsTheFeedCardAndPlaysTheDetailAnimation() {
        // A duration of 15.2 seconds becomes a progress bar maximum of 15200.
        ad.videoDuration = 15.2;
        View view = render(0);
        String detail = view.getResources().getString(R.string.view_detail);
        assertEquals("Title", text(view, R.id.user_nick_name));
        assertEquals("Title", text(view, R.id.tv_app_name));
        assertEquals("Desc", text(view, R.id.tv_app_desc));
        Spanned desc = (Spanned) impl.viewHolder.tv_desc.getText();
        // The description gets a trailing space, and an ImageSpan sits within its last two
        // characters.
        assertTrue(desc.toString().startsWith("Desc "));
        assertEquals(1, desc.getSpans(desc.length() - 2, desc.length(), ImageSpan.class).length);
        assertEquals(15200, impl.viewHolder.pb_ad.getMax());
        // With buttonText unset the action button is empty; once set, both action views show it
        // followed by " >".
        assertEquals("", text(view, R.id.btn_video_ad_action));
        ad.videoAdListener.onVideoAdStartPlay(ad);
        ad.videoAdListener.onVideoAdPaused(ad);
        ad.videoAdListener.onVideoAdContinuePlay(ad);
        idle(500);
        ad.videoAdListener.onVideoAdPaused(ad);
        assertShortPauses("tt", 2);

        ad.buttonText = detail;
        view = render(0);
        assertEquals(detail + " >", text(view, R.id.btn_video_ad_action));
        assertEquals(detail + " >", text(view, R.id.tv_video_ad_action));

        View button = impl.viewHolder.btn_video_ad_action;
        // With the choreographer paused, frames come only as idle steps the looper. After render()
        // again, the button is gone, then visible at 3 s and selected by 5 s. By 7 s the detail
        // card is in place at 0 and the detail row is moved to -1000.
        ShadowChoreographer.setPaused(true);
        impl.render();
        assertEquals(View.GONE, button.getVisibility());
        idle(3000);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(button.isSelected());
        idle(2000);
        assertTrue(button.isSelected());
        idle(2000);
        assertEquals(View.VISIBLE, impl.viewHolder.rl_ad_detail_card.getVisibility());
        assertEquals(0f, impl.viewHolder.rl_ad_detail_card.getTranslationX(), 0f);
        assertEquals(-1000f, impl.viewHolder.ll_ad_detail.getTranslationX(), 0f);

        // Closing reverses the slide within 1.5 s: the card goes back to -1000 and the detail row
        // to 0.
        impl.viewHolder.iv_close.performClick();
        idle(1500);
        assertEquals(-1000f, impl.viewHolder.rl_ad_detail_card.getTranslationX(), 0f);
        assertEquals(0f, impl.viewHolder.ll_ad_detail.getTranslationX(), 0f);
    }

    @Test
    public void releaseStopsTheDetailAnimationAndDestroyReachesTheAd() {
        render(0);
        View button = impl.viewHolder.btn_video_ad_action;
        ShadowChoreographer.setPaused(true);
        impl.render();
        idle(7000);
        impl.viewHolder.iv_close.performClick();
        idle(1500);
        impl.render();
        idle(1000);
        // After a release, six more seconds of frames neither show nor select the button, so the
        // restarted sequence no longer runs.
        impl.release();
        idle(6000);
        assertEquals(View.GONE, button.getVisibility());
        assertFalse(button.isSelected());
        // destroy on this released impl leaves the ad's destroyed flag false, while a freshly
        // built impl over the same ad sets it.
        impl.destroy();
        assertFalse(ad.destroyed);
        new DrawVideoAdImpl(ad, info, new UnionAdSlot(0)).destroy();
        assertTrue(ad.destroyed);
    }
}
