/*
 * Shows a horizontal-style list of book items as cards, each with a cover, a description and a
 * play or stop label. The cover width comes from a fixed height of 210 dp and the image's
 * width-to-height scale. playIndex marks the row treated as playing, and both the label text and
 * the tap callback depend on it. The adapter only reports taps to its listener; whoever handles
 * them must update playIndex and refresh the rows.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

public class LoginFreeItemAdapter extends BaseRecycleViewAdapter {

	private final static String TAG = LoginFreeItemAdapter.class.getSimpleName();

	public enum ITEM_TYPE {
		ITEM_TYPE_LOGIN_FREE_ITEM
	}

	RecyclerView mRecyclerView;
	private Context mContext;
	/**
	 * Replaced by the constructor with the caller's own list, so later changes to that list show
	 * up once the adapter is notified.
	 */
	private List<TFBookItem> bookItemList = new ArrayList<>();
	private LayoutInflater mInflater;
	protected LoginFreeItemListener loginFreeItemListener;
	/**
	 * -1 means no row is playing. Setting it does not redraw anything, so the caller must notify
	 * the adapter.
	 */
	private int playIndex = -1;

	public void setLoginFreeItemListener(LoginFreeItemListener loginFreeItemListener) {
		this.loginFreeItemListener = loginFreeItemListener;
	}

	public LoginFreeItemAdapter(Context context, List<TFBookItem> bookItems) {
		super();
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.bookItemList = bookItems;
	}

	public void setPlayIndex(int index) {
		this.playIndex = index;
	}

	public int getPlayIndex() {
		return this.playIndex;
	}

	@Override
	public int getItemCount() {
		return bookItemList.size();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		this.mRecyclerView = recyclerView;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		// Only one view type exists, so every row inflates the same layout.
		if (viewType == ITEM_TYPE.ITEM_TYPE_LOGIN_FREE_ITEM.ordinal()) {
			View layout = mInflater.inflate(R.layout.item_free_list_item, viewGroup, false);
			viewHolder = new LoginFreeItemAdapterItemViewHolder(layout, this);
		}
		// Stays null for any other view type.
		return viewHolder;
	}

	@Override
	public int getItemViewType(int position) {
		return ITEM_TYPE.ITEM_TYPE_LOGIN_FREE_ITEM.ordinal();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (viewHolder instanceof LoginFreeItemAdapterItemViewHolder) {
			LoginFreeItemAdapterItemViewHolder holder = (LoginFreeItemAdapterItemViewHolder) viewHolder;
			TFBookItem bookItem = bookItemList.get(position);
			if (bookItem != null) {
				holder.ivItemCover.setImageURI(Uri.parse(bookItem.getCover_img().getUrl()));

				//计算图片的实际尺寸自适应
				float dipSize = 210;
				float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipSize, mContext.getResources()
						  .getDisplayMetrics());

				int heightValue = (int) size;
				int widthValue = 0;
				// The image's width divided by its height, for example 0.75 gives a width of 315
				// px from a 420 px height.
				float weigthDivHeight = bookItem.getCover_img().getImg_info().getScale();
				// A scale of zero or less leaves the width at 0. The height is only used to derive
				// the width and is never written to the layout params.
				if (weigthDivHeight > 0) {
					widthValue = (int) (heightValue * weigthDivHeight);
				}
				holder.ivItemCover.getLayoutParams().width = widthValue;
				holder.tvDescription.setText(bookItem.getDesc());
				// The playing row shows the stop title and every other row shows the play title.
				if (position == playIndex) {
					holder.tvFreeItemPlay.setText(ResUtil.getString(R.string.login_free_item_stop_title));
				} else {
					holder.tvFreeItemPlay.setText(ResUtil.getString(R.string.login_free_item_play_title));
				}
			}
		}
	}

	/**
	 * Holds the views bound by ButterKnife and a link back to the adapter so a tap can read
	 * playIndex and the listener.
	 */
	public static class LoginFreeItemAdapterItemViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.ivItemCover)
		SimpleDraweeView ivItemCover;

		@Bind(R.id.tvDescription)
		TextView tvDescription;

		@Bind(R.id.rlFreeItemPlay)
		RelativeLayout rlFreeItemPlay;

		@Bind(R.id.tvFreeItemPlay)
		TextView tvFreeItemPlay;


		LoginFreeItemAdapter mAdapter;

		LoginFreeItemAdapterItemViewHolder(View view, LoginFreeItemAdapter adapter) {
			super(view);
			this.mAdapter = adapter;
			ButterKnife.bind(this, view);
		}


		@OnClick({R.id.rlFreeItemPlay})
		void onItemClick(View view) {
			LogUtil.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
			switch (view.getId()) {
				case R.id.rlFreeItemPlay:
					// A tap on the playing row asks for a stop, and a tap on any other row asks
					// for play, passing the current adapter position.
					if (getAdapterPosition() == mAdapter.getPlayIndex()) {
						if (mAdapter.loginFreeItemListener != null) {
							mAdapter.loginFreeItemListener.onLoginFreeItemStopClick(getAdapterPosition());
						}
					} else {
						if (mAdapter.loginFreeItemListener != null) {
							mAdapter.loginFreeItemListener.onLoginFreeItemPlayClick(getAdapterPosition());
						}
					}
					break;
			}
		}
	}

	/**
	 * Receives the adapter position of the tapped row.
	 */
	public interface LoginFreeItemListener {
		void onLoginFreeItemPlayClick(int pos);

		void onLoginFreeItemStopClick(int pos);
	}
}
