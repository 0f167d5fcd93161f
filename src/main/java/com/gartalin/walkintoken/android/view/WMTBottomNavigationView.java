package com.gartalin.walkintoken.android.view;

import android.content.Context;
import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;

import com.gartalin.walkintoken.android.R;

/**
 * Bottom navigation bar whose shifting, item shifting, label animation and labels can be turned
 * off.
 */
public class WMTBottomNavigationView extends BottomNavigationView {

    public WMTBottomNavigationView(Context context) {
        super(context);
    }

    public WMTBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WMTBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shifting mode shows only the selected item's label. */
    public void enableShiftingMode(boolean enable) {
        // This and setTextVisibility set the same mode, so whichever is called later wins.
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }

    /** Item shifting moves the items sideways when one is selected. */
    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    /** Without the animation, the selected label keeps the size of the others. */
    public void enableAnimation(boolean enable) {
        // Passing true changes nothing and does not restore earlier text appearances. Giving the
        // active and inactive labels the same style keeps the selected label from growing.
        if (!enable) {
            setItemTextAppearanceActive(R.style.WMTBottomNavigationText);
            setItemTextAppearanceInactive(R.style.WMTBottomNavigationText);
        }
    }

    public void setTextVisibility(boolean visible) {
        // Hidden labels leave icons only.
        setLabelVisibilityMode(visible ? LabelVisibilityMode.LABEL_VISIBILITY_LABELED : LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED);
    }
}
