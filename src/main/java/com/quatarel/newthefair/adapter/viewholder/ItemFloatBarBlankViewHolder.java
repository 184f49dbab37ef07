/*
 * A card cell holder for a blank bar row, keeping the adapter that built it and its bound
 * llFloatBarBlank layout.
 */
package com.quatarel.newthefair.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.BaseRecycleViewAdapter;
import com.quatarel.newthefair.adapter.CardListAdapter;
import com.quatarel.newthefair.bean.Card.CardCellHolders.CardCellHolder;

public class ItemFloatBarBlankViewHolder extends CardCellHolder{
    BaseRecycleViewAdapter mAdapter;

    @Bind(R.id.llFloatBarBlank)
    LinearLayout llFloatBarBlank;

    public ItemFloatBarBlankViewHolder(View view,BaseRecycleViewAdapter adapter){
        super(view);
        mAdapter = adapter;
        ButterKnife.bind(this,view);
    }

    /**
     * Unlike the constructor above, this one neither binds views nor keeps the adapter, so
     * llFloatBarBlank and mAdapter stay null.
     */
    public ItemFloatBarBlankViewHolder(View itemView, CardListAdapter cardListAdapter){
        super(itemView);
    }
}
