/*
 * Builds one row from the mine_item_layout resource, made of an icon, title, description, arrow
 * indicator and divider line. The row can be configured from XML attributes or from setters. The
 * constructor inflates the row into this layout and looks up each part. It then applies each
 * attribute present in the MineItemLayout styleable through the same setters a caller would use,
 * so XML and code share one path. Two description setters style the text either as plain gray text
 * or as a red badge.
 */
package com.quatarel.newthefair.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.GlideUtils;

public class MineItemLinearLayout extends LinearLayout {

    Context context;
    ImageView iconIv;
    TextView titleTv;
    TextView titleDescTv;
    ImageView arrowTv;
    View lineView;
    View linearLayoutView;
    RelativeLayout rlMineItem;

    public MineItemLinearLayout(Context context) {
        this(context, null);
    }

    public MineItemLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineItemLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this as the root attaches the row as a child and returns this view
        // itself. The findViewById calls below therefore search the inflated row.
        linearLayoutView = LayoutInflater.from(context).inflate(R.layout.mine_item_layout, this);
        iconIv = (ImageView) findViewById(R.id.ivMineItemLayoutIcon);
        titleTv = (TextView) findViewById(R.id.tvMineItemLayoutName);
        titleDescTv = (TextView) findViewById(R.id.tvMineItemLayoutDesc);
        arrowTv = (ImageView) findViewById(R.id.ivMineItemLayoutIndictor);
        lineView = findViewById(R.id.viewMineItemLine);
        rlMineItem = (RelativeLayout) findViewById(R.id.rlMineItem);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MineItemLayout, defStyleAttr, 0);
        // Only attributes actually set in XML or the style are counted. An unset attribute keeps
        // the layout's default, and its setter is never called.
        int index = typedArray.getIndexCount();
        for (int i = 0; i < index; i++) {
            int attr = typedArray.getIndex(i);
            // attr is an index into R.styleable.MineItemLayout
            switch (attr) {
                // Index 0 sets the title, 1 loads the icon, 2 shows or hides the icon, 3 sets the
                // description text, 4 shows or hides the description, 5 the arrow and 6 the
                // divider line.
                case 0:
                    String tempTitle = typedArray.getString(attr);
                    setTitle(tempTitle);
                    break;

                case 1:
                    String iconUrl = typedArray.getString(attr);
                    setIconUrl(iconUrl);
                    break;

                case 2:
                    Boolean iconUrlIsShow = typedArray.getBoolean(attr, false);
                    setIconUrlIsShow(iconUrlIsShow);
                    break;

                case 3:
                    String titleDesc = typedArray.getString(attr);
                    // Description text from XML always gets the plain gray style, never the badge
                    // style.
                    setTitleDescStyleText(titleDesc);
                    break;

                case 4:
                    Boolean titleDescIsShow = typedArray.getBoolean(attr, false);
                    setTitleDescIsShow(titleDescIsShow);
                    break;

                case 5:
                    Boolean arrowIsShow = typedArray.getBoolean(attr, false);
                    setArrowIsShow(arrowIsShow);
                    break;

                case 6:
                    Boolean lineIsShow = typedArray.getBoolean(attr, false);
                    setLineIsShow(lineIsShow);
                    break;
            }
        }
        // The TypedArray must not be read after it is recycled.
        typedArray.recycle();
    }

    public void setIconUrl(String iconUrl) {
        // Passes a color resource id to GlideUtils along with the URL.
        GlideUtils.loadImage(iconIv, iconUrl, R.color.header_bottom_line_color);
    }

    public void setIconUrlIsShow(Boolean iconUrlIsShow) {
        // The Boolean is unboxed here, so it must not be null. GONE, rather than INVISIBLE, also
        // removes the icon's space from the row.
        if (iconUrlIsShow) {
            iconIv.setVisibility(View.VISIBLE);
        } else {
            iconIv.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setTitleDesc(String titleDesc) {
        titleDescTv.setText(titleDesc);
    }

    /**
     * titleDesc 设置样式为系统样式
     *
     * @param titleDesc
     */
    public void setTitleDescStyleText(String titleDesc) {
        // Plain style: 14sp gray text on a white background. The width is set to wrap content
        // (-2), so the description sizes itself to its text.
        titleDescTv.setText(titleDesc);
        titleDescTv.setTextSize(14);
        titleDescTv.setTextColor(ResUtil.getColor(R.color.vip_center_light_gray_color));
        titleDescTv.setBackgroundColor(ResUtil.getColor(R.color.white));
        titleDescTv.getLayoutParams().width = -2;
    }

    /**
     * titleDesc 设置样式为消息红点提示
     *
     * @param titleDesc
     */
    public void setTitleDescStyleCustom(String titleDesc) {
        // Badge style: 12sp white text on a red-circle drawable. The width is fixed at 28dp
        // whatever the text length.
        titleDescTv.setText(titleDesc);
        titleDescTv.setTextSize(12);
        titleDescTv.setTextColor(ResUtil.getColor(R.color.white));
        titleDescTv.setBackground(ResUtil.getDrawable(R.drawable.shape_mine_custom_msg_red_circle));
        titleDescTv.getLayoutParams().width = DensityUtil.dip2px(context, 28);
    }

    public void setTitleDescIsShow(Boolean titleDescIsShow) {
        if (titleDescIsShow) {
            titleDescTv.setVisibility(View.VISIBLE);
        } else {
            titleDescTv.setVisibility(View.GONE);
        }
    }

    public void setArrowIsShow(Boolean arrowIsShow) {
        if (arrowIsShow) {
            arrowTv.setVisibility(View.VISIBLE);
        } else {
            arrowTv.setVisibility(View.GONE);
        }
    }

    public void setLineIsShow(Boolean lineIsShow) {
        if (lineIsShow) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
    }

    public void setItemBackground(int colorId) {
        // The id is resolved through ResUtil.getDrawable, and the result replaces the row's
        // current background.
        rlMineItem.setBackground(ResUtil.getDrawable(colorId));
    }
}
