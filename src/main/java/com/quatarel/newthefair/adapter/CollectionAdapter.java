package com.quatarel.newthefair.adapter;

import android.content.Context;

import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;

import java.util.List;

/**
 * My collected notes: the same note rows (author, text, photos, likes, comments) as the feed.
 */
public class CollectionAdapter extends SelectionAdapter {
    /**
     * This adds nothing to SelectionAdapter; the list goes straight to its constructor.
     */
    public CollectionAdapter(Context context, List<HomeCardDetailMaterialFeed> list) {
        super(context, list);
    }
}
