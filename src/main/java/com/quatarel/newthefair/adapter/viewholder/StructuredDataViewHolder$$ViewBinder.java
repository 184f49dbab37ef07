/*
 * Fills the thirteen view fields of a StructuredDataViewHolder from its inflated layout and
 * empties them again. bind walks three groups in order, the text block, the image block and then
 * the video block, looking up each id as required and casting it to the field's type; unbind nulls
 * the same thirteen fields. ButterKnife.bind in the holder's constructor leads here, so any id
 * missing from the layout fails when the holder is built rather than on first use.
 */
package com.quatarel.newthefair.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;

public class StructuredDataViewHolder$$ViewBinder<T extends StructuredDataViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Field names differ from the ids they bind; the description string carries the field name, so
    // a failed lookup reports the holder field rather than the layout id.
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_text_ll, "field 'llStructuredDataText'");
    target.llStructuredDataText = finder.castView(view, R.id.audio_book_detail_customize_text_ll, "field 'llStructuredDataText'");
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_text_title_blank, "field 'viewStructuredDataTextBlank'");
    // The spacer fields are declared as plain View, so the found view is stored without castView.
    target.viewStructuredDataTextBlank = view;
    // Text block continues with title, subtitle and content TextViews.
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_text_title, "field 'tvStructuredDataTextTitle'");
    target.tvStructuredDataTextTitle = finder.castView(view, R.id.audio_book_detail_customize_text_title, "field 'tvStructuredDataTextTitle'");
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_text_sub_title, "field 'tvCustomizeTextSubTitle'");
    target.tvCustomizeTextSubTitle = finder.castView(view, R.id.audio_book_detail_customize_text_sub_title, "field 'tvCustomizeTextSubTitle'");
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_text_content, "field 'tvStructuredDataTextContent'");
    target.tvStructuredDataTextContent = finder.castView(view, R.id.audio_book_detail_customize_text_content, "field 'tvStructuredDataTextContent'");
    // Image block: container, spacer, title and the SimpleDraweeView holding the picture.
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_image_ll, "field 'llStructuredDataImage'");
    target.llStructuredDataImage = finder.castView(view, R.id.audio_book_detail_customize_image_ll, "field 'llStructuredDataImage'");
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_image_title_blank, "field 'viewStructuredDataImageBlank'");
    target.viewStructuredDataImageBlank = view;
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_image_title, "field 'tvStructuredDataImageTitle'");
    target.tvStructuredDataImageTitle = finder.castView(view, R.id.audio_book_detail_customize_image_title, "field 'tvStructuredDataImageTitle'");
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_image_content, "field 'ivStructuredDataImage'");
    target.ivStructuredDataImage = finder.castView(view, R.id.audio_book_detail_customize_image_content, "field 'ivStructuredDataImage'");
    // Video block: container, a SimpleDraweeView for the still image, the Aliyun player view and
    // the play icon; the player is cast to AliyunVodPlayerView like any other field.
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_video_rl, "field 'rlStructuredDataVideo'");
    target.rlStructuredDataVideo = finder.castView(view, R.id.audio_book_detail_customize_video_rl, "field 'rlStructuredDataVideo'");
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_video_img, "field 'ivStructuredDataVideo'");
    target.ivStructuredDataVideo = finder.castView(view, R.id.audio_book_detail_customize_video_img, "field 'ivStructuredDataVideo'");
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_video_view, "field 'aliyunVodPlayerView'");
    target.aliyunVodPlayerView = finder.castView(view, R.id.audio_book_detail_customize_video_view, "field 'aliyunVodPlayerView'");
    view = finder.findRequiredView(source, R.id.audio_book_detail_customize_play_img, "field 'ivStructuredDataVideoPlay'");
    target.ivStructuredDataVideoPlay = finder.castView(view, R.id.audio_book_detail_customize_play_img, "field 'ivStructuredDataVideoPlay'");
  }

  /**
   * Nulling each field drops the holder's references to the layout's views, including the player
   * view; nothing here stops or releases the player itself.
   */
  @Override public void unbind(T target) {
    target.llStructuredDataText = null;
    target.viewStructuredDataTextBlank = null;
    target.tvStructuredDataTextTitle = null;
    target.tvCustomizeTextSubTitle = null;
    target.tvStructuredDataTextContent = null;
    target.llStructuredDataImage = null;
    target.viewStructuredDataImageBlank = null;
    target.tvStructuredDataImageTitle = null;
    target.ivStructuredDataImage = null;
    target.rlStructuredDataVideo = null;
    target.ivStructuredDataVideo = null;
    target.aliyunVodPlayerView = null;
    target.ivStructuredDataVideoPlay = null;
  }
}
