/*
 * Holds the views of a structured-data row in three groups, a video block, an image block and a
 * text block, as public fields that code outside the class can set directly. ButterKnife fills all
 * of them in the constructor.
 */
package com.quatarel.newthefair.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.BaseRecycleViewAdapter;

public class StructuredDataViewHolder extends RecyclerView.ViewHolder{
    private BaseRecycleViewAdapter mAdapter;
    /**
     * Video block: container, still image, play icon and Aliyun player view, bound from the
     * audio_book_detail_customize_video ids.
     */
    @Bind(R.id.audio_book_detail_customize_video_rl)
    public RelativeLayout rlStructuredDataVideo;
    @Bind(R.id.audio_book_detail_customize_video_img)
    public SimpleDraweeView ivStructuredDataVideo;
    @Bind(R.id.audio_book_detail_customize_play_img)
    public ImageView ivStructuredDataVideoPlay;
    @Bind(R.id.audio_book_detail_customize_video_view)
    public AliyunVodPlayerView aliyunVodPlayerView;

    /**
     * Image block: container, spacer, title and picture.
     */
    @Bind(R.id.audio_book_detail_customize_image_ll)
    public LinearLayout llStructuredDataImage;
    @Bind(R.id.audio_book_detail_customize_image_title_blank)
    public View viewStructuredDataImageBlank;
    @Bind(R.id.audio_book_detail_customize_image_title)
    public TextView tvStructuredDataImageTitle;
    @Bind(R.id.audio_book_detail_customize_image_content)
    public SimpleDraweeView ivStructuredDataImage;

    /**
     * Text block: container, spacer, title, subtitle and content.
     */
    @Bind(R.id.audio_book_detail_customize_text_ll)
    public LinearLayout llStructuredDataText;
    @Bind(R.id.audio_book_detail_customize_text_title_blank)
    public View viewStructuredDataTextBlank;
    @Bind(R.id.audio_book_detail_customize_text_title)
    public TextView tvStructuredDataTextTitle;
    @Bind(R.id.audio_book_detail_customize_text_sub_title)
    public TextView tvCustomizeTextSubTitle;
    @Bind(R.id.audio_book_detail_customize_text_content)
    public TextView tvStructuredDataTextContent;
    /**
     * Binding fails here if the layout lacks any of the thirteen ids.
     */
    public StructuredDataViewHolder(View convertView, BaseRecycleViewAdapter adapter) {
        super(convertView);
        ButterKnife.bind(this, convertView);
        mAdapter = adapter;
    }
}
