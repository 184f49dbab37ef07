/*
 * Each row binds one HomeCardDetailMaterialFeed from the list given to the constructor. The text
 * comes from its feed content, the time from its feed time text, and the picture from the
 * thumbnail URL of the content's first image, loaded into a Fresco SimpleDraweeView.
 * HistoryTopicAdapter reuses all of this unchanged.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;

import java.util.List;

/**
 * A community topic row: the note's first picture, its text and its time. The caller's list is
 * kept, so notifyDataSetChanged shows its changes.
 */
public class TodayTopicAdapter extends BaseAdapter {
    private Context mContext;
    private List<HomeCardDetailMaterialFeed> dataList;

    public TodayTopicAdapter(Context context, List<HomeCardDetailMaterialFeed> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The three views are looked up again on every call instead of through a view holder.
            // Inflation happens only when no recycled row is offered.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_topic, parent, false);
        }
        HomeCardDetailMaterialFeed feed = dataList.get(position);
        SimpleDraweeView ivTopicImage = (SimpleDraweeView) convertView.findViewById(R.id.ivTopicImage);
        TextView tvTopicTitle = (TextView) convertView.findViewById(R.id.tvTopicTitle);
        TextView tvTopicTime = (TextView) convertView.findViewById(R.id.tvTopicTime);
        // Missing content or time gives an empty string, so a recycled row never keeps the text of
        // its previous feed.
        tvTopicTitle.setText(feed.getFeed_content() != null ? feed.getFeed_content().getContent() : "");
        tvTopicTime.setText(feed.getFeed_time() != null ? feed.getFeed_time().getTxt() : "");
        // The picture shows only if the content has at least one image. For example, a null or
        // empty image_list takes the else branch and hides it.
        if (feed.getFeed_content() != null && feed.getFeed_content().getImage_list() != null && feed.getFeed_content().getImage_list().size() > 0) {
            ivTopicImage.setVisibility(View.VISIBLE);
            ivTopicImage.setImageURI(Uri.parse(feed.getFeed_content().getImage_list().get(0).getUrl_thumbnail()));
        } else {
            // The view is set to GONE rather than left alone, because the row may be recycled from
            // a feed that had a picture.
            ivTopicImage.setVisibility(View.GONE);
        }
        return convertView;
    }
}
