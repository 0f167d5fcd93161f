/*
 * Injection qualifier that marks the application-wide Context returned by
 * ApplicationComponent.context().
 */
package com.gartalin.walkintoken.android.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationContext {
}
