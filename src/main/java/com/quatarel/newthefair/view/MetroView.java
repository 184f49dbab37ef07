/*
 * Lays out a set of image tiles at fixed pixel rectangles and reports taps by tile index. Each
 * tile can also carry a share icon. setData rebuilds every child from a list of MetroModel entries
 * and records each rect in childViewPositions, in the same order the tiles are added. onLayout
 * later places child i at rect i. onMeasure takes the full spec width and either the exact spec
 * height or the lowest tile bottom. Tap handlers find the tapped tile's current child index and
 * pass it to the MetroViewAction listener, if one is set.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.bean.MetroModel;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.GlideUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MetroView extends FrameLayout {
    private Context mContext;
    private MetroViewAction metroViewAction;
    /**
     * One int[4] per child, read as left, top, right, bottom in pixels relative to this view.
     * Entry i belongs to child i, so this list and the child list must keep the same length and
     * order.
     */
    private List<int[]> childViewPositions = new ArrayList<int[]>();

    public MetroView(Context context) {
        this(context, null);
    }

    public MetroView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MetroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void setMetroViewAction(MetroViewAction metroViewAction) {
        this.metroViewAction = metroViewAction;
    }

    /**
     * 设置数据
     *
     * @param metroModelList
     */
    public void setData(List<MetroModel> metroModelList) {
        // Children and stored rects are cleared together so the two lists stay aligned for
        // onLayout. Each call replaces every tile.
        removeAllViews();
        childViewPositions.clear();
        for (int i = 0; i < metroModelList.size(); i++) {
            MetroModel metroModel = metroModelList.get(i);
            String link = metroModel.link;
            int[] rect = metroModel.rect;
            MetroModel.Image image = metroModel.image;
            CoverImg shareImage = null;
            // The share icon is optional. Without shareInfo or an icon, shareImage stays null and
            // the icon view is hidden further down.
            if (metroModel.shareInfo != null && metroModel.shareInfo.icon != null) {
                shareImage = metroModel.shareInfo.icon;
            }

            childViewPositions.add(rect);

            final RelativeLayout metroViewRl = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_metro_view, null);
            final SimpleDraweeView imageView = (SimpleDraweeView) metroViewRl.findViewById(R.id.metroViewIv);
            ImageView imageViewShare = (ImageView) metroViewRl.findViewById(R.id.metroViewIvShare);
            // Setting the bounds before the tile is added gives it a size right away. getWidth and
            // getHeight below then return right minus left and bottom minus top, and onMeasure can
            // read getBottom before the first layout pass.
            metroViewRl.setLeft(rect[0]);
            metroViewRl.setTop(rect[1]);
            metroViewRl.setRight(rect[2]);
            metroViewRl.setBottom(rect[3]);

            imageView.getLayoutParams().width = metroViewRl.getWidth();
            imageView.getLayoutParams().height = metroViewRl.getHeight();

            // The share icon is 75dp tall, and its width follows the icon's scale when that scale
            // is positive. For example, at density 2 the height is 150px and a scale of 1.5 gives
            // a width of 225px. A zero or missing scale keeps the icon square.
            int shareImageHeight = DensityUtil.dip2px(mContext, 75);
            int shareImageWidth = shareImageHeight;
            if (shareImage != null && shareImage.getImg_info() != null) {
                if (shareImage.getImg_info().getScale() > 0) {
                    shareImageWidth = (int) (shareImageHeight * shareImage.getImg_info().getScale());
                }
            }

            imageViewShare.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViewShare.getLayoutParams().width = shareImageWidth;
            imageViewShare.getLayoutParams().height = shareImageHeight;

            if (image != null) {
                if (!TextUtils.isEmpty(image.imgUrl)) {
                    imageView.setImageURI(Uri.parse(image.imgUrl));
                }
            }

            if (shareImage != null && !TextUtils.isEmpty(shareImage.getUrl())) {
                imageViewShare.setVisibility(VISIBLE);
                GlideUtils.loadImage(imageViewShare,
                        shareImage.getUrl(), R.drawable.app_default_image);
            } else {
                imageViewShare.setVisibility(GONE);
            }

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is found at tap time by matching this tile among the current
                    // children. It therefore equals the tile's position in the list passed to
                    // setData. View does not override equals, so the match is by identity.
                    for (int j = 0; j < getChildCount(); j++) {
                        View tempView = getChildAt(j);
                        if (tempView.equals(metroViewRl)) {
                            if (metroViewAction != null) {
                                metroViewAction.onMetroClickImage(j);
                            }
                        }
                    }
                }
            });

            imageViewShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int j = 0; j < getChildCount(); j++) {
                        View tempView = getChildAt(j);
                        if (tempView.equals(metroViewRl)) {
                            if (metroViewAction != null) {
                                metroViewAction.onMetroClickImageShare(j);
                            }
                        }
                    }
                }
            });

            addView(metroViewRl);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int hightMode = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWith = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHight = MeasureSpec.getSize(heightMeasureSpec);

        // The width is taken straight from the spec size, whatever the width mode.
        int parentWidth = sizeWith;

        int childCount = getChildCount();
        if (childCount > 0) {
            // measureChildren gives each tile a measured size. The tile's position still comes
            // only from its stored rect.
            measureChildren(widthMeasureSpec, heightMeasureSpec);
        }

        LinkedList<Integer> childHeight = new LinkedList<Integer>();
        for (int i = 0; i < childCount; i++) {
            View child = this.getChildAt(i);
            int childHeigh = child.getBottom();
            childHeight.add(childHeigh);
        }


        // With no children the height stays 0. The childCount check keeps Collections.max away
        // from an empty list, which would make it throw.
        int maxHeight = 0;
        if (childCount > 0) {
            maxHeight = Collections.max(childHeight);
        }


        int viewWidth = parentWidth;
        // An exact height spec wins. Otherwise the view is as tall as the lowest tile bottom; for
        // example, tiles ending at 300 and 520 give a height of 520.
        int viewHight = hightMode == MeasureSpec.EXACTLY ? sizeHight : maxHeight;

        setMeasuredDimension(viewWidth, viewHight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();


        // Each child is placed at its stored rect and the measured child sizes are ignored. A
        // child added other than through setData would have no entry here.
        for (int i = 0; i < childCount; i++) {

            View child = this.getChildAt(i);
            int[] position = childViewPositions.get(i);
            child.layout(position[0], position[1], position[2], position[3]);
        }
    }

    /**
     * Both callbacks receive the tile's index in the list given to setData. The first fires for
     * the main image, the second for the share icon.
     */
    public interface MetroViewAction {
        void onMetroClickImage(int index);

        void onMetroClickImageShare(int index);
    }
}
