/*
 * Snap helper for horizontal lists: after a fling, it brings the item nearest the start edge flush
 * with the start padding. Lists that are not horizontal or not linear fall back to
 * LinearSnapHelper's centre snap. findSnapView chooses the item and calculateDistanceToFinalSnap
 * gives the scroll needed to align it.
 */
package com.gartalin.walkintoken.android.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Snaps a horizontal list so the item nearest to the start edge lines up with it.
 */
public class StartSnapHelper extends LinearSnapHelper {

    /**
     * Made once for the first layout manager and then reused for all later calls.
     */
    private OrientationHelper horizontalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        // For a vertical list both distances stay 0, so nothing scrolls.
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = getHorizontalHelper(layoutManager);
            // For example, an item that starts at 40 px with 16 px of start padding needs a 24 px
            // scroll; a negative result scrolls back.
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // Non-linear or vertical layouts use the parent's centre snapping.
        if (!(layoutManager instanceof LinearLayoutManager) || !layoutManager.canScrollHorizontally()) {
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int first = linearLayoutManager.findFirstVisibleItemPosition();
        // Returns no snap when nothing is laid out or the last item is fully visible, so the list
        // can rest at its end.
        if (first == RecyclerView.NO_POSITION
                || linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
            return null;
        }
        View child = layoutManager.findViewByPosition(first);
        OrientationHelper helper = getHorizontalHelper(layoutManager);
        // Keeps the first item if at least half of its width is still on screen; with a 200 px
        // item, an end at 120 snaps to it and an end at 80 moves on.
        if (helper.getDecoratedEnd(child) >= helper.getDecoratedMeasurement(child) / 2 && helper.getDecoratedEnd(child) > 0) {
            return child;
        }
        // May return null if the next item is not laid out.
        return layoutManager.findViewByPosition(first + 1);
    }

    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }
}
