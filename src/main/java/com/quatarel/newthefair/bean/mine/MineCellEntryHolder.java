/*
 * Row holder that shows how many download tasks the shared DownloadManager holds, refreshed each
 * time fillUi runs.
 */
package com.quatarel.newthefair.bean.mine;

import com.quatarel.newthefair.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.downloadmanager.download.DownloadManager;

public class MineCellEntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private Context mContext;

    TextView tvMineDownloadFiles;

    public MineCellEntryHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        tvMineDownloadFiles = (TextView) itemView.findViewById(R.id.tvMineDownloadFiles);
    }

    public void fillUi(){
        // Counts every task returned by allTask(), whatever its state, and shows the number as
        // text.
        tvMineDownloadFiles.setText(String.valueOf(DownloadManager.getInstance().allTask().size()));
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the analytics agent before any handling.
        VdsAgent.onClick(this, view);
        view.getId();
    }
}
