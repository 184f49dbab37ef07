/*
 * Feeds a RecyclerView of bookshelf books, with a sort and filter header holder, book item holders
 * and one bottom status row, sizing covers to a share of the screen split across
 * BookshelfListActivity.COLUMN columns. The shelf type given at construction decides which list
 * drives the rows: "free" reads freeBookDatas, any other non-empty type reads tfBookDatas, and
 * onBindViewHolder renders cover, title, progress and buttons differently for each type. Callers
 * append pages through the set methods, which also record lastItemId so the bottom row can show a
 * load-more or a no-more message. Taps in the holders are routed by view id to the
 * BookshelfListListener the caller sets.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.ImgInfo;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.ui.BookshelfListActivity;
import com.quatarel.newthefair.utils.BookTypeHelper;
import com.quatarel.newthefair.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍列表相关
 */
public class BookshelfItemListAdapter extends  BaseMultipleRecycleViewAdapter{

    private   Context mContext;
    LayoutInflater mInflater;
    private   boolean isOpenFilter = false ;
    /**
     * Fixed at construction; "free", "vip", "excellent" and "epub" each get their own bind branch,
     * and an empty value gives zero content rows.
     */
    private String mBookShelfType = "";
    /**
     * Rows for every non-free shelf type; filled by setTfBookDatas and also indexed directly by
     * the item holder's click handler.
     */
    private List<TFBookItem> tfBookDatas;
    /**
     * Rows for the "free" shelf type, filled by setUserHistoryDatas.
     */
    private List<TFBookItem> freeBookDatas;
    /**
     * 0 shows the by-receive sort label and 1 the by-listen label in the header; any other value
     * leaves the label text unchanged.
     */
    private int sortSelectIndex = 0 ;
    /**
     * Pushed onto the header filter toggle each time the header is bound.
     */
    private boolean switchStatus = false;

    /**
     * May stay null; each holder checks it before calling, so taps are then ignored.
     */
    private BookshelfListListener bookshelfListListener;

    /**
     * Paging cursor shared by both lists; null makes the bottom row show the no-more-data text,
     * any other value the load-more text.
     */
    private String lastItemId;

    /**
     * 书籍点击回调相关
     */
    public interface BookshelfListListener {
        /**
         * Called for a tap anywhere on a row's container, with the holder's getAdapterPosition
         * value.
         */
        void onBookshelfItemClick(int index);

        /**
         * Called with the toggle's new state whenever the header filter toggle changes.
         */
        void  onBookshelfSwitchButtonClick(boolean isChecked);

        /**
         * Shared by the play button, the play label and, on vip shelves, the listened label of
         * books whose pass is not activated.
         */
        void onBookshelfItemButtonClick(int index);

        /**
         * Receives the tapped sort label view itself.
         */
        void onBookshelfSortSelectClick(View view);
    }

    /**
     * Both lists start empty so the getters and append methods never meet null; mBottomCount is
     * set to 1 here, and onCreateBottomView supplies that row.
     */
    public  BookshelfItemListAdapter(Context mContext  , String mBookShelfType ){
        this.mContext = mContext;
        this.mBookShelfType = mBookShelfType;
        mInflater = LayoutInflater.from(mContext);
        mBottomCount = 1;
        tfBookDatas=new ArrayList<>();
        freeBookDatas = new ArrayList<>();
    }

    /**
     * 设置监听器
     */
    public void setBookshelfListListener(BookshelfListListener listListener) {
        this.bookshelfListListener = listListener;
    }

