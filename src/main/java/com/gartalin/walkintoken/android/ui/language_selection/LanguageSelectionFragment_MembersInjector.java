/*
 * Sets LanguageSelectionFragment's presenter field when the fragment is injected. injectMembers
 * asks the provider for a presenter on every call and passes it to the static helper. The helper
 * assigns the field directly, which is why the field cannot be private.
 */
package com.gartalin.walkintoken.android.ui.language_selection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageSelectionFragment_MembersInjector implements MembersInjector<LanguageSelectionFragment> {
  private final Provider<LanguageSelectionPresenter> languageSelectionPresenterProvider;

  public LanguageSelectionFragment_MembersInjector(
      Provider<LanguageSelectionPresenter> languageSelectionPresenterProvider) {
    this.languageSelectionPresenterProvider = languageSelectionPresenterProvider;
  }

  public static MembersInjector<LanguageSelectionFragment> create(
      Provider<LanguageSelectionPresenter> languageSelectionPresenterProvider) {
    return new LanguageSelectionFragment_MembersInjector(languageSelectionPresenterProvider);
  }

  @Override
  public void injectMembers(LanguageSelectionFragment instance) {
    // The provider is queried at injection time, not when this injector is built.
    injectLanguageSelectionPresenter(instance, languageSelectionPresenterProvider.get());
  }

  public static void injectLanguageSelectionPresenter(LanguageSelectionFragment instance,
      LanguageSelectionPresenter languageSelectionPresenter) {
    instance.languageSelectionPresenter = languageSelectionPresenter;
  }
}
