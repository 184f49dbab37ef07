/*
 * Shows one share image in a RecyclerView, sized to the full screen width with a height derived
 * from the image's width-to-height scale. The list always has exactly one position with one view
 * type. onBindViewHolder loads the URL from the current CoverImg into the Fresco view and sets the
 * view's height. setShareImageInfo only swaps the data, so the caller must request a rebind for a
 * new image to appear.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.StringUtils;

public class ExcellentClassShareAdapter extends BaseRecycleViewAdapter {
    private final static String TAG =ExcellentClassShareAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Set when the adapter is attached to a RecyclerView and kept afterwards.
     */
    RecyclerView mRecyclerView;
    private CoverImg shareImageInfo;

    public void setShareImageInfo(CoverImg shareImageInfo) {
        this.shareImageInfo = shareImageInfo;
    }

    public ExcellentClassShareAdapter(Context context,CoverImg shareImageInfo) {
        mContext = context;
        this.shareImageInfo=shareImageInfo;
        mInflater = LayoutInflater.from(context);
    }

    public enum ITEM_TYPE {
        ITEM_TYPE_EXCELLENT_CLASS_SHARE_IMAGE
    }

    public static class ExcellentClassShareImageViewHolder extends RecyclerView.ViewHolder {
        ExcellentClassShareAdapter mAdapter;
        @Bind(R.id.ivExcellentClassShareImageView)
        SimpleDraweeView ivExcellentClassShareImageView;

        ExcellentClassShareImageViewHolder(View view, ExcellentClassShareAdapter adapter) {
            super(view);
            mAdapter = adapter;
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        // Exactly one row exists whether or not share info is present.
        return 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the single image ordinal yields null; getItemViewType never returns
        // another type.
        if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_SHARE_IMAGE.ordinal()) {
            ExcellentClassShareImageViewHolder viewHolder=new ExcellentClassShareImageViewHolder(mInflater.inflate(R.layout.item_excellent_class_share_image, parent, false), this);
            return viewHolder;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE.ITEM_TYPE_EXCELLENT_CLASS_SHARE_IMAGE.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ExcellentClassShareImageViewHolder){
            ExcellentClassShareImageViewHolder itemHolder=(ExcellentClassShareImageViewHolder)holder;
            // With no info or an empty URL, the bind returns early, so a recycled holder keeps its
            // previous image and height.
            if(shareImageInfo==null || StringUtils.isEmpty(shareImageInfo.getUrl())){
                return;
            }
            itemHolder.ivExcellentClassShareImageView.setImageURI(Uri.parse(shareImageInfo.getUrl()));
            int imageWidth= NTFApplication.getInstance().getScreenWidth();
            int imageHeight=0;
            // Scale is width divided by height; e.g. width 1080 and scale 0.75 give height 1440.
            // Missing image info is treated as a scale of zero.
            float scaleValue=shareImageInfo.getImg_info()==null ? 0f : shareImageInfo.getImg_info().getScale();
            // A scale of zero or below leaves the height at 0, which collapses the image view.
            if(scaleValue>0){
                imageHeight=(int)(imageWidth/scaleValue);
            }
            // The height is written onto the existing layout params rather than new ones, so it
            // relies on the params the view received when it was inflated into its parent.
            itemHolder.ivExcellentClassShareImageView.getLayoutParams().height=imageHeight;
        }
    }
}
