/*
 * Shows one recommendation tag's items in a paged list and lets the user open, read, play or buy
 * them. Loading starts in onCreateView: getTagItemListData fetches pages using the last_item_id
 * cursor, and the refresh layout either reloads from the first page or appends the next one. Row
 * taps lead by item type to detail screens, and button taps lead by status to a content request or
 * to cartOrderConfirmation, which records the item in currentBuyBookItem. The pay callbacks, the
 * coupon broadcast receiver, onResume's payment flags and the delayed status polling all update
 * that same item and then redraw the adapter.
 */
package com.quatarel.newthefair.ui.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.RecommandTagListAdapter;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.PaymentStatusBean;
import com.quatarel.newthefair.api.bean.PaymentStatusInfo;
import com.quatarel.newthefair.api.bean.PaymentStatusItemDetail;
import com.quatarel.newthefair.api.bean.TFBookItemAudioBean;
import com.quatarel.newthefair.api.bean.part.RecommandTagItemBean;
import com.quatarel.newthefair.api.bean.part.TFBookDetailData;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.NTFWebClient;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.ui.AudioBookDetailActivity;
import com.quatarel.newthefair.ui.BookItemArticleDetailActivity;
import com.quatarel.newthefair.ui.BookItemDetailActivity;
import com.quatarel.newthefair.ui.DraftActivity;
import com.quatarel.newthefair.ui.RechargePaymentActivity;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.BookTypeHelper;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.PayResponseHandler;
import com.quatarel.newthefair.utils.PayUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.EmptyLayout;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves as the adapter's click listener. Item, button and manuscript taps arrive in the three
 * onRecommandTag*Click methods below, and each one uses its position as an index into
 * adapter.getListData().
 */
