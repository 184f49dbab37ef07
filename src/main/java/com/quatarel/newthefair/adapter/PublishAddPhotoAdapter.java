/*
 * Feeds a grid from the caller's list of local file paths. getCount adds one extra add cell while
 * under the cap, getItem returns null for that cell, and getView either loads the path with Glide
 * or shows the platform add icon. The list is kept by reference, so the caller changes it and then
 * calls notifyDataSetChanged.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quatarel.newthefair.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The photo grid of a new note: the chosen photos (local paths), then one "add" cell at position
 * imageItem.size() while fewer than 9 are chosen.
 */
public class PublishAddPhotoAdapter extends BaseAdapter {
    private static final int MAX_PHOTOS = 9;
    private Context mContext;
    private ArrayList<String> imageItem;

    public PublishAddPhotoAdapter(Context context, ArrayList<String> imageItem) {
        this.mContext = context;
        this.imageItem = imageItem;
    }

    @Override
    public int getCount() {
        // For example, 3 paths give 4 cells with the last one being the add cell, and 9 paths give
        // 9 cells with no add cell.
        return imageItem.size() < MAX_PHOTOS ? imageItem.size() + 1 : imageItem.size();
    }

    @Override
    public Object getItem(int position) {
        // Null marks the add cell, so callers can tell it apart from a photo path.
        return position < imageItem.size() ? imageItem.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_photo, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.ivGridPhoto);
        if (position < imageItem.size()) {
            Glide.with(mContext).load(new File(imageItem.get(position))).centerCrop().into(imageView);
        } else {
            // A recycled cell may still have a photo load pending, and clearing it stops that load
            // from later replacing the add icon.
            Glide.clear(imageView);
            imageView.setImageResource(android.R.drawable.ic_input_add);
        }
        return convertView;
    }
}
