/*
 * Renders each feed entry as a list row with avatar, author, date, text, either one photo or a
 * photo grid, and the comments carried in the feed, and wires each control to its screen. Views
 * are found once per inflated row, cached in an ItemViewTag set as the row's tag, and reused when
 * the list hands back a recycled row. A favorite tap records the tapped icon and feed in
 * currentFavorite and currentFeed before sending the request with handler, whose message codes 100
 * and 200 then set both to not-favorite or favorite. Delete taps go through showDeLeteDialog,
 * whose confirm button calls deleteNote. Comment, view-comment and favorite actions first check
 * the application's login flag, and otherwise open the phone login page with a toast.
 */
package com.quatarel.newthefair.adapter;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.RequestOnlyUpdate;
import com.quatarel.newthefair.api.bean.NoteBaseData;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialCommentDetail;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeedImage;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.ui.CommentActivity;
import com.quatarel.newthefair.ui.FeedMsgListActivity;
import com.quatarel.newthefair.ui.UserInfoActivity;
import com.quatarel.newthefair.ui.ViewPhotosActivity;
import com.quatarel.newthefair.ui.fragment.SimpleLoginPage;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.MyGridView;
import com.quatarel.newthefair.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class SelectionAdapter extends BaseAdapter {
  private static final String TAG = SelectionAdapter.class.getSimpleName();
  private Context mContext;

  private LayoutInflater mInflater;
  /**
   * Replaced in the constructor by the caller's list, which is kept by reference, so getCount,
   * getItem and getView read that same list object.
   */
  private List<HomeCardDetailMaterialFeed> dataList = new ArrayList<>();
  private List<HomeCardDetailMaterialCommentDetail> commentList = new ArrayList<>();
  /**
   * Feed of the last favorite tap, set just before the request and read by handler when its
   * message arrives.
   */
  private HomeCardDetailMaterialFeed currentFeed;
  /**
   * Icon of the last favorite tap, paired with currentFeed; being static, it is one slot shared by
   * every instance of this adapter.
   */
  private static ImageView currentFavorite;
  /**
   * Holds the delete dialog so its button listeners can dismiss it; each showDeLeteDialog call
   * replaces it with a new dialog.
   */
  private Dialog dialog;

  public SelectionAdapter(Context context, List<HomeCardDetailMaterialFeed> list) {
    this.mContext = context;
    this.dataList = list;
    this.mInflater = LayoutInflater.from(mContext);
  }

  @Override
  public int getCount() {
    return dataList.size();
  }

  @Override
  public Object getItem(int position) {
    return dataList.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The row position doubles as the id, so ids follow list order rather than the feed.
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    final ItemViewTag tag;
    // A null convertView means a new row: inflate it and look up its views once; otherwise the
    // cached tag from an earlier inflate is reused.
    if (convertView == null) {
      convertView = mInflater.inflate(R.layout.item_topic_selected_view, parent, false);
      tag = new ItemViewTag((SimpleDraweeView) convertView.findViewById(R.id.ivAvatar),
          (TextView) convertView.findViewById(R.id.tvAuthor),
          (TextView) convertView.findViewById(R.id.tvPrivateMsg),
          (TextView) convertView.findViewById(R.id.tvContent),
          (SimpleDraweeView) convertView.findViewById(R.id.imageSimplePhoto),
          (TextView) convertView.findViewById(R.id.tvDate),
          (TextView) convertView.findViewById(R.id.tvDelete),
          (ImageView) convertView.findViewById(R.id.imageComment),
          (ImageView) convertView.findViewById(R.id.imageFavorite),
          (MyGridView) convertView.findViewById(R.id.imageGridViewPhotos),
          (MyListView) convertView.findViewById(R.id.listviewRecommendation),
          (TextView) convertView.findViewById(R.id.tvViewComment),
          (LinearLayout) convertView.findViewById(R.id.llMoreComment));
      convertView.setTag(tag);
    } else {
      tag = (ItemViewTag) convertView.getTag();
    }

    // Final so every listener below captures this row's feed; listeners are set again on each
    // bind, so a recycled row acts on the feed it now shows.
    final HomeCardDetailMaterialFeed selectionInfo = dataList.get(position);
    tag.ivAvatar.setImageURI(Uri.parse(selectionInfo.getFeed_content().getUser().getAvatar()));
    tag.ivAvatar.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Bundle mBundle = new Bundle();
        mBundle.putString("uid", selectionInfo.getFeed_content().getUser().getUid());
        UIHelper.showActivity(mContext, UserInfoActivity.class, mBundle);
      }
    });
    tag.tvPrivateMsg.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
      }
    });

    tag.tvViewComment.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (NTFBaseApplication.getInstance().mIsUserLogin) {
          Bundle mBundle = new Bundle();
          mBundle.putString("noteId", selectionInfo.getFeed_id());
          UIHelper.showActivity(mContext, FeedMsgListActivity.class, mBundle);
        } else {
          UIHelper.showLogin(mContext, SimpleLoginPage.LOGIN_PHONE);
          ToastUtils.showShort(ResUtil.getString(R.string.please_login_first));
        }
      }
    });

    // Both branches set the state because a recycled row may still carry the previous feed's
    // favorite state.
    if (selectionInfo.isBe_favorite()) {
      tag.imageFavorite.setSelected(true);
    } else {
      tag.imageFavorite.setSelected(false);
    }
    tag.imageFavorite.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (NTFBaseApplication.getInstance().mIsUserLogin) {
          // Recorded before the request so handler updates this icon and feed once the response
          // arrives.
          currentFavorite = tag.imageFavorite;
          currentFeed = selectionInfo;
          // The request follows the current flag: a favorited feed is removed, any other is added;
          // the flag itself only changes in handler on code 100 or 200.
          if (selectionInfo.isBe_favorite()) {
            RequestOnlyUpdate.delFavorite(selectionInfo.getFeed_id(), handler);
          } else {
            RequestOnlyUpdate.addFavorite(selectionInfo.getFeed_id(), handler);
          }
        } else {
          UIHelper.showLogin(mContext, SimpleLoginPage.LOGIN_PHONE);
          ToastUtils.showShort(ResUtil.getString(R.string.please_login_first));
        }
      }
    });
    tag.imageComment.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (NTFBaseApplication.getInstance().mIsUserLogin) {
          Bundle mBundle = new Bundle();
          mBundle.putString("noteId", selectionInfo.getFeed_id());
          UIHelper.showActivity(mContext, CommentActivity.class, mBundle);
        } else {
          UIHelper.showLogin(mContext, SimpleLoginPage.LOGIN_PHONE);
          ToastUtils.showShort(ResUtil.getString(R.string.please_login_first));
        }
      }
    });

    tag.tvAuthor.setText(selectionInfo.getFeed_content().getUser().getNick());

    tag.tvDate.setText(selectionInfo.getFeed_time().getTxt());
    tag.tvContent.setText(selectionInfo.getFeed_content().getContent());

    tag.tvDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        showDeLeteDialog(selectionInfo.getFeed_id());
      }
    });
    // Delete is shown only when the feed allows it, and hidden again on recycled rows that showed
    // it before.
    if (selectionInfo.getFeed_content().isCan_delete()) {
      tag.tvDelete.setVisibility(View.VISIBLE);
    } else {
      tag.tvDelete.setVisibility(View.GONE);
    }
    //照片的绘制
    final List<HomeCardDetailMaterialFeedImage> imageList =
        selectionInfo.getFeed_content().getImage_list();
    // Exactly one image uses the single photo view; zero or two or more images fall through to the
    // grid.
    if (imageList.size() == 1) {
      tag.imageGridViewPhotos.setVisibility(View.GONE);
      tag.imageSimplePhoto.setVisibility(View.VISIBLE);
      // The thumbnail is preferred, then the full URL; if both are empty the photo view is hidden.
      // Example: thumbnail "" and url set gives the full url.
      String url = "";
      if (imageList != null && imageList.get(0) != null && !StringUtils.isEmpty(
          imageList.get(0).getUrl_thumbnail())) {
        url = imageList.get(0).getUrl_thumbnail();
      }
      if (StringUtils.isEmpty(url)) {
        if (imageList != null && imageList.get(0) != null && !StringUtils.isEmpty(
            imageList.get(0).getUrl())) {
          url = imageList.get(0).getUrl();
        }
      }
      if (StringUtils.isEmpty(url)) {
        tag.imageSimplePhoto.setVisibility(View.GONE);
      } else {
        tag.imageSimplePhoto.setImageURI(Uri.parse(url));
        tag.imageSimplePhoto.setOnClickListener(new View.OnClickListener() {
          @Override
          @Instrumented
          public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // The viewer gets the full URLs of every image and opens at index 0.
            ArrayList<String> urls = new ArrayList<String>();
            for (int j = 0; j < imageList.size(); j++) {
              urls.add(imageList.get(j).getUrl());
            }
            final Bundle mBundle = new Bundle();
            mBundle.putInt("position", 0);
            mBundle.putStringArrayList("urls", urls);
            UIHelper.showActivity(mContext, ViewPhotosActivity.class, mBundle);
          }
        });
      }
    } else {
      tag.imageSimplePhoto.setVisibility(View.GONE);
      tag.imageGridViewPhotos.setVisibility(View.VISIBLE);
      // A new grid adapter is built on each bind, so a recycled row shows only this feed's images.
      SelectionGridViewAdapter photosAdapter = new SelectionGridViewAdapter(mContext, imageList);
      tag.imageGridViewPhotos.setAdapter(photosAdapter);
      tag.imageGridViewPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          VdsAgent.onItemClick(this, parent, view, position, id);
          // The viewer gets all full URLs and the tapped cell index, e.g. tapping the third cell
          // sends position 2.
          ArrayList<String> urls = new ArrayList<String>();
          for (int i = 0; i < imageList.size(); i++) {
            urls.add(imageList.get(i).getUrl());
          }
          final Bundle mBundle = new Bundle();
          mBundle.putInt("position", position);
          mBundle.putStringArrayList("urls", urls);
          UIHelper.showActivity(mContext, ViewPhotosActivity.class, mBundle);
        }
      });
    }

    // 绘制评论列表
    if (selectionInfo.getFeed_content() != null
        && selectionInfo.getFeed_content().getComment_info() != null
        && selectionInfo.getFeed_content().getComment_info().getItem_list().size() > 0) {
      // Each row gets its own comment list, so an item click resolves against this row's comments.
      final List<HomeCardDetailMaterialCommentDetail> commentList = new ArrayList<>();
      // Copied into a row-local list before being handed to the comment adapter.
      commentList.addAll(selectionInfo.getFeed_content().getComment_info().getItem_list());
      FeedCommentAdapter feedCommentAdapter = new FeedCommentAdapter(mContext, commentList);
      tag.listviewRecommendation.setAdapter(feedCommentAdapter);
      // Shown here, and hidden again below when the list turns out empty.
      tag.llMoreComment.setVisibility(View.VISIBLE);

      if (commentList.size() == 0) {
        tag.tvViewComment.setVisibility(View.GONE);
        tag.llMoreComment.setVisibility(View.GONE);
      } else if (commentList.size() <= 3) {
        tag.tvViewComment.setVisibility(View.GONE);
      } else {
        tag.tvViewComment.setVisibility(View.VISIBLE);
      }
      tag.listviewRecommendation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          VdsAgent.onItemClick(this, parent, view, position, id);
          if (NTFBaseApplication.getInstance().mIsUserLogin) {
            Bundle mBundle = new Bundle();
            mBundle.putString("noteId", selectionInfo.getFeed_id());
            // The tapped comment's id and author nick are passed along with the feed id, so the
            // comment screen opens as a reply to that comment.
            mBundle.putString("parentId", commentList.get(position).getComment_id());
            mBundle.putString("nickName", commentList.get(position).getUser().getNick());
            UIHelper.showActivity(mContext, CommentActivity.class, mBundle);
          } else {
            UIHelper.showLogin(mContext, SimpleLoginPage.LOGIN_PHONE);
            ToastUtils.showShort(ResUtil.getString(R.string.please_login_first));
          }
        }
      });
      // Called after the adapter is set, so it works on this row's comments.
      UIHelper.setListViewHeightBasedOnChildren(tag.listviewRecommendation);
    } else {
      // A feed with no comment info or no comments hides both the link and the comment block, also
      // clearing them on recycled rows.
      tag.tvViewComment.setVisibility(View.GONE);
      tag.llMoreComment.setVisibility(View.GONE);
    }
    return convertView;
  }

  /**
   * Builds a new confirm dialog on every call, sizes it to 80% of screen width, shows it, then
   * wires Confirm to dismiss and delete the given note and Cancel to dismiss only.
   */
  private void showDeLeteDialog(final String noteId) {
    dialog = new Dialog(mContext, R.style.DialogStyle);
    View v = LayoutInflater.from(mContext).inflate(R.layout.confirm_dialog, null);
    dialog.setContentView(v);
    TextView tvContent = (TextView) v.findViewById(R.id.tvContent);
    TextView tvConfirm = (TextView) v.findViewById(R.id.tvConfirm);
    TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
    tvContent.setText(ResUtil.getString(R.string.confirm_delete_title));
    tvConfirm.setText(ResUtil.getString(R.string.confirm));
    tvCancel.setText(ResUtil.getString(R.string.cancel));
    Window mWindow = dialog.getWindow();
    WindowManager.LayoutParams lp = mWindow.getAttributes();
    DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
    // Division comes first, so the remainder is dropped: 1080 px gives 108 * 8 = 864, and 1085 px
    // also gives 864.
    int width = dm.widthPixels;
    //这里width的设置为屏幕的百分比
    lp.width = width / 10 * 8;
    mWindow.setAttributes(lp);
    VdsAgent.showDialog(dialog);

    tvConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Dismissed before the request, so the dialog closes whether or not the delete succeeds.
        dialog.dismiss();
        deleteNote(noteId);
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
   * Sends the delete request for noteId; on success, a toast shows the server's text only when the
   * response is OK, its action is "toast" and the text is non-empty, and failures produce no
   * message.
   */
  public void deleteNote(String noteId) {
    RequestApi.delNote(noteId, new JsonResponseHandler<NoteBaseData>() {

      @Override
      public void onSuccess(NoteBaseData responseEntity) {
        if (responseEntity.OK() && "toast".equals(responseEntity.getMessage().getAction())
            && !StringUtils.isEmpty(responseEntity.getMessage().getText())) {
          ToastUtils.showShort(responseEntity.getMessage().getText());
        }
      }

      @Override
      public void onFailure(String errorName, Throwable throwable, String response) {

      }
    });
  }

  /**
   * Messages with what 100 mark the recorded feed and icon as not favorite, 200 marks them as
   * favorite, and other codes are ignored; a message must follow a favorite tap so both fields are
   * set.
   */
  public Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 100:
          currentFavorite.setSelected(false);
          currentFeed.setBe_favorite(false);
          break;
        case 200:
          currentFavorite.setSelected(true);
          currentFeed.setBe_favorite(true);
          break;
      }
    }
  };

  /**
   * Holds a row's views found at inflate time, so later binds skip the lookups.
   */
  class ItemViewTag {
    protected SimpleDraweeView ivAvatar;
    protected TextView tvAuthor, tvPrivateMsg, tvContent, tvDate, tvDelete, tvViewComment;
    protected LinearLayout llMoreComment;

    protected ImageView imageComment, imageFavorite;
    protected SimpleDraweeView imageSimplePhoto;
    protected MyGridView imageGridViewPhotos;
    protected MyListView listviewRecommendation;

    public ItemViewTag(SimpleDraweeView ivAvatar, TextView tvAuthor, TextView tvPrivateMsg,
        TextView tvContent, SimpleDraweeView imageSimplePhoto, TextView tvDate, TextView tvDelete,
        ImageView imageComment, ImageView imageFavorite, MyGridView imageGridViewPhotos,
        MyListView listviewRecommendation, TextView tvViewComment, LinearLayout llMoreComment) {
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
      this.tvViewComment = tvViewComment;
      this.llMoreComment = llMoreComment;
    }
  }
}
