/*
 * Shows users as rows of avatar, nickname and description, and a tap on the avatar opens that
 * user's profile by uid. Row views are looked up once when a row is inflated, kept in an
 * ItemViewTag on the row, and reused when the list recycles it.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.FollowUser;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.ui.UserInfoActivity;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.view.STTextView;

import java.util.List;

public class UserListAdapter extends BaseAdapter {
  private static final String TAG = UserListAdapter.class.getSimpleName();
  private Context mContext;
  private LayoutInflater inflater;
  /**
   * The caller's list, kept by reference; getCount and getView read it directly.
   */
  private List<FollowUser> dataList;

  public UserListAdapter(Context context, List<FollowUser> list) {
    this.inflater = LayoutInflater.from(context);
    this.mContext = context;
    this.dataList = list;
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
    // The row position doubles as the id, so ids follow list order.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ItemViewTag holder;
    // A null convertView means a fresh row, so it is inflated and its views cached; otherwise the
    // cached holder is reused.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_user_list_view, parent, false);
      holder = new ItemViewTag((SimpleDraweeView) convertView.findViewById(R.id.ivAvatar),
          (STTextView) convertView.findViewById(R.id.tvNickName),
          (TextView) convertView.findViewById(R.id.tvDesc));
      convertView.setTag(holder);
    } else {
      holder = (ItemViewTag) convertView.getTag();
    }
    // Final so the avatar listener captures this row's user; the listener is set on each bind, so
    // a recycled row opens the user it now shows.
    final FollowUser user = dataList.get(position);
    holder.ivAvatar.setImageURI(Uri.parse(user.getAvatar()));
    holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
      @Override
      @Instrumented
      public void onClick(View v) {
        VdsAgent.onClick(this, v);
        final Bundle mBundle = new Bundle();
        mBundle.putString("uid", user.getUid());
        UIHelper.showActivity(mContext, UserInfoActivity.class, mBundle);
      }
    });

    // Empty nick or description clear the text, so a recycled row does not show the
    // previous user's value.
    if (!StringUtils.isEmpty(user.getNick())) {
      holder.tvNickName.setText(user.getNick());
    } else {
      holder.tvNickName.setText("");
    }
    if (!StringUtils.isEmpty(user.getDesc())) {
      holder.tvDesc.setText(user.getDesc());
    } else {
      holder.tvDesc.setText("");
    }
    return convertView;
  }

  /**
   * Caches the avatar, nickname and description views of one row.
   */
  class ItemViewTag {
    protected SimpleDraweeView ivAvatar;
    protected STTextView tvNickName;
    protected TextView tvDesc;

    public ItemViewTag(SimpleDraweeView ivAvatar, STTextView tvNickName, TextView tvDesc) {
      this.ivAvatar = ivAvatar;
      this.tvNickName = tvNickName;
      this.tvDesc = tvDesc;
    }
  }
}
