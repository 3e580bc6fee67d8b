/*
 * Stand-in for GrowingIO's @Instrumented (the GrowingIO SDK is not served here): marks the classes
 * and methods its instrumentation touched. It carries no behaviour.
 */
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
