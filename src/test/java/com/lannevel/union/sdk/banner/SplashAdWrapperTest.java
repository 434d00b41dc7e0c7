/*
 * Checks that SplashAdWrapper renders each network's splash ad into the app's container and
 * forwards network callbacks to the Recorder. A wrapper is built either from one network's ad
 * object plus an AdInfo, or from a source name with the ad set afterwards. setUp gives each test a
 * fresh activity and a container already holding one placeholder view, so "shown alone" means
 * render replaced that child with the ad view. Other tests check that render refuses without
 * touching the container. They also check that isValid follows each network's readiness flag and a
 * timeout counted from createdAtMillis, and what the getters return before any AdInfo is set.
 */
package com.lannevel.union.sdk.banner;

import static com.lannevel.union.sdk.banner.Recorder.age;
import static com.lannevel.union.sdk.banner.Recorder.info;
import static com.lannevel.union.sdk.banner.Recorder.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** SplashAdWrapper rendering each network's splash ad into the app's container. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdWrapperTest {
    /**
     * Gets the forwarded callbacks; only tests that call setInteractionListener(app) fill it.
     */
    private final Recorder app = new Recorder();
    private Activity activity;
    private FrameLayout container;
    private View adView;

    @Before
    public void setUp() {
        Recorder.startSdk();
        activity = Robolectric.setupActivity(Activity.class);
        container = new FrameLayout(activity);
        // The placeholder child lets tests see whether render cleared the container before adding
        // the ad view, or left it alone on refusal.
        container.addView(new View(activity));
        adView = new View(activity);
    }

    /**
     * Sets the AdInfo before rendering so the render log line carries this source. It then
     * requires the placeholder to be gone, adView to be the only child and exactly one render line
     * for the source.
     */
    private void assertShownAlone(SplashAdWrapper wrapper, String source) {
        wrapper.setAdInfo(info(source));
        assertTrue(wrapper.render(container));
        assertEquals(1, container.getChildCount());
        assertSame(adView, container.getChildAt(0));
        assertEquals(1, logged("render source=" + source).size());
    }

    @Test
    public void ttShowsTheSplashViewAndRecordsItsEventsAndOneDownloadOfEach() {
        // Interaction type 4 makes render attach a download listener to the ad; with 3, the next
        // test expects none.
        CSJSplashAd ad = new CSJSplashAd(adView, 4);
        SplashAdWrapper wrapper = new SplashAdWrapper(ad, info("tt"));
        wrapper.setInteractionListener(app);
        assertShownAlone(wrapper, "tt");
        ad.splashAdListener.onSplashAdShow(ad);
        ad.splashAdListener.onSplashAdClick(ad);
        // A close from the network reaches the app as timeOver, while the log still records it as
        // close.
        ad.splashAdListener.onSplashAdClose(ad, 1);
        assertEquals(Arrays.asList("show", "click", "timeOver"), app.calls);
        assertSame(adView, app.view);
        assertEquals(1, logged("show source=tt").size());
        assertEquals(1, logged("click source=tt").size());
        assertEquals(1, logged("close source=tt").size());

        TTAppDownloadListener download = ad.downloadListener;
        // Two active callbacks with different progress and two finished callbacks still give one
        // download_start and one download_finish line. The download_report line carries slot, id,
        // cpm and key from the AdInfo.
        download.onDownloadActive(10, 1, "f", "a");
        download.onDownloadActive(10, 2, "f", "a");
        download.onDownloadFinished(10, "f", "a");
        download.onDownloadFinished(10, "f", "a");
        assertEquals(1, logged("download_start source=tt").size());
        assertEquals(1, logged("download_finish source=tt").size());
        assertEquals(Arrays.asList("download_report source=tt slot=slot1 id=id1 cpm=12 key=key1"),
                logged("download_report"));
    }

    @Test
    public void ttLandingAdTracksNoDownload() {
        CSJSplashAd ad = new CSJSplashAd(adView, 3);
        assertTrue(new SplashAdWrapper(ad, info("tt")).render(container));
        // Interaction type 3 leaves downloadListener null, so no download events can be logged for
        // it.
        assertNull(ad.downloadListener);
    }

    @Test
    public void adxShowsTheLiquidViewAndForwardsItsCallbacks() {
        LiquidSplashAd ad = new LiquidSplashAd(adView);
        SplashAdWrapper wrapper = new SplashAdWrapper(ad, info("adx"));
        wrapper.setInteractionListener(app);
        assertTrue(wrapper.render(container));
        // adx is checked only for its view being the first child; the render log is not counted
        // here.
        assertEquals(Arrays.asList(adView), Arrays.asList(container.getChildAt(0)));
        ad.interactionListener.onAdShow(adView);
        ad.interactionListener.onAdSkip();
        ad.interactionListener.onAdTimeOver();
        ad.interactionListener.onAdClick(adView);
        // The four liquid callbacks reach the app one to one, in the same order.
        assertEquals(Arrays.asList("show", "skip", "timeOver", "click"), app.calls);
    }

    @Test
    public void gdtShowsThroughItsRenderer() {
        SplashAdWrapper wrapper = new SplashAdWrapper("gdt");
        // The second argument is the ready flag that isValid reads.
        // renderMatchesTheSourceIgnoringCase shows that render ignores it.
        wrapper.setSplashAd(new SplashAD(adView, true));
        assertShownAlone(wrapper, "gdt");
    }

    @Test
    public void sspShowsTheBaiduSplash() {
        SplashAdWrapper wrapper = new SplashAdWrapper("ssp");
        wrapper.setBdSplashAd(new SplashAd(adView, true));
        assertShownAlone(wrapper, "ssp");
    }

    @Test
    public void smbShowsThroughItsRenderer() {
        SplashAdWrapper wrapper = new SplashAdWrapper("smb");
        // smb has no setter used here; the ad is assigned straight to the field.
        wrapper.smbSplashAd = new WindSplashAD(adView, true);
        assertShownAlone(wrapper, "smb");
    }

    @Test
    public void noahShowsTheNoahSplash() {
        SplashAdWrapper wrapper = new SplashAdWrapper("noah");
        wrapper.setNoahSplashAd(new com.noah.api.SplashAd(adView, true));
        assertShownAlone(wrapper, "noah");
    }

    @Test
    public void ksAddsItsFullSizeViewForTheCurrentActivityAndForwardsItsEvents() {
        KsSplashScreenAd ad = new KsSplashScreenAd(adView, true);
        SplashAdWrapper wrapper = new SplashAdWrapper(ad, info("ks"));
        wrapper.setInteractionListener(app);
        assertShownAlone(wrapper, "ks");
        // ks gets the current activity as its context, and the added view gets MATCH_PARENT layout
        // params in both directions.
        assertSame(activity, ad.context);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, adView.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, adView.getLayoutParams().height);
        ad.interactionListener.onAdShowStart();
        ad.interactionListener.onSkippedAd();
        ad.interactionListener.onAdClicked();
        ad.interactionListener.onAdShowEnd();
        ad.interactionListener.onAdShowError(5, "broken");
        // Start maps to show, skipped to skip, clicked to click, show end to timeOver, and a show
        // error to skip again. Only the error adds a show_error line with slot, code and message.
        assertEquals(Arrays.asList("show", "skip", "click", "timeOver", "skip"), app.calls);
        assertEquals(1, logged("show source=ks").size());
        assertEquals(1, logged("skip source=ks").size());
        assertEquals(1, logged("click source=ks").size());
        assertEquals(1, logged("close source=ks").size());
        assertEquals(Arrays.asList("show_error source=ks slot=slot1 code=5 msg=broken"), logged("show_error"));

        // A wrapper with null AdInfo still renders, and a later show error logs slot=null instead
        // of failing.
        assertTrue(new SplashAdWrapper(ad, null).render(container));
        ad.interactionListener.onAdShowError(6, "lost");
        assertEquals(1, logged("show_error source=ks slot=null code=6").size());
    }

    @Test
    public void renderRefusesAndLeavesTheContainerAlone() {
        View old = container.getChildAt(0);
        // A null container is refused.
        assertFalse(new SplashAdWrapper(new CSJSplashAd(adView, 0), info("tt")).render(null));
        // Each wrapper has a source name but no ad. vivo is refused even with a view set through
        // setVivoSplashAdView, and the unknown source "other" is refused too.
        for (String source : new String[] {"tt", "adx", "gdt", "ssp", "smb", "ks", "noah", "vivo", "other"}) {
            SplashAdWrapper wrapper = new SplashAdWrapper(source);
            wrapper.setVivoSplashAdView(adView);
            assertFalse(source, wrapper.render(container));
        }
        assertEquals(Arrays.asList(old), Arrays.asList(container.getChildAt(0)));
        assertEquals(1, container.getChildCount());
        // Refusals write no render line, and the placeholder stays as the only child.
        assertTrue(logged("render").isEmpty());
    }

    @Test
    public void renderMatchesTheSourceIgnoringCaseAndIsValidDoesNot() {
        // Render matches "GDT" to the gdt branch. isValid does not, so it reports true even though
        // this ad's ready flag is false, unlike the lowercase gdt case below.
        SplashAdWrapper wrapper = new SplashAdWrapper("GDT");
        wrapper.setSplashAd(new SplashAD(adView, false));
        assertTrue(wrapper.render(container));
        assertTrue(wrapper.isValid());
    }

    @Test
    public void isValidAsksEachNetworkUntilTheTimeout() throws Exception {
        SplashAdWrapper gdt = new SplashAdWrapper("gdt");
        gdt.setSplashAd(new SplashAD(adView, false));
        SplashAdWrapper ssp = new SplashAdWrapper("ssp");
        ssp.setBdSplashAd(new SplashAd(adView, false));
        SplashAdWrapper noah = new SplashAdWrapper("noah");
        noah.setNoahSplashAd(new com.noah.api.SplashAd(adView, false));
        SplashAdWrapper smb = new SplashAdWrapper("smb");
        smb.smbSplashAd = new WindSplashAD(adView, false);
        SplashAdWrapper ks = new SplashAdWrapper(new KsSplashScreenAd(adView, false), info("ks"));
        // Each of the five networks reports not valid when its own ready flag is false.
        for (SplashAdWrapper notReady : Arrays.asList(gdt, ssp, noah, smb, ks)) {
            assertFalse(notReady.isValid());
        }
        // tt is valid with a null AdInfo, and so is ks when its ready flag is true.
        SplashAdWrapper tt = new SplashAdWrapper(new CSJSplashAd(adView, 0), null);
        assertTrue(tt.isValid());
        assertTrue(new SplashAdWrapper(new KsSplashScreenAd(adView, true), null).isValid());

        // The default timeout is 600 000 ms. Aged 599 000 the ad is still valid and aged 600 000
        // it is not, so validity needs age below the timeout.
        age(tt, "createdAtMillis", 599_000);
        assertTrue(tt.isValid());
        age(tt, "createdAtMillis", 600_000);
        assertFalse(tt.isValid());
        tt.setAdInfo(info("tt"));
        // getAdInfo hands back the object that isValid reads, so raising timeoutMillis to 900 000
        // moves the cut-off to that age.
        tt.getAdInfo().timeoutMillis = 900_000;
        assertTrue(tt.isValid());
        age(tt, "createdAtMillis", 900_000);
        assertFalse(tt.isValid());
    }

    @Test
    public void cacheTimeAndFactsWithTheirDefaults() throws Exception {
        SplashAdWrapper wrapper = new SplashAdWrapper("tt");
        // Cache time is whole seconds, truncated: 65 400 ms gives "65".
        age(wrapper, "createdAtMillis", 65_400);
        assertEquals("65", wrapper.getCacheTime());
        assertNull(wrapper.source());
        // Without an AdInfo, cpm falls back to "0" while wfSort and id fall back to empty strings
        // and source to null. getId then returns info.id, not adId.
        assertEquals("0", wrapper.getCpm());
        assertEquals("", wrapper.getWfSort());
        assertEquals("", wrapper.getId());
        wrapper.setAdInfo(info("tt"));
        assertEquals(Arrays.asList("tt", "12", "3", "id1"),
                Arrays.asList(wrapper.source(), wrapper.getCpm(), wrapper.getWfSort(), wrapper.getId()));
    }
}