    /**
     * 清空列表数据
     */
    public void clearTfBookDatas() {
        // Empties only the non-free list; lastItemId is kept, so the bottom row keeps its previous
        // message until the next page arrives.
        tfBookDatas.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces: a page of 20 after an existing 20 gives 40 rows, so
     * clearTfBookDatas must come first for a fresh load. last_item_id overwrites the shared
     * cursor, and passing null switches the bottom row to no-more-data.
     */
    public void setTfBookDatas(List<TFBookItem> item_list,
                               String last_item_id) {
        tfBookDatas.addAll(item_list);
        lastItemId = last_item_id;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes the caller makes show up in the rows after the next
     * notify.
     */
    public List<TFBookItem> getTfBookDatas() {
        return tfBookDatas;
    }

    /**
     * Same append-and-cursor behaviour as setTfBookDatas but for the free list; both methods write
     * the same lastItemId.
     */
    public  void setUserHistoryDatas(List<TFBookItem> itemList, String last_item_id){
        freeBookDatas.addAll(itemList);
        lastItemId = last_item_id;
        this.notifyDataSetChanged();
    }

    public List<TFBookItem> getUserHistoryDatas(){
        return   freeBookDatas;
    }

    /*
    * 清空数据
    * */
    public void clearUserHistoryDatas() {
        // Empties only the free list; the shared cursor is left as it is.
        freeBookDatas.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Refreshes only adapter row 0; the new index takes effect when a header holder is bound
     * there.
     */
    public void setSortSelected(int index) {
        sortSelectIndex = index;
        this.notifyItemChanged(0);
    }

    /**
     * Also refreshes only row 0; rebinding calls setChecked on the toggle, and a real state change
     * there fires the checked listener and so onBookshelfSwitchButtonClick.
     */
    public void setSwitchStatus(boolean status) {
        switchStatus = status;
        this.notifyItemChanged(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent) {
        // Passes the adapter in so the holder can reach the listener when its views are tapped.
        return new BookshelfListItemViewHolder(mInflater.inflate(R.layout.item_bookshelf_list, parent, false), this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent) {
        // This row's text is chosen from lastItemId in onBindViewHolder.
        View itemView = mInflater.inflate(R.layout.item_bookshelf_bottom_float_bar_blank, parent, false);
        return new BookshelfListBottomViewHolder(itemView);
    }

    @Override
    public int getContentItemCount() {
        // "free" counts freeBookDatas, any other non-empty type counts tfBookDatas, and an empty
        // type gives 0 rows.
        int  node = 0;
        if(!StringUtils.isEmpty(mBookShelfType)){
              if(mBookShelfType.equals("free")){
                  node =  freeBookDatas.size();
              }else{
                  node = tfBookDatas.size();
              }
        }
        return node;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, picks the branch, so this one method renders
        // header, book and bottom rows.
        if (holder instanceof BookshelfListHeaderViewHolder) {
            BookshelfListHeaderViewHolder viewHolder = (BookshelfListHeaderViewHolder) holder;
            if (sortSelectIndex == 0) {
                viewHolder.tvBookshelfListHeaderSortSelect.setText(ResUtil.getString(R.string.bookshelf_sort_by_receive_text));
            } else if (sortSelectIndex == 1) {
                viewHolder.tvBookshelfListHeaderSortSelect.setText(ResUtil.getString(R.string.bookshelf_sort_by_listen_text));
            }

            if (switchStatus) {
                viewHolder.tgFilter.setChecked(true);
            } else {
                viewHolder.tgFilter.setChecked(false);
            }
        } else if (holder instanceof BookshelfListItemViewHolder) {
            BookshelfListItemViewHolder h = (BookshelfListItemViewHolder) holder;
            // position is used directly as the list index in every branch below; a type other than
            // the four listed binds nothing and leaves the recycled views as they were.
            if(mBookShelfType != null){
                   if(mBookShelfType.equals("free")){
                       // Free rows read freeBookDatas, matching the count getContentItemCount
                       // gives for this type.
                       TFBookItem  freeBookItem =  freeBookDatas.get(position);
                       if(freeBookItem != null){
                           // The cover is loaded and resized only when a non-empty URL exists;
                           // without img_info the image keeps the layout's own size.
                           if(freeBookItem.getCover_img() != null && !StringUtils.isEmpty(freeBookItem.getCover_img().getUrl())){
                               String   imgUrl   = freeBookItem.getCover_img().getUrl();
                               h.imageView.setImageURI(Uri.parse(imgUrl));
                               ImgInfo   img_info  =   freeBookItem.getCover_img().getImg_info();
                               if(img_info != null){
                                   float   scale  = img_info.getScale();
                                   int screenWidth = NTFApplication.getInstance().getScreenWidth();
                                   // Example: screen width 1080 with 7dp as 21px leaves 1080 - 42
                                   // = 1038px; with COLUMN 3 that is 346px wide, and a scale of
                                   // 0.75 then gives a height of 346 / 0.75 = 461px.
                                   int realWidth = (screenWidth - DensityUtil.dip2px(mContext, 7) * 2) / BookshelfListActivity.COLUMN;
                                   int realHeight =0;
                                   // A scale of 0 or below would give an infinite or negative
                                   // height, so the height stays 0 in that case.
                                   if(scale > 0){
                                       realHeight = (int)((float)realWidth / scale);
                                   }
                                   h.imageView.getLayoutParams().height = realHeight;
                                   h.imageView.getLayoutParams().width = realWidth;
                               }
                           }

                           String   name    = freeBookItem.getItem_name();
                           // An empty name leaves the title view's visibility and text as they
                           // were on the recycled view.
                           if(!StringUtils.isEmpty(name)){
                               h.titleTextView.setVisibility(View.VISIBLE);
                               h.titleTextView.setText(name);
                           }
                       }
                   }else if(mBookShelfType.equals("vip")){
                       // Vip rows read tfBookDatas; later steps overwrite the listened label and
                       // the button state, so the pass check at the end wins over both the
                       // progress text and the reading status.
                       TFBookItem  tfBookItem  =    tfBookDatas.get(position);
                       if(tfBookItem != null){
                           // 播放按钮的顶部边距，使其在封面中居中
                           int    adWidth  = 0;
                           if(tfBookItem.getCover_img() != null && !StringUtils.isEmpty(tfBookItem.getCover_img().getUrl())){
                               String   imgUrl   = tfBookItem.getCover_img().getUrl();
                               h.imageView.setImageURI(Uri.parse(imgUrl));
                               ImgInfo   img_info  =   tfBookItem.getCover_img().getImg_info();
                               if(img_info != null){
                                   float   scale  = img_info.getScale();
                                   int screenWidth = NTFApplication.getInstance().getScreenWidth();
                                   int realWidth = (screenWidth - DensityUtil.dip2px(mContext, 7) * 2) / BookshelfListActivity.COLUMN;
                                   // Centres the 25dp play button on the cover: with realWidth 346
                                   // and 25dp as 75px, (346 - 75) / 2 = 135px top margin. Without
                                   // img_info adWidth stays 0 and the button sits at the top.
                                   adWidth  =  (realWidth  - DensityUtil.dip2px(mContext, 25))/2;
                                   int realHeight =0;
                                   if(scale > 0){
                                       realHeight = (int)((float)realWidth / scale);
                                   }
                                   h.imageView.getLayoutParams().height = realHeight;
                                   h.imageView.getLayoutParams().width = realWidth;
                               }
                           }

                           // Shown here and hidden again below for article books and for passes
                           // that are not activated.
                           h.ivBookshelfPlayBtn.setVisibility(View.VISIBLE);
                           RelativeLayout.LayoutParams   params   =  ( RelativeLayout.LayoutParams)h.ivBookshelfPlayBtn.getLayoutParams();
                           params.setMargins(0, adWidth, 0 , 0);


                           String   name   = tfBookItem.getItem_name();
                           if(!StringUtils.isEmpty(name)){
                               h.titleTextView.setVisibility(View.VISIBLE);
                               h.titleTextView.setText(name);
                           }

                           if(tfBookItem.getAttachment() != null){
                               int    progress =  tfBookItem.getAttachment().getProgress_rate();
                               // progress 40 gives the listened text formatted with "40%"; exactly
                               // 100 replaces it with the finished text; 0 or a negative value,
                               // like a missing attachment, shows the not-yet text.
                               if(progress > 0){
                                   h.haveListenedTextView.setText(String.format(ResUtil.getString(R.string.bookshelf_listened_text), tfBookItem.getAttachment().getProgress_rate() + "%"));
                                   if(progress == 100){
                                       h.haveListenedTextView.setText(ResUtil.getString(R.string.bookshelf_finish_listen_text));
                                   }
                               }else{
                                   h.haveListenedTextView.setText(ResUtil.getString(R.string.bookshelf_not_yet_listen_text));
                               }
                           }else{
                               h.haveListenedTextView.setText(ResUtil.getString(R.string.bookshelf_not_yet_listen_text));
                           }

                           String itemType = tfBookItem.getItem_type();
                           // Only ArticleBook gets the reading layout; every other result of
                           // bookTypeFromString gets the audio layout in the else branch.
                           BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(itemType);
                           if (bookType == BookTypeHelper.BookType.ArticleBook) // 文图书
                           {
                               h.playTextView.setVisibility(View.GONE);
                               h.playTextView.setText(ResUtil.getString(R.string.bookshelf_read_text));
                               h.ivBookshelfPlayBtn.setVisibility(View.GONE);
                               Object extInfo = tfBookItem.getExt_info();
                               if (extInfo != null) {
                                   // Comparing class names matches only an exact JSONObject, not a
                                   // subclass; any other ext_info keeps the progress text set
                                   // above.
                                   if (extInfo.getClass().toString().equals(JSONObject.class.toString()))
                                   {
                                       JSONObject extInfoDic = (JSONObject) extInfo;
                                       Object progressObj = extInfoDic.get("progress");
                                       if (progressObj != null) {
                                           if (progressObj.getClass().toString().equals(JSONObject.class.toString()))
                                           {
                                               JSONObject progressDic = (JSONObject) progressObj;
                                               Boolean read_finish = progressDic.getBoolean("read_finish");
                                               // Boolean.TRUE.equals treats a missing or null
                                               // read_finish as not finished.
                                               if(Boolean.TRUE.equals(read_finish)){
                                                   h.haveListenedTextView.setText(ResUtil.getString(R.string.bookshelf_finish_read_text));
                                               }else{
                                                   h.haveListenedTextView.setText(ResUtil.getString(R.string.bookshelf_not_read_text));
                                               }
                                           }
                                       }
                                   }
                               }
                           }else{
                               // Audio books show the listened label and the play button; the play
                               // label stays hidden in both branches and only its text changes.
                               h.haveListenedTextView.setVisibility(View.VISIBLE);
                               h.playTextView.setVisibility(View.GONE);
                               h.playTextView.setText(ResUtil.getString(R.string.bookshelf_play_text));
                               h.ivBookshelfPlayBtn.setVisibility(View.VISIBLE);
                           }

                           // A null activated_type skips this block and leaves the label colour as
                           // it was on the recycled view.
                           if(tfBookItem.getActivated_type() != null){
                               if(tfBookItem.getActivated_type().equalsIgnoreCase("pass")){
                                   // Any pass status other than activated, compared ignoring case,
                                   // switches the row to the overdue text and colour, the renew
                                   // label text and no play button. getPass_status is read without
                                   // a null check, so it must be set whenever the type is pass.
                                   if(!tfBookItem.getPass_status().equalsIgnoreCase("activated")){
                                       h.haveListenedTextView.setText(ResUtil.getString(R.string.bookshelf_overdue_text));
                                       h.haveListenedTextView.setTextColor(ResUtil.getColor(R.color.bookshelf_vip_overdue_color));
                                       h.haveListenedTextView.setVisibility(View.VISIBLE);
                                       h.playTextView.setText(ResUtil.getString(R.string.bookshelf_renew_text));
                                       h.playTextView.setVisibility(View.GONE);
                                       h.ivBookshelfPlayBtn.setVisibility(View.GONE);
                                   }else{
                                       h.haveListenedTextView.setVisibility(View.VISIBLE);
                                       h.haveListenedTextView.setTextColor(ResUtil.getColor(R.color.vip_center_light_gray_color));
                                   }
                               }else{
                                   h.haveListenedTextView.setVisibility(View.VISIBLE);
                                   h.haveListenedTextView.setTextColor(ResUtil.getColor(R.color.vip_center_light_gray_color));
                               }
                           }




                       }
                   }else if(mBookShelfType.equals("excellent")){
                       // Excellent rows show only title and cover; unlike the other branches, an
                       // empty name hides the title here.
                       TFBookItem  tfBookItem   = tfBookDatas.get(position);
                       if(tfBookItem != null){
                           String   item_name   = tfBookItem.getItem_name();
                           if(!StringUtils.isEmpty(item_name)){
                               h.titleTextView.setText(item_name);
                               h.titleTextView.setVisibility(View.VISIBLE);
                           }else{
                               h.titleTextView.setVisibility(View.GONE);
                           }

                           if(tfBookItem.getCover_img() != null && !StringUtils.isEmpty(tfBookItem.getCover_img().getUrl())){
                               String   imgUrl   = tfBookItem.getCover_img().getUrl();
                               h.imageView.setImageURI(Uri.parse(imgUrl));
                               ImgInfo   img_info  =  tfBookItem.getCover_img().getImg_info();
                               if(img_info != null){
                                   float   scale  = img_info.getScale();
                                   int screenWidth = NTFApplication.getInstance().getScreenWidth();
                                   int realWidth = (screenWidth - DensityUtil.dip2px(mContext, 7) * 2) / BookshelfListActivity.COLUMN;
                                   int realHeight =0;
                                   if(scale > 0){
                                       realHeight = (int)((float)realWidth / scale);
                                   }
                                   h.imageView.getLayoutParams().height = realHeight;
                                   h.imageView.getLayoutParams().width = realWidth;
                               }
                           }
                       }
                   }else if(mBookShelfType.equals("epub")){
                       // Epub rows get the same cover sizing and title handling as the free
                       // branch, read from tfBookDatas.
                       TFBookItem  tfBookItem  =  tfBookDatas.get(position);
                       if(tfBookItem != null){
                           if(tfBookItem.getCover_img() != null && !StringUtils.isEmpty(tfBookItem.getCover_img().getUrl())){
                             String   imgUrl  = tfBookItem.getCover_img().getUrl();
                             h.imageView.setImageURI(Uri.parse(imgUrl));
                               ImgInfo   img_info  =   tfBookItem.getCover_img().getImg_info();
                               if(img_info != null){
                                   float   scale  = img_info.getScale();
                                   int screenWidth = NTFApplication.getInstance().getScreenWidth();
                                   int realWidth = (screenWidth - DensityUtil.dip2px(mContext, 7) * 2) / BookshelfListActivity.COLUMN;
                                   int realHeight =0;
                                   if(scale > 0){
                                       realHeight = (int)((float)realWidth / scale);
                                   }
                                   h.imageView.getLayoutParams().height = realHeight;
                                   h.imageView.getLayoutParams().width = realWidth;
                               }
                           }

                           String   name  = tfBookItem.getItem_name();
                           if(!StringUtils.isEmpty(name)){
                               h.titleTextView.setVisibility(View.VISIBLE);
                               h.titleTextView.setText(name);
                           }

                       }
                   }
            }
        } else if (holder instanceof BookshelfListBottomViewHolder) {
            BookshelfListBottomViewHolder bottomHolder = (BookshelfListBottomViewHolder) holder;
            // A null cursor shows the no-more-data text; any non-null cursor shows the load-more
            // text, and the view is made visible in both cases.
            if (lastItemId == null) {
                bottomHolder.tvBookshelfNoMoreText.setVisibility(View.VISIBLE);
                bottomHolder.tvBookshelfNoMoreText.setText(ResUtil.getString(R.string.bookshelf_no_more_data_text));
            } else {
                bottomHolder.tvBookshelfNoMoreText.setVisibility(View.VISIBLE);
                bottomHolder.tvBookshelfNoMoreText.setText(ResUtil.getString(R.string.bookshelf_load_more_data_text));
            }
        }
    }

    /**
     * 书籍列表Item
     */
    class  BookshelfListItemViewHolder extends  RecyclerView.ViewHolder{

        @Bind(R.id.imageView)
        SimpleDraweeView imageView;
        @Bind(R.id.titleTextView)
        TextView titleTextView;
        @Bind(R.id.haveListenedTextView)
        TextView haveListenedTextView;
        @Bind(R.id.playTextView)
        TextView playTextView;
        @Bind(R.id.ivBookshelfPlayBtn)
        ImageView ivBookshelfPlayBtn;

        /**
         * Outer adapter whose listener receives the taps; it is set after ButterKnife binding in
         * the constructor.
         */
        private BookshelfItemListAdapter mAdapter;

        @OnClick({R.id.llMineBookItemContainer, R.id.ivBookshelfPlayBtn, R.id.haveListenedTextView,R.id.playTextView})
        @Instrumented
        void onClick(View view) {
            VdsAgent.onClick(this, view);
            // Position at tap time; passed unchanged to the listener and, for the listened label,
            // used directly as an index into tfBookDatas.
            int index = getAdapterPosition();
            switch (view.getId()) {
                case R.id.llMineBookItemContainer:
                    if (mAdapter.bookshelfListListener != null) {
                        mAdapter.bookshelfListListener.onBookshelfItemClick(index);
                    }
                    break;
                case R.id.ivBookshelfPlayBtn:
                    if (mAdapter.bookshelfListListener != null) {
                        mAdapter.bookshelfListListener.onBookshelfItemButtonClick(index);
                    }
                    break;
                case R.id.haveListenedTextView:
                    //仅对已过期的vip书籍响应点击
                    if(!StringUtils.isEmpty(mBookShelfType)&&mBookShelfType.equals("vip")){
                       TFBookItem   item  =  tfBookDatas.get(index);
                       if(item.getActivated_type() != null && item.getActivated_type().equalsIgnoreCase("pass")){
                           if(!item.getPass_status().equalsIgnoreCase("activated")){
                               if (mAdapter.bookshelfListListener != null) {
                                   mAdapter.bookshelfListListener.onBookshelfItemButtonClick(index);
                               }
                           }
                       }
                    }
                    break;
                case R.id.playTextView:
                    if (mAdapter.bookshelfListListener != null) {
                        mAdapter.bookshelfListListener.onBookshelfItemButtonClick(index);
                    }
                    break;
            }
        }

        public  BookshelfListItemViewHolder(View itemView , BookshelfItemListAdapter adapter){
            super(itemView);
            // Binding attaches the listeners before mAdapter is set; this is fine because the
            // listeners read mAdapter only when a tap arrives.
            ButterKnife.bind(this, itemView);
            this.mAdapter = adapter;
        }
    }

    /**
     * 书籍列表头部View
     */
    class  BookshelfListHeaderViewHolder extends  RecyclerView.ViewHolder{

        @Bind(R.id.tvBookshelfListHeaderSortSelect)
        TextView tvBookshelfListHeaderSortSelect;
        @Bind(R.id.tgFilter)
        ToggleButton tgFilter;

        private BookshelfItemListAdapter mAdapter;

        @OnClick(R.id.tvBookshelfListHeaderSortSelect)
        @Instrumented
        void onClick(final View view) {
            // Only the sort label is bound to this handler, so the switch has a single case.
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.tvBookshelfListHeaderSortSelect:
                    if (mAdapter.bookshelfListListener != null) {
                        mAdapter.bookshelfListListener.onBookshelfSortSelectClick(view);
                    }
                    break;
            }
        }

        @OnCheckedChanged(R.id.tgFilter)
        @Instrumented
        void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            VdsAgent.onCheckedChanged(this, compoundButton, isChecked);
            // Fires both for user toggles and for setChecked calls during binding that change the
            // state.
            if (mAdapter.bookshelfListListener != null) {
                mAdapter.bookshelfListListener.onBookshelfSwitchButtonClick(isChecked);
            }
        }

        public BookshelfListHeaderViewHolder(View itemView ,  BookshelfItemListAdapter  adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mAdapter = adapter;
        }
    }

    /**
     * 书籍列表底部View
     */
    class  BookshelfListBottomViewHolder extends  RecyclerView.ViewHolder{

        @Bind(R.id.tvBookshelfNoMoreText)
        TextView tvBookshelfNoMoreText;

        /**
         * Only the status text is bound; this holder has no listeners because the bottom row just
         * shows a message.
         */
        public BookshelfListBottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
