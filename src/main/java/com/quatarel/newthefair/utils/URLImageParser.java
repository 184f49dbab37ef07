/*
 * Glide loads each source asynchronously into a SimpleTarget. The returned URLDrawable has empty
 * bounds and draws nothing until the bitmap arrives. Then its inner drawable and bounds are set,
 * and the TextView's text is set again so the image span is measured anew.
 */
package com.quatarel.newthefair.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Image getter for Html.fromHtml: each <img> gets an empty drawable at once, which is filled when
 * Glide has loaded the picture; the picture is scaled to the TextView's width and the text is
 * laid out again.
 */
public class URLImageParser implements Html.ImageGetter {
    private final TextView container;
    private final Context context;

    public URLImageParser(TextView container, Context context) {
        this.container = container;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        final URLDrawable urlDrawable = new URLDrawable();
        Glide.with(context).load(source).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // Uses the content width without padding. If the view is not laid out yet (0 or
                // less), the bitmap's own width is used.
                int width = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                if (width <= 0) {
                    width = bitmap.getWidth();
                }
                // Keeps the aspect ratio. For example, a 1000x500 bitmap in a 300 px wide view
                // gives 500*300/1000 = 150 px.
                int height = bitmap.getHeight() * width / bitmap.getWidth();
                urlDrawable.drawable = new BitmapDrawable(context.getResources(), bitmap);
                urlDrawable.drawable.setBounds(0, 0, width, height);
                // The wrapper's bounds size the span in the text layout, and the inner drawable's
                // bounds decide where the bitmap is drawn, so both are set.
                urlDrawable.setBounds(0, 0, width, height);
                // Setting the same text again forces a relayout, so the span takes the new height.
                container.setText(container.getText());
            }
        });
        return urlDrawable;
    }

    private static class URLDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            // Draws nothing before the load finishes.
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
