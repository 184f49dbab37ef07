// Stand-in for GrowingIO Android SDK's com.growingio.android.sdk.instrumentation.Instrumented:
// the marker its bytecode plugin puts on instrumented classes and methods.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Instrumented {
}