public class RecommandTagFragment extends BaseFragment implements
        RecommandTagListAdapter.RecommandTagClickListener
{
    private static final String TAG_INFO = "tag_info";
    /**
     * Tag whose items are listed. It is read from the "tag_id" argument in onCreate and passed to
     * every list request, including pull-to-refresh, load-more and the retry on the empty view.
     */
    private String tag_id;

    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;
    @Bind(R.id.rv_recommandlist)
    RecyclerView rv_recommandlist;
    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;

    private RecommandTagFragmentScrollEvent recommandTagFragmentScrollEvent;

    private RecommandTagListAdapter adapter;

    /**
     * Paging cursor shared by all list requests. An empty string asks for the first page and makes
     * the next success clear the adapter. A non-empty value is sent to fetch the page after it.
     * Null means the last response gave no cursor, so load-more stops sending requests.
     */
    private String last_item_id;

    /**
     * Request code used when opening the article and audio detail screens. onActivityResult only
     * acts on results that carry this code together with result code 22.
     */
    private static final int RECOMMAND_GET_BOOK_REQUEST_CODE = 31;

    // 页码
    private int pagePostion;

    // 点击位置
    int clickPosition;

    // 扩展参数
    private String extParams;

    //订单号
    private String outTradeNo = "";
    /**
     * orderId and outTradeNo are filled in by the pay dialog's buyItemWechat callback and passed
     * to checkOrderPaymentStatus. Until that callback runs, both stay empty strings.
     */
    private String orderId = "";

    /**
     * Budget of payment-status requests. checkOrderPaymentStatus subtracts one before each request
     * and reschedules only while the result is still above zero. Starting from 3 that allows at
     * most three requests: 3→2 retries, 2→1 retries, 1→0 stops. The field is only ever
     * decremented, so the budget covers the fragment's whole life.
     */
    private int requestCount = 3;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment, and the delayed poll runs checkOrderPaymentStatus there. Message 0
     * is the only what value it handles; it is the message sent 3 seconds after an unfinished
     * status check.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            switch (msg.what)
            {
                case 0:
                    checkOrderPaymentStatus();
                    break;
            }
        }
    };

    /**
     * Lets a host receive this list's scroll callbacks. The scroll listener in initView forwards
     * both RecyclerView callbacks with their arguments unchanged whenever a listener has been set.
     */
    public interface RecommandTagFragmentScrollEvent
    {
        void onRecommandTagFragmentScrolled(RecyclerView recyclerView, int dx,
                int dy);

        void onRecommandTagFragmentScrollStateChanged(
                RecyclerView recyclerView, int newState);
    }

    /**
     * Guard for directBuyItem. It is set before the buy request and cleared in the
     * onChangePayState and onPayResponseFailed callbacks, so a second call made while it is set
     * sends nothing.
     */
    private boolean isBuying;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with an argument
        // Bundle. A missing "tag_id" or "ext_params" key simply leaves the field null.
        tag_id = getArguments().getString("tag_id");
        extParams = getArguments().getString("ext_params");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_recommand_tag, container,
                false);

        // Views must be bound before initView runs, because it configures the bound RecyclerView,
        // refresh layout and empty view.
        ButterKnife.bind(this, view);
        initView();
        // The cursor is reset so the first request asks for page one and its result replaces any
        // rows left from an earlier view.
        last_item_id = "";
        getTagItemListData(tag_id);
        // The receiver is registered for each view and removed in onDestroyView, so coupon
        // selections reach the fragment only while its view exists.
        registerReceiver();
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (mReceiver != null)
        {
            unregisterReceiver();
        }
    }

    /**
     * Handles the coupon-selection broadcast for the item currently being bought. It rewrites that
     * item's action URL so it carries exactly one coupon choice, then runs order confirmation
     * again with it. If there is no current item, no action or no action URL, the broadcast is
     * ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if ("com.quatarel.newthefair.minecoupon.item.select.BROADCAST".equals(intent.getAction()))
            {
                // For this action intent.getExtras() is expected to be present. An empty or
                // missing coupon_no is treated as choosing no coupon.
                String _couponNo = intent.getExtras().getString("coupon_no");
                if (currentBuyBookItem != null && currentBuyBookItem.getAction() != null && !StringUtils.isEmpty(currentBuyBookItem.getAction().getUrl()))
                {
                    // Earlier coupon parameters are stripped first so repeated selections do not
                    // pile up. Example: "...&id=5&use_coupons=true&used_coupon_no_list=A1" with
                    // coupon B2 becomes "...&id=5", then
                    // "...&id=5&use_coupons=true&used_coupon_no_list=B2". With no coupon it
                    // becomes "...&id=5&use_coupons=false".
                    String url = currentBuyBookItem.getAction().getUrl()
                            .replaceAll("&(use_coupons|used_coupon_no_list)=[^&]*", "");
                    if (!StringUtils.isEmpty(_couponNo))
                    {
                        url += "&use_coupons=true&used_coupon_no_list=" + _couponNo;
                    } else
                    {
                        url += "&use_coupons=false";
                    }

                    // The rewritten URL is stored back on the shared item, so any later
                    // confirmation or buy request built from its action uses the same coupon
                    // choice.
                    currentBuyBookItem.getAction().setUrl(url);
                    cartOrderConfirmation(currentBuyBookItem);
                }
            }
        }
    };

    public void registerReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatarel.newthefair.minecoupon.item.select.BROADCAST");
        // Maximum priority puts this receiver first whenever the action is delivered as an ordered
        // broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        // From API 33 the overload that takes flags is used with RECEIVER_NOT_EXPORTED, so only
        // broadcasts from this app reach the receiver. Older versions do not have that overload.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, filter);
        }
    }

    public void unregisterReceiver()
    {
        // Must pair with registerReceiver on the same activity, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * Sets up the list, its scroll forwarding, pull-to-refresh and load-more, and the empty view's
     * retry. onCreateView calls it once per view, after binding.
     */
    private void initView()
    {
        rv_recommandlist.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter holds the row list that every click handler and pay callback reads through
        // getListData() and redraws with notifyDataSetChanged.
        adapter = new RecommandTagListAdapter(getActivity());
        adapter.setRecommandTagClickListener(this);
        rv_recommandlist.setAdapter(adapter);

        rv_recommandlist
                .addOnScrollListener(new RecyclerView.OnScrollListener()
                {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView,
                            int newState)
                    {
                        super.onScrollStateChanged(recyclerView, newState);
                        // The host listener can be set or replaced at any time, so the field is
                        // checked on every callback instead of being captured once.
                        if (recommandTagFragmentScrollEvent != null)
                        {
                            recommandTagFragmentScrollEvent.onRecommandTagFragmentScrollStateChanged(
                                    recyclerView, newState);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx,
                            int dy)
                    {
                        super.onScrolled(recyclerView, dx, dy);
                        if (recommandTagFragmentScrollEvent != null)
                        {
                            recommandTagFragmentScrollEvent.onRecommandTagFragmentScrolled(
                                    recyclerView, dx, dy);
                        }
                    }
                });

        materialRefreshLayout
                .setMaterialRefreshListener(new MaterialRefreshListener()
                {
                    @Override
                    public void onRefresh(
                            final MaterialRefreshLayout materialRefreshLayout)
                    {
                        // Pull-to-refresh restarts paging. With the cursor empty again, the
                        // success handler clears the old rows before adding the new page.
                        last_item_id = "";
                        getTagItemListData(tag_id);
                        // The spinner is closed by a fixed 2-second timer rather than by the
                        // response, so a slower response still adds its rows after the indicator
                        // is gone.
                        materialRefreshLayout.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                materialRefreshLayout.finishRefresh();
                            }
                        }, 2000);
                    }

                    @Override
                    public void onRefreshLoadMore(
                            final MaterialRefreshLayout materialRefreshLayout)
                    {
                        super.onRefreshLoadMore(materialRefreshLayout);

                        // A null cursor means the previous response carried no last_item_id. In
                        // that case no request is sent and the footer is just closed after 20 ms.
                        if (last_item_id != null)
                        {
                            getTagItemListData(tag_id);
                            materialRefreshLayout.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    materialRefreshLayout.finishRefreshLoadMore();
                                }
                            }, 2000);
                        } else
                        {
                            materialRefreshLayout.postDelayed(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    materialRefreshLayout.finishRefreshLoadMore();
                                }
                            }, 20);
                        }
                    }
                });

        // Initial empty-view type: 1 when no network is available, otherwise 2. The callbacks of
        // getTagItemListData later set it to 4 on an OK response, and to 1 or 4 on failure.
        if (!NetworkUtil.isNetWorkAvailable(getActivity()))
        {
            mEmptyView.setErrorType(1);
        } else
        {
            mEmptyView.setErrorType(2);
        }

        // Tapping the empty view retries the list request with the current cursor and sets type 2
        // again, until a callback changes it.
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener()
        {
            @Override
            @Instrumented
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                getTagItemListData(tag_id);
                mEmptyView.setErrorType(2);
            }
        });
    }

    /**
     * Can be called before or after the view exists, because the scroll listener reads the field
     * on each event.
     */
    public void setRecommandTagFragmentScrollEvent(
            RecommandTagFragmentScrollEvent recommandTagFragmentScrollEvent)
    {
        this.recommandTagFragmentScrollEvent = recommandTagFragmentScrollEvent;
    }

    /**
     * Continues the external payment flows using two flags kept in the application store. A
     * pending book payment starts status polling. A pending recharge with a known current item
     * runs confirmation again so that item can be bought directly. Both flags are cleared before
     * acting, so a later resume does not repeat the same step.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        String payTransaction = NTFApplication.getInstance().get("wechat_pay_transation", "");
        String timeStamp = NTFApplication.getInstance().get("wechat_pay_timestamp", "");
        // This branch runs only when the transaction string contains both the flow name
        // "wechat_pay_book" and the stored timestamp.
        if (!StringUtils.isEmpty(payTransaction) && payTransaction.contains("wechat_pay_book") && payTransaction.contains(timeStamp))
        {
            NTFApplication.getInstance().set("wechat_pay_transation", "");
            NTFApplication.getInstance().set("wechat_pay_timestamp", "");
            // Polling uses the orderId and outTradeNo saved by the pay dialog's buyItemWechat
            // callback.
            checkOrderPaymentStatus();
        } else if (!StringUtils.isEmpty(payTransaction) && payTransaction.contains("wechat_pay_recharge") && payTransaction.contains(timeStamp) && currentBuyBookItem != null)
        {
            // 微信购卡支付返回之后立即显示该本书籍的支付状态
            NTFApplication.getInstance().set("wechat_pay_transation", "");
            NTFApplication.getInstance().set("wechat_pay_timestamp", "");
            afterRechargeCardOrderConfirmation(currentBuyBookItem);
        }
    }

    /**
     * Requests one page for tagId that starts after last_item_id, sending extParams along. Only an
     * OK response with an item list changes the rows and the cursor. A non-OK response leaves
     * rows, cursor and empty view as they were.
     */
    private void getTagItemListData(String tagId)
    {
        RequestApi.getRecommandTagItemList(tagId, last_item_id, extParams,
                new JsonResponseHandler<RecommandTagItemBean>()
                {
                    @Override
                    public void onSuccess(RecommandTagItemBean responseEntity)
                    {
                        if (responseEntity.OK())
                        {
                            mEmptyView.setErrorType(4);
                            if (responseEntity.getResult() != null)
                            {
                                if (responseEntity.getResult().getItem_list() != null)
                                {
                                    List<TFBookItem> dataList = responseEntity.getResult()
                                            .getItem_list();
                                    // Only a first-page request clears the existing rows; a later
                                    // page is passed to setListData without clearing.
                                    if (StringUtils.isEmpty(last_item_id))
                                    {
                                        adapter.clearListData();
                                    }
                                    adapter.setListData(dataList);
                                    // Example: a response with last_item_id "b42" makes the next
                                    // load-more send "b42". An empty or missing value sets the
                                    // cursor to null, which stops load-more from sending requests.
                                    if (!StringUtils.isEmpty(responseEntity.getResult()
                                            .getLast_item_id()))
                                    {
                                        last_item_id = responseEntity.getResult()
                                                .getLast_item_id();
                                    } else
                                    {
                                        last_item_id = null;
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorName, Throwable throwable,
                            String responseJson)
                    {
                        // An empty response body sets empty-view type 1; any non-empty body,
                        // including an error body, sets type 4.
                        if (StringUtils.isEmpty(responseJson))
                        {
                            mEmptyView.setErrorType(1);
                        } else
                        {
                            mEmptyView.setErrorType(4);
                        }
                    }
                });
    }

    /**
     * Opens the detail screen chosen by the item's type. Article and audio books are opened for a
     * result with RECOMMAND_GET_BOOK_REQUEST_CODE, and clickPosition remembers the row so
     * onActivityResult can update it. A mil_book_item opens the audio-book screen without asking
     * for a result; other types do nothing.
     */
    @Override
    public void onRecommandTagItemClick(int position)
    {
        if (adapter != null && adapter.getListData().size() > 0)
        {
            clickPosition = position;
            List<TFBookItem> bookItems = adapter.getListData();
            if (bookItems != null)
            {
                // Positions outside the current list are ignored.
                if (position >= 0 && position < bookItems.size())
                {
                    TFBookItem bookItem = bookItems.get(position);
                    String itemID = bookItem.getItem_id();
                    String itemURL = bookItem.getUrl();
                    String itemType = bookItem.getItem_type();

                    Bundle bundle = new Bundle();
                    BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(itemType);
                    switch (bookType)
                    {
                        case ArticleBook:
                            bundle.putString("item_id", itemID);
                            Intent articleItemIntent = new Intent(getActivity(), BookItemArticleDetailActivity.class);
                            articleItemIntent.putExtras(bundle);
                            startActivityForResult(articleItemIntent, RECOMMAND_GET_BOOK_REQUEST_CODE);
                            break;
                        case AudioBook:
                            bundle.putString("item_id", itemID);
                            Intent itemIntent = new Intent(getActivity(), BookItemDetailActivity.class);
                            itemIntent.putExtras(bundle);
                            startActivityForResult(itemIntent, RECOMMAND_GET_BOOK_REQUEST_CODE);
                            break;
                        default:
                            // The audio-book screen receives the id under "book_id", whereas the
                            // other two detail screens receive it under "item_id".
                            if (itemType.equals("mil_book_item"))
                            {
                                bundle.putString("book_id", itemID);
                                UIHelper.showActivity(getActivity(), AudioBookDetailActivity.class, bundle);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Handles the row's action button according to the status parsed by BookStatusHelper. Playable
     * opens the audio detail link, Readable requests the item content, ReadyToBuy, FreeToBuy and
     * Pass go to order confirmation, and PreOrder shows its dialog. The position is used directly
     * as the list index.
     */
    @Override
    public void onRecommandTagBtnClick(int position)
    {
        if (adapter != null && adapter.getListData().size() > 0)
        {
            List<TFBookItem> bookItems = adapter.getListData();
            TFBookItem bookItem = bookItems.get(position);
            String itemID = bookItem.getItem_id();
            BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
            switch (bookStatus)
            {
                case Playable:
                    String link = "ntfchicken://page/item_audio_detail?item_id=" + itemID;
                    UrlScheme.actionUrl(getActivity(), link);
                    break;
                case Readable:
                    // contentLoading blocks repeat taps while getAudioDetail is running. It is set
                    // and the row redrawn before the request starts, and both of the request's
                    // callbacks clear it.
                    if (!bookItem.isContentLoading())
                    {
                        bookItem.setContentLoading(true);
                        adapter.notifyDataSetChanged();
                        getAudioDetail(itemID, bookItem);
                    }
                    break;
                case ReadyToBuy:
                    // Paid purchases go straight to confirmation, without the in-progress flag
                    // that free and pass items use.
                    cartOrderConfirmation(bookItem);
                    break;
                case FreeToBuy:
                case Pass:
                    // freeBuying marks a free or pass claim in progress and the row is redrawn, so
                    // a second tap is ignored until onChangePayState or onPayResponseFailed resets
                    // the flag.
                    if (!bookItem.isFreeBuying())
                    {
                        bookItem.setFreeBuying(true);
                        adapter.notifyDataSetChanged();
                        cartOrderConfirmation(bookItem);
                    }
                    break;
                case PreOrder:
                    DialogHelper.showPreOrderDialog(getActivity(), bookItem, null, "",
                            "");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the draft screen for the item id of the tapped row.
     */
    @Override
    public void onRecommandTagManuscriptClick(int position)
    {
        if (adapter != null && adapter.getListData().size() > 0)
        {
            List<TFBookItem> items = adapter.getListData();
            TFBookItem item = items.get(position);
            String draftItemID = item.getItem_id();
            Bundle mBundle = new Bundle();
            mBundle.putString("item_id", draftItemID);
            UIHelper.showActivity(getActivity(), DraftActivity.class, mBundle);
        }
    }

    /**
     * The item being bought, taken from adapter.getListData() and set by cartOrderConfirmation.
     * The pay callbacks, the coupon receiver, onResume and checkOrderPaymentStatus change its
     * fields and then call notifyDataSetChanged to redraw the list.
     */
    private TFBookItem currentBuyBookItem = null;

    /**
     * 订单确认
     */
    private void cartOrderConfirmation(TFBookItem bookItem)
    {
        // Recorded before the request, so every callback below, and any later coupon broadcast or
        // payment-status check, refers to this item.
        currentBuyBookItem = bookItem;

        PayUtils.cartOrderConfirmation(bookItem, new PayResponseHandler()
        {

            @Override
            public void onWechatPay(JSONObject resultDic, TFBookItem
                    tfBookItem, String pay_platform)
            {
                // Any dialog still open from an earlier step is closed before the payment dialog
                // is shown.
                if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing())
                {
                    DialogHelper.dialog.dismiss();
                }
                DialogHelper.showPayDialog(getActivity(), resultDic, tfBookItem, pay_platform, new DialogHelper.BuyItemCallBack()
                {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem bookItem)
                    {
                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response)
                    {
                    }

                    @Override
                    public void buyItemCancel(Dialog dialog, TFBookItem bookItem)
                    {

                    }

                    @Override
                    public void buyItemWechat(Dialog dialog, String order_id, String out_trade_no)
                    {
                        if (dialog.isShowing())
                        {
                            dialog.dismiss();
                        }
                        // checkOrderPaymentStatus sends these two ids once onResume sees the
                        // book-payment flag.
                        orderId = order_id;
                        outTradeNo = out_trade_no;
                    }
                });
            }

            @Override
            public void onBalancePay(JSONObject resultDic, TFBookItem
                    tfBookItem, String pay_platform)
            {
                if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing())
                {
                    DialogHelper.dialog.dismiss();
                }
                DialogHelper.showPayDialog(getActivity(), resultDic, tfBookItem, pay_platform, new DialogHelper.BuyItemCallBack()
                {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem bookItem)
                    {
                        // The dialog returns an item that may be a different object from
                        // currentBuyBookItem, so its status, and below its analyser URL, are
                        // copied onto the current item.
                        String statusStr = bookItem.getStatus();
                        currentBuyBookItem.setStatus(statusStr);

                            // The analyser URL is copied only when the returned item has a
                            // non-empty one. If the current item has no detail data yet, a new
                            // TFBookDetailData is created for it first.
                            if (bookItem.getDetail_data() != null && !StringUtils.isEmpty(bookItem.getDetail_data().getAnalyser_content_url()))
                            {
                                if (currentBuyBookItem.getDetail_data() != null)
                                {
                                    currentBuyBookItem.getDetail_data()
                                            .setAnalyser_content_url(bookItem.getDetail_data().getAnalyser_content_url());
                                } else
                                {
                                    TFBookDetailData bookDetailData = new TFBookDetailData();
                                    currentBuyBookItem.setDetail_data(bookDetailData);
                                    currentBuyBookItem.getDetail_data()
                                            .setAnalyser_content_url(bookItem.getDetail_data().getAnalyser_content_url());
                                }
                            }

                        adapter.notifyDataSetChanged();
                        if (dialog.isShowing())
                        {
                            dialog.dismiss();
                        }

                        ToastUtils.showLong("购买成功");
                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response)
                    {
                        BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                        // Response code 40030 shows the fund-not-enough dialog and skips the
                        // generic failure toast below. The balance is filled into the dialog text
                        // only for a logged-in user; otherwise the text stays empty. Any other
                        // code shows only the failure toast.
                        if (baseData.getCode() == 40030)
                        {
                            String fundNotEnoughAlertContent = "";
                            if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null)
                            {
                                fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content),
                                        NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                            }
                            DialogHelper.showFundNotEnoughDialog(getActivity(), ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                                    fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text)
                                    , new DialogHelper.FundNotEnoughConfirmCallBack()
                                    {
                                        @Override
                                        public void fundNotEnoughConfirm(Dialog dialog)
                                        {
                                            // Confirming opens the recharge screen with an empty
                                            // uid and then closes the dialog.
                                            Bundle mBundle = new Bundle();
                                            mBundle.putString("uid", "");
                                            UIHelper.showActivity(getActivity(),
                                                    RechargePaymentActivity.class, mBundle);
                                            if (dialog.isShowing())
                                            {
                                                dialog.dismiss();
                                            }
                                        }
                                    }
                                    , "", "");
                        }
                        adapter.notifyDataSetChanged();
                        if (dialog.isShowing())
                        {
                            dialog.dismiss();
                        }
                        if (baseData.getCode() != 40030)
                        {
                            ToastUtils.showLong("购买失败");
                        }
                    }

                    @Override
                    public void buyItemCancel(Dialog dialog, TFBookItem bookItem)
                    {
                        // Cancelling still copies the status of the returned item, so the row
                        // shows whatever status the dialog reports.
                        String statusStr = bookItem.getStatus();
                        currentBuyBookItem.setStatus(statusStr);
                        adapter.notifyDataSetChanged();
                        if (dialog.isShowing())
                        {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void buyItemWechat(Dialog dialog, String order_id, String out_trade_no)
                    {
                    }
                });
            }

            // PayUtils supplies the dialog text ready-made here. As in the other fund-not-enough
            // dialogs, confirming opens the recharge screen.
            @Override
            public void onShowFundNotEnoughDialog(String alertContent)
            {
                DialogHelper.showFundNotEnoughDialog(getActivity(), ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                        alertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text)
                        , new DialogHelper.FundNotEnoughConfirmCallBack()
                        {
                            @Override
                            public void fundNotEnoughConfirm(Dialog dialog)
                            {
                                Bundle mBundle = new Bundle();
                                mBundle.putString("uid", "");
                                UIHelper.showActivity(getActivity(),
                                        RechargePaymentActivity.class, mBundle);
                                if (dialog.isShowing())
                                {
                                    dialog.dismiss();
                                }
                            }
                        }
                        , "", "");
            }

            // PayUtils reports the free-claim progress flag through this callback. It is written
            // to the current item and the list is redrawn.
            @Override
            public void onChangePayState(boolean buyingFlag)
            {
                currentBuyBookItem.setFreeBuying(buyingFlag);
                adapter.notifyDataSetChanged();
            }

            // A failed pay response clears the claim flag on the current item, so the row's button
            // can be used again.
            @Override
            public void onPayResponseFailed(String responseJson)
            {
                currentBuyBookItem.setFreeBuying(false);
                adapter.notifyDataSetChanged();
            }

            // A direct success, with no payment step, returns item_detail. Its status is always
            // copied to the current item. detail_data is used only when it is a JSONObject with a
            // non-empty analyser_content_url, so an array or an empty URL leaves the item's detail
            // data as it was.
            @Override
            public void onDirectPaySuccess(JSONObject resultDic)
            {
                JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                String statusStr = itemDetailDic.getString("status");
                currentBuyBookItem.setStatus(statusStr);
                if (itemDetailDic.get("detail_data") != null)
                {
                    if (itemDetailDic.get("detail_data") instanceof JSONObject && !StringUtils.isEmpty(((JSONObject) itemDetailDic.get("detail_data"))
                            .getString("analyser_content_url")))
                    {
                        if (currentBuyBookItem.getDetail_data() != null)
                        {
                            currentBuyBookItem.getDetail_data()
                                    .setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data"))
                                            .getString("analyser_content_url"));
                        } else
                        {
                            TFBookDetailData bookDetailData = new TFBookDetailData();
                            currentBuyBookItem.setDetail_data(bookDetailData);
                            currentBuyBookItem.getDetail_data()
                                    .setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data"))
                                            .getString("analyser_content_url"));
                        }
                    }
                }
                ToastUtils.showLong("领取成功");
                adapter.notifyDataSetChanged();
            }

        });
    }
    /**
     * Builds buy parameters from the item's action and posts them. The query pairs from the action
     * URL are added first, then the entries of the action's params. The response either says
     * payment is needed, which shows the fund-not-enough dialog, or carries the updated
     * item_detail; every callback clears the item's freeBuying flag. On a URI syntax or encoding
     * exception only a stack trace is printed and no request is sent.
     */
    public void buyItem(TFBookItem bookItem)
    {
        final TFBookItem finalBookItem = bookItem;
        String itemID = bookItem.getItem_id();
        RequestParams mParams = new RequestParams();
        try
        {
            // getAction() must be non-null here; only its URL and its params may be absent.
            if (bookItem.getAction().getUrl() != null)
            {
                URI actionUrl = new URI(bookItem.getAction().getUrl());
                // splitStringQuery turns the URI's query into a key/value map, and each pair is
                // copied as a request parameter.
                Map<String, String> actionParams = NTFWebClient.splitStringQuery(actionUrl);
                Set<String> keys = actionParams.keySet();
                for (String key : keys)
                {
                    String value = actionParams.get(key);
                    mParams.put(key, value);
                }
            }

            if (bookItem.getAction().getParams() != null)
            {
                // The params value is turned into text by string concatenation and parsed by
                // fastjson into a HashMap.
                HashMap oParams = JSON.parseObject("" + bookItem.getAction().getParams(), HashMap.class);
                Iterator oParamsIterator = oParams.entrySet().iterator();
                while (oParamsIterator.hasNext())
                {
                    Object object = oParamsIterator.next();
                    // Each map entry's toString has the form key=value and is split at the first
                    // '=', so a value that itself contains '=' is kept whole. Example: the entry
                    // "sig=a=b" gives key "sig" and value "a=b".
                    String[] keyValue = object.toString().split("=", 2);
                    String key = keyValue[0];
                    String value = keyValue[1];

                    mParams.put(key, value);
                }
            }

            // The callbacks below update finalBookItem, the item passed in, rather than
            // currentBuyBookItem.
            RequestApi.buyItem(mParams, new JsonResponseHandler<BaseData>()
            {
                @Override
                public void onSuccess(BaseData responseEntity)
                {
                    if (responseEntity.OK())
                    {
                        JSONObject resultDic = (JSONObject) responseEntity.getResult();
                        if (!StringUtils.isEmpty(resultDic.toString()))
                        {
                            // need_pay is cast straight to boolean, so the result has to contain
                            // it as a JSON boolean.
                            boolean needPay = (boolean) resultDic.get("need_pay");
                            if (needPay)
                            {
                                // 余额不足

                                finalBookItem.setFreeBuying(false);
                                adapter.notifyDataSetChanged();
                                String fundNotEnoughAlertContent = "";
                                if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null)
                                {
                                    fundNotEnoughAlertContent = String.format(ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content),
                                            NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                                }
                                DialogHelper.showFundNotEnoughDialog(getActivity(), ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                                        fundNotEnoughAlertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text)
                                        , new DialogHelper.FundNotEnoughConfirmCallBack()
                                        {
                                            @Override
                                            public void fundNotEnoughConfirm(Dialog dialog)
                                            {
                                                Bundle mBundle = new Bundle();
                                                mBundle.putString("uid", "");
                                                UIHelper.showActivity(getActivity(),
                                                        RechargePaymentActivity.class, mBundle);
                                                if (dialog.isShowing())
                                                {
                                                    dialog.dismiss();
                                                }
                                            }
                                        }
                                        , "", "");
                            } else
                            {
                                // 购买成功
                                finalBookItem.setFreeBuying(false);
                                if (responseEntity.OK())
                                {
                                    JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                                    String statusStr = itemDetailDic.getString("status");
                                    finalBookItem.setStatus(statusStr);
                                    if (itemDetailDic.get("detail_data") != null)
                                    {
                                        if (itemDetailDic.get("detail_data") instanceof JSONObject && !StringUtils.isEmpty(((JSONObject) itemDetailDic.get("detail_data"))
                                                .getString("analyser_content_url")))
                                        {
                                            if (finalBookItem.getDetail_data() != null)
                                            {
                                                finalBookItem.getDetail_data()
                                                        .setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data"))
                                                                .getString("analyser_content_url"));
                                            } else
                                            {
                                                TFBookDetailData bookDetailData = new TFBookDetailData();
                                                finalBookItem.setDetail_data(bookDetailData);
                                                finalBookItem.getDetail_data()
                                                        .setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data"))
                                                                .getString("analyser_content_url"));
                                            }
                                        }
                                    }
                                    ToastUtils.showLong("领取成功");
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(String errorName, Throwable throwable,
                        String responseJson)
                {
                    // A failed request only clears the claim flag and redraws the list; no message
                    // is shown.
                    finalBookItem.setFreeBuying(false);
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (URISyntaxException e)
        {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Requests the readable item's info only to find out whether the server redirects. On success
     * it just clears the loading flag and does not use the response body. On failure it also
     * clears the flag, and if the body is a JSON object whose result object has redirect_url, it
     * opens that URL through UrlScheme.
     */
    public void getAudioDetail(String itemID, TFBookItem bookItem)
    {
        final TFBookItem finalItem = bookItem;
        RequestApi.getAvailableItemInfo(itemID,
                new JsonResponseHandler<TFBookItemAudioBean>()
                {
                    @Override
                    public void onSuccess(TFBookItemAudioBean responseEntity)
                    {
                        finalItem.setContentLoading(false);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String errorName, Throwable throwable,
                            String responseJson)
                    {
                        finalItem.setContentLoading(false);
                        adapter.notifyDataSetChanged();

                        Object jsonObject = null;
                        try
                        {
                            // A body that is not valid JSON raises JSONException. It is caught
                            // here, so jsonObject stays null and no redirect is attempted.
                            jsonObject = JSONObject.parse(responseJson);
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        // Comparing class names accepts only an exact JSONObject, so an array, a
                        // plain value or a subclass skips the redirect.
                        if (jsonObject != null && jsonObject.getClass().toString().equals(JSONObject.class.toString()))
                        {
                            JSONObject jsonDic = (JSONObject) jsonObject;
                            if (jsonDic.containsKey("result"))
                            {
                                Object resultObj = jsonDic.get("result");
                                if (resultObj != null && resultObj.getClass().toString().equals(JSONObject.class.toString()))
                                {
                                    JSONObject resultDic = (JSONObject) resultObj;
                                    if (resultDic.containsKey("redirect_url"))
                                    {
                                        final String redirectURL = resultDic.getString("redirect_url");
                                        UrlScheme.actionUrl(getActivity(), redirectURL);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 22 from the detail page means the item was obtained, so its status is updated locally
        if (requestCode == RECOMMAND_GET_BOOK_REQUEST_CODE
                && resultCode == 22)
        {
            // The row is looked up by clickPosition, the index saved by onRecommandTagItemClick
            // when it opened the detail screen.
            if (clickPosition != -1)
            {
                if (adapter != null && adapter.getListData().size() > 0)
                {
                    TFBookItem bookItem = adapter.getListData().get(clickPosition);
                    if (bookItem != null)
                    {
                        BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(bookItem.getItem_type());
                        switch (bookType)
                        {
                        case ArticleBook:
                            bookItem.setStatus("read");
                            break;
                        case AudioBook:
                            bookItem.setStatus("play");
                            TFBookDetailData detailData = new TFBookDetailData();
                            String link = "ntfchicken://page/manuscripts?item_id=" + bookItem.getItem_id();
                            detailData.setAnalyser_content_url(link);
                            bookItem.setDetail_data(detailData);
                            break;
                        default:
                            break;
                        }
                        // Only the changed row is rebound, instead of redrawing the whole list.
                        adapter.notifyItemChanged(clickPosition);
                    }
                }
            }
        }
    }

    /**
     * 循环检查订单支付状态
     */
    private void checkOrderPaymentStatus()
    {
        // The count is taken before the request, so an attempt that ends in failure also uses up
        // one of the allowed requests.
        requestCount -= 1;

        RequestApi.checkOrderPaymentStatus(orderId, outTradeNo, new JsonResponseHandler<PaymentStatusBean>()
        {
            @Override
            public void onSuccess(PaymentStatusBean responseEntity)
            {
                if (responseEntity.OK())
                {
                    PaymentStatusInfo result = responseEntity.getResult();
                    if (result != null)
                    {
                        PaymentStatusItemDetail item_detail = result.getItem_detail();
                        String status = "";
                        if (item_detail != null)
                        {
                            status = item_detail.getStatus();
                        }

                        String order_status = result.getOrder_status();
                        // Only order_status "success" ends polling. Even then, the item's status
                        // is copied only if item_detail supplied a non-empty one.
                        if (!StringUtils.isEmpty(order_status) && order_status.equals("success"))
                        {
                            if (!StringUtils.isEmpty(status))
                            {
                                currentBuyBookItem.setStatus(status);
                                adapter.notifyDataSetChanged();
                            }
                        } else
                        {
                            // Any other order status retries after 3 seconds, through mHandler
                            // message 0, while attempts remain. A non-OK response, a missing
                            // result or a failed request schedules nothing, which ends the
                            // polling.
                            if (requestCount > 0)
                            {
                                mHandler.sendEmptyMessageDelayed(0, 3 * 1000);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson)
            {
            }
        });
    }

    private void setIsBuying(boolean flag)
    {
        isBuying = flag;
    }

    /**
     * 购卡成功后的订单确认
     *
     * @param tfBookItem 需要重新计算的书籍item
     */
    private void afterRechargeCardOrderConfirmation(TFBookItem tfBookItem)
    {
        PayUtils.cartOrderConfirmation(tfBookItem, new PayResponseHandler()
        {
            @Override
            public void onAfterRechargePay(TFBookItem bookItem)
            {
                // Only onAfterRechargePay is overridden here: once confirmation after a recharge
                // produces the item, it goes straight to directBuyItem.
                directBuyItem(bookItem);
            }
        });
    }

    /**
     * 供余额不足支付后进行继续点击buy所使用的直接支付，结合后台所返回的内容进行支付操作
     *
     * @param tfBookItem 后台返回的书籍说
     */
    private void directBuyItem(TFBookItem tfBookItem)
    {
        // The parameters are built from the item before the guard is checked, but the request is
        // sent only when isBuying is false.
        RequestParams params = PayUtils.getRequestParams(tfBookItem);
        if (!isBuying)
        {
            setIsBuying(true);
            // PayUtils.buyItem reports through PayResponseHandler, and this handler overrides four
            // of its callbacks.
            PayUtils.buyItem(params, new PayResponseHandler()
            {
                @Override
                public void onShowFundNotEnoughDialog(String alertContent)
                {
                    DialogHelper.showFundNotEnoughDialog(getActivity(), ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                            alertContent, ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text)
                            , new DialogHelper.FundNotEnoughConfirmCallBack()
                            {
                                @Override
                                public void fundNotEnoughConfirm(Dialog dialog)
                                {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("uid", "");
                                    UIHelper.showActivity(getActivity(),
                                            RechargePaymentActivity.class, mBundle);
                                    if (dialog.isShowing())
                                    {
                                        dialog.dismiss();
                                    }
                                }
                            }
                            , "", "");
                }

                @Override
                public void onChangePayState(boolean buyingFlag)
                {
                    // Both this callback and onPayResponseFailed release the isBuying guard and
                    // the current item's claim flag, then redraw the list.
                    setIsBuying(false);
                    currentBuyBookItem.setFreeBuying(false);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onPayResponseFailed(String responseJson)
                {
                    setIsBuying(false);
                    currentBuyBookItem.setFreeBuying(false);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onDirectPaySuccess(JSONObject resultDic)
                {
                    // Same copy as on confirmation success: the status is always copied, and the
                    // analyser URL only from a JSONObject detail_data with a non-empty value.
                    JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                    String statusStr = itemDetailDic.getString("status");
                    currentBuyBookItem.setStatus(statusStr);

                    if (itemDetailDic.get("detail_data") != null)
                    {
                        if (itemDetailDic.get("detail_data") instanceof JSONObject
                                && !StringUtils.isEmpty(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url")))
                        {
                            if (currentBuyBookItem.getDetail_data() != null)
                            {
                                currentBuyBookItem.getDetail_data()
                                        .setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data"))
                                                .getString("analyser_content_url"));
                            } else
                            {
                                TFBookDetailData bookDetailData = new TFBookDetailData();
                                currentBuyBookItem.setDetail_data(bookDetailData);
                                currentBuyBookItem.getDetail_data()
                                        .setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data"))
                                                .getString("analyser_content_url"));
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                    ToastUtils.showLong("购买成功");
                }
            });
        }
    }
}
