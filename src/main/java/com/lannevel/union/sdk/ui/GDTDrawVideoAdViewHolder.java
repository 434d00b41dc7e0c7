/*
 * Builds on the TT draw holder: its constructor first binds the draw views shared with scenes 1 to
 * 3, then this one adds the app-card views. A scene 0 gdt view therefore has both ad_action and
 * tv_video_ad_action, and the tests expect status changes to write the same label into each.
 */
package com.lannevel.union.sdk.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.R;

/**
 * The views of listitem_gdt_ad_draw_video: the draw layout of TTDrawVideoAdViewHolder, with the
 * app detail card of scene 0.
 */
public class GDTDrawVideoAdViewHolder extends TTDrawVideoAdViewHolder {
    public RelativeLayout rl_ad_detail_card;
    public ImageView iv_app_icon;
    public TextView tv_app_name;
    public TextView tv_app_desc;
    public ImageView iv_close;
    public TextView tv_video_ad_action;

    public GDTDrawVideoAdViewHolder(View view) {
        // Must run first, as Java requires. It fills the inherited fields from the same root
        // before the card views are bound.
        super(view);
        rl_ad_detail_card = view.findViewById(R.id.rl_ad_detail_card);
        iv_app_icon = view.findViewById(R.id.iv_app_icon);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        tv_app_desc = view.findViewById(R.id.tv_app_desc);
        iv_close = view.findViewById(R.id.iv_close);
        tv_video_ad_action = view.findViewById(R.id.tv_video_ad_action);
    }
}
