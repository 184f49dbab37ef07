/*
 * Lists the user's book items in a RecyclerView. Each row shows the cover, the name and a reading
 * percentage; pass items also get a tag, plus an overlay until their pass is activated, and
 * article books hide the progress and play icon. Taps go to the view holder, which reads the item
 * back from the adapter's list by adapter position. It then opens an audio, article or book detail
 * screen with the item's id, or shows a buy-pass dialog for inactivated pass items. A private
 * helper builds a confirm dialog sized to the screen width, and an inner class groups row views.
 */
package com.quatarel.newthefair.adapter;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.ui.AudioDetailActivity;
import com.quatarel.newthefair.ui.BookItemArticleDetailActivity;
import com.quatarel.newthefair.ui.BookItemDetailActivity;
import com.quatarel.newthefair.utils.BookTypeHelper;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class MinebookAdapter extends BaseRecycleViewAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The empty list is replaced by the constructor argument, so the adapter reads the caller's
     * list directly rather than a copy of it.
     */
    private List<TFBookItem> dataList = new ArrayList<>();
    private static final String TAG = MinebookAdapter.class.getSimpleName();
    private Dialog dialog;

    /**
     * The context serves three uses: inflating rows, starting activities from the holder, and
     * building the dialog.
     */
    public MinebookAdapter(Context context, List<TFBookItem> list) {
        this.mContext = context;
        this.dataList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public MineBookItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View v = mInflater.inflate(R.layout.mine_book_item_view, parent, false);
        // The holder keeps this adapter so its click handler can reach dataList and mContext.
        return new MineBookItemViewHolder(v,this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TFBookItem item = dataList.get(position);
        // A null entry is skipped, so a recycled holder keeps whatever it last displayed.
        if (item != null) {
            MineBookItemViewHolder viewHolder = (MineBookItemViewHolder) holder;
            viewHolder.ivBookCover.setImageURI(Uri.parse(item.getCover_img().getUrl()));
            viewHolder.tvBookName.setText(item.getItem_name());
            if (item.getAttachment() != null) {
                // The percent sign is appended before formatting: a progress_rate of 45 puts "45%"
                // into the string's placeholder. With no attachment, "0%" is used.
                viewHolder.tvBookProgress.setText(String.format(ResUtil.getString(R.string.mine_items_book_progress_text), item.getAttachment().getProgress_rate() + "%"));
            } else {
                viewHolder.tvBookProgress.setText(String.format(ResUtil.getString(R.string.mine_items_book_progress_text), "0%"));
            }
            // Both branches set both views, so a recycled row never keeps the pass tag or overlay
            // from an earlier item. A pass item shows the tag, and its overlay hides only when
            // pass_status equals "activated", ignoring case.
            if(item.getActivated_type().equalsIgnoreCase("pass"))
            {
                viewHolder.ivBookItemPassTag.setVisibility(View.VISIBLE);
                if(item.getPass_status().equalsIgnoreCase("activated"))
                {
                    viewHolder.flFloat.setVisibility(View.GONE);
                }else {
                    viewHolder.flFloat.setVisibility(View.VISIBLE);
                }
            }else {
                viewHolder.ivBookItemPassTag.setVisibility(View.GONE);
                viewHolder.flFloat.setVisibility(View.GONE);
            }
            // Only ArticleBook hides progress and the play icon. Every other result of
            // bookTypeFromString shows them.
            BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(item.getItem_type());
            if (bookType == BookTypeHelper.BookType.ArticleBook) {
                viewHolder.tvBookProgress.setVisibility(View.GONE);
                viewHolder.rlPlayIcon.setVisibility(View.GONE);
            } else {
                viewHolder.tvBookProgress.setVisibility(View.VISIBLE);
                viewHolder.rlPlayIcon.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Holds one row's views, which are filled by ButterKnife.bind in the constructor, plus the
     * adapter used to resolve taps.
     */
    public static class MineBookItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rlPlayIcon)
        RelativeLayout rlPlayIcon;
        @Bind(R.id.tvBookName)
        TextView tvBookName;
        @Bind(R.id.tvBookProgress)
        TextView tvBookProgress;
        @Bind(R.id.flMineBookItemContainer)
        FrameLayout flMineBookItemContainer;
        @Bind(R.id.ivBookCover)
        SimpleDraweeView ivBookCover;
        @Bind(R.id.flBookCover)
        FrameLayout mTextView;
        @Bind(R.id.ivBookItemPassTag)
        ImageView ivBookItemPassTag; //Pass标签
        @Bind(R.id.flFloat)
        FrameLayout flFloat;
        MinebookAdapter mAdapter;

        MineBookItemViewHolder(View view,MinebookAdapter adapter) {
            super(view);
            this.mAdapter =adapter;
            // bind runs after super so that the row view is already set. It fills each @Bind field
            // and attaches onItemClick to the two views listed in @OnClick.
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.rlPlayIcon, R.id.flMineBookItemContainer})
        void onItemClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            switch (view.getId()) {
                case R.id.rlPlayIcon: {
                    // The deprecated getPosition value is only logged.
                    Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
                    // getAdapterPosition() can return NO_POSITION (-1) while a layout change is
                    // pending. Such taps are ignored above.
                    TFBookItem item =  mAdapter.dataList.get(getAdapterPosition());
                    // inactivated pass items do not open the audio player
                    if(!(item.getActivated_type().equalsIgnoreCase("pass")
                            && !item.getPass_status().equalsIgnoreCase("activated")))
                    {
                        // The audio detail screen gets the item's id under the key "item_id".
                        Bundle mBundle = new Bundle();
                        mBundle.putString("item_id", item.getItem_id());
                        UIHelper.showActivity(mAdapter.mContext, AudioDetailActivity.class, mBundle);
                    }

                }
                break;
                // This branch is for a tap anywhere on the row, in contrast to the play icon
                // above.
                case R.id.flMineBookItemContainer: {
                    TFBookItem item =  mAdapter.dataList.get(getAdapterPosition());
                    if(item.getActivated_type().equalsIgnoreCase("pass")
                            && !item.getPass_status().equalsIgnoreCase("activated"))
                    {
                        // An inactivated pass item gets a dialog with content, title and
                        // confirm-button strings. The remaining arguments are null and two empty
                        // strings.
                        DialogHelper.showBuyPassMemberDialog(mAdapter.mContext,ResUtil.getString(R.string.dialog_pass_member_inactivated_tip_content_text),
                                ResUtil.getString(R.string.dialog_pass_member_inactivated_tip_text),
                                ResUtil.getString(R.string.dialog_pass_member_inactivated_confirm_button_text),null,"","");
                    }else
                    {
                        // An activated or non-pass item opens the article screen for ArticleBook
                        // or the book detail screen for AudioBook. Any other type does nothing.
                        BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(item.getItem_type());
                        if (bookType == BookTypeHelper.BookType.ArticleBook) {
                            Bundle pBundle = new Bundle();
                            pBundle.putString("item_id", item.getItem_id());
                            UIHelper.showActivity(mAdapter.mContext, BookItemArticleDetailActivity.class, pBundle);
                        } else if (bookType == BookTypeHelper.BookType.AudioBook) {
                            Bundle pBundle = new Bundle();
                            pBundle.putString("item_id", item.getItem_id());
                            UIHelper.showActivity(mAdapter.mContext, BookItemDetailActivity.class, pBundle);
                        }
                    }
                }
                break;
            }
        }

    }


    /**
     * 显示自定义Dialog
     */
    private void showDeLeteDialog() {
        // The dialog is kept in a field so the button listeners below can dismiss it.
        dialog = new Dialog(mContext, R.style.DialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.confirm_dialog, null);
        dialog.setContentView(view);


        TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        //没有标题，设置静态提示信息,确定和取消按钮。
        tvContent.setText(ResUtil.getString(R.string.confirm_delete_title));
        tvConfirm.setText(ResUtil.getString(R.string.confirm));
        tvCancel.setText(ResUtil.getString(R.string.cancel));
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        //获取屏幕信息
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;


        // The integer division happens first, so the width is about 80%, rounded down to a
        // multiple of 8. For example, 1080 px gives 864, and 1079 gives 107 × 8 = 856.
        lp.width = (width / 10) * 8;

        // The attributes are applied before the dialog is shown, so it opens at the reduced width.
        mWindow.setAttributes(lp);


        VdsAgent.showDialog(dialog);

        // Confirm only dismisses the dialog, just like cancel; no other action is taken here.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dialog.dismiss();
            }
        });

    }

    /**
     * Viewholder
     *
     */
    class ItemViewTag {
        protected SimpleDraweeView ivAvatar;
        protected TextView tvAuthor;
        protected TextView tvPrivateMsg;
        protected TextView tvContent;
        protected SimpleDraweeView imageSimplePhoto;
        protected TextView tvDate;
        protected TextView tvDelete;
        protected ImageView imageComment;
        protected ImageView imageFavorite;

        protected GridView imageGridViewPhotos;
        protected MyListView listviewRecommendation;

        /**
         * Constructor
         */
        public ItemViewTag(SimpleDraweeView ivAvatar, TextView tvAuthor, TextView tvPrivateMsg, TextView tvContent,
                           SimpleDraweeView imageSimplePhoto, TextView tvDate,
                           TextView tvDelete, ImageView imageComment, ImageView imageFavorite,
                           GridView imageGridViewPhotos,
                           MyListView listviewRecommendation) {
            this.ivAvatar = ivAvatar;
            this.tvAuthor = tvAuthor;
            this.tvPrivateMsg = tvPrivateMsg;
            this.tvContent = tvContent;
            this.imageSimplePhoto = imageSimplePhoto;
            this.tvDate = tvDate;
            this.tvDelete = tvDelete;
            this.imageComment = imageComment;
            this.imageFavorite = imageFavorite;
            this.imageGridViewPhotos = imageGridViewPhotos;
            this.listviewRecommendation = listviewRecommendation;

        }


    }

}
