/*
 * Keeps a row of dot views in step with a ViewPager. setPageCount must come before show. show
 * rebuilds the dots, registers this object as a page listener and marks the current page. After
 * that, each onPageSelected call from the pager re-marks the dots; scroll callbacks are ignored.
 */
package com.gartalin.walkintoken.android.view;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.widget.LinearLayout;

/**
 * One dot per page of a ViewPager in a row; the current page's dot is shown selected (solid) and
 * the others faded.
 */
public class MyPageIndicator implements ViewPager.OnPageChangeListener {

    private final Activity activity;
    private final LinearLayout container;
    private final ViewPager viewPager;
    /**
     * Applied to every dot. Because the current dot is set to selected, a state-list drawable here
     * can give that dot a different look.
     */
    private final int drawable;
    /**
     * Starts at 0, so show before setPageCount adds no dots.
     */
    private int pageCount;

    public MyPageIndicator(Activity activity, LinearLayout container, ViewPager viewPager, @DrawableRes int drawable) {
        this.activity = activity;
        this.container = container;
        this.viewPager = viewPager;
        this.drawable = drawable;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void show() {
        container.removeAllViews();
        // Dots are 8 dp square with half a dot of margin on each side: at density 3 that is 24 px
        // dots with 12 px margins.
        int size = Math.round(8 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageCount; i++) {
            AppCompatImageView dot = new AppCompatImageView(activity);
            dot.setImageResource(drawable);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            container.addView(dot, params);
        }
        // Removing first means repeated show calls leave exactly one registration of this
        // listener.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Marks the page already showing, since no selection callback comes until the page
        // changes.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        // Walks the dots actually in the container, not pageCount; a position past the last dot
        // leaves every dot faded.
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setSelected(i == position);
            container.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
