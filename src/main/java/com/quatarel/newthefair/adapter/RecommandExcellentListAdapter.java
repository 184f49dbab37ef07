/*
 * Feeds a course list whose first three rows are fixed. Position 0 is a header with the
 * mine_excellent_class_title string, position 1 is an empty placeholder row, and position 2 is a
 * header with the excellent_course_scan_recommand string. Every later position p shows the
 * TFBookItem at datas index p - 3. getItemViewType picks the row kind from the position, and
 * onCreateViewHolder maps each enum ordinal to a layout and holder. Clicking a course row passes
 * its datas index to itemListener, and setAllDatas and clearDatas notify the whole list.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.GlideUtils;

import java.util.List;

public class RecommandExcellentListAdapter extends BaseRecycleViewAdapter {


    public RecommandExcellentListAdapter(Context context) {
        mContext = context;
    }

    private Context mContext;

    /**
     * View types are these ordinals: 0 for empty, 1 for course, 2 for header.
     */
    public static enum ITEM_TYPE {
        ITEM_TYPE_EMPTY,
        ITEM_TYPE_RECOMMAND_EXCELLENT,
        ITEM_TYPE_EXCELLENT_COURSE_HEADER
    }

    /**
     * Any other view type leaves holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE.ITEM_TYPE_EMPTY.ordinal()) {
            View emptyView = LayoutInflater.from(mContext).inflate(R.layout.item_recommand_empty, parent, false);
            holder = new RecommandEmptyViewHolder(emptyView);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_RECOMMAND_EXCELLENT.ordinal()) {
            View excellentView = LayoutInflater.from(mContext).inflate(R.layout.item_excellent_course, parent, false);
            holder = new RecommandItemViewHolder(excellentView);
        }else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_COURSE_HEADER.ordinal()){
            View convertView = LayoutInflater.from(mContext).inflate(R.layout.item_excellent_course_header, parent, false);
            holder =new ExcellentCourseHeaderViewHolder(convertView);

        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int p) {
        if( holder instanceof RecommandEmptyViewHolder) {

        }else if( holder instanceof RecommandItemViewHolder){
            // Skips the three fixed rows; for example, p = 3 reads datas index 0.
            int position = p-3 ;
            final  TFBookItem itemData = (TFBookItem)datas.get(position);
            RecommandItemViewHolder viewHolder=(RecommandItemViewHolder)holder;
            //封面图
            if(itemData.getCover_img() != null) {
                GlideUtils.loadImage(viewHolder.iv_course_image,itemData.getCover_img().getUrl(),R.drawable.app_default_image);
                if(itemData.getCover_img().getImg_info() != null) {
                    float scale = itemData.getCover_img().getImg_info().getScale();
                    int  width = NTFApplication.getInstance().getScreenWidth();
                    width = width -DensityUtil.dip2px(mContext , 20.0f)*2;
                    int height = 0;
                    if(scale > 0){
                        height = (int) (width/scale);
                    }
                    viewHolder.iv_course_image.getLayoutParams().height = height;
                }
            }

            //标题
            String item_name = itemData.getItem_name();
            // A null title hides the view instead of showing empty text.
            if(item_name != null) {
                viewHolder.tv_course_title.setText(item_name);
                viewHolder.tv_course_title.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tv_course_title.setVisibility(View.GONE);
            }

            String itemCount = null;
            Object extInfo = itemData.getExt_info();
            // The class names must match exactly, so only a fastjson JSONObject itself passes, not
            // a subclass or another map. Any other value leaves itemCount null.
            if( extInfo != null && extInfo.getClass().toString().equals(JSONObject.class.toString()) ) {
                JSONObject extInfoDic = (JSONObject) extInfo;
                if( extInfoDic.containsKey("progress") ) {
                    Object progress = extInfoDic.get("progress");
                    // A present but null "progress" key is skipped.
                    if(progress != null && progress.getClass().toString().equals(JSONObject.class.toString())){
                        JSONObject progressDic = (JSONObject)progress;
                        // item_count is read as a string whatever its JSON type.
                        if (progressDic.containsKey("item_count"))
                            itemCount = progressDic.getString("item_count");
                    }
                }
            }

            // For item_count 12 this shows "已更新12个课时"; without a count the line is hidden.
            if(itemCount != null) {
                viewHolder.tv_learned_course.setVisibility(View.VISIBLE);
                viewHolder.tv_learned_course.setText("已更新" + itemCount + "个课时");
            }else{
                viewHolder.tv_learned_course.setVisibility(View.GONE);
            }

        }else if( holder instanceof ExcellentCourseHeaderViewHolder){
            int position = p;
            ExcellentCourseHeaderViewHolder viewHolder=(ExcellentCourseHeaderViewHolder)holder;
            // getItemViewType makes only positions 0 and 2 headers, so these two checks cover
            // every header.
            if(position == 0){
                viewHolder.titleTextView.setText(ResUtil.getString(R.string.mine_excellent_class_title));
            }
            if(position == 2){
                viewHolder.titleTextView.setText(ResUtil.getString(R.string.excellent_course_scan_recommand));
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Every position from 3 on falls through to the course type.
        int viewType = ITEM_TYPE.ITEM_TYPE_RECOMMAND_EXCELLENT.ordinal();
        switch (position) {
            case 0:
                viewType = ITEM_TYPE.ITEM_TYPE_EXCELLENT_COURSE_HEADER.ordinal();
                break;
            case 1:
                viewType = ITEM_TYPE.ITEM_TYPE_EMPTY.ordinal();
                break;
            case 2:
                viewType = ITEM_TYPE.ITEM_TYPE_EXCELLENT_COURSE_HEADER.ordinal();
                break;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // The three fixed rows are always present, so an empty list still shows both headers and
        // the placeholder.
        return datas.size() + 3;
    }

    public void clearDatas() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the current data and keeps duplicates; call clearDatas first to replace the list.
     */
    public void setAllDatas(List<TFBookItem> itemList) {
        datas.addAll(itemList);
        notifyDataSetChanged();
    }

    class RecommandItemViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.iv_course_image)
        ImageView iv_course_image;
        @Bind(R.id.tv_course_title)
        TextView tv_course_title;
        @Bind(R.id.tv_learned_course)
        TextView tv_learned_course;
        @Bind(R.id.tv_update_time)
        TextView tv_update_time;
        @Bind(R.id.ll_excellent_item)
        LinearLayout ll_excellent_item;
        /**
         * VdsAgent.onClick reports the click to the GrowingIO analytics SDK. The adapter position
         * is then turned into a datas index by subtracting the three fixed rows.
         */
        @OnClick({R.id.ll_excellent_item})
        @Instrumented
        void onClick(View view){
            VdsAgent.onClick(this, view);
            int position = getAdapterPosition()-3 ;
            itemListener.onItemClick(position);
        }
        public RecommandItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ExcellentCourseHeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.titleTextView)
        TextView titleTextView;

        public ExcellentCourseHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the placeholder row, which has no bound views.
     */
    public static class RecommandEmptyViewHolder extends RecyclerView.ViewHolder {

        public RecommandEmptyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
