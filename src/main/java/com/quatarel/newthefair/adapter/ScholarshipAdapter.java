/*
 * Feeds a RecyclerView for a scholarship balance screen: one header row with the balance, a
 * withdraw button and an optional advert image, then one row per ScholarshipItem. A bottom
 * help-message row exists, but the counts set here keep it hidden. The adapter's fields are read
 * by onBindViewHolder and by the click handlers at tap time. Advert taps go to the registered
 * OnScholarshipListener, and withdraw taps open the button link through UrlScheme.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.api.bean.AdvertInfo;
import com.quatarel.newthefair.api.bean.AdvertItemDetail;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.api.bean.part.ScholarshipBalanceInfo;
import com.quatarel.newthefair.api.bean.part.ScholarshipItem;
import com.quatarel.newthefair.api.bean.part.ScholarshipListBalance;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.utils.UrlScheme;

import java.util.ArrayList;
import java.util.List;

public class ScholarshipAdapter extends BaseRecycleViewAdapter {
    private Context context;
    private ScholarshipListBalance scholarshipBalance;
    /**
     * Starts empty so that size and addAll still work when a response has no item list; the
     * constructor replaces it with the list from getItem_list when one is present.
     */
    List<ScholarshipItem> scholarshipItems = new ArrayList<ScholarshipItem>();
    ScholarshipBalanceInfo balanceInfo;
    private final LayoutInflater inflater;
    int mHeaderCount;//头部View个数
    int mBottomCount;//底部View个数

    private OnScholarshipListener mListener;

    private AdvertInfo mAdvertInfo;

    /**
     * Needs a non-null scholarshipBalance, because getItem_list and getBalance_info are called on
     * it directly; the counts give the order one header, then the items, then no bottom row.
     */
    public ScholarshipAdapter(Context context, ScholarshipListBalance scholarshipBalance) {
        this.context = context;
        this.scholarshipBalance = scholarshipBalance;
        if (scholarshipBalance.getItem_list() != null) {
            scholarshipItems = scholarshipBalance.getItem_list();
        }
        balanceInfo = scholarshipBalance.getBalance_info();
        inflater = LayoutInflater.from(context);
        mHeaderCount = 1;
        mBottomCount = 0;
    }

    /**
     * Page 1 replaces the rows and later pages append: 10 rows plus a page 2 of 10 gives 20. A
     * null item list leaves the rows as they are, but the balance and balance info are still
     * replaced. Nothing is notified here, so the list shows the change only after a notify call.
     */
    public void setScholarshipBalance(ScholarshipListBalance scholarshipBalance, int page) {
        this.scholarshipBalance = scholarshipBalance;
        if (scholarshipBalance.getItem_list() != null) {
            if (page == 1) {
                scholarshipItems.clear();
            }
            scholarshipItems.addAll(scholarshipBalance.getItem_list());
        }
        balanceInfo = scholarshipBalance.getBalance_info();
    }

    /**
     * Redraws every row so the header picks up the new advert.
     */
    public void setAdvertData(AdvertInfo advertInfo) {
        mAdvertInfo = advertInfo;
        notifyDataSetChanged();
    }

    public AdvertInfo getmAdvertInfo() {
        return mAdvertInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps each view type ordinal to a layout and holder; each holder gets this adapter so the
        // header click can reach mListener and the advert.
        return viewType == ITEM_TYPE.ITEM_TYPE_HEADER.ordinal() ? new ScholarshipHeaderViewHolder(inflater.inflate(R.layout.activity_scholarship_rv_header, parent, false), this)
                : viewType == ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal() ? new ScholarshipItemViewHolder(inflater.inflate(R.layout.activity_scholarship_rv_item, parent, false), this)
                : viewType == ITEM_TYPE.ITEM_TYPE_BOTTOM.ordinal() ? new ScholarshipBottomViewHolder(inflater.inflate(R.layout.activity_scholarship_rv_bottom, parent, false), this) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ScholarshipHeaderViewHolder) {//头部
            ScholarshipHeaderViewHolder holderHeader = (ScholarshipHeaderViewHolder) holder;
            if (balanceInfo != null) {
                holderHeader.tvHeaderPrice.setText(balanceInfo.getScholarship());
            }
            if (scholarshipBalance != null && scholarshipBalance.getBalance_withdraw_btn() != null && !StringUtils.isEmpty(scholarshipBalance.getBalance_withdraw_btn().getText())) {
                holderHeader.tvWithdrawals.setText(scholarshipBalance.getBalance_withdraw_btn().getText());
            }
            // A new listener is set on every bind and reads scholarshipBalance when tapped, so it
            // uses the link from the latest data; a missing or empty link makes the tap do
            // nothing.
            holderHeader.tvWithdrawals.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // 提现的跳转规则判断
                    if (scholarshipBalance != null && scholarshipBalance.getBalance_withdraw_btn() != null && !StringUtils.isEmpty(scholarshipBalance.getBalance_withdraw_btn().getLink())) {
                        UrlScheme.actionUrl(context, scholarshipBalance.getBalance_withdraw_btn().getLink());
                    }
                }
            });
            // Without advert data, the image view keeps whatever visibility and size the layout or
            // an earlier bind gave it.
            if (mAdvertInfo != null && mAdvertInfo.getScholarship_ad() != null) {
                AdvertItemDetail itemDetail = mAdvertInfo.getScholarship_ad();
                CoverImg coverImg = itemDetail.getImage();
                String imageUrl = "";
                int imageHeight = 0;
                // The advert spans the screen width and its height follows the image scale: a 1080
                // px screen with scale 2.0 gives 540 px. With no img_info, or a scale of zero or
                // less, the height stays 0.
                int imageWidth = NTFApplication.getInstance().getScreenWidth();
                if (coverImg != null) {
                    imageUrl = coverImg.getUrl();
                    if (coverImg.getImg_info() != null) {
                        float scale = coverImg.getImg_info().getScale();
                        if (scale > 0) {
                            imageHeight = (int) (imageWidth / scale);
                        }
                    }
                }
                // Only a null URL from coverImg hides the view; otherwise Fresco loads the parsed
                // URI.
                if (imageUrl != null) {
                    holderHeader.ivAdvertisement.setVisibility(View.VISIBLE);
                    holderHeader.ivAdvertisement.setImageURI(Uri.parse(imageUrl));
                } else {
                    holderHeader.ivAdvertisement.setVisibility(View.GONE);
                }
                holderHeader.ivAdvertisement.getLayoutParams().width = imageWidth;
                holderHeader.ivAdvertisement.getLayoutParams().height = imageHeight;
            }
        } else if (holder instanceof ScholarshipItemViewHolder) {//内容
            ScholarshipItemViewHolder itemViewHolder = (ScholarshipItemViewHolder) holder;
            // Skips the single header row: with three items, positions 1 to 3 read indices 0 to 2,
            // which holds only while mHeaderCount is 1.
            int dataPosition = position - 1;
            ScholarshipItem item = scholarshipItems.get(dataPosition);
            itemViewHolder.tvItemName.setText(item.getText());
            itemViewHolder.tvItemTime.setText(item.getDate());
            itemViewHolder.tvItemPrice.setText(item.getAmount_text());
        } else if (holder instanceof ScholarshipBottomViewHolder) {//底部
            ScholarshipBottomViewHolder bottomViewHolder = (ScholarshipBottomViewHolder) holder;
            // Reached only when mBottomCount is non-zero, and then scholarshipBalance must be
            // non-null.
            bottomViewHolder.tvBottomDesc.setText(scholarshipBalance.getHelp_message());
        }
    }

    @Override
    public int getItemCount() {
        // Items plus header and bottom counts, e.g. 5 items give 5 + 1 + 0 = 6 rows.
        int count = 0;
        if (scholarshipItems != null) {
            count = scholarshipItems.size();
        }
        return count + mHeaderCount + mBottomCount;
    }

    @Override
    public int getItemViewType(int position) {
        int layoutId = -1;
        // Header rows come first, bottom rows follow all items, and everything between is content;
        // with mBottomCount 0 the bottom branch never matches. With 2 items, position 0 is the
        // header and positions 1 and 2 are content.
        int count = scholarshipItems.size();

        //头部、内容、底部（单项布局）
        if (mHeaderCount != 0 && position < mHeaderCount) {
            layoutId = BaseMultipleRecycleViewAdapter.ITEM_TYPE.ITEM_TYPE_HEADER.ordinal();
        } else if (mBottomCount != 0 && position >= (mHeaderCount + count)) {
            layoutId = BaseMultipleRecycleViewAdapter.ITEM_TYPE.ITEM_TYPE_BOTTOM.ordinal();
        } else {
            layoutId = BaseMultipleRecycleViewAdapter.ITEM_TYPE.ITEM_TYPE_CONTENT.ordinal();
        }
        return layoutId;
    }


    /**
     * onCreateViewHolder compares view types against these ordinals: 0 header, 1 content, 2
     * bottom.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_HEADER,
        ITEM_TYPE_CONTENT,
        ITEM_TYPE_BOTTOM
    }

    public static class ScholarshipBottomViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.scholarship_rv_bottom_desc)
        TextView tvBottomDesc;
        ScholarshipAdapter mAdapter;

        ScholarshipBottomViewHolder(View view, ScholarshipAdapter adapter) {
            super(view);
            // ButterKnife.bind fills the @Bind fields from the inflated view through the matching
            // ViewBinder.
            ButterKnife.bind(this, view);
            mAdapter = adapter;
        }
    }

    public static class ScholarshipItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.scholarship_rv_item_name)
        TextView tvItemName;
        @Bind(R.id.scholarship_rv_item_time)
        TextView tvItemTime;
        @Bind(R.id.scholarship_rv_item_price)
        TextView tvItemPrice;
        ScholarshipAdapter mAdapter;

        ScholarshipItemViewHolder(View view, ScholarshipAdapter adapter) {
            super(view);
            ButterKnife.bind(this, view);
            mAdapter = adapter;
        }

    }

    public static class ScholarshipHeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvRechargePaymentValueScholarship)
        TextView tvHeaderPrice;
        @Bind(R.id.tvScholarshipWithdrawals)
        TextView tvWithdrawals;
        @Bind(R.id.ivAdvertisement)
        SimpleDraweeView ivAdvertisement;

        /**
         * Lets onClick read the adapter's advert and listener at tap time.
         */
        ScholarshipAdapter mAdapter;

        ScholarshipHeaderViewHolder(View view, ScholarshipAdapter adapter) {
            super(view);
            ButterKnife.bind(this, view);
            mAdapter = adapter;
        }

        /**
         * Called through the debounced listener on ivAdvertisement; it forwards the link only when
         * a listener is registered, advert data is set and the link is non-empty.
         */
        @OnClick({R.id.ivAdvertisement})
        @Instrumented
        void onClick(View view) {
            VdsAgent.onClick(this, view);
            switch (view.getId()) {
                case R.id.ivAdvertisement:
                    if (mAdapter.mListener != null && mAdapter.getmAdvertInfo() != null) {
                        AdvertInfo advertInfo = mAdapter.getmAdvertInfo();
                        if (advertInfo.getScholarship_ad() != null && !StringUtils.isEmpty(advertInfo.getScholarship_ad().getLink())) {
                            String link = advertInfo.getScholarship_ad().getLink();
                            mAdapter.mListener.onScholarshipAdvertClick(link);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Without a listener, advert taps are ignored; withdraw taps do not use it.
     */
    public void setOnScholarshipListener(OnScholarshipListener listener) {
        mListener = listener;
    }

    /**
     * Receives the advert link when the header image is tapped, and leaves navigation to the
     * implementer.
     */
    public interface OnScholarshipListener {
        void onScholarshipAdvertClick(String link);
    }
}
