/*
 * Feeds a RecyclerView a course list with one title header at position 0 followed by one row per
 * TFBookItem in the inherited datas list. getItemViewType picks the header for position 0 and the
 * row type otherwise, and onCreateViewHolder inflates the matching layout by enum ordinal.
 * onBindViewHolder maps adapter position p to datas index p - 1. Rows show a title, a cover sized
 * to the screen width and a learned-lessons count read from nested JSON in ext_info. Clicking a
 * row reports the same p - 1 index to itemListener.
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
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.GlideUtils;

import java.util.List;

public class ExcellentCourseListAdapter extends BaseRecycleViewAdapter {

    /**
     * The ordinals serve as the RecyclerView view type ids, header 0 and course row 1, so
     * reordering the constants changes the ids.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_EXCELLENT_COURSE_HEADER,
        ITEM_TYPE_EXCELLENT_COURSE_ITEM,
    }

    private Context mContext;
    private LayoutInflater mInflater;

    public ExcellentCourseListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than the two ordinals, but getItemViewType only
        // returns those two.
        RecyclerView.ViewHolder holder = null;
        View itemView;
        if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_COURSE_HEADER.ordinal()) {
            itemView = mInflater.inflate(R.layout.item_excellent_course_header, parent, false);
            holder = new ExcellentCourseHeaderViewHolder(itemView);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_EXCELLENT_COURSE_ITEM.ordinal()) {
            itemView = mInflater.inflate(R.layout.item_excellent_course, parent, false);
            holder = new ExcellentCourseItemViewHolder(itemView, this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExcellentCourseHeaderViewHolder) {
            ExcellentCourseHeaderViewHolder viewHolder = (ExcellentCourseHeaderViewHolder)holder;
            // Only position 0 gets the header type, so this check holds for every header holder.
            if (position == 0) {
                viewHolder.titleTextView.setText(ResUtil.getString(R.string.mine_excellent_class_title));
            }
        } else if (holder instanceof ExcellentCourseItemViewHolder){
            // Shifts past the header: adapter position 1 reads datas index 0.
            int index = position - 1;
            TFBookItem tfBookItem = datas.get(index);
            ExcellentCourseItemViewHolder viewHolder = (ExcellentCourseItemViewHolder)holder;

            String item_name = tfBookItem.getItem_name();
            // A null name hides the title, but an empty string still shows it.
            if (item_name != null) {
                viewHolder.tv_course_title.setText(item_name);
                viewHolder.tv_course_title.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_course_title.setVisibility(View.GONE);
            }

            /** 顶部配图 */
            if (tfBookItem.getCover_img() != null) {
                GlideUtils.loadImage(viewHolder.iv_course_image, tfBookItem.getCover_img().getUrl(), R.drawable.app_default_image);
                // The height is overridden only when image info exists; without it the image still
                // loads into the current layout height.
                if (tfBookItem.getCover_img().getImg_info() != null){
                    float scale = tfBookItem.getCover_img().getImg_info().getScale();
                    int screenWidth = NTFApplication.getInstance().getScreenWidth();
                    // The card width is the screen width minus a 20dp margin on each side. At 3x
                    // density on a 1080px screen that is 1080 - 60 * 2 = 960px, and a scale of 1.5
                    // gives a height of 960 / 1.5 = 640px.
                    int width = screenWidth - DensityUtil.dip2px(mContext,20) * 2;
                    int height = 0;
                    // A scale of zero or below is not divided into, and the height stays 0.
                    if (scale > 0) {
                        height = (int)((float) width / scale);
                    }
                    viewHolder.iv_course_image.getLayoutParams().height = height;
                }
            }

            /** 更新时间 */
            if (!StringUtils.isEmpty(tfBookItem.getLast_update_time())){
                viewHolder.tv_update_time.setText(tfBookItem.getLast_update_time() + "更新");
                viewHolder.tv_update_time.setVisibility(View.GONE);
            } else {
                viewHolder.tv_update_time.setVisibility(View.GONE);
            }

            /** 已学习课程数量 */
            String itemCount = null;
            String finishedCount = null;
            Object extInfo = tfBookItem.getExt_info();
            if (extInfo != null) {
                // Compares class names, so only an object whose runtime class is exactly
                // fastjson's JSONObject passes. Subclasses and plain Map values are skipped, and
                // the count stays hidden.
                if (extInfo.getClass().toString().equals(JSONObject.class.toString())){
                    JSONObject extInfoDic  = (JSONObject) extInfo;
                    if (extInfoDic.containsKey("progress")) {
                        Object progress = extInfoDic.get("progress");
                        if (progress != null && progress.getClass().toString().equals(JSONObject.class.toString())) {
                            JSONObject progressDic = (JSONObject) progress;
                            if (progressDic.containsKey("item_count")) {
                                // getString returns the value as text even when it is stored as a
                                // number.
                                itemCount = progressDic.getString("item_count");
                            }

                            if (progressDic.containsKey("finish_count")) {
                                finishedCount = progressDic.getString("finish_count");
                            }
                        }
                    }
                }
            }

            // Both counts are needed. With finish_count 3 and item_count 12 the label reads
            // 已学习3/12个课时. If either key is missing, the label hides.
            if (itemCount != null && finishedCount != null) {
                viewHolder.tv_learned_course.setVisibility(View.VISIBLE);
                viewHolder.tv_learned_course.setText("已学习" + finishedCount + "/" + itemCount + "个课时");
            } else {
                viewHolder.tv_learned_course.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still shows the header row.
        return datas.size() + 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    public void clearDatas() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void setAllDatas(List<TFBookItem> item_list) {
        // Appends to whatever datas already holds rather than replacing it, so call clearDatas
        // first to load a fresh list.
        datas.addAll(item_list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position not above 0 falls back to 0, which is also the header ordinal.
        return position == 0 ? ITEM_TYPE.ITEM_TYPE_EXCELLENT_COURSE_HEADER.ordinal() : (position > 0 ? ITEM_TYPE.ITEM_TYPE_EXCELLENT_COURSE_ITEM.ordinal() : 0);
    }

    class ExcellentCourseHeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.titleTextView)
        TextView titleTextView;

        public ExcellentCourseHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ExcellentCourseItemViewHolder extends RecyclerView.ViewHolder {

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

        private ExcellentCourseListAdapter mAdapter;

        public ExcellentCourseItemViewHolder(View itemView, ExcellentCourseListAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            mAdapter = adapter;
        }

        @OnClick(R.id.ll_excellent_item)
        @Instrumented
        void onClick(View v) {
            // Reports the tap to the GrowingIO agent before handling it.
            VdsAgent.onClick(this, v);
            // Subtracts the header slot so the listener gets the same datas index that
            // onBindViewHolder used: tapping adapter position 3 reports 2.
            int index = this.getAdapterPosition() - 1;
            itemListener.onItemClick(index);
        }
    }
}
