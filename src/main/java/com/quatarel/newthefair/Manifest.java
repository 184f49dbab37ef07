/*
 * Holds two permission name strings as constants in a nested class, so other code can refer to
 * them by field.
 */
package com.quatarel.newthefair;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.quatarel.newthefair.payment.permission.JPUSH_MESSAGE";
        public static final String payment="getui.permission.GetuiService.com.quatarel.newthefair.payment";
    }
}
