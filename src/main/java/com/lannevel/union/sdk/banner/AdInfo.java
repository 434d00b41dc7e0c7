package com.lannevel.union.sdk.banner;

/**
 * What the SDK knows of one loaded ad.
 */
public class AdInfo {
    /** The network, such as "tt", "gdt" or "ks". */
    public String source;
    public String slotId;
    public String id;
    /** The network's own id of the ad. */
    public String adId;
    public String cpm;
    public String wfSort;
    public String title;
    public String appName;
    public String iconUrl;
    /** Key under which a finished download is reported. */
    public String downloadKey;
    public int proType;
    /** Video length in ms. */
    public int videoDuration;
    /** How long a splash ad stays valid, in ms; 0 or less for the default. */
    public long timeoutMillis;
    /** How long a draw-video ad stays valid, in ms; 0 or less for the default. */
    public long validTime;
}
