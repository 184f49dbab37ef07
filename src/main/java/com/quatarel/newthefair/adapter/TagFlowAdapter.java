/*
 * Supplies plain-text tags to a FlowLayout, inflating one TextView from the given layout for each
 * string. Height and margins set in dp by setTextViewDistance are applied to every tag built
 * afterwards.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.view.tagflow.FlowLayout;
import com.quatarel.newthefair.view.tagflow.TagAdapter;

import java.util.List;

/**
 * 通用标签流适配器--纯文字
 */

public class TagFlowAdapter extends TagAdapter<String> {

  private Context mContext;
  private int mLayoutTvId;
  private ViewGroup.MarginLayoutParams lp;

  public TagFlowAdapter(Context context, List<String> datas, int layoutTvId) {
    super(datas);
    mContext = context;
    mLayoutTvId = layoutTvId;
  }

  /**
   * Converts height and the four margins from dp to px with width left as wrap_content; one params
   * object is then shared by every tag view, and only tags built after this call get it.
   */
  public void setTextViewDistance(int height, int left, int top, int right, int bottom) {
    //设置高度和外边距
    lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        DensityUtil.dip2px(mContext, height));
    lp.setMargins(DensityUtil.dip2px(mContext, left),
        DensityUtil.dip2px(mContext, top), DensityUtil.dip2px(mContext, right),
        DensityUtil.dip2px(mContext, bottom));
  }

  @Override
  public View getView(FlowLayout parent, int position, String s) {
    TextView tv = (TextView) LayoutInflater.from(mContext).inflate(mLayoutTvId, null, false);
    // Without a setTextViewDistance call, lp stays null and the inflated view keeps no params set
    // here.
    if (lp != null) {
      tv.setLayoutParams(lp);
    }
    tv.setText(s);
    return tv;
  }
}
