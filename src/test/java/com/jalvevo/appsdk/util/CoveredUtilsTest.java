/*
 * Builds a real view tree in a Robolectric activity and checks CoveredUtils.isViewCovered on two
 * frames. One frame is drawn under a later, overlapping sibling inside a FrameLayout. The other
 * sits in a horizontal LinearLayout, where nothing overlaps it.
 */
package com.jalvevo.appsdk.util;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoveredUtilsTest {

    @Test
    public void viewUnderAnOverlappingVisibleSiblingIsCovered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        FrameLayout stack = new FrameLayout(activity);
        FrameLayout under = new FrameLayout(activity);
        stack.addView(under, new FrameLayout.LayoutParams(100, 100));
        // Added after under, so it is drawn on top, and its 50-by-50 box lies over under's
        // top-left corner.
        stack.addView(new View(activity), new FrameLayout.LayoutParams(50, 50));
        FrameLayout beside = new FrameLayout(activity);
        root.addView(stack, new LinearLayout.LayoutParams(100, 100));
        root.addView(beside, new LinearLayout.LayoutParams(100, 100));
        // This view is placed to the right of beside and shares no area with it, so it must not
        // count as covering it.
        root.addView(new View(activity), new LinearLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        // Idling the main looper runs layout, so every view has its position and size before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(CoveredUtils.isViewCovered(under));
        assertFalse(CoveredUtils.isViewCovered(beside));
    }
}
