package com.gartalin.walkintoken.android.ui.language_selection;

import com.gartalin.walkintoken.android.ui.base.BaseView;

/**
 * following view interface will handle interaction of language selection view with
 * language selection presenter. it will notify all view changes to actual fragment which implements
 * following interface.
 */
public interface LanguageSelectionView extends BaseView {
}
