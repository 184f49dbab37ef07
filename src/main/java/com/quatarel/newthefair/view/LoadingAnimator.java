/*
 * Shows a frame animation inside a nested layout that is hidden until start() is called. Both
 * constructors pick the background drawable and then call init(), which builds the views and takes
 * the animation from the image's background. start() and stop() toggle the visibility, the
 * animation and the flag that isLoading() reports. destroyView() clears the references and child
 * views, so start() and stop() must not be called after it.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.utils.DensityUtil;

public class LoadingAnimator extends RelativeLayout{
    private final static String TAG = LoadingAnimator.class.getSimpleName();

    private Context mContext;
    private ImageView ivLoading = null;
    private AnimationDrawable anim;
    private RelativeLayout.LayoutParams params;
    private boolean isRuning = false;
    private int ivLoadingBackgroundResource = R.drawable.loading_animation;
    private RelativeLayout relativeLayout;

    public LoadingAnimator(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public LoadingAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // A background set through the layout attributes replaces the default before init()
        // applies it.
        TypedArray a = mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.LoadingAnimator,
                0, 0);
        int n = a.getIndexCount();
        for(int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // attr is the index within the LoadingAnimator styleable
            switch (attr)
            {
                case 0:
                    ivLoadingBackgroundResource = a.getResourceId(attr, R.drawable.loading_animation);
                    break;
                default:
                    break;
            }
        }
        // The switch above has copied what it needs, so the typed array can be returned to the
        // pool.
        a.recycle();
        init();
    }

    public void init() {
        isRuning = false;
        // The same params object, with a 200dp bottom margin, is given to the inner layout, the
        // image and the outer addView call.
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = DensityUtil.dip2px(mContext, 200);
        relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setLayoutParams(params);
        if (ivLoading == null) {
            ivLoading = new ImageView(mContext);
        }
        ivLoading.setLayoutParams(params);
        // The cast below requires this resource to be an AnimationDrawable.
        ivLoading.setBackgroundResource(ivLoadingBackgroundResource);
        relativeLayout.addView(ivLoading);
        if (anim == null) {
            anim = (AnimationDrawable) ivLoading.getBackground();
        }
        addView(relativeLayout, params);
        // The image starts hidden, so nothing shows until start().
        ivLoading.setVisibility(GONE);
    }

    public void start() {
        isRuning = true;
        ivLoading.setVisibility(VISIBLE);
        // anim is not null-checked here, unlike in stop(), so this relies on init() having set it.
        anim.start();
    }

    public void stop() {
        isRuning = false;
        if (anim != null) {
            anim.stop();
        }
        ivLoading.setVisibility(GONE);
    }

    public boolean isLoading() {
        return isRuning;
    }

    public void destroyView() {
        stop();
        anim = null;
        ivLoading = null;
        if (relativeLayout != null) {
            relativeLayout.removeAllViews();
        }
        removeAllViews();
    }

}
