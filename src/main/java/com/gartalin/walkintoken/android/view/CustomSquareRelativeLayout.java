package com.gartalin.walkintoken.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class CustomSquareRelativeLayout extends RelativeLayout {
    private int maxHeight;
    private float heightRatio;

    public CustomSquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Read from any namespace. Defaults to 1.0, which gives a square.
        heightRatio = attrs.getAttributeFloatValue(null, "heightRatio", 1.0f);
        // -1 means no height cap.
        maxHeight = -1;
    }

    public void setMaxHeight(int pixels) {
        maxHeight = pixels;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getChildAt(i).getLayoutParams();
            // Turns MATCH_PARENT into this layout's current pixel height. The change to the
            // child's params persists.
            if (layoutParams.height == RelativeLayout.LayoutParams.MATCH_PARENT)
                layoutParams.height = b - t;
        }
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Sets the height to the measured width times the height ratio,
     * capped at the maximum height when one is set.
     *
     * @param widthMeasureSpec  Details on the required width.
     * @param heightMeasureSpec Details on the required height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // For example, a width of 300 with a ratio of 1.5 gives 450, which is then capped by
        // maxHeight when one is set.
        final int height = (int) Math.ceil(heightRatio * width);

        setMeasuredDimension(width, maxHeight != -1 && height > maxHeight ? maxHeight : height);
    }
}
