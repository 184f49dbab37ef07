/*
 * Feeds a RecyclerView that shows coupons in one of several layouts, chosen by couponType, an
 * ordinal of MineCouponActivity.CouponType. getItemCount and getItemViewType lay the rows out from
 * the ad list and the three coupon lists. onBindViewHolder reverses that layout, turning an
 * adapter position back into an index in the right list, so these three methods must change
 * together. The screen sets the mode with setCouponType, supplies data through setters that call
 * notifyDataSetChanged, and receives taps through MineCouponClickListener. Text colors and the
 * chosen coupon number are adapter-wide fields that are read while binding.
 */
package com.quatarel.newthefair.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.viewholder.CommonAdViewHolder;
import com.quatarel.newthefair.api.bean.AdvertItemDetail;
import com.quatarel.newthefair.api.bean.part.CouponInfo;
import com.quatarel.newthefair.api.bean.part.CoverImg;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.ui.MineCouponActivity;
import com.quatarel.newthefair.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：NTF
 * 1、我的优惠券列表
 * 2、已选择优惠券列表
 */

public class MineCouponAdapter extends BaseRecycleViewAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<AdvertItemDetail> couponAdList;
    private List<CouponInfo> couponList;// 优惠券历史列表
    private List<CouponInfo> availableCoupons;// 可用优惠券
    private List<CouponInfo> unavailableCoupons;// 不可用优惠券
    private MineCouponClickListener mClickListener;

    // 优惠券列表类型（MineCouponActivity.CouponType 的序号）
    private int couponType;
    // 颜色属性
    private int itemTitleColor = ResUtil.getColor(R.color.black);
    /**
     * The four color fields are shared by every row, not kept per holder. Each coupon bind
     * overwrites them through setCouponStyle or setCouponGrayStyle before applying them, so the
     * order of those calls matters.
     */
    private int itemTimeColor = ResUtil.getColor(R.color.coupon_item_time_color);
    private int itemUseExplainColor = ResUtil.getColor(R.color.coupon_item_user_explain);
    private int itemPriceColor = ResUtil.getColor(R.color.coupon_item_price);

    /**
     * Holds the coupon_no of the coupon chosen in Select mode. When it is null or empty, the
     * UnSelect row shows as selected instead.
     */
    private String couponNo;

    /**
     * Starts with empty, non-null lists, so the count, bind and append paths can read and add to
     * them before any data arrives.
     */
    public MineCouponAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        couponAdList = new ArrayList<AdvertItemDetail>();
        couponList = new ArrayList<CouponInfo>();
        availableCoupons = new ArrayList<CouponInfo>();
        unavailableCoupons = new ArrayList<CouponInfo>();
    }

    /**
     * Leaves the context, the inflater and all lists null. onCreateViewHolder and the
     * setCouponList methods need them set.
     */
    public MineCouponAdapter() {
    }

    /**
     * 列表条目类型
     **/
    public enum ItemType {
        /**
         * Each constant's ordinal is the int view type passed between getItemViewType and
         * onCreateViewHolder. Reordering the constants renumbers the view types, but both ends
         * stay in step.
         */
        AdType,// 广告
        CouponType,// 卡券
        BottomTip,// 底部提示
        UnSelect,// 不使用优惠券
        UnUseTip,// 不可用
    }

    /**
     * Implemented by the screen and registered through setOnFreeBookListClickListener. The inner
     * view holders call it only when it is non-null.
     */
    public interface MineCouponClickListener {
        /**
         * 点击使用说明
         */
        void onMineCouponUseExplainClickListener();

        /**
         * 点击历史优惠券
         */
        void onMineCouponHistoryCouponClickListener();

        /**
         * 点击item
         *
         * @param position
         */
        void onMineCouponItemClickListener(int position);

        /**
         * 不选择
         */
        void onMineCouponUnSelectClickListener();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps each ItemType ordinal to its holder and layout. Any other viewType yields null.
        return viewType == ItemType.AdType.ordinal() ?
                new CommonAdViewHolder(context, inflater.inflate(R.layout.item_excellent_class_activated_advert, parent, false)) : viewType == ItemType.CouponType.ordinal() ?
                new MineCouponItemViewHolder(inflater.inflate(R.layout.item_mine_coupon, parent, false), this) : viewType == ItemType.BottomTip.ordinal() ?
                new MineCouponBottomTipViewHolder(inflater.inflate(R.layout.item_mine_coupon_bottom_tip, parent, false), this) : viewType == ItemType.UnSelect.ordinal() ?
                new MineCouponUnSelectViewHolder(inflater.inflate(R.layout.item_mine_coupon_unselect, parent, false), this) : viewType == ItemType.UnUseTip.ordinal() ?
                new MineCouponUnUseViewHolder(inflater.inflate(R.layout.item_mine_coupon_unuse_tip, parent, false), this) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Ad rows occupy positions 0 to couponAdList.size()-1 in Default mode, so the position
        // indexes couponAdList directly.
        if (holder instanceof CommonAdViewHolder) {
            CommonAdViewHolder adViewHolder = (CommonAdViewHolder) holder;
            // 顶部占位图
            adViewHolder.viewTopBlank.setVisibility(View.GONE);
            // 广告底部占位图
            if (position == couponAdList.size() - 1) {
                adViewHolder.viewBottomBlank.setVisibility(View.GONE);
            } else {
                adViewHolder.viewBottomBlank.setVisibility(View.VISIBLE);
            }
            // 广告设置
            if (position >= 0 && position < couponAdList.size()) {
                AdvertItemDetail advertItemDetail = couponAdList.get(position);
                if (advertItemDetail != null) {
                    adViewHolder.setLink(advertItemDetail.getLink());
                    int screenWidth = NTFApplication.getInstance().getScreenWidth();
                    // The height defaults to 80dp. When the image reports a positive
                    // width-to-height scale, the height is screenWidth / scale instead, so the
                    // image fills the screen width. For example, 1080 / 2.0 gives 540px. A scale
                    // of 0 or less keeps the default and avoids dividing by zero.
                    int imgHeight = DensityUtil.dip2px(context, 80);
                    String couponAdImg = "";
                    if (advertItemDetail.getImage() != null) {
                        CoverImg coverImg = advertItemDetail.getImage();
                        couponAdImg = coverImg.getUrl();
                        if (coverImg.getImg_info() != null) {
                            float couponAdImgWHScale = coverImg.getImg_info().getScale();
                            if (couponAdImgWHScale > 0) {
                                imgHeight = (int) (screenWidth / couponAdImgWHScale);
                            }
                        }
                    }
                    // The height is set on the existing layout params even when there is no URL.
                    // In that case no new image is requested.
                    adViewHolder.imageView.getLayoutParams().height = imgHeight;
                    if (!StringUtils.isEmpty(couponAdImg)) {
                        adViewHolder.imageView.setImageURI(Uri.parse(couponAdImg));
                    }
                }
            }
        } else if (holder instanceof MineCouponItemViewHolder) {
            MineCouponItemViewHolder itemViewHolder = (MineCouponItemViewHolder) holder;
            // 优惠券数据
            CouponInfo couponInfo = null;

            int couponInfoPosition = 0;
            boolean isAvailable = true;
            // Select layout with n available and m unavailable coupons: UnSelect at 0, available
            // coupons at 1..n, UnUseTip at n+1, unavailable coupons after that. For example, with
            // n=2, position 1 maps to available index 0. Position 4 first becomes 3, which is
            // outside the available list, so it becomes 3-2-1=0, the first unavailable coupon.
            // With no available coupons the UnUseTip sits at 0, so position 1 gives 1-0-1=0.
            if (couponType == MineCouponActivity.CouponType.Select.ordinal()) {
                if (availableCoupons != null && availableCoupons.size() > 0) {
                    couponInfoPosition = position - 1;
                } else {
                    couponInfoPosition = position;
                }
                if (couponInfoPosition >= 0 && couponInfoPosition < availableCoupons.size()) {
                    couponInfo = availableCoupons.get(couponInfoPosition);
                } else {
                    couponInfoPosition = couponInfoPosition - availableCoupons.size() - 1;
                    if (couponInfoPosition >= 0 && couponInfoPosition < unavailableCoupons.size()) {
                        couponInfo = unavailableCoupons.get(couponInfoPosition);
                        isAvailable = false;
                    }
                }
            } else {
                // This branch serves every mode other than Select. The index is shifted back by
                // the ad count whenever ads are present. For example, with two ads, position 2
                // maps to couponList index 0.
                if (couponList != null && couponList.size() > 0) {
                    couponInfoPosition = position;
                    if (couponAdList != null && couponAdList.size() > 0) {
                        couponInfoPosition = position - couponAdList.size();
                    }
                    if (couponInfoPosition >= 0 && couponInfoPosition < couponList.size()) {
                        couponInfo = couponList.get(couponInfoPosition);
                    }
                }
            }
            // 设置顶部占位
            if (couponInfoPosition == 0) {
                // Only a coupon whose index in its own list is 0 gets the top gap. That is the
                // first available coupon, the first unavailable one, or the first after the ads.
                itemViewHolder.viewTopBlankItemMineCoupon.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.viewTopBlankItemMineCoupon.setVisibility(View.GONE);
            }

            // When no coupon maps to the position, none of the row's views is touched.
            if (couponInfo != null) {
                // Unavailable coupons in Select mode are always gray. The others are colored by
                // status and mode in setCouponStyle.
                if (!isAvailable) {
                    setCouponGrayStyle();
                } else {
                    setCouponStyle(couponInfo.getStatus(), couponType);
                }
                // 选择优惠券
                if (couponType == MineCouponActivity.CouponType.Select.ordinal() && isAvailable) {
                    itemViewHolder.ivSelectTagItemMineCoupon.setVisibility(View.VISIBLE);
                    // The selected tick is shown when couponNo matches this coupon's number. Any
                    // other available coupon shows the empty tick. Unavailable and non-Select rows
                    // hide the tag entirely.
                    if (!StringUtils.isEmpty(couponNo) && couponNo.equals(couponInfo.getCoupon_no())) {
                        itemViewHolder.ivSelectTagItemMineCoupon.setImageResource(R.drawable.mine_coupon_item_select);
                    } else {
                        itemViewHolder.ivSelectTagItemMineCoupon.setImageResource(R.drawable.mine_coupon_item_unselect);
                    }
                } else {
                    itemViewHolder.ivSelectTagItemMineCoupon.setVisibility(View.GONE);
                }
                // These colors must be applied after the style call above, because they read the
                // shared fields that the call just set.
                itemViewHolder.tvPrice.setTextColor(itemPriceColor);
                itemViewHolder.tvTitle.setTextColor(itemTitleColor);
                itemViewHolder.tvTime.setTextColor(itemTimeColor);
                itemViewHolder.tvUseCondition.setTextColor(itemUseExplainColor);
                itemViewHolder.tvPrice.setText(couponInfo.getSubtitle());
                itemViewHolder.tvTitle.setText(couponInfo.getTitle());
                // The time range is filled in only when both the start and expiry times are
                // present. Otherwise the text is cleared, so a recycled row shows no old value.
                String coupontTime = "";
                if (!StringUtils.isEmpty(couponInfo.getStart_time()) && !StringUtils.isEmpty(couponInfo.getExpired_time())) {
                    coupontTime = String.format(ResUtil.getString(R.string.mine_coupon_item_time), couponInfo.getStart_time(), couponInfo.getExpired_time());
                }
                itemViewHolder.tvTime.setText(coupontTime);

                itemViewHolder.tvUseCondition.setText(couponInfo.getDesc());
                // 优惠券的状态
                switch (couponInfo.getStatus() == null ? "" : couponInfo.getStatus()) {
                    // A null status is switched on as an empty string, because switching on a null
                    // String throws. Statuses other than these three leave ivStatus as the
                    // recycled row had it.
                    case "new":
                        //隐藏状态图
                        itemViewHolder.ivStatus.setVisibility(View.GONE);
                        break;
                    case "expired":
                        //显示过期
                        itemViewHolder.ivStatus.setVisibility(View.VISIBLE);
                        itemViewHolder.ivStatus.setImageResource(R.drawable.coupon_expired_img);
                        break;
                    case "used":
                        //显示已用
                        itemViewHolder.ivStatus.setVisibility(View.VISIBLE);
                        itemViewHolder.ivStatus.setImageResource(R.drawable.coupon_used_img);
                        break;
                }
            }
        } else if (holder instanceof MineCouponUnSelectViewHolder) {
            MineCouponUnSelectViewHolder unSelectViewHolder = (MineCouponUnSelectViewHolder) holder;

            // An empty couponNo means no coupon is chosen, so this row shows the selected image.
            if (StringUtils.isEmpty(couponNo)) {
                unSelectViewHolder.ivMineCouponUnselect.setImageResource(R.drawable.mine_coupon_item_select);
            } else {
                unSelectViewHolder.ivMineCouponUnselect.setImageResource(R.drawable.mine_coupon_item_unselect);
            }
        } else if (holder instanceof MineCouponBottomTipViewHolder) {
            MineCouponBottomTipViewHolder bottomTipViewHolder = (MineCouponBottomTipViewHolder) holder;
            // The empty-list text appears only in Default mode with no coupons. Any other case
            // hides it, so the tip row then shows just its two links.
            if (couponType == MineCouponActivity.CouponType.Default.ordinal() && (couponList == null || couponList.size() <= 0)) {
                bottomTipViewHolder.tvEmptyMineCoupon.setText("暂无优惠券");
                bottomTipViewHolder.tvEmptyMineCoupon.setVisibility(View.VISIBLE);
            } else {
                bottomTipViewHolder.tvEmptyMineCoupon.setVisibility(View.GONE);
            }
        } else if (holder instanceof MineCouponUnUseViewHolder) {
            MineCouponUnUseViewHolder unUseViewHolder = (MineCouponUnUseViewHolder) holder;
            // The UnUseTip row shows its empty text only when there are no available coupons. In
            // that case it is the first row, above the unavailable coupons.
            if (availableCoupons != null && availableCoupons.size() > 0) {
                unUseViewHolder.tvEmptyMineCoupon.setVisibility(View.GONE);
            } else {
                unUseViewHolder.tvEmptyMineCoupon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Examples of the count for each mode. History counts just couponList. Select counts each
        // non-empty list plus one header row: with 2 available and 3 unavailable coupons that is 3
        // + 4 = 7. Default, and any other type, counts the ads plus the coupons plus one bottom
        // tip, so 2 ads and 3 coupons give 6.
        int count = 0;
        if (couponType == MineCouponActivity.CouponType.History.ordinal()) {
            if (couponList != null && couponList.size() > 0) {
                count = count + couponList.size();
            }
        } else if (couponType == MineCouponActivity.CouponType.Select.ordinal()) {
            if (availableCoupons != null && availableCoupons.size() > 0) {
                count = count + availableCoupons.size() + 1;
            }

            if (unavailableCoupons != null && unavailableCoupons.size() > 0) {
                count = count + unavailableCoupons.size() + 1;
            }
        } else {
            if (couponAdList != null && couponAdList.size() > 0) {
                count = count + couponAdList.size();
            }
            if (couponList != null && couponList.size() > 0) {
                count = count + couponList.size();
            }
            count = count + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // This must mirror getItemCount and the index mapping in onBindViewHolder. In Default
        // mode, with 2 ads and 3 coupons, positions 0 and 1 are ads, 2 to 4 are coupons and 5 is
        // the bottom tip. A type that matches no branch falls back to the superclass's view type.
        return couponType == MineCouponActivity.CouponType.Default.ordinal() ?
                (position >= 0 && position < couponAdList.size() ? ItemType.AdType.ordinal() : position == getItemCount() - 1 ? ItemType.BottomTip.ordinal() : ItemType.CouponType.ordinal()) :
                couponType == MineCouponActivity.CouponType.History.ordinal() ? ItemType.CouponType.ordinal() :
                        couponType == MineCouponActivity.CouponType.Select.ordinal() ? (availableCoupons != null && availableCoupons.size() > 0 ? (position == 0 ? ItemType.UnSelect.ordinal() : position == availableCoupons.size() + 1 ? ItemType.UnUseTip.ordinal() : ItemType.CouponType.ordinal()) : (position == 0 ? ItemType.UnUseTip.ordinal() : ItemType.CouponType.ordinal())) : super.getItemViewType(position);
    }

    /**
     * 设置优惠券广告集合
     *
     * @param couponAdList
     */
    public void setCouponAdList(List<AdvertItemDetail> couponAdList) {
        // Replaces the list reference rather than copying the items, so the adapter then reads the
        // caller's list.
        this.couponAdList = couponAdList;
        this.notifyDataSetChanged();
    }

    /**
     * 设置优惠券信息集合--历史优惠券
     *
     * @param couponList
     */
    public void setCouponList(List<CouponInfo> couponList) {
        // Appends rather than replaces, so repeated calls accumulate items, and passing the same
        // items twice lists them twice. Unlike the two-list version, this one has no null check on
        // its argument.
        this.couponList.addAll(couponList);
        this.notifyDataSetChanged();
    }

    /**
     * 设置优惠券信息集合--选择优惠券
     *
     * @param availableCoupons
     * @param unavailableCoupons
     */
    public void setCouponList(List<CouponInfo> availableCoupons, List<CouponInfo> unavailableCoupons) {
        // Null or empty arguments are skipped, and the non-empty ones are appended to what is
        // already held.
        if (availableCoupons != null && availableCoupons.size() > 0) {
            this.availableCoupons.addAll(availableCoupons);
        }
        if (unavailableCoupons != null && unavailableCoupons.size() > 0) {
            this.unavailableCoupons.addAll(unavailableCoupons);
        }
        this.notifyDataSetChanged();
    }

    /**
     * 获取优惠券集合
     *
     * @return
     */
    public List<CouponInfo> getCouponList() {
        // Returns the adapter's own list object. Changes made through it show up only after the
        // next notify.
        return couponList;
    }

    /**
     * 获取可用优惠券集合
     *
     * @return
     */
    public List<CouponInfo> getAvailableCouponList() {
        return availableCoupons;
    }

    /**
     * 获取不可用优惠券集合
     *
     * @return
     */
    public List<CouponInfo> getUnavailableCouponList() {
        return unavailableCoupons;
    }

    /**
     * 设置点击事件
     *
     * @param mClickListener
     */
    public void setOnFreeBookListClickListener(MineCouponClickListener mClickListener) {
        // Only one listener is kept. A later call replaces the earlier one, and null turns click
        // callbacks off.
        this.mClickListener = mClickListener;
    }

    /**
     * Inner, non-static holder classes, so their click handlers can read the adapter's
     * mClickListener directly.
     */
    public class MineCouponItemViewHolder extends RecyclerView.ViewHolder {
        MineCouponAdapter adapter;

        @Bind(R.id.tvPriceItemMineCoupon)
        TextView tvPrice;

        @Bind(R.id.tvTitleItemMineCoupon)
        TextView tvTitle;

        @Bind(R.id.tvTimeItemMineCoupon)
        TextView tvTime;

        @Bind(R.id.tvUseConditionItemMineCoupon)
        TextView tvUseCondition;

        @Bind(R.id.ivStatusMineCoupon)
        ImageView ivStatus;

        @Bind(R.id.ivSelectTagItemMineCoupon)
        ImageView ivSelectTagItemMineCoupon;

        @Bind(R.id.viewTopBlankItemMineCoupon)
        View viewTopBlankItemMineCoupon;

        public MineCouponItemViewHolder(View itemView, MineCouponAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.llMineCoupon})
        void onItemClick(View view) {
            if (mClickListener != null) {
                switch (view.getId()) {
                    case R.id.llMineCoupon:
                        // Passes the raw adapter position, which still includes ad or UnSelect
                        // rows, so the listener must undo the same offsets that onBindViewHolder
                        // applies. RecyclerView can report NO_POSITION while a layout is pending.
                        mClickListener.onMineCouponItemClickListener(getAdapterPosition());
                        break;
                }
            }
        }
    }

    public class MineCouponBottomTipViewHolder extends RecyclerView.ViewHolder {
        MineCouponAdapter adapter;

        @Bind(R.id.tvUseExplain)
        TextView tvUseExplain;

        @Bind(R.id.tvHistoryCoupon)
        TextView tvHistoryCoupon;

        @Bind(R.id.tvEmptyMineCoupon)
        TextView tvEmptyMineCoupon;

        public MineCouponBottomTipViewHolder(View itemView, MineCouponAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.tvUseExplain, R.id.tvHistoryCoupon})
        void onItemClick(View view) {
            if (mClickListener != null) {
                switch (view.getId()) {
                    case R.id.tvUseExplain:
                        mClickListener.onMineCouponUseExplainClickListener();
                        break;
                    case R.id.tvHistoryCoupon:
                        mClickListener.onMineCouponHistoryCouponClickListener();
                        break;
                }
            }
        }
    }

    public class MineCouponUnSelectViewHolder extends RecyclerView.ViewHolder {
        MineCouponAdapter adapter;

        @Bind(R.id.flMineCouponUnSelect)
        FrameLayout flMineCouponUnSelect;

        @Bind(R.id.tvMineCouponUnselect)
        TextView tvMineCouponUnselect;

        @Bind(R.id.ivMineCouponUnselect)
        ImageView ivMineCouponUnselect;

        public MineCouponUnSelectViewHolder(View itemView, MineCouponAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.flMineCouponUnSelect})
        void onItemClick(View view) {
            if (mClickListener != null) {
                switch (view.getId()) {
                    case R.id.flMineCouponUnSelect:
                        // Only the callback fires here. couponNo is unchanged until the screen
                        // calls setCouponNo and refreshes the list.
                        mClickListener.onMineCouponUnSelectClickListener();
                        break;
                }
            }
        }

    }

    public class MineCouponUnUseViewHolder extends RecyclerView.ViewHolder {
        MineCouponAdapter adapter;

        @Bind(R.id.tvEmptyMineCoupon)
        TextView tvEmptyMineCoupon;

        public MineCouponUnUseViewHolder(View itemView, MineCouponAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 设置优惠券类型
     *
     * @param couponType
     */
    public void setCouponType(int couponType) {
        // Does not call notifyDataSetChanged. The new layout applies from the next data change or
        // refresh.
        this.couponType = couponType;
    }

    /**
     * 根据优惠券状态和列表类型设置文字颜色，非新券或其他列表类型使用灰色
     *
     * @param couponStatus
     */
    public void setCouponStyle(String couponStatus, int couponType) {
        // Normal colors apply only to "new" coupons in Default or Select mode. Every other
        // combination turns gray, including a "new" coupon in History mode.
        if ((couponType == MineCouponActivity.CouponType.Default.ordinal() || couponType == MineCouponActivity.CouponType.Select.ordinal())
                && !StringUtils.isEmpty(couponStatus) && couponStatus.equals("new")) {
            itemTitleColor = ResUtil.getColor(R.color.black);
            itemTimeColor = ResUtil.getColor(R.color.coupon_item_time_color);
            itemUseExplainColor = ResUtil.getColor(R.color.coupon_item_user_explain);
            itemPriceColor = ResUtil.getColor(R.color.coupon_item_price);
        } else {
            setCouponGrayStyle();
        }
    }

    /**
     * 设置其他优惠券灰色样式
     */
    private void setCouponGrayStyle() {
        // Gives all four text colors the same muted color, so the whole row reads as inactive.
        itemTitleColor = ResUtil.getColor(R.color.coupon_item_user_explain);
        itemTimeColor = ResUtil.getColor(R.color.coupon_item_user_explain);
        itemUseExplainColor = ResUtil.getColor(R.color.coupon_item_user_explain);
        itemPriceColor = ResUtil.getColor(R.color.coupon_item_user_explain);
    }

    /**
     * 设置已选择优惠券ID
     *
     * @param couponNo
     */
    public void setCouponNo(String couponNo) {
        // Does not refresh the list. The tick marks change only after a later notify.
        this.couponNo = couponNo;
    }
}
