/*
 * Feeds a bookshelf RecyclerView that has three tabs sharing one list: a header row of tab titles,
 * the content rows for the chosen tab, and one trailing blank row. The inherited selectedIndex
 * drives everything. Tabs 0 and 1 show free or VIP books through getContentItemCount and
 * onCreateContentView. Tab 2 shows course cards through getContentAddItemCount and
 * onCreateContentAddView. onBindViewHolder uses the same index to pick both the data list and the
 * drawing rules. Callers append data with the set methods, switch tabs with setSelectedTabIndex
 * and receive taps through a BookshelfClickListener; each set, clear and tab call redraws with
 * notifyDataSetChanged.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.viewholder.ItemFloatBarBlankViewHolder;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.api.bean.part.TFMillionaireBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.BookTypeHelper;
import com.quatarel.newthefair.utils.DensityUtil;
import com.quatarel.newthefair.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class BookshelfListAdapter extends BaseBookshelfMultipleRecycleViewAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * There is one list per tab: tab 0 reads freeBookDatas, tab 1 vipBookDatas and tab 2
     * excellentBookDatas. Each list is created once in the constructor and is only appended to or
     * cleared afterwards, so the getters hand out the live lists.
     */
    private List<TFMillionaireBookItem> freeBookDatas;
    private List<TFBookItem> vipBookDatas;
    private List<TFBookItem> excellentBookDatas;



    public BookshelfListAdapter(Context context) {
        mContext = context;
        mInflater=LayoutInflater.from(mContext);
        // One header row and one bottom row are configured, so content starts at position 1, which
        // is why the bind and click code subtracts one.
        mHeaderCount = 1;
        mBottomCount = 1;
        freeBookDatas = new ArrayList<TFMillionaireBookItem>();
        vipBookDatas=new ArrayList<TFBookItem>();
        excellentBookDatas = new ArrayList<TFBookItem>();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For book rows the current tab, not the holder, decides which list is read, and the same
        // holder type draws both free and VIP books.
        if (holder instanceof BookshelfViewHolder) {
            if (selectedIndex == 0) {
                // Position 1 reads freeBookDatas[0]. A null element leaves the recycled row
                // showing whatever it was last bound to.
                int index = position -  1;
                TFMillionaireBookItem item = freeBookDatas.get(index);
                if (item != null) {
                    ((BookshelfViewHolder) holder).imageView.setImageURI(Uri.parse(item.getCover_img().getUrl()));
                    String name = item.getName();
                    // The title and episode lines are only updated when their text is non-empty;
                    // otherwise the recycled view keeps its previous text and visibility.
                    if (!StringUtils.isEmpty(name)) {
                        ((BookshelfViewHolder) holder).titleTextView.setVisibility(View.VISIBLE);
                        ((BookshelfViewHolder) holder).titleTextView.setText(name);
                    }
                    String episodeNum = item.getEpisode_num();
                    if (!StringUtils.isEmpty(episodeNum)) {
                        ((BookshelfViewHolder) holder).haveListenedTextView.setVisibility(View.VISIBLE);
                        ((BookshelfViewHolder) holder).haveListenedTextView.setTextColor(ResUtil.getColor(R.color.vip_center_light_gray_color));
                        ((BookshelfViewHolder) holder).haveListenedTextView.setText("共" + episodeNum + "集");
                    }
                    ((BookshelfViewHolder) holder).playTextView.setText(ResUtil.getString(R.string.bookshelf_scan_title));
                    ((BookshelfViewHolder) holder).playTextView.setVisibility(View.VISIBLE);
                }
            }else if(selectedIndex==1){
                int index = position -  1;
                TFBookItem item = vipBookDatas.get(index);
                if (item != null) {
                    ((BookshelfViewHolder) holder).imageView.setImageURI(Uri.parse(item.getCover_img().getUrl()));
                    String name = item.getItem_name();
                    if (!StringUtils.isEmpty(name)) {
                        ((BookshelfViewHolder) holder).titleTextView.setVisibility(View.VISIBLE);
                        ((BookshelfViewHolder) holder).titleTextView.setText(name);
                    }
                    // The progress text follows these rules. No attachment, or a rate of 0 or
                    // less, gives the not-yet-listened text. A positive rate is formatted into the
                    // listened string with a percent sign, so 40 becomes "40%". Exactly 100 then
                    // replaces that with the finished text.
                    if(item.getAttachment()!=null){
                        int progressRate=item.getAttachment().getProgress_rate();
                        if(progressRate>0){
                            ((BookshelfViewHolder) holder).haveListenedTextView.setText(String.format(ResUtil.getString(R.string.bookshelf_listened_text),item.getAttachment().getProgress_rate()+"%"));
                            if(progressRate==100){
                                ((BookshelfViewHolder) holder).haveListenedTextView.setText(ResUtil.getString(R.string.bookshelf_finish_listen_text));
                            }
                        }else{
                            ((BookshelfViewHolder) holder).haveListenedTextView.setText(ResUtil.getString(R.string.bookshelf_not_yet_listen_text));
                        }
                    }else{
                        ((BookshelfViewHolder) holder).haveListenedTextView.setText(ResUtil.getString(R.string.bookshelf_not_yet_listen_text));
                    }
                    // Article books hide the progress line and label the button as read; every
                    // other type shows the progress line with a play label.
                    BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(item.getItem_type());
                    if (bookType == BookTypeHelper.BookType.ArticleBook) {
                        ((BookshelfViewHolder) holder).haveListenedTextView.setVisibility(View.INVISIBLE);
                        ((BookshelfViewHolder) holder).playTextView.setVisibility(View.VISIBLE);
                        ((BookshelfViewHolder) holder).playTextView.setText(ResUtil.getString(R.string.bookshelf_read_text));

                        // Comparing class names accepts only an exact fastjson JSONObject, so any
                        // other map type or subclass skips the read state and leaves the hidden
                        // progress text from above.
                        Object ext_info=item.getExt_info();
                        if(ext_info!=null && ext_info.getClass().toString().equals(JSONObject.class.toString())){
                            JSONObject extInfoDic= (JSONObject) ext_info;
                            Object progress=extInfoDic.get("progress");
                            if(progress!=null && progress.getClass().toString().equals(JSONObject.class.toString())){
                                JSONObject progressDic=(JSONObject)progress;
                                // getBoolean returns a Boolean that may be null, so a missing
                                // "read_finish" key reads as false.
                                Boolean readFinish=progressDic.getBoolean("read_finish");
                                // Boolean.TRUE.equals treats both false and a missing key as
                                // unread.
                                if(Boolean.TRUE.equals(readFinish)){
                                    ((BookshelfViewHolder) holder).haveListenedTextView.setText(ResUtil.getString(R.string.bookshelf_finish_read_text));
                                }else{
                                    ((BookshelfViewHolder) holder).haveListenedTextView.setText(ResUtil.getString(R.string.bookshelf_not_read_text));
                                }
                            }
                        }
                    }else{
                        ((BookshelfViewHolder) holder).haveListenedTextView.setVisibility(View.VISIBLE);
                        ((BookshelfViewHolder) holder).playTextView.setVisibility(View.VISIBLE);
                        ((BookshelfViewHolder) holder).playTextView.setText(ResUtil.getString(R.string.bookshelf_play_text));
                    }
                    // 判断vip过期时间
                    if (item.getActivated_type().equalsIgnoreCase("pass")) {
                        // A pass item that is not activated (compared ignoring case) gets the
                        // overdue text in the overdue colour, and its button becomes renew. This
                        // check runs last, so it overrides the progress and article states set
                        // above, even making the line visible for article books. Every other case
                        // resets the grey colour, which a recycled overdue row would otherwise
                        // keep.
                        if (!item.getPass_status().equalsIgnoreCase("activated")) {
                            ((BookshelfViewHolder) holder).haveListenedTextView.setText(ResUtil.getString(R.string.bookshelf_overdue_text));
                            ((BookshelfViewHolder) holder).haveListenedTextView.setTextColor(ResUtil.getColor(R.color.bookshelf_vip_overdue_color));
                            ((BookshelfViewHolder) holder).haveListenedTextView.setVisibility(View.VISIBLE);
                            ((BookshelfViewHolder) holder).playTextView.setText(ResUtil.getString(R.string.bookshelf_renew_text));
                            ((BookshelfViewHolder) holder).playTextView.setVisibility(View.VISIBLE);
                        }else{
                            ((BookshelfViewHolder) holder).haveListenedTextView.setVisibility(View.VISIBLE);
                            ((BookshelfViewHolder) holder).haveListenedTextView.setTextColor(ResUtil.getColor(R.color.vip_center_light_gray_color));
                        }
                    }else{
                        ((BookshelfViewHolder) holder).haveListenedTextView.setVisibility(View.VISIBLE);
                        ((BookshelfViewHolder) holder).haveListenedTextView.setTextColor(ResUtil.getColor(R.color.vip_center_light_gray_color));
                    }
                }
            }

        }else if(holder instanceof BookshelfHeaderViewHolder){
            // The chosen tab's title takes the app colour and its underline shows, while the other
            // two titles turn black and their lines are GONE. Any selectedIndex outside 0 to 2
            // leaves the header as last drawn.
            BookshelfHeaderViewHolder headerViewHolder= (BookshelfHeaderViewHolder) holder;
            switch (selectedIndex){
                case 0:
                    headerViewHolder.tvLeftTabTitle.setTextColor(ResUtil.getColor(R.color.app_default_color));
                    headerViewHolder.tvMiddleTabTitle.setTextColor(ResUtil.getColor(R.color.black));
                    headerViewHolder.tvRightTabTitle.setTextColor(ResUtil.getColor(R.color.black));

                    headerViewHolder.vLeftTabLine.setVisibility(View.VISIBLE);
                    headerViewHolder.vMiddleTabLine.setVisibility(View.GONE);
                    headerViewHolder.vRightTabLine.setVisibility(View.GONE);
                    break;
                case 1:
                    headerViewHolder.tvLeftTabTitle.setTextColor(ResUtil.getColor(R.color.black));
                    headerViewHolder.tvMiddleTabTitle.setTextColor(ResUtil.getColor(R.color.app_default_color));
                    headerViewHolder.tvRightTabTitle.setTextColor(ResUtil.getColor(R.color.black));
                    headerViewHolder.vLeftTabLine.setVisibility(View.GONE);
                    headerViewHolder.vMiddleTabLine.setVisibility(View.VISIBLE);
                    headerViewHolder.vRightTabLine.setVisibility(View.GONE);

                    break;
                case 2:
                    headerViewHolder.tvLeftTabTitle.setTextColor(ResUtil.getColor(R.color.black));
                    headerViewHolder.tvMiddleTabTitle.setTextColor(ResUtil.getColor(R.color.black));
                    headerViewHolder.tvRightTabTitle.setTextColor(ResUtil.getColor(R.color.app_default_color));
                    headerViewHolder.vLeftTabLine.setVisibility(View.GONE);
                    headerViewHolder.vMiddleTabLine.setVisibility(View.GONE);
                    headerViewHolder.vRightTabLine.setVisibility(View.VISIBLE);
                    break;
            }
        } else if (holder instanceof ExcellentCourseItemViewHolder) {
            // Course cards also sit one below the header, so position 1 reads
            // excellentBookDatas[0]; unlike book rows, the element is not null-checked.
            int index = position -  1;
            TFBookItem tfBookItem = excellentBookDatas.get(index);
            String item_name = tfBookItem.getItem_name();
            if(item_name!=null){
                ((ExcellentCourseItemViewHolder) holder).tv_course_title.setText(item_name);
                ((ExcellentCourseItemViewHolder) holder).tv_course_title.setVisibility(View.VISIBLE);
            }else{
                ((ExcellentCourseItemViewHolder) holder).tv_course_title.setVisibility(View.GONE);
            }
            // With no cover, the image load and the height change are both skipped, so a recycled
            // card keeps its earlier image and height.
            if(tfBookItem.getCover_img()!=null){
                GlideUtils.loadImage(((ExcellentCourseItemViewHolder) holder).iv_course_image, tfBookItem.getCover_img().getUrl(), R.drawable.app_default_image);
                if (tfBookItem.getCover_img().getImg_info() != null) {
                    float scale = tfBookItem.getCover_img().getImg_info().getScale();
                    int screenWidth = NTFApplication.getInstance().getScreenWidth();
                    // The image spans the screen minus a 20 dp margin on each side, and its height
                    // follows the cover's width-to-height scale. For a 1080 px screen where 20 dp
                    // is 60 px, the width is 960, and a scale of 1.6 gives a height of 600. A
                    // scale of 0 or less gives a height of 0.
                    int courseImageWidth = screenWidth - DensityUtil.dip2px(mContext, 20) * 2;
                    int courseImageHeight = 0;
                    if (scale > 0) {
                        courseImageHeight = (int) (courseImageWidth / scale);
                    }
                    ((ExcellentCourseItemViewHolder) holder).iv_course_image.getLayoutParams().height = courseImageHeight;
                }
            }

            if(!StringUtils.isEmpty(tfBookItem.getLast_update_time())){
                ((ExcellentCourseItemViewHolder) holder).tv_update_time.setText(tfBookItem.getLast_update_time() + "更新");
                ((ExcellentCourseItemViewHolder) holder).tv_update_time.setVisibility(View.GONE);
            }else{
                ((ExcellentCourseItemViewHolder) holder).tv_update_time.setVisibility(View.GONE);
            }
            // The lesson counts come from ext_info.progress, and the learned line shows only when
            // both keys are present; otherwise it is GONE. For example, item_count 10 with
            // finish_count 3 gives 已学习3/10个课时.
            String itemCount=null;
            String finishedCount=null;
            Object extInfo=tfBookItem.getExt_info();
            // The same exact-class check as for articles applies here, so ext_info of any other
            // type hides the learned line.
            if(extInfo!=null && extInfo.getClass().toString().equals(JSONObject.class.toString())){
                JSONObject extInfoDic=(JSONObject)extInfo;
                if(extInfoDic.containsKey("progress")){
                    Object progress=extInfoDic.get("progress");
                    // containsKey alone does not rule out a null value, so a null "progress" is
                    // skipped here.
                    if(progress!=null && progress.getClass().toString().equals(JSONObject.class.toString())){
                        JSONObject progressDic=(JSONObject)progress;
                        if(progressDic.containsKey("item_count")){
                            itemCount=progressDic.getString("item_count");
                        }
                        if(progressDic.containsKey("finish_count")){
                            finishedCount=progressDic.getString("finish_count");
                        }
                    }
                }
            }
            if(itemCount!=null && finishedCount!=null){
                ((ExcellentCourseItemViewHolder) holder).tv_learned_course.setVisibility(View.VISIBLE);
                ((ExcellentCourseItemViewHolder) holder).tv_learned_course.setText("已学习"+finishedCount+"/"+itemCount+"个课时");
            }else{
                ((ExcellentCourseItemViewHolder) holder).tv_learned_course.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent) {
        // The view is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        View headview=mInflater.inflate(R.layout.item_bookshelf_title,parent,false);
        return new BookshelfHeaderViewHolder(headview,this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent) {
        RecyclerView.ViewHolder holder=null;
        // Book-row holders are made only for tabs 0 and 1; for any other tab this returns null,
        // and getContentItemCount reports no content rows for those tabs.
        if(selectedIndex==0||selectedIndex==1){
            View itemView = mInflater.inflate(R.layout.item_bookshelf_view, parent, false);
            holder=new BookshelfViewHolder(itemView, this);
        }

        return holder;
    }


    @Override
    public RecyclerView.ViewHolder onCreateContentAddView(ViewGroup parent) {
        RecyclerView.ViewHolder holder=null;
        // Course-card holders are made only on tab 2, the one tab where getContentAddItemCount can
        // be non-zero; otherwise null is returned.
        if(selectedIndex==2){
            View itemView2 = mInflater.inflate(R.layout.item_excellent_course, parent, false);
            holder = new ExcellentCourseItemViewHolder(itemView2, this);
        }
        return holder;
    }


    @Override
    public RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent) {
        RecyclerView.ViewHolder holder=null;
        // 加入底部距离
        View bottomView = mInflater.inflate(R.layout.item_float_bar_blank, parent, false);
        // The single bottom row is the blank float-bar spacer layout, created the same way on
        // every tab.
        ItemFloatBarBlankViewHolder floatBarBlankViewHolder = new ItemFloatBarBlankViewHolder(bottomView, this);
        holder=floatBarBlankViewHolder;
        return holder;
    }

    @Override
    public int getContentItemCount() {
        int count = 0;
        // The free list size is used on tab 0 and the VIP list size on tab 1. Tab 2 and any other
        // index give no book rows.
        switch (selectedIndex){
            case 0:
                if(freeBookDatas!=null){
                    count=freeBookDatas.size();
                }
                break;
            case 1:
                if(vipBookDatas!=null){
                    count=vipBookDatas.size();
                }
                break;
            case 2:
                break;
        }
        return count;
    }

    @Override
    public int getContentAddItemCount() {
        int count = 0;
        // Course cards are counted only on tab 2, so the other tabs contribute none.
        switch (selectedIndex) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                if (excellentBookDatas != null) {
                    count = excellentBookDatas.size();
                }
                break;
        }
        return count;
    }


    /**
     * This field holds the listener for this adapter instance, and the instance setter writes to
     * it.
     */
    private BookshelfClickListener mClickListener;
    /**
     * This replaces any earlier listener. Passing null silences every callback, because each
     * caller checks the listener for null first.
     */
    public void setBookshelfClicklistener(BookshelfClickListener listener){
        this.mClickListener=listener;
    }
    /**
     * onBtnClicklistener and onItemClickListenr receive list indexes (adapter position minus the
     * header row), while onBookShelfTabClick receives the tab number 0, 1 or 2.
     */
    public interface BookshelfClickListener{
        void onBtnClicklistener(int position);
        void onItemClickListenr(int position);
        void onBookShelfTabClick(int position);
    }


    /**
     * This appends rather than replaces, so call clearUserHistoryDatas first to reload the free
     * list; a null argument makes addAll throw.
     */
    public void setUserHistoryDatas(List<TFMillionaireBookItem> itemList){
        freeBookDatas.addAll(itemList);
        notifyDataSetChanged();
    }
    /**
     * This returns the adapter's own list, and changes made through it are not followed by a
     * redraw.
     */
    public List<TFMillionaireBookItem> getUserHistoryDatas(){
        return  freeBookDatas;
    }
    public void clearUserHistoryDatas(){
        freeBookDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * This appends to the VIP list, and only clearDatas empties that list.
     */
    public void setVipBookDatas(List<TFBookItem> item_list){
        vipBookDatas.addAll(item_list);
        notifyDataSetChanged();
    }
    public List<TFBookItem> getVipBookDatas(){
        return  vipBookDatas;
    }
    public void clearDatas(){
        vipBookDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * This appends course cards, so call clearExcellentBookDatas first when reloading.
     */
    public void setExcellentBookDatas(List<TFBookItem> item_list){
        excellentBookDatas.addAll(item_list);
        notifyDataSetChanged();
    }
    public List<TFBookItem> getExcellentBookDatas(){
        return  excellentBookDatas;
    }
    public void clearExcellentBookDatas(){
        excellentBookDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Changing the tab changes which list, which counts and which holder types the adapter uses,
     * so a full redraw follows. The index is not range-checked, and an index outside 0 to 2 yields
     * no content rows.
     */
    public void setSelectedTabIndex(int tabIndex){
        selectedIndex=tabIndex;
        notifyDataSetChanged();
    }

    public int getSelectedTabIndex(){
        return  selectedIndex;
    }


    /**
     * The class is non-static, so its click handler reads the adapter's mClickListener directly.
     */
    class BookshelfHeaderViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tvLeftTabTitle)
        TextView tvLeftTabTitle;
        @Bind(R.id.vLeftTabLine)
        View vLeftTabLine;
        @Bind(R.id.tvMiddleTabTitle)
        TextView tvMiddleTabTitle;
        @Bind(R.id.vMiddleTabLine)
        View vMiddleTabLine;
        @Bind(R.id.tvRightTabTitle)
        TextView tvRightTabTitle;
        @Bind(R.id.vRightTabLine)
        View vRightTabLine;


        private BookshelfListAdapter mAdapter;

        public BookshelfHeaderViewHolder(View itemView,BookshelfListAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            mAdapter=adapter;
        }

        @OnClick({R.id.llLeftTab,R.id.llRightTab,R.id.llMiddleTab})
        void  OnClick(View v){
            switch (v.getId()){
                case R.id.llLeftTab:
                    if (mAdapter != null && mClickListener != null) {
                        mClickListener.onBookShelfTabClick(0);
                    }
                    break;
                case R.id.llMiddleTab:
                    if (mAdapter != null && mClickListener != null) {
                        mClickListener.onBookShelfTabClick(1);
                    }
                    break;
                case R.id.llRightTab:
                    if (mAdapter != null && mClickListener != null) {
                        mClickListener.onBookShelfTabClick(2);
                    }
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * The class is static, so it reaches the listener through mAdapter; one holder type serves
     * both the free and VIP tabs.
     */
    protected static class BookshelfViewHolder extends RecyclerView.ViewHolder {

        BookshelfListAdapter mAdapter;

        @Bind(R.id.imageView)
        SimpleDraweeView imageView;

        @Bind(R.id.titleTextView)
        TextView titleTextView;

        @Bind(R.id.haveListenedTextView)
        TextView haveListenedTextView;

        @Bind(R.id.playTextView)
        TextView playTextView;

        @Bind(R.id.llMineBookItemContainer)
        LinearLayout llMineBookItemContainer;

        public BookshelfViewHolder(View itemView, BookshelfListAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            ButterKnife.bind(this, itemView);

        }

        @OnClick({R.id.playTextView, R.id.llMineBookItemContainer})
        void onItemClick(View view) {
            int index = 0;
            switch (view.getId()) {
                case R.id.playTextView:
                    index = getAdapterPosition() - 1;
                    if (mAdapter != null) {
                        if (null != mAdapter.mClickListener) {
                            mAdapter.mClickListener.onBtnClicklistener(index);
                        }
                    }
                    break;
                case R.id.llMineBookItemContainer:
                    index = getAdapterPosition() - 1;
                    if (mAdapter != null) {

                        if (null != mAdapter.mClickListener) {
                            mAdapter.mClickListener.onItemClickListenr(index);
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Like the header holder, this is an inner class, so onClick reads the outer adapter's
     * mClickListener.
     */
    public   class ExcellentCourseItemViewHolder extends  RecyclerView.ViewHolder{
        private  BookshelfListAdapter mAdapter;
        @Bind(R.id.ll_excellent_item)
        LinearLayout ll_excellent_item;

        @Bind(R.id.iv_course_image)
        ImageView iv_course_image;

        @Bind(R.id.tv_course_title)
        TextView tv_course_title;


        @Bind(R.id.tv_learned_course)
        TextView tv_learned_course;

        @Bind(R.id.tv_update_time)
        TextView tv_update_time;

        public ExcellentCourseItemViewHolder(View itemView,BookshelfListAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            mAdapter=adapter;
        }
        @OnClick({R.id.ll_excellent_item})
        @Instrumented
        void onClick(View view){
            // The tap is passed to the GrowingIO agent before the listener is called.
            VdsAgent.onClick(this, view);
            // Card taps reuse onItemClickListenr with the index into the course list.
            int  position=getAdapterPosition()-1;
            if(mAdapter!=null){
                if(mClickListener!=null){
                    mClickListener.onItemClickListenr(position);
                }
            }
        }
    }

}
