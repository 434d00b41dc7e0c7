/*
 * Wraps one draw-video ad behind UnionDrawVideoAd. The ad is one of five kinds (tt feed, tt
 * express, ks, adx or gdt); the constructor fixes the kind, and every method branches on it.
 * setInteractionListener does the building: it keeps the first listener, builds the view for tt
 * feed and gdt ads or wires the SDK view for the others, and reports render success. getDrawView
 * and render therefore depend on that call having run. render then starts adx playback or the tt
 * feed scene 0 detail-card animation. Helper listener classes handle playback, show, click and
 * download events by reading and writing this object's package-private fields, including the
 * static countdown timer.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.manager.DrawAdPreloader;
import com.lannevel.union.sdk.tracker.AdEventTracker;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public final class DrawVideoAdImpl implements UnionDrawVideoAd {

    /**
     * The source of tracking data, cpm, wfSort, valid time and the countdown length; setAdInfo can
     * replace it after construction.
     */
    AdInfo adInfo;
    /**
     * One of "tt", "ks", "adx" or "gdt", fixed by the constructor. Every source-dependent method
     * compares it case-insensitively and also requires the matching ad field to be non-null.
     */
    private String source;
    /**
     * Wall-clock time in ms at construction; getCacheTime and isValid measure the ad's age from
     * it.
     */
    private long createTime = 0;

    /**
     * Each constructor fills exactly one of these five ad fields; release destroys or drops some
     * of them.
     */
    private LiquidDrawVideoAd adxDrawAd;
    private TTDrawFeedAd ttFeedAd;
    private TTNativeExpressAd ttExpressAd;
    private KsDrawAd ksDrawAd;
    private NativeUnifiedADData gdtAd;

    /**
     * Host callbacks; the helper listeners read these fields directly, and release sets all three
     * to null.
     */
    InteractionListener interactionListener;
    VideoListener videoListener;
    CustomItemClickListener customItemClickListener;
    /**
     * viewHolder serves the tt feed scene 0 layout, ttViewHolder serves tt feed scenes 1 to 3, and
     * gdtViewHolder serves the gdt layout. The ks countdown timers read ksViewHolder.
     */
    DrawVideoAdViewHolder viewHolder;
    KSDrawVideoAdViewHolder ksViewHolder;
    private GDTDrawVideoAdViewHolder gdtViewHolder;
    TTDrawVideoAdViewHolder ttViewHolder;
    /**
     * The view that setInteractionListener builds for tt feed and gdt ads; getDrawView returns it
     * for those two sources.
     */
    private View drawView;
    /**
     * 场景值
     */
    int scene = 0;
    /**
     * Start of the current playback segment in ms. It is set on start and resume and zeroed on
     * pause, so a pause report carries the segment length; for example, a start at 10000 and a
     * pause at 14500 reports 4500.
     */
    long videoStartTime = 0;
    /**
     * Ms left on the scene 1 countdown. It is set to adInfo.videoDuration on start, cut by 1000 on
     * each tick, and used as the length of the timer rebuilt on resume; for example, 15000 with
     * three ticks before a pause resumes at 12000.
     */
    long remainingTime;
    /**
     * Passed to DrawAdPreloader on each show so that the next draw ad for this slot is preloaded.
     */
    UnionAdSlot adSlot;
    /**
     * Static, so every instance shares one countdown. Starting any scene 1 countdown cancels
     * whichever timer was running, and release on any instance cancels it as well.
     */
    static CountDownTimer countDownTimer;

    /**
     * tt feed ad; the scene comes from the slot, and scenes 1 to 3 use the ttViewHolder layout.
     */
    public DrawVideoAdImpl(TTDrawFeedAd ttFeedAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttFeedAd = ttFeedAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        scene = adSlot.getScene();
    }

    /**
     * tt express ad; scene stays 0, and the SDK renders its own view.
     */
    public DrawVideoAdImpl(TTNativeExpressAd ttExpressAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.source = "tt";
        this.ttExpressAd = ttExpressAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * ks ad; the scene is passed in, and only scene 1 runs the countdown.
     */
    public DrawVideoAdImpl(KsDrawAd ksDrawAd, AdInfo adInfo,int scene,UnionAdSlot adSlot) {
        this.source = "ks";
        this.ksDrawAd = ksDrawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * adx ad; LiquidDrawVideoAd supplies the view, the render and the playback.
     */
    public DrawVideoAdImpl(LiquidDrawVideoAd adxDrawAd, AdInfo adInfo,UnionAdSlot adSlot) {
        this.source = "adx";
        this.adxDrawAd = adxDrawAd;
        this.adInfo = adInfo;
        this.createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * gdt ad; the scene picks the layout variant used in createGdtView.
     */
    public DrawVideoAdImpl(NativeUnifiedADData gdtAd, AdInfo adInfo,int scene,UnionAdSlot adSlot) {
        this.source = "gdt";
        this.gdtAd = gdtAd;
        this.adInfo = adInfo;
        this.scene = scene;
        this.adSlot = adSlot;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * Rounds dp to whole pixels by adding 0.5 before truncating. At density 2.75, 28 dp gives
     * 77.5, truncated to 77, and 16 dp gives 44.5, truncated to 44.
     */
    private static int dpToPx(final Context context, final float dp) {
        return (int)((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    /**
     * 广点通联盟
     */
    private View createGdtView(NativeUnifiedADData ad) {
        // A null ad yields a null view, which is still stored and reported as the render result.
        if (ad == null) {
            return null;
        }
        final Context context = AdUnionTool.getAdTool().getContext();
        // Inflated with no parent; the host receives it through onRenderSuccess and getDrawView.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtViewHolder = new GDTDrawVideoAdViewHolder(view);
        // Any exception in this block is only logged and skips the rest of the block, including
        // bindAdToView. The media and event listeners below are still set.
        try {
            // Scene 3 starts with the info container hidden; onADExposed slides it in 3.5 s after
            // exposure.
            if (scene == 3) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
            }
            // Scene 1 shows the reward description and, when the video length is known, the
            // countdown label. Other scenes show the ad title and no label.
            if (scene == 1) {
                gdtViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                if(adInfo != null && adInfo.videoDuration > 0){
                    gdtViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                }else{
                    gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtViewHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtViewHolder.ad_video_time.setVisibility(View.GONE);
                gdtViewHolder.tv_ad_desc.setText(ad.getTitle());
            }
            // Both lists go to bindAdToView below as the views whose taps the ad handles.
            List<View> clickViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            // Scene 0 replaces the info container with the detail card. The icon becomes a
            // creative view, the action text becomes a click view, and the close icon only hides
            // the card.
            if (scene == 0) {
                gdtViewHolder.adInfoContainer.setVisibility(View.GONE);
                gdtViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                // The app name falls back to adInfo.appName when the ad's MIIT info is missing or
                // has an empty name. With neither, it stays empty.
                String appName = "";
                if(ad.getAppMiitInfo() != null){
                    appName = ad.getAppMiitInfo().getAppName();
                }
                if(TextUtils.isEmpty(appName) && adInfo != null){
                    appName = adInfo.appName;
                }
                gdtViewHolder.tv_app_name.setText(appName);
                gdtViewHolder.tv_app_desc.setText(ad.getTitle());
                gdtViewHolder.tv_video_ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                creativeViews.add(gdtViewHolder.iv_app_icon);
                clickViews.add(gdtViewHolder.tv_video_ad_action);
                Glide.with(context).load(ad.getIconUrl()).into(gdtViewHolder.iv_app_icon);
                gdtViewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gdtViewHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                // Other scenes fill the info container. Non-app ads register the title as a
                // creative view; for app ads, a title tap opens the download confirm dialog
                // instead.
                gdtViewHolder.ad_title.setText(ad.getTitle());
                gdtViewHolder.ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                adInfo.iconUrl = ad.getIconUrl();
                if (!ad.isAppAd()) {
                    creativeViews.add(gdtViewHolder.layoutTitle);
                } else {
                    gdtViewHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each tap builds the dialog and fires onTitleClick, but the dialog is
                            // shown only while the current activity is alive.
                            final Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context,
                                    new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                        @Override
                                        public void onCancel() {
                                            if (customItemClickListener != null) {
                                                customItemClickListener.onCancel();
                                            }
                                        }

                                        @Override
                                        public void onDownload() {
                                            // layoutAction is a bound click view, so this click
                                            // sends the confirmed download through the ad's own
                                            // click handling.
                                            gdtViewHolder.layoutAction.performClick();
                                            if (customItemClickListener != null) {
                                                customItemClickListener.onDownload();
                                            }
                                        }
                                    }, adInfo);
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(ad.getAdPatternType());
                            }
                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()
                                    && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                }
                clickViews.add(gdtViewHolder.layoutAction);
            }
            ad.bindAdToView(context, gdtViewHolder.layout_container_ad, null,
                    clickViews, creativeViews);
        } catch (Exception e) {
            BLogger.d("UAD_LOG", "gdtAdViewHolder.exception=" + e.getMessage());
        }
        // Only pattern type 2 gets a media view and the video callbacks below; for any other type,
        // no playback events reach videoListener.
        if (ad.getAdPatternType() == 2) {
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            //设置自动播放时是否静音
            builder.setAutoPlayMuted(false);
            //设置全屏播放时，是否静音播放
            builder.setDetailPageMuted(true);
            //设置控制条是否显示
            builder.setNeedProgressBar(false);
            ad.bindMediaView(gdtViewHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }//视频初始化回调

                @Override
                public void onVideoLoading() {
                }//视频加载中回调

                @Override
                public void onVideoReady() {
                }//视频加载完成回调

                @Override
                public void onVideoLoaded(int videoDuration) {

                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }//视频数据载入完成回调

                @Override
                public void onVideoStart() {//视频播放开始回调
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    // The countdown runs only in scene 1 with a known length. Any running timer is
                    // cancelled first; because the field is static, that may be another ad's
                    // timer.
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        remainingTime = adInfo.videoDuration;
                        BLogger.d("UAD_LOG", "onVideoStart");
                        // Ticks every second. The label shows whole seconds by integer division,
                        // so downTime 14600 shows 14s, and remainingTime drops by 1000 per tick
                        // for the resume path.
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long downTime) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (downTime < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText((downTime / 1000) + "s");
                                    }
                                } catch (Exception ignored) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                    }
                }

                @Override
                public void onVideoPause() {
                    // Reports the length of the segment since the last start or resume, then
                    // zeroes the start to mark that no segment is running.
                    AdEventTracker.reportVideoPause(adInfo, System.currentTimeMillis() - videoStartTime);
                    videoStartTime = 0;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    // Cancelled but left in the field, so release or the next start can still
                    // cancel it; a resume builds a new timer from remainingTime.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }//视频暂停回调

                @Override
                public void onVideoResume() {
                    videoStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    // There is no scene check here, but remainingTime stays 0 unless a scene 1
                    // start set it, so in practice only scene 1 resumes the countdown.
                    if (remainingTime > 0) {
                        countDownTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long downTime) {
                                try {
                                    remainingTime = remainingTime - 1000;
                                    if (downTime < 0) {
                                        gdtViewHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtViewHolder.ad_video_time.setText((downTime / 1000) + "s");
                                    }
                                } catch (Exception ignored) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        countDownTimer.start();
                    }
                }//视频重新播放回调

                @Override
                public void onVideoCompleted() {
                    AdEventTracker.reportVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    // onFinish is empty, so without this the label would keep the value from the
                    // last tick.
                    if (gdtViewHolder != null && gdtViewHolder.ad_video_time != null) {
                        gdtViewHolder.ad_video_time.setText("0s");
                    }
                }//视频播放完成回调

                @Override
                public void onVideoError(AdError adError) {
                    if (videoListener != null) {
                        // The error code is passed as both arguments; the message goes only into
                        // the error report.
                        videoListener.onVideoError(adError.getErrorCode(), adError.getErrorCode());
                    }
                    AdEventTracker.reportError(adInfo != null ? adInfo.adId : null, "gdt", 60009,
                            adError.getErrorCode()+":"+adError.getErrorMsg());
                }//视频播放错误回调

                @Override
                public void onVideoClicked() {
                }//点击回调

                @Override
                public void onVideoStop() {
                }
            });
        }
        // The exposure, click, error and status callbacks are set for every pattern type, outside
        // the try block above.
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                //广告曝光
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                // Each exposure reports both show and impression, then asks the preloader for the
                // next ad of the same slot.
                AdEventTracker.reportShow(adInfo);
                AdEventTracker.reportImpression(adInfo);
                DrawAdPreloader.getInstance().preloadDrawAdWf(adSlot);

                RelativeLayout adInfoContainer = null;
                if(gdtViewHolder != null){
                    adInfoContainer = gdtViewHolder.adInfoContainer;
                }
                if(adInfoContainer != null){
                    try {
                        // In scene 3 the info container appears 3000 ms after exposure, and
                        // ShowCardRunnable waits another 500 ms before the slide, 3.5 s in all.
                        if(scene == 3){
                            adInfoContainer.postDelayed(new ShowCardRunnable(DrawVideoAdImpl.this, adInfoContainer),3000);
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onADClicked() {
                //广告点击
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdEventTracker.reportClick(adInfo);
            }

            @Override
            public void onADError(AdError adError) {
                //广告渲染失败
                if (interactionListener != null) {
                    // Render failures go only to the host; nothing is reported to AdEventTracker
                    // here.
                    interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
                }
            }

            @Override
            public void onADStatusChanged() {
                //广告状态改变
                try {
                    // Non-app ads always show the landing label, and only on ad_action.
                    if (!ad.isAppAd()) {
                        gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                        return;
                    }
                    // Each app status maps to one label on both action views. Status 4 shows the
                    // current download percent; any status not listed falls back to the landing
                    // label.
                    switch (ad.getAppStatus()) {
                        case 0:
                        case 32:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_download);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                            break;
                        case 1:
                            gdtViewHolder.ad_action.setText(R.string.draw_ad_action_open);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                            break;
                        case 4:
                            gdtViewHolder.ad_action.setText("下载" + ad.getProgress() + "%");
                            gdtViewHolder.tv_video_ad_action.setText("下载" + ad.getProgress() + "%");
                            break;
                        case 8:
                            gdtViewHolder.ad_action.setText("安装");
                            gdtViewHolder.tv_video_ad_action.setText("安装");
                            break;
                        case 16:
                            gdtViewHolder.ad_action.setText("下载失败，重新下载");
                            gdtViewHolder.tv_video_ad_action.setText("下载失败，重新下载");
                            break;
                        default:
                            gdtViewHolder.ad_action.setText(R.string.feed_ad_action_landing);
                            gdtViewHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                            break;
                    }
                } catch (Exception ignored) {
                }
            }
        });
        // Returned even when the setup above threw, so the host may receive a partly filled view.
        return view;
    }

    @Override
    public void destroy() {
        // Destroys the gdt and tt feed ads here; release handles the adx and express ads.
        if(gdtAd != null){
            gdtAd.destroy();
        }
        if(ttFeedAd != null){
            ttFeedAd.destroy();
        }
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    @Override
    public String getCacheTime() {
        // Age in whole seconds as a string; for example, 90500 ms since construction gives "90".
        return (System.currentTimeMillis() - createTime)/1000 + "";
    }

    @Override
    public String getCpm() {
        // Returns the cpm string from adInfo, or "0" when there is no adInfo.
        if(adInfo != null){
            return adInfo.cpm;
        }
        return "0";
    }

    @Override
    public View getDrawView() {
        // Checks the sources in order and returns null when none matches. tt feed and gdt return
        // the view built by setInteractionListener, so they return null before that call. ks asks
        // its SDK for a view bound to the current activity on each call.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getView();
        }
        if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
            return drawView;
        }
        if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        }
        if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        }
        if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            return drawView;
        }
        return null;
    }

    @Override
    public String getId() {
        // adx asks the ad itself, the other sources use adInfo.id, and anything else gives an
        // empty string.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getId();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }
        return "";
    }

    @Override
    public int getProType() {
        // -1 stands for a missing adInfo.
        if(adInfo == null){
            return -1;
        }
        return adInfo.proType;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getTitle() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        return "";
    }

    @Override
    public double getVideoDuration() {
        // adx returns the ad's own duration unchanged. The others convert adInfo.videoDuration
        // from ms to seconds, so 15500 gives 15.5; no match gives 0.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        }
        if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration/1000.0;
        }
        if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration/1000.0;
        }
        if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration/1000.0;
        }
        return 0;
    }

    @Override
    public String getWfSort() {
        // Empty string when adInfo is missing.
        if(adInfo == null ){
            return "";
        }
        return adInfo.wfSort;
    }

    /**
     * @return true 广告可用，false 不可用
     */
    @Override
    public boolean isValid() {
        //默认20分钟，缓存有效时长
        long delay = 20 * 60 * 1000;
        // A positive adInfo.validTime in ms replaces the default of 1,200,000 ms (20 minutes). For
        // example, validTime 300000 makes the ad expire 5 minutes after construction; 0 or less
        // keeps the default.
        if(adInfo != null && adInfo.validTime > 0){
            delay = adInfo.validTime;
        }
        // The comparison is strictly less-than, so at exactly the limit the ad already counts as
        // expired.
        return System.currentTimeMillis() - createTime
                < delay ;
    }

    @Override
    public void release() {
        // The adx and express ads are destroyed; the tt feed and ks references are only dropped.
        if(adxDrawAd != null){
            adxDrawAd.destroy();
            adxDrawAd = null;
        }
        if(ttFeedAd != null){
            ttFeedAd = null;
        }
        if(ttExpressAd != null){
            ttExpressAd.destroy();
        }
        if(ksDrawAd != null){
            ksDrawAd = null;
        }
        // Cancelled before the views are dropped: onAnimationEnd runs on cancel and uses them.
        if(animator != null){
            animator.cancel();
            animator = null;
        }
        // The card's slide keeps CloseCardAnimListener, which reads the views: drop it and stop.
        if(viewHolder != null){
            viewHolder.rl_ad_detail_card.animate().setListener(null).cancel();
        }
        viewHolder = null;
        gdtViewHolder = null;
        drawView = null;
        // Because the timer is static, this also stops a countdown started by another instance.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Clearing interactionListener lets a later setInteractionListener call pass its
        // first-listener check again.
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    @Override
    public void render() {
        // adx playback is posted to the main thread, so startVideo runs there whatever thread
        // calls render.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });
        } else if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
            // Scenes 1 to 3 use the ttViewHolder layout, which has no entrance animation, so
            // render does nothing for them.
            if (scene == 1 || scene == 2 || scene == 3) {
                return;
            }
            // Stops the previous run so that its pending button tasks are dropped before the reset
            // below.
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            // Resets the views to their starting state: button hidden and unselected, card hidden
            // and parked at -1000, detail block at 0. This needs the viewHolder built by
            // setInteractionListener, so that call must come first.
            viewHolder.btn_video_ad_action.setVisibility(View.GONE);
            viewHolder.rl_ad_detail_card.setVisibility(View.GONE);
            viewHolder.rl_ad_detail_card.setTranslationX(-1000);
            viewHolder.rl_ad_detail_card.clearAnimation();
            viewHolder.ll_ad_detail.setTranslationX(0);
            viewHolder.ll_ad_detail.clearAnimation();
            viewHolder.btn_video_ad_action.setSelected(false);
            // The inflated animator plays on ll_ad_detail. ShowCardAnimListener shows the button
            // at 3 s, selects it at 5 s and slides the card in when the animator ends.
            animator = AnimatorInflater.loadAnimator(AdUnionTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
            animator.setTarget(viewHolder.ll_ad_detail);
            animator.addListener(new ShowCardAnimListener(this));
            animator.start();
        }
    }

    @Override
    public void resume() {
        if(gdtAd != null){
            gdtAd.resume();
        }
    }

    @Override
    public void setAdInfo(AdInfo info) {
        this.adInfo = info;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener listener) {
        this.customItemClickListener = listener;
    }

    @Override
    public void setInteractionListener(InteractionListener interactionListener) {
        // Only the first listener is kept, and the build below runs once; later calls return at
        // once until release clears the field.
        if(this.interactionListener != null){
            return;
        }
        this.interactionListener = interactionListener;
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            // Only render success is forwarded for adx; the show, click and failure callbacks are
            // left empty.
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    interactionListener.onRenderSuccess(view, width, height);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }
            });
            // Calling render on the adx ad leads to onRenderSuccess above; this class's own render
            // later starts the video.
            adxDrawAd.render();
        } else if ("tt".equalsIgnoreCase(source) && ttFeedAd != null) {
            View view = null;
            // Scenes 1 to 3 build the ttViewHolder layout; any other scene builds the scene 0
            // layout with viewHolder and the animated detail card.
            if (scene == 1 || scene == 2 || scene == 3) {
                if (ttFeedAd != null) {
                    final Context context = AdUnionTool.getAdTool().getContext();
                    ttFeedAd.setCanInterruptVideoPlay(true);
                    view = LayoutInflater.from(context)
                            .inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttViewHolder = new TTDrawVideoAdViewHolder(view);
                    // Scene 3 starts with the info container hidden; TtDrawNativeListener slides
                    // it in after the show.
                    if(scene == 3){
                        ttViewHolder.adInfoContainer.setVisibility(View.GONE);
                    }else{
                        ttViewHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }

                    ttViewHolder.video_layout.setVisibility(View.VISIBLE);
                    View adView = ttFeedAd.getAdView();
                    ttFeedAd.setCanInterruptVideoPlay(true);
                    if(ttFeedAd.getVideoCoverImage() != null && ttFeedAd.getVideoCoverImage().getImageUrl() != null){
                        Glide.with(context).load(ttFeedAd.getVideoCoverImage().getImageUrl()).into(ttViewHolder.img_thumb);
                    }
                    ttViewHolder.ad_title.setText(ttFeedAd.getTitle());
                    // This code treats interaction type 4 as an app download: it gets the download
                    // label, the title confirm dialog and a download tracker.
                    ttViewHolder.ad_action.setText(ttFeedAd.getInteractionType() == 4 ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);


                    // Scene 1 shows the reward description and, when the length is known, the
                    // countdown label that TtFeedVideoTimerListener drives.
                    if (scene == 1) {
                        if(adInfo != null && adInfo.videoDuration > 0){
                            ttViewHolder.ad_video_time.setVisibility(View.VISIBLE);
                        }else{
                            ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        String tips = context.getResources().getString(R.string.ad_draw_reward_desc);
                        ttViewHolder.tv_ad_desc.setText(tips);
                    }else{
                        ttViewHolder.ad_video_time.setVisibility(View.GONE);
                        ttViewHolder.tv_ad_desc.setText(ttFeedAd.getTitle());
                    }

                    // The container and layoutAction are always click views. The title joins them
                    // only for non-download ads, because download ads send a title tap through the
                    // confirm dialog.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(ttViewHolder.layout_container_ad);
                    List<View> creativeViews = new ArrayList<>();
                    if (ttFeedAd.getInteractionType() != 4) {
                        clickViews.add(ttViewHolder.layoutTitle);
                    } else {
                        ttViewHolder.layoutTitle.setOnClickListener(new LayoutTitleClickListener(this, context, ttFeedAd));
                    }
                    clickViews.add(ttViewHolder.layoutAction);
                    ttFeedAd.registerViewForInteraction(ttViewHolder.layout_container_ad,
                            clickViews, creativeViews, new TtDrawNativeListener(this));
                    ttFeedAd.setVideoAdListener(new TtFeedVideoTimerListener(this));
                    if (ttFeedAd.getInteractionType() == 4) {
                        ttFeedAd.setDownloadListener(new TtDownloadTracker(this));
                    }
                    // Emptied first so that the holder contains only this ad's video view.
                    ttViewHolder.video_layout.removeAllViews();
                    ttViewHolder.video_layout.addView(adView);
                }
            } else {
                if (ttFeedAd != null) {
                    Context context = AdUnionTool.getAdTool().getContext();
                    ttFeedAd.setCanInterruptVideoPlay(true);
                    view = LayoutInflater.from(context)
                            .inflate(R.layout.listitem_ad_draw_video, null);
                    viewHolder = new DrawVideoAdViewHolder(view);
                    viewHolder.video_layout.setVisibility(View.VISIBLE);
                    View adView = ttFeedAd.getAdView();
                    ttFeedAd.setCanInterruptVideoPlay(true);
                    // An icon URL is loaded into both icon views; without one, the ad logo bitmap
                    // fills both.
                    if (ttFeedAd.getIcon() != null && ttFeedAd.getIcon().getImageUrl() != null) {
                        Glide.with(context).load(ttFeedAd.getIcon().getImageUrl()).into(viewHolder.iv_head_icon);
                        Glide.with(context).load(ttFeedAd.getIcon().getImageUrl()).into(viewHolder.iv_app_icon);
                    } else {
                        viewHolder.iv_head_icon.setImageBitmap(ttFeedAd.getAdLogo());
                        viewHolder.iv_app_icon.setImageBitmap(ttFeedAd.getAdLogo());
                    }
                    if(ttFeedAd.getVideoCoverImage() != null && ttFeedAd.getVideoCoverImage().getImageUrl() != null){
                        Glide.with(context).load(ttFeedAd.getVideoCoverImage().getImageUrl()).into(viewHolder.img_thumb);
                    }
                    viewHolder.user_nick_name.setText(ttFeedAd.getTitle());
                    viewHolder.tv_app_name.setText(ttFeedAd.getTitle());
                    viewHolder.tv_desc.setText(ttFeedAd.getDescription());
                    viewHolder.tv_app_desc.setText(ttFeedAd.getDescription());
                    //在描述末尾追加广告标识图标
                    Drawable drawableLogo = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    // The logo is sized 28 by 16 dp, which is 77 by 44 px at density 2.75.
                    drawableLogo.setBounds(0, 0, dpToPx(context, 28), dpToPx(context, 16));
                    ImageSpan imageSpan = new ImageSpan(drawableLogo);
                    // The span covers indices 1 to 3, the letters "ad", so the image replaces them
                    // and the leading space keeps a gap after the description.
                    SpannableString spannableString = new SpannableString(" ad");
                    spannableString.setSpan(imageSpan, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    viewHolder.tv_desc.append(spannableString);
                    viewHolder.video_layout.removeAllViews();
                    viewHolder.video_layout.addView(adView);
                    // The progress bar max is in ms, derived from the duration in seconds; for
                    // example, 15.2 s gives 15200.
                    int duration = (int) (ttFeedAd.getVideoDuration() * 1000);
                    viewHolder.pb_ad.setMax(duration);
                    viewHolder.iv_close.setOnClickListener(new CloseCardClickListener(this));
                    viewHolder.tv_video_ad_action.setSelected(true);
                    // When the button text equals the view_detail string, both action views get "
                    // >" appended.
                    if (context.getResources().getString(R.string.view_detail).equals(ttFeedAd.getButtonText())) {
                        viewHolder.btn_video_ad_action.setText(ttFeedAd.getButtonText() + " >");
                        viewHolder.tv_video_ad_action.setText(ttFeedAd.getButtonText() + " >");
                    } else {
                        viewHolder.btn_video_ad_action.setText(ttFeedAd.getButtonText());
                        viewHolder.tv_video_ad_action.setText(ttFeedAd.getButtonText());
                    }
                    // The container and both action views are click views; creativeViews stays
                    // empty.
                    List<View> clickViews = new ArrayList<>();
                    clickViews.add(viewHolder.layout_container_ad);
                    List<View> creativeViews = new ArrayList<>();
                    clickViews.add(viewHolder.btn_video_ad_action);
                    clickViews.add(viewHolder.tv_video_ad_action);
                    ttFeedAd.registerViewForInteraction(viewHolder.layout_container_ad, clickViews, creativeViews, new TtNativeAdListener(this));
                    // Scene 0 uses TtFeedVideoListener, which has no countdown, and
                    // TtNativeAdListener, which has no info-container step.
                    ttFeedAd.setVideoAdListener(new TtFeedVideoListener(this));
                    if (ttFeedAd.getInteractionType() == 4) {
                        ttFeedAd.setDownloadListener(new FeedDownloadTracker(this));
                    }
                }
            }
            // Stored for getDrawView; both layout branches report a size of 0 by 0 to the host.
            drawView = view;
            interactionListener.onRenderSuccess(view, 0, 0);
        } else if ("gdt".equalsIgnoreCase(source) && gdtAd != null) {
            // Stored for getDrawView and reported with a size of 0 by 0.
            drawView = createGdtView(gdtAd);
            interactionListener.onRenderSuccess(drawView, 0, 0);
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            // Express ads render themselves; success or failure arrives later through
            // TtExpressInteractionListener.
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TtExpressInteractionListener(this));
            ttExpressAd.setVideoAdListener(new TtExpressVideoListener(this));
            if (ttExpressAd.getInteractionType() == 4) {
                ttExpressAd.setDownloadListener(new ExpressDownloadTracker(this));
            }
            ttExpressAd.render();
        } else if ("ks".equalsIgnoreCase(source)
                && ksDrawAd != null) {
            if (interactionListener != null) {
                // ks reports success at once, with the screen width in dp and the height from
                // UIUtils, both measured on the current activity.
                float width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                interactionListener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), width, height);
            }
            // Set after the success report; show, click and playback events then arrive through
            // KsInteractionListener.
            ksDrawAd.setAdInteractionListener(new KsInteractionListener(this));
        }
    }

    /**
     * The tt feed scene 0 entrance animator, kept so that render and release can cancel it.
     */
    private Animator animator;

    @Override
    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public String source() {
        // Read from adInfo rather than from the constructor's source value; null when adInfo is
        // missing.
        if(adInfo != null){
            return adInfo.source;
        }
        return null;
    }

}
