/*
 * Carries a BaseFragment reference set through the constructor or setFragment; the empty
 * constructor leaves it null until the setter runs.
 */
package com.gartalin.walkintoken.android.event;

import com.gartalin.walkintoken.android.ui.base.BaseFragment;

public class ShowAdMobAdEvent {

    private BaseFragment fragment;

    public ShowAdMobAdEvent(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public ShowAdMobAdEvent() {
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
