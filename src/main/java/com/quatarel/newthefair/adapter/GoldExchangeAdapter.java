/*
 * Drives a RecyclerView that has one header row of gold exchange rules followed by one row per
 * exchange record, or by a single "no data" row when there are no records. The header count set in
 * the constructor shifts every content position. Each of the three setters changes one of the two
 * data fields and then calls notifyDataSetChanged, so both kinds of row are bound again. Views in
 * both row types are bound through ButterKnife in their holders.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.part.GoldExchangeListItem;
import com.quatarel.newthefair.api.bean.part.GoldExchangeRule;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GoldExchangeAdapter extends BaseMultipleRecycleViewAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Null until setGoldRuleData is called; while it is null the header keeps the texts from its
	 * layout.
	 */
	private GoldExchangeRule goldRuleData;
	private List<GoldExchangeListItem> listItems; 

	public GoldExchangeAdapter(Context context) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		// Tells the base adapter that one header row comes before the content rows;
		// onBindViewHolder subtracts this from each content position.
		mHeaderCount = 1;
		listItems = new ArrayList<>();
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderView(ViewGroup parent) {
		return new GoldExchangeHeaderViewHolder(mInflater.inflate(R.layout.item_gold_list_head, parent, false));
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent) {
		return new GoldExchangeItemViewHolder(mInflater.inflate(R.layout.item_gold_list_item, parent, false),this);
	}

	/**
	 * No footer view is supplied.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateBottomView(ViewGroup parent) {
		return null;
	}

	/**
	 * An empty list still reports one content row so the "no data" view can show: 0 records give 1
	 * row, and 5 records give 5 rows.
	 */
	@Override
	public int getContentItemCount() {
		int count = 0;
		if (listItems != null) {
			count = listItems.size();
			if (count == 0) {
				count = 1;
			}
		}
		return count;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof GoldExchangeHeaderViewHolder) {
			GoldExchangeHeaderViewHolder viewHolder = (GoldExchangeHeaderViewHolder) holder;
			// Texts are set only when they are non-empty, so a header that is bound again keeps
			// its earlier text for any field that comes back empty.
			if (goldRuleData != null) {
				if (goldRuleData.getExchange() != null && goldRuleData.getExchange().getGold() != null) {
					String gold_title = goldRuleData.getExchange().getGold().getTitle();
					// A missing money, num or rule part leaves the matching text unset.
					String money_title = goldRuleData.getExchange().getMoney() != null ? goldRuleData.getExchange().getMoney().getTitle() : null;

					String gold_num = goldRuleData.getExchange().getGold().getNum() != null ? goldRuleData.getExchange().getGold().getNum().getText() : null;
					String money_num = goldRuleData.getExchange().getMoney() != null && goldRuleData.getExchange().getMoney().getNum() != null ? goldRuleData.getExchange().getMoney().getNum().getText() : null;
					
					String rule_title = goldRuleData.getRule() != null ? goldRuleData.getRule().getTitle() : null;
					
					
					if (!StringUtils.isEmpty(gold_title)) {
						viewHolder.tv_gold_title.setText(gold_title);
					}
					if (!StringUtils.isEmpty(money_title)) {
						viewHolder.tv_money_title.setText(money_title);
					}
					if (!StringUtils.isEmpty(gold_num)) {
						viewHolder.tv_gold_text.setText(gold_num);
					}
					if (!StringUtils.isEmpty(money_num)) {
						viewHolder.tv_money_text.setText(money_num);
					}
					if (!StringUtils.isEmpty(rule_title)) {
						viewHolder.tv_rule_title.setText(rule_title);
					}
				}
				// The rules block is rebuilt on every bind, and removeAllViews runs first so lines
				// do not pile up when the header is bound again; 3 desc strings give 3 TextViews
				// at 14sp, each with 4dp of top padding.
				List<String> desc = goldRuleData.getRule() != null ? goldRuleData.getRule().getDesc() : null;
				viewHolder.ll_rules.removeAllViews();
				if (desc != null && desc.size() > 0) {
					for (int i = 0; i < desc.size(); i++) {
						String item = desc.get(i);
						TextView tv = new TextView(mContext);
						tv.setText(item);
						tv.setTextColor(ResUtil.getColor(R.color.book_article_detail_content_color));
						tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						tv.setPadding(0, DensityUtil.dip2px(mContext, 4f), 0, 0);
						viewHolder.ll_rules.addView(tv);
					}
				}

				
			}
		} else if (holder instanceof  GoldExchangeItemViewHolder) {
			GoldExchangeItemViewHolder viewHolder = (GoldExchangeItemViewHolder) holder;
			if (listItems != null) {
				// With one header, adapter position 1 maps to listItems index 0 and position 3
				// maps to index 2.
				int pos = position - mHeaderCount;
				if (listItems.size() > 0) {
					viewHolder.ll_content.setVisibility(View.VISIBLE);
					viewHolder.tv_no_data.setVisibility(View.GONE);

					GoldExchangeListItem listItem = listItems.get(pos);
					if (listItem != null) {
						String title_text = listItem.getText();
						String time = listItem.getDate();
						String amount_text = listItem.getAmount_text();
						// Empty strings clear the text, so a recycled view does not keep its
						// earlier text.
						if (!StringUtils.isEmpty(title_text)) {
							viewHolder.tv_title_text.setText(title_text);
						} else {
							viewHolder.tv_title_text.setText("");
						}
						if (!StringUtils.isEmpty(time)) {
							viewHolder.tv_date.setText(time);
						} else {
							viewHolder.tv_date.setText("");
						}
						if (!StringUtils.isEmpty(amount_text)) {
							viewHolder.tv_type_name.setText(amount_text);
						} else {
							viewHolder.tv_type_name.setText("");
						}
					}


				} else {
					// Reached for the single placeholder row that getContentItemCount reports when
					// the list is empty.
					viewHolder.tv_no_data.setVisibility(View.VISIBLE);
					viewHolder.ll_content.setVisibility(View.GONE);

				}
			}
		}
	}

	/**
	 * Appends to the existing records rather than replacing them; to replace them, call
	 * clearGoldListData first. A null argument throws from addAll.
	 */
	public void setGoldListData(List<GoldExchangeListItem> listData) {
		listItems.addAll(listData);
		notifyDataSetChanged();
	}

	public void clearGoldListData() {
		listItems.clear();
		notifyDataSetChanged();
	}

	/**
	 * Replaces the rules and binds every row again, the header included.
	 */
	public void setGoldRuleData(GoldExchangeRule data) {
		goldRuleData = data;
		notifyDataSetChanged();
	}

	class GoldExchangeHeaderViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.tv_gold_title) TextView tv_gold_title;
		@Bind(R.id.tv_gold_text) TextView tv_gold_text;
		@Bind(R.id.tv_money_title) TextView tv_money_title;
		@Bind(R.id.tv_money_text) TextView tv_money_text;
		@Bind(R.id.ll_rules) LinearLayout ll_rules;
		@Bind(R.id.tv_rule_title) TextView tv_rule_title;
		public GoldExchangeHeaderViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
		}
	}

	/**
	 * Holds one record row; onBindViewHolder shows either ll_content or tv_no_data and hides the
	 * other.
	 */
	class GoldExchangeItemViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.tv_no_data)
        TextView tv_no_data;
		@Bind(R.id.tv_title_text)
        TextView tv_title_text;
		@Bind(R.id.tv_date)
        TextView tv_date;
		@Bind(R.id.tv_type_name)
        TextView tv_type_name;

		@Bind(R.id.ll_content)
        LinearLayout ll_content;

        private GoldExchangeAdapter mAdapter;
		public GoldExchangeItemViewHolder(View itemView,GoldExchangeAdapter adapter) {
			super(itemView);
			ButterKnife.bind(this,itemView);
            this.mAdapter = adapter;
		}
	}
}
