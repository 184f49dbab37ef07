/*
 * Lists a user's notes, each row showing its time, optional content and the quoted text with its
 * course name. Rows are created from a single layout and filled from NoteData by position. Taps on
 * delete, share, the content or the quote go through the holder to a listener set on the adapter,
 * which receives the adapter position. setNoteList adds to the current notes rather than replacing
 * them.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.NoteData;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.view.NoteView;

import java.util.ArrayList;
import java.util.List;

public class MineNotesListAdapter extends BaseRecycleViewAdapter {

	LayoutInflater mInflater;
	Context mContext;
	List<NoteData> mNoteList;

	public MineNotesListAdapter(Context context, List<NoteData> noteList) {
		mContext = context;
		mNoteList = noteList;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		// There is only one row type, so viewType is ignored.
		MineNotesListViewHolder mineNotesListViewHolder;
		mineNotesListViewHolder = new MineNotesListViewHolder(mInflater.inflate(R.layout.item_mine_notes_list, viewGroup, false), this);
		return mineNotesListViewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		if (viewHolder instanceof MineNotesListViewHolder) {
			// A null list or a null entry leaves the row unbound and showing whatever it held
			// before.
			if (mNoteList == null || mNoteList.get(position) == null) {
				return;
			}
			NoteData noteData = mNoteList.get(position);
			MineNotesListViewHolder mineNotesListViewHolder = ((MineNotesListViewHolder) viewHolder);
			mineNotesListViewHolder.tvMineNotesListTime.setText(noteData.getCtime());
			// Empty content hides the view completely, so the row shrinks instead of leaving a
			// blank line.
			if (!StringUtils.isEmpty(noteData.getContent())) {
				mineNotesListViewHolder.tvMineNotes.setText(noteData.getContent());
				mineNotesListViewHolder.tvMineNotes.setVisibility(View.VISIBLE);
			} else {
				mineNotesListViewHolder.tvMineNotes.setVisibility(View.GONE);
			}
			mineNotesListViewHolder.noteViewMineQuoteNotes.setQuoteNoteText(noteData.getText());
			mineNotesListViewHolder.noteViewMineQuoteNotes.setCourseName(noteData.getCourse_name());
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as no rows.
		return mNoteList == null ? 0 : mNoteList.size();
	}

	public void setMineNotesListClickListener(MineNotesListClickListener listener) {
		this.mClickListener = listener;
	}

	/**
	 * Appends to the existing notes, creating the list if it is null, and then redraws every row.
	 * Calling it twice with the same page would show those notes twice.
	 */
	public void setNoteList(List<NoteData> noteList) {
		if (mNoteList == null) {
			mNoteList = new ArrayList<>();
		}
		mNoteList.addAll(noteList);
		notifyDataSetChanged();
	}

	public List<NoteData> getNoteList() {
		return mNoteList;
	}

	/**
	 * While this is null, taps on any row are ignored.
	 */
	private MineNotesListClickListener mClickListener;

	public interface MineNotesListClickListener {
		void onPackageDetailDeleteClick(int position);

		void onPackageDetailShareClick(int position);

		void onPackageDetailItemClick(int position);
	}

	/**
	 * An inner class, so each holder is tied to an adapter instance, and it also keeps an explicit
	 * mAdapter reference for reaching the listener.
	 */
	public class MineNotesListViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.tvMineNotesListTime)
		TextView tvMineNotesListTime;
		@Bind(R.id.tvMineNotesListDelete)
		TextView tvMineNotesListDelete;
		@Bind(R.id.tvMineNotesListShare)
		TextView tvMineNotesListShare;
		@Bind(R.id.tvMineNotes)
		TextView tvMineNotes;
		@Bind(R.id.noteViewMineQuoteNotes)
		NoteView noteViewMineQuoteNotes;
		@Bind(R.id.viewMineNotesListBlank)
		View viewMineNotesListBlank;

		MineNotesListAdapter mAdapter;

		public MineNotesListViewHolder(View view, MineNotesListAdapter adapter) {
			super(view);
			mAdapter = adapter;
			ButterKnife.bind(this, view);
		}

		@OnClick({R.id.tvMineNotesListDelete, R.id.tvMineNotesListShare, R.id.tvMineNotes, R.id.noteViewMineQuoteNotes})
		@Instrumented
		void onClick(View view) {
			// The click goes to VdsAgent first and is only then handled here.
			VdsAgent.onClick(this, view);
			int index = 0;
			// The position is read when the tap happens, so it follows any rows inserted or
			// removed since binding.
			switch (view.getId()) {
				case R.id.tvMineNotesListDelete:
					if (mAdapter != null && mAdapter.mClickListener != null) {
						index = getAdapterPosition();
						mAdapter.mClickListener.onPackageDetailDeleteClick(index);
					}
					break;
				case R.id.tvMineNotesListShare:
					if (mAdapter != null && mAdapter.mClickListener != null) {
						index = getAdapterPosition();
						mAdapter.mClickListener.onPackageDetailShareClick(index);
					}
					break;
				// Tapping either the note text or the quote counts as opening the item.
				case R.id.tvMineNotes:
				case R.id.noteViewMineQuoteNotes:
					if (mAdapter != null && mAdapter.mClickListener != null) {
						index = getAdapterPosition();
						mAdapter.mClickListener.onPackageDetailItemClick(index);
					}
					break;
			}
		}
	}
}
