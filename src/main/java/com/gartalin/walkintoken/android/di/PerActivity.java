/*
 * Dagger scope carried by ActivityComponent, so its scoped bindings are cached per component
 * instance.
 */
package com.gartalin.walkintoken.android.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
