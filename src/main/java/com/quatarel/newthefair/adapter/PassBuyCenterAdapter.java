/*
 * Builds a scrolling list for buying a pass from one TFPassCenter. The list shows a title, one row
 * per pass option, a service-explanation row, a second title, then one row per displayed
 * privilege. setPassCenter fills the counts and the selected option. getItemViewType maps
 * positions to the four row kinds from those counts, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it from the stored TFPassCenter. Buy-option holders share
 * selectIndex with the adapter: a tap moves the highlight and reports the option's list index to
 * an optional listener.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.TFPassCenter;
import com.quatarel.newthefair.api.bean.part.TFPassCenterDisplayPrerogativesItem;
import com.quatarel.newthefair.api.bean.part.TFPassCenterPassListItem;
import com.quatarel.newthefair.api.bean.part.TFPassCenterPassListItemTagsItem;
import com.quatarel.newthefair.api.bean.part.TFPassCenterServerExplain;
import com.quatarel.newthefair.base.utils.LogUtil;
import com.quatarel.newthefair.base.utils.ResUtil;

public class PassBuyCenterAdapter extends BaseRecycleViewAdapter {
    private static final String TAG = PassBuyCenterAdapter.class.getSimpleName();

    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * Number of title rows: one above the pass options and one above the privileges. The
     * constructor sets it to 2.
     */
    protected int headerCount;

    /**
     * Size of the pass list, which is the number of buy-option rows, at positions 1 to itemCount.
     */
    protected int itemCount;

    protected int privilegeCount;

    /**
     * Set to 1 in the constructor. The explain row is counted even though its content is hidden
     * when bound.
     */
    protected int serverExplainCount;

    /**
     * Index into the pass list of the highlighted option, not an adapter position; the row that
     * shows it is at selectIndex + 1.
     */
    protected int selectIndex;

    private TFPassCenter passCenter;

    private TFPassCenterServerExplain serverExplain;

    RecyclerView mRecyclerView;

    /**
     * The ordinals of these constants serve as the integer view types, so getItemViewType and
     * onCreateViewHolder must compare against the same ordinals. Reordering the constants changes
     * the numbers but keeps both methods in step.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_PASS_BUY_CENTER_HEADER, // VIP标题
        ITEM_TYPE_PASS_BUY_CENTER_BUY_ITEM, // VIP购买方式
        ITEM_TYPE_PASS_BUY_CENTER_PRIVILEGE, // VIP特权
        ITEM_TYPE_PASS_BUY_CENTER_SERVER_EXPLAIN, // 服务说明
    }

    /**
     * Must run before rows are bound, because onBindViewHolder reads the stored passCenter.
     */
    public void setPassCenter(TFPassCenter passCenter) {
        itemCount = passCenter.getPass_list().size();
        privilegeCount = passCenter.getDisplay_prerogatives().size();
        serverExplain = passCenter.getServer_explain();
        // Scans every pass option for one whose card id matches the default id, ignoring case.
        // With duplicates the last match wins; with no match selectIndex keeps its earlier value,
        // which is 0 on a fresh adapter.
        for (int i = 0; i < passCenter.getPass_list().size(); i++) {
            TFPassCenterPassListItem passListItem = passCenter.getPass_list().get(i);
            if (passListItem.getCard_id().equalsIgnoreCase(passCenter.getDefault_card_id())) {
                selectIndex = i;
            }
        }

        this.passCenter = passCenter;
    }

    public PassBuyCenterAdapter(Context context) {
        super();
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // With the counts at zero, an adapter with no data shows only the two titles and the
        // explain row: 2 + 0 + 0 + 1 = 3 rows, at positions 0 (title), 1 (explain) and 2 (title).
        headerCount = 2;
        itemCount = 0;
        privilegeCount = 0;
        serverExplainCount = 1;
    }

    //购买条目选择回调
    protected PassBuyCenterBuyItemSelectListener passBuyCenterBuyItemSelectListener;

    public interface PassBuyCenterBuyItemSelectListener {
        void onBuyItemSelectClick(int position);
    }

    public void setPassBuyCenterBuyItemSelectListener(PassBuyCenterBuyItemSelectListener passBuyCenterBuyItemSelectListener) {
        this.passBuyCenterBuyItemSelectListener = passBuyCenterBuyItemSelectListener;
    }

    @Override
    public int getItemCount() {
        // Example: 3 pass options and 4 privileges give 2 + 3 + 4 + 1 = 10 rows.
        return headerCount + itemCount + privilegeCount + serverExplainCount;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType values are the ITEM_TYPE ordinals returned by getItemViewType. Each holder gets
        // this adapter so it can read and change selectIndex.
        if (viewType == ITEM_TYPE.ITEM_TYPE_PASS_BUY_CENTER_HEADER.ordinal()) {
            return new PassBuyCenterHeaderViewHolder(
                    mInflater.inflate(R.layout.item_pass_buy_center_header, parent, false), this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_PASS_BUY_CENTER_BUY_ITEM.ordinal()) {
            return new PassBuyCenterBuyItemViewHolder(
                    mInflater.inflate(R.layout.item_pass_buy_center_buy_item, parent, false), this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_PASS_BUY_CENTER_PRIVILEGE.ordinal()) {
            return new PassBuyCenterPrivilegeViewHolder(
                    mInflater.inflate(R.layout.item_pass_buy_center_privilege, parent, false), this);
        } else if (viewType == ITEM_TYPE.ITEM_TYPE_PASS_BUY_CENTER_SERVER_EXPLAIN.ordinal()) {
            return new PassBuyCenterServerExplainViewHolder(
                    mInflater.inflate(R.layout.item_pass_buy_center_server_explain, parent, false), this);
        } else {
            return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Starts as 0, the header ordinal, which is returned for any position that matches none of
        // the ranges below.
        int index = 0;
        if (position == 0) {
            index = ITEM_TYPE.ITEM_TYPE_PASS_BUY_CENTER_HEADER.ordinal();
        } else if (position > 0 && position <= itemCount) {
            index = ITEM_TYPE.ITEM_TYPE_PASS_BUY_CENTER_BUY_ITEM.ordinal();
        } else if (position == itemCount + 1) {
            index = ITEM_TYPE.ITEM_TYPE_PASS_BUY_CENTER_SERVER_EXPLAIN.ordinal();
        } else if (position == itemCount + serverExplainCount + 1) {
            index = ITEM_TYPE.ITEM_TYPE_PASS_BUY_CENTER_HEADER.ordinal();
        } else if (position > itemCount + 1 + serverExplainCount && position <= itemCount + 2 + privilegeCount + serverExplainCount) {
            index = ITEM_TYPE.ITEM_TYPE_PASS_BUY_CENTER_PRIVILEGE.ordinal();
        }
        return index;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both title rows use the same holder type, so the position picks the text. Position 0
        // gets the become-VIP string, position itemCount + serverExplainCount + 1 gets the
        // privilege string, and both hide the header view.
        if (holder instanceof PassBuyCenterHeaderViewHolder) {
            PassBuyCenterHeaderViewHolder headerViewHolder = (PassBuyCenterHeaderViewHolder) holder;
            if (position == 0) {
                headerViewHolder.titleTextView.setText(ResUtil.getString(R.string.become_vip_text));
                headerViewHolder.viewPassBuyCenterHeader.setVisibility(View.GONE);
            }
            if (position == itemCount + serverExplainCount + 1) {
                headerViewHolder.titleTextView.setText(ResUtil.getString(R.string.pass_member_privilege));
                headerViewHolder.viewPassBuyCenterHeader.setVisibility(View.GONE);
            }
        }
        //VIP购买特权
        else if (holder instanceof PassBuyCenterPrivilegeViewHolder) {
            PassBuyCenterPrivilegeViewHolder privilegeViewHolder = (PassBuyCenterPrivilegeViewHolder) holder;
            // Converts the adapter position to a privilege index by subtracting the two titles,
            // the options and the explain row; in the worked layout, position 6 becomes 6 - 2 - 3
            // - 1 = 0.
            int index = position - 2 - itemCount - serverExplainCount;
            if (index >= 0) {
                TFPassCenterDisplayPrerogativesItem displayPrerogativesItem = passCenter.getDisplay_prerogatives().get(index);
                Glide.with(mContext).load(displayPrerogativesItem.getIcon().getUrl()).into(privilegeViewHolder.ivPassBuyCenterPrivilegeIcon);
                privilegeViewHolder.tvPassBuyCenterPrivilegeTitle.setText(displayPrerogativesItem.getName());
                privilegeViewHolder.tvPassBuyCenterPrivilegeContent.setText(displayPrerogativesItem.getDesc());
            }
        }
        //VIP购买方式
        else if (holder instanceof PassBuyCenterBuyItemViewHolder) {
            PassBuyCenterBuyItemViewHolder viewHolder = (PassBuyCenterBuyItemViewHolder) holder;
            // Buy options start right after the first title, so position 1 is list index 0.
            int index = position - 1;
            if (index >= 0) {
                // The background is set on both branches so that a recycled holder that was once
                // selected does not keep the highlighted look.
                if (index == selectIndex) {
                    viewHolder.llPassBuyCenterItemArea.setBackgroundResource(R.drawable.item_pass_buy_center_buy_item_select_bg);
                } else {
                    viewHolder.llPassBuyCenterItemArea.setBackgroundResource(R.drawable.item_pass_buy_center_buy_item_normal_bg);
                }
                TFPassCenterPassListItem passListItem = passCenter.getPass_list().get(index);

                viewHolder.tvBuyItemName.setText(passListItem.getName());
                // Only the first tag's text is shown; with no tags the tag view is hidden.
                if (passListItem.getTags().size() > 0) {
                    viewHolder.tvBuyItemTagName.setText(passListItem.getTags().get(0).getText());
                    viewHolder.tvBuyItemTagName.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tvBuyItemTagName.setVisibility(View.GONE);
                }
                // A null or empty promotion text hides the description view instead of showing an
                // empty line.
                if (passListItem.getPromotion_desc() != null && passListItem.getPromotion_desc().length() > 0) {
                    viewHolder.tvBuyItemDescription.setVisibility(View.VISIBLE);
                    viewHolder.tvBuyItemDescription.setText(passListItem.getPromotion_desc());
                } else {
                    viewHolder.tvBuyItemDescription.setVisibility(View.GONE);
                }

                // The struck-through original price appears only when it differs from the current
                // price. For example, original "128" and price "98" show both values, while equal
                // values show only the price.
                if (passListItem.getOriginal_price().equals(passListItem.getPrice())) {
                    viewHolder.tvPassBuyCenterOriginalPrice.setVisibility(View.GONE);
                } else {
                    viewHolder.tvPassBuyCenterOriginalPrice.setVisibility(View.VISIBLE);
                    viewHolder.tvPassBuyCenterOriginalPrice.setText(passListItem.getOriginal_price());
                }
                viewHolder.tvPassBuyCenterNowPrice.setText(passListItem.getPrice());
            }
        }

        //服务说明
        else if(holder instanceof PassBuyCenterServerExplainViewHolder){
            PassBuyCenterServerExplainViewHolder viewHolder = (PassBuyCenterServerExplainViewHolder)holder;
            // The explain row stays in the count, but its content is hidden and its height is set
            // to zero, so it takes no visible space.
            viewHolder.llPassBuyCenterServerExplain.setVisibility(View.GONE);
            viewHolder.llPassBuyCenterServerExplain.getLayoutParams().height = 0;
        }
    }

    /**
     * Used for both title rows; ButterKnife.bind fills the annotated fields from itemView in the
     * constructor.
     */
    public static class PassBuyCenterHeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.titleTextView)
        TextView titleTextView;
        @Bind(R.id.viewPassBuyCenterHeader)
        View viewPassBuyCenterHeader;

        PassBuyCenterAdapter mAdapter;

        PassBuyCenterHeaderViewHolder(View itemView, PassBuyCenterAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }

    //VIP购买特权ViewHolder
    public static class PassBuyCenterPrivilegeViewHolder extends RecyclerView.ViewHolder {

        PassBuyCenterAdapter mAdapter;
        @Bind(R.id.ivPassBuyCenterPrivilegeIcon)
        SimpleDraweeView ivPassBuyCenterPrivilegeIcon;
        @Bind(R.id.tvPassBuyCenterPrivilegeTitle)
        TextView tvPassBuyCenterPrivilegeTitle;
        @Bind(R.id.tvPassBuyCenterPrivilegeContent)
        TextView tvPassBuyCenterPrivilegeContent;

        PassBuyCenterPrivilegeViewHolder(View itemView, PassBuyCenterAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }

    //VIP购买方式ViewHolder
    public static class PassBuyCenterBuyItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.llPassBuyCenterItemArea)
        LinearLayout llPassBuyCenterItemArea;
        @Bind(R.id.rlBuyItemNameArea)
        RelativeLayout rlBuyItemNameArea;
        @Bind(R.id.tvBuyItemName)
        TextView tvBuyItemName;
        @Bind(R.id.tvBuyItemTagName)
        TextView tvBuyItemTagName;
        @Bind(R.id.tvBuyItemDescription)
        TextView tvBuyItemDescription;
        @Bind(R.id.tvPassBuyCenterNowPrice)
        TextView tvPassBuyCenterNowPrice;
        @Bind(R.id.tvPassBuyCenterOriginalPrice)
        TextView tvPassBuyCenterOriginalPrice;

        PassBuyCenterAdapter mAdapter;

        PassBuyCenterBuyItemViewHolder(View itemView, PassBuyCenterAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            ButterKnife.bind(this, itemView);
            // The strike-through flag is added once per holder and never removed, so every
            // original price this holder shows is crossed out.
            tvPassBuyCenterOriginalPrice.setPaintFlags(tvPassBuyCenterOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        @OnClick(R.id.llPassBuyCenterItemArea)
        void onItemClick() {
            LogUtil.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
            // Converts the tapped row's adapter position to a list index by subtracting the first
            // title. Tapping the row that is already selected does nothing.
            int curPosition = getAdapterPosition() - 1;
            if (mAdapter.selectIndex != curPosition) {
                // Refreshes the previously selected row (its list index + 1 gives the adapter
                // position) and the tapped row. Both rebind later and read the updated
                // selectIndex, so the old row loses the highlight and the new row gains it. For
                // example, moving from index 0 to index 2 refreshes positions 1 and 3.
                mAdapter.notifyItemChanged(mAdapter.selectIndex + 1);
                mAdapter.notifyItemChanged(getAdapterPosition());
                mAdapter.selectIndex = curPosition;

                if (mAdapter.passBuyCenterBuyItemSelectListener != null) {
                    mAdapter.passBuyCenterBuyItemSelectListener.onBuyItemSelectClick(curPosition);
                }
            }
        }
    }

    /**
     * Holder for the explain row. It carries its own title and header view as well as the
     * explanation text and the layout that the adapter hides.
     */
    public static class PassBuyCenterServerExplainViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.titleTextView)
        TextView titleTextView;
        @Bind(R.id.viewPassBuyCenterHeader)
        View viewPassBuyCenterHeader;
        @Bind(R.id.tvPassBuyCenterServerExplain)
        TextView tvPassBuyCenterServerExplain;
        @Bind(R.id.llPassBuyCenterServerExplain)
        LinearLayout llPassBuyCenterServerExplain;

        PassBuyCenterAdapter mAdapter;

        PassBuyCenterServerExplainViewHolder(View itemView, PassBuyCenterAdapter adapter) {
            super(itemView);
            mAdapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }
}
