/*
 * Backs an AdapterView with a list of comment feeds, one row per entry. Recycled row views are
 * reused through an ItemViewTag stored as each view's tag. getView fills the avatar, author,
 * favorite count, comment text and time from the entry at that position. It also wires two click
 * handlers: the avatar opens the user's profile by uid, and the favorite label sends a logged-out
 * user to the phone login page with a toast. The constructor keeps the caller's list reference
 * itself, so the caller's later changes to it appear once the adapter is refreshed.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.ui.UserInfoActivity;
import com.quatarel.newthefair.ui.fragment.SimpleLoginPage;
import com.quatarel.newthefair.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public class CommentAdapter extends BaseAdapter {
    private static final String TAG = CommentAdapter.class.getSimpleName();
    /**
     * The empty initial list is replaced by the constructor's argument; a null argument would make
     * getCount throw.
     */
    private List<HomeCardDetailMaterialFeed> dataList = new ArrayList<HomeCardDetailMaterialFeed>();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Loaded from a fixed system path at construction; a device without this file gets the
     * default typeface instead.
     */
    private Typeface typeFace =loadLightTypeface();

    /**
     * Catching RuntimeException covers createFromFile failing to read the font, so constructing
     * the adapter doesn't fail because of the font.
     */
    private static Typeface loadLightTypeface() {
        try {
            return Typeface.createFromFile("/system/fonts/Roboto-Light.ttf");
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }
    private static TextView currentFavorite;

    public CommentAdapter(Context context, List<HomeCardDetailMaterialFeed> data){
        this.dataList = data;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return dataList.size();
    }

    public Object getItem(int position) {
        return dataList.get(position);
    }

    public long getItemId(int position) {
        // Row ids are plain positions, so an entry's id changes when entries are inserted or
        // removed before it.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewTag viewTag;
        if(convertView == null){
            // Inflated with a null parent, so the root's XML layout params are not resolved
            // against the list.
            convertView = mInflater.inflate(R.layout.item_comment_view, null);

            viewTag = new ItemViewTag(
                    (SimpleDraweeView) convertView.findViewById(R.id.ivAvatar),
                    (TextView) convertView.findViewById(R.id.tvAuthor),
                    (TextView) convertView.findViewById(R.id.tvFavorite),
                    (TextView) convertView.findViewById(R.id.tvCommentContent),
                    (TextView) convertView.findViewById(R.id.tvCommentData));

            // Caching the holder on the view lets the else branch skip findViewById for recycled
            // rows.
            convertView.setTag(viewTag);
        }else{
            viewTag = (ItemViewTag) convertView.getTag();
        }


        // Final so the click listeners below capture this position's entry. Each call replaces
        // both listeners, so a recycled row acts on its current entry.
        final HomeCardDetailMaterialFeed commentInfo = dataList.get(position);

        // 设置资源
        viewTag.ivAvatar.setImageURI(Uri.parse(commentInfo.getUser().getAvatar()));
        // getUser() and getAvatar() are used unchecked for each entry, so both must be non-null.
        viewTag.ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // Reports the tap to the GrowingIO analytics SDK before the handler's own work
                    // runs.
                    VdsAgent.onClick(this, v);
                    Bundle mBundle = new Bundle();
                    // The profile screen receives the commenter's uid under the key "uid".
                    mBundle.putString("uid",commentInfo.getUser().getUid());
                    UIHelper.showActivity(mContext,UserInfoActivity.class,mBundle);
                }
            }
        );
        viewTag.tvAuthor.setText(commentInfo.getUser().getNick());
        // The count is shown only when count_summary, favorite and a non-empty count string are
        // all present; otherwise the label's text is left as it is.
        if (commentInfo.getCount_summary()!=null && commentInfo.getCount_summary().getFavorite()!= null && !StringUtils.isEmpty(commentInfo.getCount_summary().getFavorite().getCount())) {
            viewTag.tvFavorite.setText(commentInfo.getCount_summary().getFavorite().getCount());
        }
        viewTag.tvFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Only the logged-out case does anything here: it opens the login page in
                    // phone mode and shows a toast asking the user to log in first.
                    if(!NTFBaseApplication.getInstance().mIsUserLogin){
                        UIHelper.showLogin(mContext, SimpleLoginPage.LOGIN_PHONE);
                        ToastUtils.showShort(ResUtil.getString(R.string.please_login_first));

                    }
                }
            }
        );

        viewTag.tvCommentContent.setText(commentInfo.getComment_content());
        // Only the comment text's paint gets the light typeface; the author, count and time keep
        // their layout fonts.
        viewTag.tvCommentContent.getPaint().setTypeface(typeFace);
        viewTag.tvCommentData.setText(commentInfo.getTime());
        // Both branches set the selected state to mirror isBe_favorite, so a recycled row doesn't
        // keep the previous entry's state.
        if(commentInfo.isBe_favorite()){
            viewTag.tvFavorite.setSelected(true);
        }else{
            viewTag.tvFavorite.setSelected(false);
        }

        return convertView;
    }


    /**
     * 容器
     */
    class ItemViewTag {
        /**
         * Holds one row's five child views so they are looked up once per inflated view.
         */
        protected SimpleDraweeView ivAvatar;
        /**
         * 设置资源名
         */
        protected TextView tvAuthor,tvFavorite,tvCommentContent,tvCommentData;

        public ItemViewTag(SimpleDraweeView ivAvatar, TextView tvAuthor,
                           TextView tvFavorite, TextView tvCommentContent, TextView tvCommentData) {
            super();
            this.ivAvatar = ivAvatar;
            this.tvAuthor = tvAuthor;
            this.tvFavorite = tvFavorite;
            this.tvCommentContent = tvCommentContent;
            this.tvCommentData = tvCommentData;
        }
    }

    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }

        }
    };
}
