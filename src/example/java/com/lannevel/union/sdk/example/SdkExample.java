/*
 * Runs the SDK the way an app would, inside one Robolectric test. AdUnionTool.init registers the
 * activity tracker, so the activity set up right after it becomes the SDK's current one. A tt
 * splash ad and a tt draw ad are then each wrapped, given the same AppListener and rendered. They
 * are driven by calling the listeners the wrappers left on the tt objects, as the network itself
 * would. Each result goes to standard output: render's return value, every listener call, and at
 * the end the visible texts of the draw view.
 */
package com.lannevel.union.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.banner.SplashAdWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What an app does with the SDK, hosted by Robolectric: it starts the SDK, renders a tt splash ad
 * and a tt draw feed ad of scene 1 from stand-in ads into an activity, has the stand-ins play one
 * show and one click of each, and prints what its listeners receive and the draw ad's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    /** The app's listener for both ads: it prints each call, and puts the draw ad's view on screen. */
    static class AppListener implements UnionSplashAd.InteractionListener, UnionDrawVideoAd.InteractionListener {
        /**
         * Parent the draw view is added to once its render succeeds.
         */
        final ViewGroup screen;

        AppListener(ViewGroup screen) {
            this.screen = screen;
        }

        /**
         * Splash methods take a view alone and draw methods add an int type, so the overloads
         * differ and one object can serve both listener interfaces.
         */
        @Override public void onAdShow(View view) { System.out.println("splash onAdShow"); }
        @Override public void onAdSkip() { System.out.println("splash onAdSkip"); }
        @Override public void onAdTimeOver() { System.out.println("splash onAdTimeOver"); }
        @Override public void onAdClick(View view) { System.out.println("splash onAdClick"); }
        @Override public void onAdShow(View view, int type) { System.out.println("draw onAdShow"); }
        @Override public void onAdClick(View view, int type) { System.out.println("draw onAdClick"); }
        @Override public void onRenderFail(View view, String msg, int code) { System.out.println("draw onRenderFail " + msg); }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            System.out.println("draw onRenderSuccess");
            // The draw view joins the layout only here, after the SDK reports a successful render;
            // a failed render leaves the screen without it.
            screen.addView(view);
        }
    }

    @Test
    public void run() {
        AdUnionTool.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout screen = new LinearLayout(activity);
        activity.setContentView(screen);
        AppListener listener = new AppListener(screen);

        AdInfo splashInfo = new AdInfo();
        splashInfo.source = "tt";
        splashInfo.id = "splash-1";
        CSJSplashAd splashAd = new CSJSplashAd(new View(activity), 3);
        SplashAdWrapper splash = new SplashAdWrapper(splashAd, splashInfo);
        splash.setInteractionListener(listener);
        FrameLayout splashContainer = new FrameLayout(activity);
        // The container is attached before render, so the splash is shown inside a view that is
        // already in the layout.
        screen.addView(splashContainer);
        // render returns false when nothing could be shown; the result is printed, not checked.
        System.out.println("splash render: " + splash.render(splashContainer));
        splashAd.splashAdListener.onSplashAdShow(splashAd);
        splashAd.splashAdListener.onSplashAdClick(splashAd);

        AdInfo drawInfo = new AdInfo();
        drawInfo.source = "tt";
        drawInfo.id = "draw-1";
        drawInfo.videoDuration = 15000;
        TTDrawFeedAd drawAd = new TTDrawFeedAd();
        drawAd.adView = new View(activity);
        drawAd.title = "Spring Sale";
        drawAd.interactionType = 4;
        DrawVideoAdImpl draw = new DrawVideoAdImpl(drawAd, drawInfo, new UnionAdSlot(1));
        draw.setInteractionListener(listener);
        draw.render();
        drawAd.interactionListener.onAdShow(drawAd);
        drawAd.interactionListener.onAdCreativeClick(draw.getDrawView(), drawAd);
        drawAd.videoAdListener.onVideoAdStartPlay(drawAd);
        // Runs the work the SDK posted to the main looper, so the printed texts show the state
        // after all the callbacks above.
        shadowOf(Looper.getMainLooper()).idle();
        printTexts(draw.getDrawView());
    }

    /**
     * Walks the view tree depth first and prints each visible TextView. A TextView that is not
     * visible is skipped. A ViewGroup is entered whatever its own visibility, so VISIBLE children
     * of a hidden group are still printed.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            // Each printed TextView must carry an id from the app's resources, because
            // getResourceEntryName throws for a view without one.
            System.out.println("draw view " + view.getResources().getResourceEntryName(view.getId()) + ": "
                    + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
