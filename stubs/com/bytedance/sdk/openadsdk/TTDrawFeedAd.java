/*
 * Stand-in for the CSJ ad SDK's draw feed ad, not the SDK itself: it returns what its creator set
 * in its fields and keeps what it is handed. Like the SDK, it makes a click on a registered view
 * reach the interaction listener.
 */
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Imitates a draw feed ad whose getters return public fields a test fills in; the setters only
 * store what they get, and destroy only sets a flag.
 */
public class TTDrawFeedAd implements TTFeedAd {
    public View adView;
    public String title;
    public String description;
    public String buttonText;
    public int interactionType;
    public double videoDuration;
    public TTImage icon;
    public TTImage videoCoverImage;
    public Bitmap adLogo;

    public boolean canInterruptVideoPlay;
    public boolean destroyed;
    public ViewGroup container;
    public List<View> clickViews;
    public List<View> creativeViews;
    public TTNativeAd.AdInteractionListener interactionListener;
    public TTFeedAd.VideoAdListener videoAdListener;
    public TTAppDownloadListener downloadListener;
    /** The registered view clicked last. */
    public View lastClick;

    public View getAdView() {
        return adView;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    public TTImage getIcon() {
        return icon;
    }

    public TTImage getVideoCoverImage() {
        return videoCoverImage;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    /**
     * Each listed view's click listener is replaced by one that records the view in lastClick and
     * then calls onAdClicked or onAdCreativeClick; a null list throws.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           List<View> creativeViews, final TTNativeAd.AdInteractionListener listener) {
        this.container = container;
        this.clickViews = clickViews;
        this.creativeViews = creativeViews;
        this.interactionListener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastClick = v;
                    listener.onAdClicked(v, TTDrawFeedAd.this);
                }
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lastClick = v;
                    listener.onAdCreativeClick(v, TTDrawFeedAd.this);
                }
            });
        }
    }

    public void setVideoAdListener(TTFeedAd.VideoAdListener listener) {
        this.videoAdListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void destroy() {
        destroyed = true;
    }
}
