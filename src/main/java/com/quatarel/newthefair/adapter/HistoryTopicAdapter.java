package com.quatarel.newthefair.adapter;

import android.content.Context;

import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;

import java.util.List;

/**
 * The earlier topics of the community page, shown in the same rows as today's topics.
 */
public class HistoryTopicAdapter extends TodayTopicAdapter {
    /**
     * Adds nothing to the parent: rows, counts and recycling are exactly those of
     * TodayTopicAdapter.
     */
    public HistoryTopicAdapter(Context context, List<HomeCardDetailMaterialFeed> dataList) {
        super(context, dataList);
    }
}
