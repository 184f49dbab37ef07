/*
 * Shows a list of MediaModel photos in a grid and keeps each photo's check flag in step with a
 * separate selection list. Either setter replaces its own list and then recomputes every flag
 * against the other list, so the two may be set in any order. getView only reads the flag that the
 * last recomputation left on each photo.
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
import com.quatarel.newthefair.bean.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo grid of the album picker: each local photo with its check mark. A loaded photo counts as
 * checked when a selected one has the same data path.
 */
public class AlbumGridViewAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 and syncChecks has nothing to loop over until setMedias
     * is called.
     */
    private List<MediaModel> medias = new ArrayList<>();
    /**
     * Starts empty, so photos set before any selection all come out unchecked.
     */
    private List<MediaModel> selectedMedias = new ArrayList<>();

    public AlbumGridViewAdapter(Context context) {
        mContext = context;
    }

    public void setMedias(List<MediaModel> medias) {
        this.medias = medias;
        syncChecks();
    }

    public void setSelectedMedias(ArrayList<MediaModel> selectedMedias) {
        this.selectedMedias = selectedMedias;
        syncChecks();
    }

    /**
     * For each loaded photo, scans the whole selection and sets the flag to true on any equal
     * non-null data value, otherwise to false. A selected item whose data is null matches nothing.
     * Ends with notifyDataSetChanged so the grid redraws with the new flags.
     */
    private void syncChecks() {
        for (MediaModel media : medias) {
            boolean check = false;
            for (MediaModel selected : selectedMedias) {
                if (selected.getData() != null && selected.getData().equals(media.getData())) {
                    check = true;
                }
            }
            media.setCheck(check);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return medias.size();
    }

    @Override
    public Object getItem(int position) {
        return medias.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled view is given; otherwise the old view is reused, so
            // both the image and the check mark below must be set on every call.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album_grid, parent, false);
        }
        MediaModel media = medias.get(position);
        // String.valueOf turns a null data value into the text "null", so a File is still built
        // and no NullPointerException is thrown here.
        Glide.with(mContext).load(new File(String.valueOf(media.getData()))).centerCrop().into((ImageView) convertView.findViewById(R.id.ivAlbumImage));
        ((ImageView) convertView.findViewById(R.id.ivAlbumCheck)).setImageResource(media.isCheck()
                ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
        return convertView;
    }
}
