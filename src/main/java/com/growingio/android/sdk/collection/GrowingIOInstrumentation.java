/*
 * Wraps an existing Instrumentation and intercepts activity starts. Before each one it tags the
 * Intent with circle-mode extras taken from CircleManager, and for app circles also login data
 * from LoginAPI. Each override then finds the same-named, same-signature method on the wrapped
 * object by reflection and invokes it there, so mBase does the real start. Failure handling
 * differs by method. The two execStartActivity overloads taking an Activity or String target
 * rethrow the underlying exception. startActivitySync falls back to super. The other overrides
 * print the error and return null or nothing.
 */
package com.growingio.android.sdk.collection;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.UserHandle;

import com.growingio.android.sdk.api.LoginAPI;
import com.growingio.android.sdk.circle.CircleManager;
import com.growingio.android.sdk.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GrowingIOInstrumentation extends Instrumentation {

    private static final String TAG = "GIO.GrowingIOInstrumentation";
    /**
     * Receives every forwarded call, and supplies the target context that isOwnPackageIntent
     * compares packages against.
     */
    private Instrumentation mBase;

    public GrowingIOInstrumentation(Instrumentation base) {
        mBase = base;
    }

    /**
     * On any lookup or invocation failure, falls back to Instrumentation's own startActivitySync
     * on this object, with the extras already added to the intent.
     */
    public Activity startActivitySync(Intent intent) {
        enableMultiprocessCircle(intent);

        try {
            Method startActivitySync = getHideMethod("startActivitySync", Intent.class);
            Activity invoke = (Activity) callHideMethod(startActivitySync, intent);
            return invoke;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return super.startActivitySync(intent);
    }

    public ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, Activity target,
            Intent intent, int requestCode, Bundle options) {
        enableMultiprocessCircle(intent);

        try {
            Method execStartActivity = getHideMethod("execStartActivity",
                    Context.class, IBinder.class,
                    IBinder.class, Activity.class,
                    Intent.class, int.class, Bundle.class);
            ActivityResult invoke = (ActivityResult) callHideMethod(execStartActivity, who, contextThread, token, target, intent, requestCode, options);
            return invoke;
        } catch (Throwable e) {
            e.printStackTrace();
            // Passes on the exception the wrapped method itself threw instead of the reflection
            // wrapper around it.
            rethrow(e);
        }
        // Not reached: any failure is rethrown to the caller.
        return null;
    }

    /**
     * Tags every intent in the array before forwarding them in one call; failures are only
     * printed, never rethrown.
     */
    public void execStartActivitiesAsUser_2(Context who, IBinder contextThread,
                                            IBinder token, Activity target, Intent[] intents,
                                            Bundle options, int userId) {
        for (Intent intent : intents) {
            enableMultiprocessCircle(intent);
        }

        try {
            Method execStartActivitiesAsUser = getHideMethod("execStartActivitiesAsUser",
                    Context.class, IBinder.class,
                    IBinder.class, Activity.class,
                    Intent[].class, Bundle.class, int.class);
            callHideMethod(execStartActivitiesAsUser, who, contextThread, token, target, intents, options, userId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, String target,
            Intent intent, int requestCode, Bundle options) {

        enableMultiprocessCircle(intent);


        try {
            Method execStartActivity = getHideMethod("execStartActivity",
                    Context.class, IBinder.class,
                    IBinder.class, String.class,
                    Intent.class, int.class, Bundle.class);

            ActivityResult invoke = (ActivityResult) callHideMethod(execStartActivity, who, contextThread, token, target, intent, requestCode, options);
            return invoke;
        } catch (Throwable e) {
            e.printStackTrace();
            rethrow(e);
        }
        return null;
    }

    /**
     * Uses UserHandle, present from API 17; unlike the overloads above, a failure here is printed
     * and null is returned.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public ActivityResult execStartActivity(
            Context who, IBinder contextThread, IBinder token, String resultWho,
            Intent intent, int requestCode, Bundle options, UserHandle user) {
        enableMultiprocessCircle(intent);
        try {
            Method execStartActivity = getHideMethod("execStartActivity",
                    Context.class, IBinder.class,
                    IBinder.class, String.class,
                    Intent.class, int.class, Bundle.class, UserHandle.class);
            ActivityResult invoke = (ActivityResult) callHideMethod(execStartActivity, who, contextThread, token, resultWho, intent, requestCode, options, user);
            return invoke;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * ignoreTargetSecurity and userId are passed through unchanged; failures are printed and null
     * is returned.
     */
    public ActivityResult execStartActivityAsCaller(
            Context who, IBinder contextThread, IBinder token, Activity target,
            Intent intent, int requestCode, Bundle options,
            boolean ignoreTargetSecurity, int userId) {
        enableMultiprocessCircle(intent);
        try {
            Method execStartActivityAsCaller = getHideMethod("execStartActivityAsCaller",
                    Context.class, IBinder.class,
                    IBinder.class, Activity.class,
                    Intent.class, int.class, Bundle.class,
                    boolean.class, int.class);
            ActivityResult invoke = (ActivityResult) callHideMethod(execStartActivityAsCaller, who, contextThread, token, target, intent, requestCode, options, ignoreTargetSecurity, userId);
            return invoke;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts at mBase's runtime class and walks up its superclasses with getDeclaredMethod, so a
     * non-public method declared on any ancestor below Object is found, and setAccessible lets it
     * be invoked. If no such class declares it, targetMethod stays null and setAccessible throws
     * NullPointerException, which reaches the caller's catch block.
     */
    private Method getHideMethod(String methodName, Class<?>... argmentsType) throws Throwable {
        Class baseClass = mBase.getClass();
        Method targetMethod = null;
        while (true) {
            try {
                targetMethod = baseClass.getDeclaredMethod(methodName, argmentsType);
                break;
            } catch (NoSuchMethodException e) {
                baseClass = baseClass.getSuperclass();
                if (baseClass == Object.class) {
                    break;
                }
            }
        }
        targetMethod.setAccessible(true);
        return targetMethod;
    }

    private Object callHideMethod(Method targetMethod, Object... argments) throws Throwable {
        return targetMethod.invoke(mBase, argments);
    }

    /**
     * Unwraps one InvocationTargetException layer to its cause. Runtime exceptions and errors are
     * rethrown as they are, and a checked exception is wrapped in RuntimeException because this
     * method declares none.
     */
    private static void rethrow(Throwable e) {
        Throwable cause = (e instanceof InvocationTargetException && e.getCause() != null) ? e.getCause() : e;
        if (cause instanceof RuntimeException) {
            throw (RuntimeException) cause;
        }
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        throw new RuntimeException(cause);
    }

    /**
     * Adds extras only while CircleManager is enabled: always the multiProcess flag and circle
     * type, then either the login token and user id (app circle, and only for intents aimed at
     * this app's own package) or the room number (projection).
     */
    private void enableMultiprocessCircle(Intent intent) {
        LogUtil.i(TAG, "enableMultiprocessCircle " + intent.toString());
        if (CircleManager.getInstance().isEnable()) {
            intent.putExtra("multiProcess", true);
            intent.putExtra("multiProcessCircleType", CircleManager.getInstance().getCircleType());

            LogUtil.i(TAG, "multiProcessCircleType " + CircleManager.getInstance().getCircleType());

            if (CircleManager.getInstance().isAppCircleEnabled()) {
                if (isOwnPackageIntent(intent)) {
                    intent.putExtra("multiProcessCricleToken", LoginAPI.getInstance().getToken());
                    intent.putExtra("multiProcessCircleUserid", LoginAPI.getInstance().getUserId());

                    LogUtil.i(TAG, "multiProcessCircleUserid " + LoginAPI.getInstance().getUserId());
                }
            } else if (CircleManager.getInstance().isProjection()) {
                intent.putExtra("multiProcessCircleRoomNumber", CircleManager.getInstance().getCircleRoomNumber());
            }
        }
    }

    /**
     * An intent without an explicit component is resolved through the package manager; the result
     * is false when nothing resolves or no target context exists, and true only when the packages
     * match.
     */
    private boolean isOwnPackageIntent(Intent intent) {
        Context context = mBase.getTargetContext();
        if (context == null) {
            return false;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            component = intent.resolveActivity(context.getPackageManager());
        }
        return component != null && context.getPackageName().equals(component.getPackageName());
    }

}
