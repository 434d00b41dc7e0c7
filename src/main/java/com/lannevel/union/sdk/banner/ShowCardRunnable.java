/*
 * Reveals the scene 3 info container after exposure. 500 ms after it runs, it makes the layout
 * visible and plays a 400 ms slide that brings the layout up into place from one height below.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

final class ShowCardRunnable implements Runnable {
    final DrawVideoAdImpl adImpl;
    final RelativeLayout layout;

    ShowCardRunnable(DrawVideoAdImpl adImpl, RelativeLayout layout) {
        this.adImpl = adImpl;
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout != null) {
            // Y runs from 1.0 of the layout's own height to 0, so the container rises from just
            // below its final position; X does not move.
            TranslateAnimation showAction = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,0f,
                    Animation.RELATIVE_TO_SELF,0.0f,
                    Animation.RELATIVE_TO_SELF,1.0f,
                    Animation.RELATIVE_TO_SELF,0.0f);
            showAction.setDuration(400);
            layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout.setVisibility(View.VISIBLE);
                    layout.startAnimation(showAction);
                }
            },500);
        }
    }
}
