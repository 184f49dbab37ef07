/*
 * Shows a video element's poster and title, and on click opens VideoPlayActivity with the video's
 * source.
 */
package com.quatarel.newthefair.raml.article.binder;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quatarel.newthefair.raml.article.model.HElement;
import com.quatarel.newthefair.raml.article.model.HMedia;
import com.quatarel.newthefair.raml.mvc.binder.BindWorker;
import com.quatarel.newthefair.ui.VideoPlayActivity;
import com.quatarel.newthefair.utils.UIHelper;

/**
 * 视频：显示封面和标题，点击在 VideoPlayActivity 中播放
 */
public class VideoBindWorker implements BindWorker<HElement> {

    @Override
    public void bind(View view, HElement element) {
        final HMedia video = element.video;
        // The first ImageView in the item gets the poster and the first TextView the title.
        ImageView poster = ArticleGroupBinder.findView(view, ImageView.class);
        if (poster != null) {
            Glide.with(view.getContext()).load(video.poster).into(poster);
        }
        TextView title = ArticleGroupBinder.findView(view, TextView.class);
        if (title != null) {
            title.setText(video.title);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The source is the only value in the bundle, stored under the key videoUrl.
                bundle.putString("videoUrl", video.source);
                UIHelper.showActivity(v.getContext(), VideoPlayActivity.class, bundle);
            }
        });
    }
}
