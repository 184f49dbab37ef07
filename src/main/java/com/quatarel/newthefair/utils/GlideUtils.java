package com.quatarel.newthefair.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads network images into ImageViews with Glide.
 */
public class GlideUtils {

    public static void loadImage(ImageView imageView, String url) {
        // A later load into the same ImageView cancels its earlier request, so a reused list cell
        // shows the newest url.
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * Shows placeholder (a drawable or colour resource) while loading and when loading fails.
     */
    public static void loadImage(ImageView imageView, String url, int placeholder) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
