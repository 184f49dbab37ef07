/*
 * Built from an inflated advert row, the holder finds the image view and makes two blank views 10
 * dp high. When the row is a vertical LinearLayout, it inserts them as its first and last
 * children. The click listener reads link at tap time, so setLink can be called on each bind, and
 * a holder reused for another advert opens the new link.
 */
package com.quatarel.newthefair.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.UrlScheme;

/**
 * An advert row (item_excellent_class_activated_advert) with a blank strip above and below; a tap
 * on the image opens the link set for it.
 */
public class CommonAdViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView imageView;
    public View viewTopBlank;
    public View viewBottomBlank;
    private String link;

    public CommonAdViewHolder(final Context context, View itemView) {
        super(itemView);
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.ivExcellentClassAdvertImageView);
        viewTopBlank = new View(context);
        viewBottomBlank = new View(context);
        // The height comes from DensityUtil.dip2px for 10 dp, so it is converted for the screen
        // density instead of being a fixed pixel count.
        int blankHeight = DensityUtil.dip2px(context, 10);
        // For any other root view, the two blanks are still created but are never attached to the
        // row.
        if (itemView instanceof LinearLayout && ((LinearLayout) itemView).getOrientation() == LinearLayout.VERTICAL) {
            ((ViewGroup) itemView).addView(viewTopBlank, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, blankHeight));
            ((ViewGroup) itemView).addView(viewBottomBlank, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, blankHeight));
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Links that StringUtils.isEmpty reports as empty are ignored. Until setLink is
                // first called, link is null.
                if (!StringUtils.isEmpty(link)) {
                    UrlScheme.actionUrl(context, link);
                }
            }
        });
    }

    public void setLink(String link) {
        this.link = link;
    }
}
