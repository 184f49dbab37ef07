/*
 * Static helpers that show short or long toasts from a string or a string resource, built on the
 * application context from BaseApplication so no activity is needed. Each public call makes a new
 * Toast and hands it to VdsAgent.showToast. The exception is showShortSingle, which reuses one
 * stored Toast and swaps its text, so rapid calls update a single message instead of queuing
 * several.
 */
package com.quatarel.newthefair.base.utils;

import android.content.Context;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.quatarel.newthefair.base.BaseApplication;

public class ToastUtils {
    /**
     * Created on the first showShortSingle call and reused afterward; only that method touches it.
     */
    private static Toast mToast;

    /**
     * Private so the class is used only through its static methods.
     */
    private ToastUtils() {
    }

    private static void show(Context context, int resId, int duration) {
        Toast toast = Toast.makeText(context, resId, duration);
        // Toast.makeText does not return null, so this test holds and the toast is shown through
        // VdsAgent.showToast.
        if (toast instanceof  Toast) {
            VdsAgent.showToast(toast);
        }
        else {
            toast.show();
        }
    }

    private static void show(Context context, String msg, int duration) {
        Toast toast = Toast.makeText(context, msg, duration);
        if (toast instanceof  Toast) {
            VdsAgent.showToast(toast);
        }
        else {
            toast.show();
        }
    }


    /**
     * 短时间显示Toast
     *
     * @param resId 显示的内容—资源文件
     */
    public static void showShort(int resId) {
        Toast toast = Toast.makeText(BaseApplication.getContext(), resId, Toast.LENGTH_SHORT);
        if (toast instanceof  Toast) {
            VdsAgent.showToast(toast);
        }
        else {
            toast.show();
        }
    }

    /**
     * 短时间显示Toast
     *
     * @param msg 显示的内容—字符串
     */
    public static void showShort(String msg) {
        Toast toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT);
        if (toast instanceof  Toast) {
            VdsAgent.showToast(toast);
        }
        else {
            toast.show();
        }
    }

    /**
     * 长时间显示Toast
     */
    public static void showLong(int resId) {
        Toast toast = Toast.makeText(BaseApplication.getContext(), resId, Toast.LENGTH_LONG);
        if (toast instanceof  Toast) {
            VdsAgent.showToast(toast);
        }
        else {
            toast.show();
        }
    }


    /**
     * 长时间显示Toast
     */
    public static void showLong(String msg) {
        Toast toast = Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_LONG);
        if (toast instanceof  Toast) {
            VdsAgent.showToast(toast);
        }
        else {
            toast.show();
        }
    }


    /**
     * 复用同一个Toast短时间显示
     */
    public static void showShortSingle(int resId) {
        // The toast is created with no text because setText fills it on the next line on every
        // call.
        if (mToast == null) mToast = Toast.makeText(BaseApplication.getContext(), null, Toast.LENGTH_SHORT);
        mToast.setText(resId);
        if (mToast instanceof  Toast) {
            VdsAgent.showToast(mToast);
        }
        else {
            mToast.show();
        }
    }
}
