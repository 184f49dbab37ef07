/*
 * RecyclerView row holder that binds nothing: it stores the context and leaves the item view as
 * given.
 */
package com.quatarel.newthefair.bean.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MineCellBlankHolder extends RecyclerView.ViewHolder {
    private Context mContext;

    public MineCellBlankHolder(Context context,View itemView) {
        super(itemView);
        mContext = context;
    }
}
