/*
 * Loads an image element's source into the first ImageView of the item with Glide, and forwards
 * clicks with that source to an optional listener.
 */
package com.quatarel.newthefair.raml.article.binder;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quatarel.newthefair.raml.article.model.HElement;
import com.quatarel.newthefair.raml.mvc.binder.BindWorker;

/**
 * 图片：加载 image.source，点击交给 ImageBindWorkerClickListener
 */
public class ImageBindWorker implements BindWorker<HElement> {

    public interface ImageBindWorkerClickListener {
        void onImageBindWokerClick(View view, String source);
    }

    private ImageBindWorkerClickListener mListener;

    public void setImageBindWorkerClickListener(ImageBindWorkerClickListener listener) {
        mListener = listener;
    }

    @Override
    public void bind(View view, HElement element) {
        // element.image must be non-null here.
        final String source = element.image.source;
        ImageView imageView = ArticleGroupBinder.findView(view, ImageView.class);
        if (imageView != null) {
            // Adjusting view bounds lets the ImageView size itself to the image's aspect ratio.
            imageView.setAdjustViewBounds(true);
            Glide.with(view.getContext()).load(source).into(imageView);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is read at click time, so a listener set after binding still receives
                // clicks.
                if (mListener != null) {
                    mListener.onImageBindWokerClick(v, source);
                }
            }
        });
    }
}
