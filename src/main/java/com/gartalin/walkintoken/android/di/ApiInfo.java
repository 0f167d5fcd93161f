/*
 * Injection qualifier, kept at runtime, matched only where the same annotation appears.
 */
package com.gartalin.walkintoken.android.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiInfo {
}
