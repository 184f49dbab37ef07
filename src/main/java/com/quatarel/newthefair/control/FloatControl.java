/*
 * Lazily created singleton that owns one FloatView and mirrors its visibility in the application's
 * showFloat flag. showFloat builds the view on first use with the given context and shows it.
 * hideFloat keeps the view for reuse, while destroyFloat releases it so the next showFloat builds
 * a new one.
 */
package com.quatarel.newthefair.control;

import android.app.Dialog;
import android.content.Context;

import com.growingio.android.sdk.agent.VdsAgent;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.view.FloatView;

/**
 *
 * 悬浮框管理类
 */
public class FloatControl {
    private static final String TAG = FloatControl.class.getSimpleName();
    private static FloatControl instance;

    private FloatView mFloatView;

    public static FloatControl getInstance() {
        if (instance == null) {
            instance = new FloatControl();
        }
        return instance;
    }

    /**
     * The context is used only when the view is built; later calls reuse the existing view.
     */
    public void showFloat(Context mContext) {
        NTFApplication.getInstance().setShowFloat(true);
        if (mFloatView == null) {
            mFloatView = new FloatView(mContext);
        }
        // The casts through Object let this check compile whatever FloatView extends; a Dialog is
        // shown through the analytics agent.
        if (!((Object) mFloatView instanceof Dialog)) {
            mFloatView.show();
        } else {
            VdsAgent.showDialog((Dialog) (Object) mFloatView);
        }
    }

    public void hideFloat() {
        NTFApplication.getInstance().setShowFloat(false);
        if (mFloatView != null) {
            mFloatView.hide();
        }
    }

    /**
     * Has no effect before the view exists.
     */
    public void isEnableFloatingView(boolean isEnable){
        if (mFloatView != null){
            mFloatView.isEnableFloat(isEnable);
        }
    }

    public void destroyFloat() {
        NTFApplication.getInstance().setShowFloat(false);
        if (mFloatView != null) {
            mFloatView.destroy();
        }
        mFloatView = null;
    }
}
