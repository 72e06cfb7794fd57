/*
 * Judges whether a view is hidden by comparing its globally visible rectangle with its measured
 * size. isCover only asks whether half of each dimension shows. isViewCovered needs the whole view
 * visible, then climbs the parent chain: any ancestor that is not VISIBLE, or any later sibling
 * that overlaps, counts as covering. indexOfViewInParent gives the sibling position used in that
 * climb.
 */
package com.jalvevo.appsdk.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class CoveredUtils {

    public static boolean isCover(View view) {
        boolean isCover = true;
        try {
            Rect rect = new Rect();
            boolean isVisble = view.getGlobalVisibleRect(rect);
            // Integer halves, so a 301x200 view needs at least 150 pixels of width and 100 of
            // height visible. Any exception keeps the default true, so a failure counts as
            // covered.
            if (isVisble && rect.width() >= (view.getMeasuredWidth() / 2) && rect.height() >= (view.getMeasuredHeight() / 2)) {
                if (isVisble){
                    isCover = false;
                }
            }
        } catch (Exception e) {
        }

        return isCover;
    }

    public static boolean isViewCovered(ViewGroup view) {
        try {
            ViewGroup currentView = view;

            Rect currentViewRect = new Rect();
            boolean partVisible = currentView.getGlobalVisibleRect(currentViewRect);

            // The whole measured size must be visible here, so even one clipped pixel returns true
            // before the parent walk starts.
            boolean totalHeightVisible = (currentViewRect.bottom - currentViewRect.top) >= view.getMeasuredHeight();
            boolean totalWidthVisible = (currentViewRect.right - currentViewRect.left) >= view.getMeasuredWidth();
            boolean totalViewVisible = partVisible && totalHeightVisible && totalWidthVisible;

            if (!totalViewVisible) {
                return true;
            }

            while (currentView.getParent() instanceof ViewGroup) {
                ViewGroup currentParent = (ViewGroup) currentView.getParent();

                if (currentParent.getVisibility() != View.VISIBLE) {
                    return true;
                }
                int start = indexOfViewInParent(currentView, currentParent);
                // Only children after the current view's index are checked, since they are drawn
                // on top of it. Each one is tested against the original view's visible rectangle,
                // not the ancestor's.
                for (int i = start + 1; i < currentParent.getChildCount(); i++) {
                    Rect viewRect = new Rect();
                    view.getGlobalVisibleRect(viewRect);
                    View otherView = currentParent.getChildAt(i);
                    Rect otherViewRect = new Rect();
                    otherView.getGlobalVisibleRect(otherViewRect);
                    if (otherView.getVisibility() == View.VISIBLE && Rect.intersects(viewRect, otherViewRect)) {
                        return true;
                    }
                }

                currentView = currentParent;
            }
        } catch (Exception e) {
            // Unlike isCover, an exception here reports the view as not covered.
            return false;
        }

        return false;
    }

    public static int indexOfViewInParent(View view, ViewGroup parent) {
        int index = 0;
        try {
            for (index = 0; index < parent.getChildCount(); index++) {
                if (parent.getChildAt(index) == view) {
                    break;
                }
            }
        } catch (Exception e) {
        }


        // If the view is not among parent's children, the loop runs out and the child count is
        // returned. The caller's sibling loop then checks nothing.
        return index;
    }
}
