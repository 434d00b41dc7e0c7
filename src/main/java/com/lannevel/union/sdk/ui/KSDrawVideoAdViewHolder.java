package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/**
 * The ks draw view comes whole from the ks SDK; only its countdown label is kept here.
 */
public class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
