/*
 * Builds the rows of a profile page from a list of MineCellModel entries, each of which names its
 * own row kind. getItemViewType returns the model's type, onCreateViewHolder inflates the matching
 * cell layout and holder for it, and onBindViewHolder reads the type again to call the right
 * fillUi. The list is kept by reference, and the FragmentManager is passed only to the book shelf
 * cell.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.bean.mine.MineCellBookShelfHolder;
import com.quatarel.newthefair.bean.mine.MineCellEntryHolder;
import com.quatarel.newthefair.bean.mine.MineCellModel;
import com.quatarel.newthefair.bean.mine.MineCellUserInfoHolder;

import java.util.List;

public class MineListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    LayoutInflater mInflater;
    List<MineCellModel> dataList;
    private Context context;
    private FragmentManager fragmentManager;

    public MineListAdapter(Context context, List<MineCellModel> dataList, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.dataList = dataList;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A type that matches none of the four ViewType ordinals leaves this null.
        RecyclerView.ViewHolder h = null;
        if (viewType == MineCellModel.ViewType.ITEM_USER_INFO.ordinal()) {
            h = new MineCellUserInfoHolder(context, mInflater.inflate(R.layout.fragment_mine_new_cell_user_info, parent, false));
        } else if (viewType == MineCellModel.ViewType.ITEM_BLANK.ordinal()) {
            // Blank rows reuse the entry holder class, with a layout of their own.
            h = new MineCellEntryHolder(context, mInflater.inflate(R.layout.fragment_mine_new_cell_blank, parent, false));
        } else if (viewType == MineCellModel.ViewType.ITEM_ENTRY.ordinal()) {
            h = new MineCellEntryHolder(context, mInflater.inflate(R.layout.fragment_mine_new_cell_entry, parent, false));
        } else if (viewType == MineCellModel.ViewType.ITEM_BOOK_SHELF.ordinal()) {
            h = new MineCellBookShelfHolder(context, mInflater.inflate(R.layout.fragment_mine_new_cell_book_shelf, parent, false), fragmentManager);
        }

        return h;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from the model again rather than from the holder, so the instanceof
        // checks guard against a mismatch.
        int viewType = dataList.get(position).getType();
        if (viewType == MineCellModel.ViewType.ITEM_USER_INFO.ordinal()) {
            // Only the user info cell receives the model's payload object.
            if (holder instanceof MineCellUserInfoHolder) {
                ((MineCellUserInfoHolder) holder).fillUi(dataList.get(position).getObject());
            }
        } else if (viewType == MineCellModel.ViewType.ITEM_BLANK.ordinal()) {

        } else if (viewType == MineCellModel.ViewType.ITEM_ENTRY.ordinal()) {
            if (holder instanceof MineCellEntryHolder) {
                ((MineCellEntryHolder) holder).fillUi();
            }
        } else if (viewType == MineCellModel.ViewType.ITEM_BOOK_SHELF.ordinal()) {
            if (holder instanceof MineCellBookShelfHolder) {
                ((MineCellBookShelfHolder) holder).fillUi();
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The model's type must be a ViewType ordinal, or onCreateViewHolder has no holder to return.
     */
    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getType();
    }
}
