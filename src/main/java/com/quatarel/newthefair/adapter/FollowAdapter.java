/*
 * Shows a list of feed posts, one row per HomeCardDetailMaterialFeed, with the author's avatar and
 * nick, a time text, the content, the post's images and its comments. getView inflates a row once,
 * caches its child views in an ItemViewTag stored as the view's tag, and rebinds those views on
 * every call, so anything a row sets must be set again for each position. Image taps open
 * ViewPhotosActivity with the full-size URLs, comments go to a nested FeedCommentAdapter, and the
 * delete text opens a confirm dialog that showDeLeteDialog builds and keeps in the dialog field.
 */
package com.quatarel.newthefair.adapter;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialCommentDetail;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeedImage;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.ui.ViewPhotosActivity;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends BaseAdapter {
    private static final String TAG = FollowAdapter.class.getSimpleName();
    /**
     * The constructor replaces this with the caller's list reference, not a copy, so getCount and
     * getView read whatever that list holds at the moment they run.
     */
    private List<HomeCardDetailMaterialFeed> dataList = new ArrayList<HomeCardDetailMaterialFeed>();
    private LayoutInflater mInflater;
    private Context mContext;
    private Dialog dialog;

    /**
     * The list must be non-null, since getCount calls size on it directly.
     */
    public FollowAdapter(Context context, List<HomeCardDetailMaterialFeed> list) {
        mContext = context;
        dataList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    /**
     * Ids are just positions, so an item's id changes when earlier items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag;
        // A recycled convertView already carries its ItemViewTag, so the findViewById lookups run
        // only when a new row is inflated.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_topic_selected_view, null);
            // construct an item tag
            viewTag = new ItemViewTag((SimpleDraweeView) convertView.findViewById(R.id.ivAvatar),
                    (TextView) convertView.findViewById(R.id.tvAuthor),
                    (TextView) convertView.findViewById(R.id.tvPrivateMsg),
                    (TextView) convertView.findViewById(R.id.tvContent),
                    (SimpleDraweeView) convertView.findViewById(R.id.imageSimplePhoto),
                    (TextView) convertView.findViewById(R.id.tvDate),
                    (TextView) convertView.findViewById(R.id.tvDelete),
                    (ImageView) convertView.findViewById(R.id.imageComment),
                    (ImageView) convertView.findViewById(R.id.imageFavorite),
                    (GridView) convertView.findViewById(R.id.imageGridViewPhotos),
                    (MyListView) convertView.findViewById(R.id.listviewRecommendation));
            convertView.setTag(viewTag);
        } else {
            viewTag = (ItemViewTag) convertView.getTag();
        }
        // The getter chains below assume that feed content, its user, the feed time, the image
        // list and the comment info are all non-null; a null anywhere throws a
        // NullPointerException while the row is bound.
        HomeCardDetailMaterialFeed selectionInfo = dataList.get(position);
        viewTag.ivAvatar.setImageURI(Uri.parse(selectionInfo.getFeed_content().getUser().getAvatar()));
        viewTag.tvAuthor.setText(selectionInfo.getFeed_content().getUser().getNick());
        viewTag.tvDate.setText(selectionInfo.getFeed_time().getTxt());
        viewTag.tvContent.setText(selectionInfo.getFeed_content().getContent());
        selectionInfo.getFeed_id();
        // A new listener is set on every bind and replaces the one a recycled row had; it captures
        // no position, so every row opens the same dialog.
        viewTag.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showDeLeteDialog();
            }
        });
        if (selectionInfo.getFeed_content().isCan_delete()) {
            viewTag.tvDelete.setVisibility(View.VISIBLE);
        } else {
            viewTag.tvDelete.setVisibility(View.VISIBLE);
        }
        final List<HomeCardDetailMaterialFeedImage> imageList = selectionInfo.getFeed_content().getImage_list();
        // Only exactly one image uses the single large photo view, while zero or several images
        // use the grid; with 3 images the grid gets an adapter of 3 entries and the single photo
        // is hidden, and with 0 images the grid is shown with an empty adapter.
        if (imageList.size() == 1) {
            viewTag.imageGridViewPhotos.setVisibility(View.GONE);
            viewTag.imageSimplePhoto.setVisibility(View.VISIBLE);
            // The row shows the thumbnail URL, while a tap passes the full-size getUrl values.
            viewTag.imageSimplePhoto.setImageURI(Uri.parse(imageList.get(0).getUrl_thumbnail()));
            viewTag.imageSimplePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    ArrayList<String> urls = new ArrayList<String>();
                    for (int i = 0; i < imageList.size(); i++) {
                        urls.add(imageList.get(i).getUrl());
                    }
                    Bundle mBundle = new Bundle();
                    // With one image, position 0 is that image.
                    mBundle.putInt("position", 0);
                    mBundle.putStringArrayList("urls", urls);
                    UIHelper.showActivity(mContext, ViewPhotosActivity.class, mBundle);
                }
            });
        } else {
            viewTag.imageSimplePhoto.setVisibility(View.GONE);
            viewTag.imageGridViewPhotos.setVisibility(View.VISIBLE);
            // A fresh grid adapter is made on each bind, so a recycled row does not keep the
            // previous post's images.
            SelectionGridViewAdapter photosAdapter = new SelectionGridViewAdapter(mContext, imageList);
            viewTag.imageGridViewPhotos.setAdapter(photosAdapter);
            viewTag.imageGridViewPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    // Collects the full-size URL of every image, in list order, for the photo
                    // viewer.
                    ArrayList<String> urls = new ArrayList<String>();
                    for (int i = 0; i < imageList.size(); i++) {
                        urls.add(imageList.get(i).getUrl());
                    }
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("position", 0);
                    mBundle.putStringArrayList("urls", urls);
                    UIHelper.showActivity(mContext, ViewPhotosActivity.class, mBundle);
                }
            });
        }
        // A new list gets a copy of the comments on each bind, so the nested FeedCommentAdapter
        // does not hold the feed's own list.
        List<HomeCardDetailMaterialCommentDetail> commentList = new ArrayList<HomeCardDetailMaterialCommentDetail>();
        // When there are no comments the list view's adapter is cleared so a recycled row shows none.
        if (selectionInfo.getFeed_content().getComment_info().getItem_list().size() > 0) {
            commentList.clear();
            commentList.addAll(selectionInfo.getFeed_content().getComment_info().getItem_list());
            

            FeedCommentAdapter feedCommentAdapter = new FeedCommentAdapter(mContext, commentList);

            viewTag.listviewRecommendation.setAdapter(feedCommentAdapter);
        } else {
            viewTag.listviewRecommendation.setAdapter(null);
        }
        return convertView;
    }

    /**
     * Holds one row's child views. It is created once per inflated row and stored with setTag so
     * that getView can skip the lookups when the row is reused.
     */
    class ItemViewTag {
        protected SimpleDraweeView ivAvatar, imageSimplePhoto;
        protected ImageView imageComment, imageFavorite;
        protected TextView tvAuthor, tvContent, tvDate, tvPrivateMsg, tvDelete;
        protected GridView imageGridViewPhotos;
        protected MyListView listviewRecommendation;

        public ItemViewTag(SimpleDraweeView ivAvatar, TextView tvAuthor, TextView tvPrivateMsg, TextView tvContent,
                SimpleDraweeView imageSimplePhoto, TextView tvDate, TextView tvDelete, ImageView imageComment,
                ImageView imageFavorite, GridView imageGridViewPhotos, MyListView listviewRecommendation) {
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

    /**
     * Builds and shows a new confirm dialog on each call and replaces whatever the dialog field
     * held; the message and button texts come from string resources through ResUtil.
     */
    private void showDeLeteDialog() {
        dialog = new Dialog(mContext, R.style.DialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.confirm_dialog, null);
        dialog.setContentView(v);
        TextView tvContent = (TextView) v.findViewById(R.id.tvContent);
        TextView tvConfirm = (TextView) v.findViewById(R.id.tvConfirm);
        TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
        tvContent.setText(ResUtil.getString(R.string.confirm_delete_title));
        tvConfirm.setText(ResUtil.getString(R.string.confirm));
        tvCancel.setText(ResUtil.getString(R.string.cancel));
        // The width change reaches the window only through the setAttributes call below; editing
        // lp alone does not resize it.
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // 获取屏幕宽、高用
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // The division runs first in integer math: 1080 px gives 1080 / 10 = 108, times 8 = 864,
        // and 1085 px also gives 864 because the remainder is dropped.
        lp.width = width / 10 * 8; // 宽度设置为屏幕的0.8
        mWindow.setAttributes(lp);
        // The button listeners are attached after the dialog is handed to VdsAgent.showDialog;
        // they only run on a later tap, so this order does not affect them.
        VdsAgent.showDialog(dialog);
        // Confirm and cancel each dismiss the dialog through the dialog field.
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
}
