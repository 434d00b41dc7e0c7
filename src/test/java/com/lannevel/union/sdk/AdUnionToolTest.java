/*
 * Checks that init stores the Application as the SDK context, and that the activity tracker
 * follows the resume and destroy order.
 */
package com.lannevel.union.sdk;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.lannevel.union.sdk.utils.UnionActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdUnionToolTest {

    @Test
    public void startGivesTheAppContextAndFollowsTheCurrentActivity() {
        AdUnionTool.init(RuntimeEnvironment.getApplication());
        assertSame(RuntimeEnvironment.getApplication(), AdUnionTool.getAdTool().getContext());
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // second resumed last, so it is current even though first is still alive.
        assertSame(second.get(), UnionActivityUtils.getInstance().getCurrentActivity());
        first.pause().stop().destroy();
        // first was not current, so destroying it changes nothing.
        assertSame(second.get(), UnionActivityUtils.getInstance().getCurrentActivity());
        second.pause().stop().destroy();
        // Destroying the current activity clears it rather than falling back to first.
        assertNull(UnionActivityUtils.getInstance().getCurrentActivity());
    }
}
