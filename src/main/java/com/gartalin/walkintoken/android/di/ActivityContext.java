/*
 * Runtime-retained injection qualifier that tells apart bindings sharing one type.
 */
package com.gartalin.walkintoken.android.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityContext {
}
