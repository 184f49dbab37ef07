/*
 * Gives a grid one cell per HomeCardDetailMaterialFeedImage and loads each image's thumbnail URL
 * through GlideUtils, passing app_default_image along with it.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeedImage;
import com.quatarel.newthefair.utils.GlideUtils;

import java.util.List;

/**
 * The photo grid of a feed note: each photo's thumbnail.
 */
public class SelectionGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<HomeCardDetailMaterialFeedImage> imageList;

    public SelectionGridViewAdapter(Context context, List<HomeCardDetailMaterialFeedImage> imageList) {
        this.mContext = context;
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid stays empty instead of failing on size().
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new cell is inflated only when no recycled one is offered. A recycled cell's image
            // view just gets a new load.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_photo, parent, false);
        }
        GlideUtils.loadImage((ImageView) convertView.findViewById(R.id.ivGridPhoto), imageList.get(position).getUrl_thumbnail(), R.drawable.app_default_image);
        return convertView;
    }
}
