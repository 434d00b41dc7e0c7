/*
 * Holds one splash ad from one of several networks, chosen by the sourceType string, behind a
 * single UnionSplashAd interface for rendering, validity checks and bid data. The tt, ks and adx
 * constructors set both the source and its ad object. Other sources need the String constructor,
 * the only one taking an arbitrary sourceType, plus the matching setter or the public smbSplashAd
 * field. render dispatches on sourceType, attaches the matching listener adapter and puts the ad
 * into the container. isValid applies an age limit and then the network's own readiness check. Bid
 * data comes from adInfo, with fallbacks when it is null.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.helper.GdtSplashRenderer;
import com.lannevel.union.sdk.helper.SmbSplashRenderer;
import com.lannevel.union.sdk.report.AdEventTracker;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.splash.SplashAD;
import com.sigmob.windad.Splash.WindSplashAD;

import java.util.concurrent.atomic.AtomicInteger;

public final class SplashAdWrapper implements UnionSplashAd {

    private UnionSplashAd.InteractionListener interactionListener;
    private static AtomicInteger instanceCounter;
    /**
     * Set at construction; isValid compares the ad's age against it and getCacheTime reports that
     * age in whole seconds.
     */
    private long createdAtMillis;
    /**
     * render matches this ignoring case, while isValid matches it exactly; a value matching no
     * network in isValid returns true once the age check passes.
     */
    private String sourceType;
    private CSJSplashAd ttSplashAd;
    private KsSplashScreenAd ksSplashAd;
    private View vivoSplashView;
    private SplashAD gdtSplashAd;
    private SplashAd bdSplashAd;
    private LiquidSplashAd liquidAd;
    /**
     * Package-private so the listener adapters read it when callbacks fire; it may be null, and
     * the getters then return defaults.
     */
    AdInfo adInfo;
    private com.noah.api.SplashAd noahSplashAd;
    /**
     * Public and without a setter, so an smb ad is attached by assigning this field directly.
     */
    public WindSplashAD smbSplashAd;
    private static AtomicInteger showCounter;


    static {
        instanceCounter = new AtomicInteger(0);
        showCounter = new AtomicInteger(0);
    }

    public SplashAdWrapper(KsSplashScreenAd splashAd, AdInfo adInfo) {
        this.createdAtMillis = System.currentTimeMillis();
        this.sourceType = "ks";
        this.ksSplashAd = splashAd;
        this.adInfo = adInfo;
    }

    @Override
    public final UnionSplashAd.InteractionListener getInteractionListener(){
        return this.interactionListener;
    }

    /**
     * Leaves every ad object null; render returns false until the setter matching sourceType
     * supplies one, and no setter exists here for ks, tt or adx.
     */
    public SplashAdWrapper(String sourceType) {
        this.createdAtMillis = System.currentTimeMillis();
        this.adInfo = null;
        this.sourceType = sourceType;
    }

    public SplashAdWrapper(LiquidSplashAd liquidAd, AdInfo adInfo) {
        this.createdAtMillis = System.currentTimeMillis();
        this.sourceType = "adx";
        this.liquidAd = liquidAd;
        this.adInfo = adInfo;
    }

    public SplashAdWrapper(CSJSplashAd splashAd, AdInfo adInfo) {
        this.createdAtMillis = System.currentTimeMillis();
        this.sourceType = "tt";
        this.ttSplashAd = splashAd;
        this.adInfo = adInfo;
    }

    @Override
    public final void setSplashAd(SplashAD splashAd) {
        this.gdtSplashAd = splashAd;
    }

    @Override
    public final void setVivoSplashAdView(View splashLayout) {
        this.vivoSplashView = splashLayout;
    }

    @Override
    public final void setBdSplashAd(SplashAd splashAd) {
        this.bdSplashAd = splashAd;
    }

    @Override
    public final void setNoahSplashAd(com.noah.api.SplashAd splashAd) {
        this.noahSplashAd = splashAd;
    }

    @Override
    public final void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public final String source() {
        // Unlike getId and getWfSort, this returns null rather than "" when adInfo is absent.
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }

    @Override
    public final String getCpm() {
        // A null adInfo yields "0" rather than null or "", so the value stays a numeric string.
        return adInfo != null ? adInfo.cpm : "0";
    }

    @Override
    public final String getWfSort() {
        return adInfo == null ? "" : adInfo.wfSort;
    }

    @Override
    public final String getId() {
        return adInfo != null ? adInfo.id : "";
    }

    @Override
    public final SplashAd getBdSplashAd() {
        return this.bdSplashAd;
    }

    @Override
    public final void setInteractionListener(UnionSplashAd.InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public final boolean render(ViewGroup container) {
        // A null container shows nothing and registers no listener.
        if (container == null) {
            return false;
        } else {
            // Source names match ignoring case. liquidAd comes from the adx constructor; without it
            // no later branch matches "adx", and render returns false.
            if ("adx".equalsIgnoreCase(this.sourceType)) {
                if (this.liquidAd != null) {
                    // Captures interactionListener as it is now, so a later setInteractionListener
                    // does not reach adx or tt callbacks; the ks listener below reads the field
                    // when each event fires.
                    liquidAd.setInteractionListener(new InteractionForwarder(this, interactionListener));

                    // Clearing first leaves the container holding only this ad's view.
                    container.removeAllViews();
                    container.addView(this.liquidAd.getView());
                    return true;
                }
            }
            if ("tt".equalsIgnoreCase(sourceType) && ttSplashAd != null) {
                // The render event is recorded before listeners are attached; the adx path records
                // no render event.
                AdEventTracker.onRender(adInfo);
                if (ttSplashAd != null) {
                    ttSplashAd.setSplashAdListener(new CsjSplashListener(this, interactionListener));
                    // interaction type 4: app download ad
                    if (ttSplashAd.getInteractionType() == 4) {
                        ttSplashAd.setDownloadListener(new DownloadTracker(this));
                    }
                }

                container.removeAllViews();
                container.addView(ttSplashAd.getSplashView());
                return true;

            } else if ("gdt".equalsIgnoreCase(sourceType) && gdtSplashAd != null) {
                AdEventTracker.onRender(adInfo);
                container.removeAllViews();
                // The gdt, ssp, smb and noah branches hand the container to the network's own show
                // call and attach no interaction listener here, so interactionListener gets no
                // callbacks from these paths.
                GdtSplashRenderer.show(container, gdtSplashAd, adInfo);
                return true;
            } else if ("ssp".equalsIgnoreCase(sourceType) && bdSplashAd != null) {
                AdEventTracker.onRender(adInfo);
                container.removeAllViews();
                bdSplashAd.show(container);
                return true;
            } else if ("smb".equalsIgnoreCase(sourceType) && smbSplashAd != null) {
                AdEventTracker.onRender(adInfo);
                container.removeAllViews();
                SmbSplashRenderer.show(smbSplashAd, container);
                return true;
            } else if ("ks".equalsIgnoreCase(sourceType) && ksSplashAd != null) {
                AdEventTracker.onRender(adInfo);
                container.removeAllViews();
                // getView needs the current activity from UnionActivityUtils; the anonymous
                // listener reads adInfo and interactionListener from this wrapper at each event.
                View view = this.ksSplashAd.getView(UnionActivityUtils.getInstance().getCurrentActivity(), new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public final void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public final void onDownloadTipsDialogDismiss() {
                    }

                    @Override
                    public final void onDownloadTipsDialogCancel() {
                    }

                    @Override
                    public final void onAdShowError(int code, String msg) {
                        // The error is recorded with the slot id, or null without adInfo, and then
                        // reaches the app as onAdSkip, the same callback a user skip produces.
                        AdEventTracker.onShowError(adInfo != null ? adInfo.slotId : null, "ks", code, msg);
                        if (interactionListener != null) {
                            interactionListener.onAdSkip();
                        }
                    }

                    @Override
                    public final void onAdShowStart() {
                        AdEventTracker.onShow(adInfo);
                        if (interactionListener != null) {
                            // ks supplies no view here, so the listener receives null for both
                            // show and click.
                            interactionListener.onAdShow(null);
                        }
                    }

                    @Override
                    public final void onSkippedAd() {
                        AdEventTracker.onSkip(adInfo);
                        if (interactionListener != null) {
                            interactionListener.onAdSkip();
                        }
                    }

                    @Override
                    public final void onAdClicked() {
                        AdEventTracker.onClick(adInfo);
                        if (interactionListener != null) {
                            interactionListener.onAdClick(null);
                        }
                    }

                    @Override
                    public final void onAdShowEnd() {
                        // End of display maps to onAdTimeOver, the same callback a CSJ close is
                        // forwarded to.
                        AdEventTracker.onClose(adInfo);
                        if (interactionListener != null) {
                            interactionListener.onAdTimeOver();
                        }
                    }
                });
                // MATCH_PARENT in both directions makes the ks view fill the container.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(view);
                return true;
            } else if ("noah".equalsIgnoreCase(sourceType)) {
                if (noahSplashAd != null) {
                    AdEventTracker.onRender(adInfo);
                    container.removeAllViews();
                    showNoahSplashAd(container);
                    return true;
                } else {
                    return false;
                }
            } else {
                // No branch shows vivoSplashView, so a wrapper holding only that view returns
                // false, as does any known source whose ad object is null.
                return false;
            }
        }
    }

    /**
     * Checks noahSplashAd again, so a call with no noah ad does nothing.
     */
    private void showNoahSplashAd(ViewGroup container) {
        if (noahSplashAd != null) {
            BLogger.d("UAD_LOG", "noah show...");
            noahSplashAd.showSplashAd(container);
        }
    }

    @Override
    public final CSJSplashAd getTTSplashAd() {
        return this.ttSplashAd;
    }

    @Override
    public final SplashAD getSplashAD() {
        return this.gdtSplashAd;
    }

    @Override
    public final View getVivoSplashView() {
        return this.vivoSplashView;
    }

    @Override
    public final com.noah.api.SplashAd getNoahSplashAd() {
        return this.noahSplashAd;
    }

    @Override
    public final KsSplashScreenAd getKsSplashAd() {
        return this.ksSplashAd;
    }

    @Override
    public final boolean isValid() {
        // default validity: 10 minutes
        long timeout = this.adInfo != null && this.adInfo.timeoutMillis > 0L ? this.adInfo.timeoutMillis : 600000L;
        BLogger.d("UAD_LOG", "isValid time= " + timeout);
        // Age at or past the limit fails first, and the network checks run only for a younger ad.
        if (System.currentTimeMillis() - createdAtMillis >= timeout) {
            return false;
        }
        // Once the age check passes, the network's own readiness check decides; tt and adx have no
        // such check and fall through to true.
        if ("gdt".equals(this.sourceType) && this.gdtSplashAd != null) {
            return this.gdtSplashAd.isValid();
        }
        if ("ssp".equals(this.sourceType) && this.bdSplashAd != null) {
            return this.bdSplashAd.isReady();
        }
        if ("noah".equals(this.sourceType) && this.noahSplashAd != null) {
            return this.noahSplashAd.isValid();
        }
        if ("smb".equals(this.sourceType) && this.smbSplashAd != null) {
            return this.smbSplashAd.isReady();
        }
        if ("ks".equals(this.sourceType) && this.ksSplashAd != null) {
            return this.ksSplashAd.isAdEnable();
        } else {
            return true;
        }
    }

    @Override
    public final String getCacheTime() {
        // Integer division truncates, so an age of 2999 ms reports "2".
        return "" + (System.currentTimeMillis() - createdAtMillis) / 1000L;
    }

    @Override
    public final AdInfo getAdInfo() {
        return this.adInfo;
    }
}
