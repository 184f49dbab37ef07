/*
 * Runs a two-mode search screen. With no "api_url" extra it is the main search page: each edit of
 * the box sends a query, and the sectioned results are flattened into one list. With an "api_url"
 * extra it is a paged results page that searches the given keyword at once and loads more pages as
 * the user pulls. Searched terms are kept as a JSON history list in preferences and shown as tags.
 * An empty result shows a recommendation card, and that card's buttons drive reading, listening,
 * buying and free-claim flows. Those flows share the current book item and cell fields, busy flags
 * and an order-status poll.
 */
package com.quatarel.newthefair.ui;

import android.app.Activity;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.collection.GrowingIO;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.CardListAdapter;
import com.quatarel.newthefair.adapter.SearchAdapter;
import com.quatarel.newthefair.adapter.TagFlowAdapter;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.NTFApi;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.PaymentStatusBean;
import com.quatarel.newthefair.api.bean.PaymentStatusInfo;
import com.quatarel.newthefair.api.bean.PaymentStatusItemDetail;
import com.quatarel.newthefair.api.bean.SearchDataBean;
import com.quatarel.newthefair.api.bean.SearchResultBean;
import com.quatarel.newthefair.api.bean.TFBookItemAudioBean;
import com.quatarel.newthefair.api.bean.part.ButtonActionBean;
import com.quatarel.newthefair.api.bean.part.SearchData;
import com.quatarel.newthefair.api.bean.part.SearchResult;
import com.quatarel.newthefair.api.bean.part.TFBookDetailData;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.NTFWebClient;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModel;
import com.quatarel.newthefair.bean.Card.CardCellModels.CardCellModelProductListVertical;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelProductList;
import com.quatarel.newthefair.bean.Card.CardModel;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.utils.BookStatusHelper;
import com.quatarel.newthefair.utils.BookTypeHelper;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.PayResponseHandler;
import com.quatarel.newthefair.utils.PayUtils;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.tagflow.FlowLayout;
import com.quatarel.newthefair.view.tagflow.TagFlowLayout;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SearchAdapter clicks arrive through onSearchItemClick and onSearchShowMoreClick.
 * Recommendation-card clicks arrive through the three onCardCellProductListVertical callbacks,
 * because this activity is passed as the listener when the CardListAdapter is built.
 */
public class SearchActivity extends NTFBaseActivity implements SearchAdapter.SearchItemListener,
        CardCellModelProductListVertical.CardCellProductListVerticalAction {

    private static final String TAG = SearchActivity.class.getSimpleName();

    /**
     * Action of the broadcast sent by the cancel button. Every registered SearchActivity listens
     * for it and finishes, so a results page stacked on the main search page closes together with
     * it.
     */
    private static final String SEARCH_ACTIVITY_FINISH_NAME = "com.quatarel.newthefair.search.finish.BROADCAST";

    @Bind(R.id.search_edt)
    EditText mEditText;

    @Bind(R.id.search_tag_flow_layout)
    TagFlowLayout mFlowLayout;

    @Bind(R.id.search_history_ll)
    LinearLayout mSearchHistoryLinearLayout;

    @Bind(R.id.search_result_empty_tv)
    TextView mEmptyTv;

    @Bind(R.id.search_recycler_view)
    RecyclerView searchRv;

    @Bind(R.id.refreshSearch)
    MaterialRefreshLayout refreshSearch;

    @Bind(R.id.recyclerViewSecondSearch)
    RecyclerView searchSecondRv;

    @Bind(R.id.search_loading_iv)
    ImageView loadingIv;

    @Bind(R.id.search_edt_delete_fl)
    FrameLayout deleteFl;

    @Bind(R.id.flSearchBack)
    FrameLayout flSearchBack;

    @Bind(R.id.viewSearchLeftMargin)
    View viewSearchLeftMargin;

    /**
     * Points at searchRv on the main page or searchSecondRv on the results page, chosen in
     * initData. All visibility and adapter changes go through this field, so it must be set before
     * any search runs.
     */
    RecyclerView mRecyclerView;
    SearchAdapter searchAdapter;
    CardListAdapter cardListAdapter;
    private CardMaterialModelProductList productMaterialModel;
    private List<String> historyStrs;
    private List<SearchData> mSearchData;
    /**
     * Mixed list handed to SearchAdapter: section headers (SearchData), books (TFBookItem) and
     * "more" buttons (ButtonActionBean). Click callbacks index into it by adapter position and
     * check the type, so its order must match what the adapter shows.
     */
    private List<Object> mDataList;
    /**
     * Book that the latest purchase flow acts on. Set by cartOrderConfirmation and read later by
     * the coupon broadcast, the pay callbacks, the payment-status poll and the recharge follow-up.
     */
    private TFBookItem currentBuyBookItem;
    /**
     * Together with mCellModel, kept from the last action-button click so that a coupon chosen in
     * another screen can rerun cartOrderConfirmation on the same cell.
     */
    private CardMaterialModelProductList materialModel;
    /**
     * Cell whose busy flags the asynchronous callbacks reset. It is overwritten by each call to
     * getAudioDetail or cartOrderConfirmation, so a callback that runs later refers to the cell of
     * the most recent call.
     */
    private CardCellModelProductListVertical modelProductListVertical;
    private CardCellModelProductListVertical mCellModel;

    TagFlowAdapter flowAdapter;
    /**
     * Adapter position of the card cell opened for detail, used by onActivityResult to refresh
     * that one cell. -1 means no card cell is pending; clicks in the plain search list leave it at
     * -1.
     */
    private int currentClickedPosition = -1;
    /**
     * Guards the read action so a second tap cannot send another content request while one is in
     * flight. Cleared in both getAudioDetail callbacks.
     */
    private boolean isLoadingContentURL = false;//加载内容链接
    /**
     * Guards the buy and claim actions. It is set before a free claim, and PayUtils callbacks set
     * or clear it through onChangePayState and onPayResponseFailed.
     */
    private boolean isFreeBuying = false;

    /**
     * True for the main search page, false for a results page opened with an "api_url" extra. It
     * picks the request method, the recycler, whether the back button shows, and whether page
     * resets to 1.
     */
    boolean isFirstSearch = true;
    String requestUrl = "";
    /**
     * Query parameters for the search request. On a results page it is seeded from the intent
     * extras, and each search overwrites "page" and "keyword" in it, so the last sent keyword can
     * be read back from here.
     */
    HashMap<String, String> requestParams;
    /**
     * outTradeNo and orderId are filled when a payment dialog reports an external-app order;
     * checkOrderPaymentStatus later sends them to ask whether the order went through.
     */
    private String outTradeNo = "";
    private String orderId = "";
    /**
     * Number of payment-status checks allowed over the activity's life. Each check decrements it
     * first, and a retry is queued only while it stays above zero, so starting from 3 at most
     * three checks run.
     */
    private int requestCount = 3;

    /**
     * Message code for the delayed retry of checkOrderPaymentStatus.
     */
    private static final int SHOW_DIALOG = 0;
    /**
     * Created with the no-argument constructor during activity construction, so it is tied to the
     * main thread's looper and runs the delayed status check on the UI thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_DIALOG:
                    checkOrderPaymentStatus();
                    break;
            }
        }
    };

    /**
     * pageCount and page come from each results-page response. Load-more asks for page + 1 only
     * while page is below pageCount.
     */
    private int pageCount;
    private int page = 1;

    /**
     * The order is required. getIntentData sets isFirstSearch, initView reads it and installs the
     * text watcher, and initData then fills the box on a results page, which fires that watcher
     * and starts the first search.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        getIntentData();
        initView();
        initData();
    }

    /**
     * A results page is detected only by the presence of "api_url". Its value becomes the request
     * URL and every other extra is copied as a string parameter. Without extras, the defaults
     * stay: isFirstSearch true and an empty requestUrl.
     */
    private void getIntentData(){
        requestParams = new HashMap<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle !=null){
            //搜索结果页面
            if (bundle.keySet()!=null && bundle.keySet().contains("api_url")){
                isFirstSearch = false;
                // Bundle.getString returns null for extras that are not strings, so such keys are
                // stored with null values.
                for (String key : bundle.keySet()){
                    if (key.equals("api_url")){
                        requestUrl = bundle.getString("api_url");
                    } else {
                        requestParams.put(key, bundle.getString(key));
                    }
                }
            } else { //搜索总页面
                isFirstSearch = true;
                requestUrl = NTFApi.getInstance().getSearchtList();
            }
        }
    }

    /**
     * Builds the tag history, the key and text listeners, the back-button layout and the
     * pull-to-refresh handling, then loads saved history and registers the broadcast receiver.
     */
    private void initView() {
        historyStrs = new ArrayList<>();
        mDataList = new ArrayList<>();
        // The adapter gets the initial empty list. getTagFlowData later replaces historyStrs with
        // a parsed list and passes it on through setTagDatas.
        flowAdapter = new TagFlowAdapter(this, historyStrs, R.layout.layout_tag_flow_tv);
        mFlowLayout.setAdapter(flowAdapter);

        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tapped tag fills the box (which fires the watcher and searches) and is moved
                // to the front of the saved history.
                String content = historyStrs.get(position);
                mEditText.setText(content);
                mEditText.setSelection(content.length());//光标移到最末

                setTagFlowData(content);
                return false;
            }
        });

        // Enter on key-down closes the keyboard, searches only if the text differs from the
        // keyword last sent, and records non-empty text in history.
        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                String content = mEditText.getText().toString().trim();
                String keyword = "";
                // The text watcher already searches and stores "keyword" on every edit, so by the
                // time Enter is pressed the keyword usually equals the box text. In that case
                // Enter only saves history and does not search again.
                if (requestParams.containsKey("keyword")){
                    if (!StringUtils.isEmpty(requestParams.get("keyword"))){
                        keyword = requestParams.get("keyword");
                    }
                }
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    closeSoftInput(SearchActivity.this);
                    if (!keyword.equals(content)){
                        startLoadAnimation();
                        setDataViewVisibility(View.GONE);
                        getSearchResult(true);
                    }
                    if (!TextUtils.isEmpty(content)) {
                        setTagFlowData(content);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        // Searches on every text change. An empty box instead hides the clear button and the empty
        // message and shows the history tags again.
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Results are hidden before each new query, so stale rows do not show while the
                // loading spinner runs.
                String content = charSequence.toString().trim();
                setDataViewVisibility(View.GONE);
                if(!TextUtils.isEmpty(content)) {
                    deleteFl.setVisibility(View.VISIBLE);
                    startLoadAnimation();
                    getSearchResult(true);

                }else{
                    deleteFl.setVisibility(View.GONE);
                    mEmptyTv.setVisibility(View.GONE);
                    getTagFlowData();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only the results page shows the back button; the main page shows a left margin spacer in
        // its place.
        if (isFirstSearch) {
            flSearchBack.setVisibility(View.GONE);
            viewSearchLeftMargin.setVisibility(View.VISIBLE);
        } else {
            flSearchBack.setVisibility(View.VISIBLE);
            viewSearchLeftMargin.setVisibility(View.GONE);
        }

        // Pull-down reloads page 1. The spinner is closed after a fixed 2000 ms, not when the
        // response arrives.
        refreshSearch.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                getSearchResult(true);
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshSearch.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Example: with page 2 and pageCount 3, page becomes 3 and is requested. With page
                // 3 and pageCount 3, a "no more data" toast shows and the footer closes after 20
                // ms.
                if (page < pageCount) {
                    page++;
                    getSearchResult(false);
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshSearch.finishRefreshLoadMore();
                        }
                    }, 2000);
                } else {
                    ToastUtils.showShortSingle(R.string.search_no_more_data_str);
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshSearch.finishRefreshLoadMore();
                        }
                    }, 20);
                }
            }
        });

        // History is shown at start, before any text is typed.
        getTagFlowData();
        registerReceiver();
    }

    /**
     * On the main page it opens the keyboard and takes the hint from app init settings when one is
     * set. On a results page it writes the stored keyword into the box.
     */
    private void initData() {
        if (isFirstSearch) {
            mRecyclerView = searchRv;
            showSoftInput();
            if (NTFApplication.getInstance().getInitInfo() != null && NTFApplication.getInstance().getInitInfo().getText_setting() != null
                    && !StringUtils.isEmpty(NTFApplication.getInstance().getInitInfo().getText_setting().getSearch_hint_text())) {
                mEditText.setHint(NTFApplication.getInstance().getInitInfo().getText_setting().getSearch_hint_text());
            }
        } else { //搜索结果页面进入，自动搜索
            // The recycler must be assigned before setText below, because the watcher it fires
            // calls setDataViewVisibility, which uses mRecyclerView.
            mRecyclerView = searchSecondRv;
            if (requestParams != null && requestParams.containsKey("keyword") && !StringUtils.isEmpty("keyword")){
                String keyword = requestParams.get("keyword");
                // Setting the text triggers onTextChanged, which runs getSearchResult(true). This
                // is what searches the passed keyword without user input.
                mEditText.setText(keyword);
                mEditText.setSelection(keyword.length());
            }
        }
        // The adapter is installed after setText; the search response that fills it comes back
        // through a callback.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        searchAdapter = new SearchAdapter(this);
        mRecyclerView.setAdapter(searchAdapter);
        mRecyclerView.setAdapter(searchAdapter);
        searchAdapter.setSearchItemListener(this);
    }

    /**
     * When the app returns from an external payment, a stored transaction marker tells which flow
     * was pending: a book purchase leads to a status check, a recharge to a follow-up purchase.
     * The marker counts only if it also contains the stored timestamp.
     */
    @Override
    public void onResume() {
        super.onResume();
        String payTransaction = NTFApplication.get("wechat_pay_transation", "");
        String timeStamp = NTFApplication.get("wechat_pay_timestamp", "");
        if (!StringUtils.isEmpty(payTransaction) && payTransaction.contains("wechat_pay_book")
                && payTransaction.contains(timeStamp)) {
            // Both keys are cleared before acting, so a later resume does not repeat the check for
            // the same transaction.
            NTFApplication.set("wechat_pay_transation", "");
            NTFApplication.set("wechat_pay_timestamp", "");
            checkOrderPaymentStatus();
        } else if (!StringUtils.isEmpty(payTransaction) && payTransaction.contains("wechat_pay_recharge")
                && payTransaction.contains(timeStamp)) {
            NTFApplication.set("wechat_pay_transation", "");
            NTFApplication.set("wechat_pay_timestamp", "");
            afterRechargeCardOrderConfirmation();
        }
    }

    /**
     * mReceiver is assigned at construction, so the receiver registered in initView is always
     * unregistered here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver();
        }
    }

    /**
     * Overrides the base hook for the floating audio bar and calls hideFloat instead of adjusting
     * the bar passed in.
     */
    @Override
    public void adjustFloatBar(FrameLayout floatAudioBar) {
        hideFloat();
    }

    // 注册监听
    public void registerReceiver() {
        // Listens for a coupon chosen on the coupon screen and for the search-finish broadcast.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quatarel.newthefair.minecoupon.item.select.BROADCAST");
        filter.addAction(SearchActivity.SEARCH_ACTIVITY_FINISH_NAME);
        filter.setPriority(Integer.MAX_VALUE);
        // The flag overload of registerReceiver exists from API 33. RECEIVER_NOT_EXPORTED stops
        // broadcasts from other apps from reaching this receiver, while the app's own broadcasts
        // still arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    /**
     * 卸载广播
     */
    public void unregisterReceiver() {
        unregisterReceiver(mReceiver);
    }

    /**
     * A coupon result rewrites the coupon query parameters of the current book's action URL and
     * restarts order confirmation. A finish broadcast closes this activity.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A coupon is applied only when a purchase is pending, that is when currentBuyBookItem
            // has an action URL.
            if ("com.quatarel.newthefair.minecoupon.item.select.BROADCAST".equals(intent.getAction())) {
                String _couponNo = intent.getExtras().getString("coupon_no");
                if (currentBuyBookItem != null && currentBuyBookItem.getAction() != null
                        && !StringUtils.isEmpty(currentBuyBookItem.getAction().getUrl())) {
                    // Earlier coupon parameters are stripped before new ones are added. Example:
                    // "...?id=1&use_coupons=true&used_coupon_no_list=A" becomes "...?id=1", then
                    // with coupon B it becomes "...?id=1&use_coupons=true&used_coupon_no_list=B".
                    // With an empty coupon number it becomes "...?id=1&use_coupons=false".
                    String url = currentBuyBookItem.getAction().getUrl()
                            .replaceAll("&(use_coupons|used_coupon_no_list)=[^&]*", "");
                    if (!StringUtils.isEmpty(_couponNo)) {
                        url = url + "&use_coupons=true&used_coupon_no_list=" + _couponNo;
                    } else {
                        url = url + "&use_coupons=false";
                    }
                    currentBuyBookItem.getAction().setUrl(url);

                    // Reuses the cell and material stored by the last action-button click, so the
                    // confirmation runs for the same card.
                    cartOrderConfirmation(mCellModel, materialModel, 0, 1);
                }
            } else if (SearchActivity.SEARCH_ACTIVITY_FINISH_NAME.equals(intent.getAction())) {
                finish();
            }
        }
    };

    /**
     * Back only finishes this screen. Cancel also broadcasts the finish action, so every other
     * registered search screen closes too. The delete button clears the text, which through the
     * watcher brings back the history.
     */
    @Override
    @OnClick({R.id.flSearchBack, R.id.search_cancel_tv, R.id.search_edt_delete_fl, R.id.search_clear_tv})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.flSearchBack:
                finish();
                break;
            case R.id.search_edt_delete_fl:
                mEditText.setText("");
                break;
            case R.id.search_cancel_tv:
                Intent couponNoIntent = new Intent(SEARCH_ACTIVITY_FINISH_NAME);
                SearchActivity.this.sendBroadcast(couponNoIntent);
                finish();
                break;
            case R.id.search_clear_tv:
                clearTagFlowData();
                break;
            default:
                break;
        }
    }

    /**
     * 获取标签数据
     * */
    private void getTagFlowData() {
        // History is stored as a JSON string array. An empty value, an empty array or a null parse
        // result hides the history panel.
        String historyJson = NTFBaseApplication.get("SP_KEY_SEARCH_HISTORY", "");
        if(!TextUtils.isEmpty(historyJson)){
            // parseArray returns a new list, so historyStrs stops being the list first handed to
            // the adapter; setTagDatas passes the new one on.
            historyStrs = JSONObject.parseArray(historyJson, String.class);
            if(historyStrs!=null && historyStrs.size()>0){
                flowAdapter.setTagDatas(historyStrs);
                mSearchHistoryLinearLayout.setVisibility(View.VISIBLE);
            } else {
                mSearchHistoryLinearLayout.setVisibility(View.GONE);
            }
        } else {
            mSearchHistoryLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 标签数据修改排序
     * */
    private void setTagFlowData(String content){
        // Moves the term to the front without duplicating it. Example: ["a","b","c"] with "b"
        // becomes ["b","a","c"], and "d" gives ["d","a","b","c"]. Only the stored JSON changes
        // here; the tags shown refresh the next time getTagFlowData runs.
        for (int i = 0; i < historyStrs.size(); i++) {
            if(historyStrs.get(i).equals(content)){
                historyStrs.remove(i);
                break;
            }
        }
        historyStrs.add(0, content);

        NTFBaseApplication.set("SP_KEY_SEARCH_HISTORY", JSONObject.toJSONString(historyStrs));
    }

    /**
     * Saves an empty array instead of removing the key, so getTagFlowData parses it as empty and
     * hides the panel.
     */
    private void clearTagFlowData(){
        historyStrs.clear();
        NTFBaseApplication.set("SP_KEY_SEARCH_HISTORY", JSONObject.toJSONString(historyStrs));
        mEmptyTv.setVisibility(View.GONE);
        setDataViewVisibility(View.GONE);
        getTagFlowData();
    }

    //请求搜索结果
    public void getSearchResult(boolean isLoadFirstPage) {
        // Only the results page pages; the main page keeps page at its start value. Example: after
        // loading page 3, a pull-down refresh sends page 1 again.
        if (isLoadFirstPage && !isFirstSearch) page = 1;
        requestParams.put("page", page + "");
        mEmptyTv.setVisibility(View.GONE);

        mSearchHistoryLinearLayout.setVisibility(View.GONE);
        // The trimmed box text is always sent as the keyword, overwriting any keyword taken from
        // the intent.
        String keyword = mEditText.getText().toString().trim();
        requestParams.put("keyword", keyword);
        // The two modes use different requests and response shapes: sectioned results for the main
        // page, one paged section for the results page.
        if (isFirstSearch) {
            getResponseData();
        } else {
            getResponseSecondData();
        }
    }

    //第一次进入
    private void getResponseData() {
        // Flattens the sections into mDataList for SearchAdapter. When no section is returned, it
        // shows the recommendation card. A non-zero response code, a null body or a failure only
        // stops the spinner.
        RequestApi.getSearchCommonRequest(requestUrl, requestParams, new JsonResponseHandler<SearchResultBean>() {
            @Override
            public void onSuccess(SearchResultBean responseEntity) {
                stopLoadAnimation();
                if (responseEntity != null) {
                    if (responseEntity.getCode() == 0) {
                        SearchResult searchResult = responseEntity.getResult();
                        // A null section list and an empty one both fall back to the
                        // recommendation card.
                        if (searchResult != null && searchResult.getSearch_data_list() != null) {
                            mSearchData = searchResult.getSearch_data_list();
                            if (mSearchData.size() > 0) {
                                // The adapter is set again because showRecommendedForYou may have
                                // swapped in the card adapter after an earlier empty search.
                                mRecyclerView.setAdapter(searchAdapter);
                                mDataList.clear();
                                // Each section adds its title row if the title is non-empty, then
                                // its items, then its "more" button if both text and link are set.
                                // Example: sections {title "A", items x,y, more ok} and {title "",
                                // items z} give [A, x, y, more, z].
                                for (int i = 0; i < mSearchData.size(); i++){
                                    if (!TextUtils.isEmpty(mSearchData.get(i).getTitle())){
                                        mDataList.add(mSearchData.get(i));
                                    }
                                    if (mSearchData.get(i).getItem_list() != null && mSearchData.get(i).getItem_list().size() > 0) {
                                        for (int j = 0; j < mSearchData.get(i).getItem_list().size(); j++) {
                                            mDataList.add(mSearchData.get(i).getItem_list().get(j));
                                        }
                                    }
                                    if (mSearchData.get(i).getMore_btn() != null){
                                        if (!StringUtils.isEmpty(mSearchData.get(i).getMore_btn().getText())
                                                && !StringUtils.isEmpty(mSearchData.get(i).getMore_btn().getLink())){
                                            mDataList.add(mSearchData.get(i).getMore_btn());
                                        }
                                    }
                                }
                                // The list is rebuilt in full for every query, so the main page
                                // never appends pages.
                                searchAdapter.setSearchList(mDataList);
                                setDataViewVisibility(View.VISIBLE);
                            } else { //搜索结果为空，展示猜你喜欢
                                if (searchResult.getRecommend_list() != null) {
                                    showRecommendedForYou(searchResult.getRecommend_list(), searchResult.getSearch_content_message());
                                }
                            }
                        } else { //搜索结果为空，展示猜你喜欢
                            if (searchResult != null && searchResult.getRecommend_list() != null) {
                                showRecommendedForYou(searchResult.getRecommend_list(), searchResult.getSearch_content_message());
                            }
                        }
                    }
                }
            }

            // Any request failure only stops the spinner; earlier results stay hidden.
            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                stopLoadAnimation();
            }
        });
    }

    /**
     * Handles the results page. A response for page 1 resets the list with the section object as
     * its header row, and later pages append their items below.
     */
    private void getResponseSecondData () {
        RequestApi.getSecondSearchRequest(requestUrl, requestParams, new JsonResponseHandler<SearchDataBean>() {
            @Override
            public void onSuccess(SearchDataBean responseEntity) {
                stopLoadAnimation();
                if (responseEntity != null) {
                    if (responseEntity.getCode() == 0) {
                        if (responseEntity.getResult() != null) {
                            SearchData searchData = responseEntity.getResult();
                            if (searchData != null) {
                                // The hint is set from the response only while the box has no
                                // hint.
                                if (mEditText.getHint() == null || StringUtils.isEmpty(mEditText.getHint().toString()))
                                    mEditText.setHint(searchData.getSearch_hint_text());
                                // page and pageCount are taken from the server, so load-more
                                // compares against the page that was actually returned.
                                page = searchData.getPage();
                                pageCount = searchData.getPage_count();
                                // A page with no items leaves the current list unchanged and shows
                                // the server's message, when it sends one.
                                if (searchData.getItem_list() != null && searchData.getItem_list().size() > 0) {
                                    List<TFBookItem> itemList = searchData.getItem_list();
                                    if (page == 1 ) {
                                        mDataList.clear();
                                        mDataList.add(searchData);
                                    }
                                    mDataList.addAll(itemList);
                                    searchAdapter.setSearchList(mDataList);
                                    setDataViewVisibility(View.VISIBLE);
                                } else {
                                    if (!StringUtils.isEmpty(searchData.getSearch_content_message())) {
                                        mEmptyTv.setVisibility(View.VISIBLE);
                                        mEmptyTv.setText(searchData.getSearch_content_message());
                                    }
                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                stopLoadAnimation();
            }
        });
    }

    /**
     * Both views are hidden first, then one visibility is applied to both. Example: with an empty
     * box, VISIBLE is turned into GONE and the empty message is hidden too, so clearing the text
     * never leaves results on screen. The refresh layout is shown only on a results page.
     */
    private void setDataViewVisibility(int visibility) {
        refreshSearch.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        if (mEditText.getText() == null || StringUtils.isEmpty(mEditText.getText().toString())) {
            visibility = View.GONE;
            mEmptyTv.setVisibility(visibility);
        }
        if (!isFirstSearch) refreshSearch.setVisibility(visibility);
        mRecyclerView.setVisibility(visibility);
    }
    //开始动画
    private void startLoadAnimation() {
        // Hides the empty message and spins the loading image with a linear interpolator, so the
        // rotation keeps a constant speed.
        mEmptyTv.setVisibility(View.GONE);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.search_loading_data);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        loadingIv.startAnimation(operatingAnim);
        loadingIv.setVisibility(View.VISIBLE);
    }

    //关闭动画
    private void stopLoadAnimation() {
        // Called from every response path, success or failure, so the spinner never stays after a
        // reply.
        loadingIv.setVisibility(View.GONE);
        loadingIv.clearAnimation();
    }

    //猜你喜欢
    private void showRecommendedForYou (SearchData searchData, String searchContentMessage) {
        // Builds a single horizontal "set_item_list" card from the recommended items. The JSON
        // fields mirror a card description, which CardModel parses, and the card adapter replaces
        // the search adapter in mRecyclerView.
        if (searchData != null && searchData.getItem_list() != null) {
            mEmptyTv.setVisibility(View.VISIBLE);
            mEmptyTv.setText(searchContentMessage);
            setDataViewVisibility(View.VISIBLE);
            List<TFBookItem> itemList = searchData.getItem_list();
            JSONObject extInfoObj = new JSONObject();
            extInfoObj.put("feed_list_style", "h_scroll");
            JSONObject materialObj = new JSONObject();
            // The items are serialized and parsed back into a JSONArray, so the card's material
            // holds plain JSON and not the bean objects.
            materialObj.put("item_list", JSONArray.parseArray(JSONObject.toJSONString(itemList)));
            JSONObject cardModelObj = new JSONObject();
            cardModelObj.put("type", "set_item_list");
            cardModelObj.put("ext_info", extInfoObj);
            cardModelObj.put("material", materialObj);
            cardModelObj.put("title", searchData.getTitle());
            cardModelObj.put("card_id", "");
            cardModelObj.put("more", "");
            cardModelObj.put("icon", "");
            List<CardModel> cardModels = new ArrayList<>();
            CardModel cardModel = new CardModel(cardModelObj);
            cardModels.add(cardModel);
            // This activity is passed as the cell action listener, so taps on the card reach the
            // onCardCellProductListVertical callbacks below.
            cardListAdapter = new CardListAdapter(this, cardModels, this);
            mRecyclerView.setAdapter(cardListAdapter);
        }

    }

    /**
     * position indexes mDataList; only book rows open a detail page, while header and button rows
     * are ignored.
     */
    @Override
    public void onSearchItemClick(int position) {
        Object  object = mDataList.get(position);
        if(object != null && object instanceof TFBookItem) {
            TFBookItem tfBookItem = (TFBookItem) object;
            actionUrlProductListClickItem(tfBookItem);
        }
    }

    /**
     * Opens the section's "more" link through the app's URL scheme router; buttons without a link
     * do nothing.
     */
    @Override
    public void onSearchShowMoreClick(int position) {
        Object  object = mDataList.get(position);
        if (object != null && object instanceof ButtonActionBean){
            ButtonActionBean buttonActionBean = (ButtonActionBean) object;
            if (buttonActionBean != null && !StringUtils.isEmpty(buttonActionBean.getLink())){
                UrlScheme.actionUrl(this, buttonActionBean.getLink());
            }
        }
    }

    /**
     * Remembers the cell's material and position so onActivityResult can update that book's status
     * and refresh only its row.
     */
    @Override
    public void onCardCellProductListVerticalClickItem(CardCellModelProductListVertical cellModel,int cardCellPosition) {
        productMaterialModel = (CardMaterialModelProductList) cellModel.materialModel;
        currentClickedPosition = cardCellPosition;
        actionUrlProductListClickItem(productMaterialModel.bookItem);
    }

    /**
     * Acts on the cell's button according to the book status: read, play, buy, claim for free or
     * pre-order. Each busy flag is set on both the activity and the cell and the list is redrawn,
     * so the cell can show its in-progress state.
     */
    @Override
    public void onCardCellProductListVerticalClickAction(CardCellModelProductListVertical cellModel) {
        // Stored for the coupon broadcast, which replays cartOrderConfirmation with these values.
        mCellModel = cellModel;
        materialModel = (CardMaterialModelProductList) cellModel.materialModel;
        TFBookItem bookItem = materialModel.bookItem;
        String itemID = bookItem.getItem_id();
        BookStatusHelper.BookStatus bookStatus = BookStatusHelper.bookStatusFromString(bookItem.getStatus());
        switch (bookStatus) {
            case Readable: { // 去阅读
                // A read tap is ignored while a content request is pending; getAudioDetail clears
                // the flag when it answers.
                if (!isLoadingContentURL) {
                    setIsLoadingContentURL(true);
                    cellModel.isLoadingContentURL = true;
                    cardListAdapter.notifyDataSetChanged();
                    getAudioDetail(itemID, cellModel, 0, 1);
                }
                break;
            }
            case Playable: { // 去听课
                String link = "ntfchicken://page/item_audio_detail?item_id=" + itemID;
                UrlScheme.actionUrl(this, link);
                break;
            }
            case ReadyToBuy: // 去买书
                // Paid purchases check isFreeBuying but do not set it. The flag is changed only
                // later through the PayUtils callbacks.
                if (!isFreeBuying) {
                    cardListAdapter.notifyDataSetChanged();
                    cartOrderConfirmation(cellModel, materialModel, 0, 1);
                }
                break;
            case FreeToBuy: // 免费领取
            case Pass: // 免费领取
                // Free claims set the busy flag first, so repeated taps are dropped until
                // onChangePayState or onPayResponseFailed resets it.
                if (!isFreeBuying) {
                    setIsFreeBuying(true);
                    cellModel.isFreeBuying = true;
                    cardListAdapter.notifyDataSetChanged();
                    cartOrderConfirmation(cellModel, materialModel, 0, 1);
                }
                break;
            case PreOrder: // 预约起来
                // Pre-orders open a dialog and do not touch the busy flags.
                DialogHelper.showPreOrderDialog(this, bookItem, null, "", "");
                break;
            default:
                break;
        }
    }

    /**
     * Opens the draft screen for the cell's book; a null book is ignored.
     */
    @Override
    public void onCardCellProductListVerticalClickDraft(CardCellModelProductListVertical cellModel) {
        CardMaterialModelProductList materialModel = (CardMaterialModelProductList) cellModel.materialModel;
        TFBookItem bookItem = materialModel.bookItem;
        if (bookItem != null) {
            Bundle mBundle = new Bundle();
            mBundle.putString("item_id", bookItem.getItem_id());
            UIHelper.showActivity(this, DraftActivity.class, mBundle);
        }
    }

    /**
     * A non-empty item URL is routed through the URL scheme. Otherwise the item type chooses the
     * article detail screen or the general detail screen, both started with request code 21 so
     * onActivityResult can handle their results.
     */
    private void actionUrlProductListClickItem(TFBookItem bookItem) {
        String itemID = bookItem.getItem_id();
        String url = bookItem.getUrl();
        if (StringUtils.isEmpty(url)) {
            BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(bookItem.getItem_type());
            Bundle bundle = new Bundle();
            bundle.putString("item_id", itemID);
            switch (bookType) {
                case ArticleBook: { // 图文
                    Intent articleItemIntent = new Intent(this, BookItemArticleDetailActivity.class);
                    articleItemIntent.putExtras(bundle);
                    startActivityForResult(articleItemIntent, 21);
                    break;
                }
                default: { // 录播、直播、音频、其他
                    Intent itemIntent = new Intent(this, BookItemDetailActivity.class);
                    itemIntent.putExtras(bundle);
                    startActivityForResult(itemIntent, 21);
                    break;
                }
            }
        } else {
            UrlScheme.actionUrl(this,url);
        }
    }

    /**
     * Requests the item's content info only to clear the loading state. On failure, an error body
     * of the form {"result":{"redirect_url":...}} sends the user to that URL.
     */
    public void getAudioDetail(String itemID, final CardCellModel cellModel, final int index,final int flag) {
        // Other cell types leave modelProductListVertical as it was, and the flag == 1 branches
        // below write to it.
        if (cellModel instanceof CardCellModelProductListVertical) {
            modelProductListVertical = (CardCellModelProductListVertical) cellModel;
        }
        final SearchActivity activity = this;
        RequestApi.getAvailableItemInfo(itemID, new JsonResponseHandler<TFBookItemAudioBean>() {
            @Override
            public void onSuccess(TFBookItemAudioBean responseEntity) {
                // The flags are reset only when flag is 1, which is the value the read action
                // passes.
                if (flag==1) {
                    SearchActivity.this.setIsLoadingContentURL(false);
                    modelProductListVertical.isLoadingContentURL = false;
                }
                activity.cardListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                if (flag==1) {
                    SearchActivity.this.setIsLoadingContentURL(false);
                    modelProductListVertical.isLoadingContentURL = false;
                }
                activity.cardListAdapter.notifyDataSetChanged();
                Object jsonObject = null;
                // A failure body that is not JSON makes the parse throw; that is printed and
                // jsonObject stays null, so no redirect happens.
                try {
                    jsonObject = JSONObject.parse(responseJson);
                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                }
                // Comparing class names accepts only a JSON object. A top-level array or a plain
                // value is skipped, as is a "result" that is not an object.
                if (jsonObject != null && jsonObject.getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject jsonDic = (JSONObject) jsonObject;
                    if (jsonDic.containsKey("result")) {
                        Object resultObj = jsonDic.get("result");
                        if (resultObj != null && resultObj.getClass().toString().equals(JSONObject.class.toString())) {
                            JSONObject resultDic = (JSONObject) resultObj;
                            if (resultDic.containsKey("redirect_url")) {
                                String redirectURL = resultDic.getString("redirect_url");

                                UrlScheme.actionUrl(SearchActivity.this, redirectURL);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Starts the order flow for the cell's book through PayUtils. The handler reacts to balance
     * payment, external-app payment, direct success, busy-state changes, a short balance and
     * failure, and each path updates currentBuyBookItem and redraws the card list.
     */
    private void cartOrderConfirmation(final CardCellModel cellModel, final CardMaterialModelProductList materialModel, final int index, final int flag) {
        if (cellModel instanceof CardCellModelProductListVertical) {
            modelProductListVertical = (CardCellModelProductListVertical) cellModel;
        }
        // Set before the request, so every later callback and the payment-status poll act on this
        // book.
        currentBuyBookItem = materialModel.bookItem;
        PayUtils.cartOrderConfirmation(materialModel.bookItem, new PayResponseHandler() {
            @Override
            public void onBalancePay(JSONObject resultDic, TFBookItem tfBookItem, String pay_platform) {
                // An open shared dialog is closed before the payment dialog is shown, so two
                // dialogs never stack.
                if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }
                DialogHelper.showPayDialog(SearchActivity.this, resultDic,tfBookItem , pay_platform, new DialogHelper.BuyItemCallBack() {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem _bookItem) {
                        String statusStr  = _bookItem.getStatus();

                        // A returned analyser content URL is copied onto the current book. An
                        // empty detail object is created first when the book has none, so the
                        // later set has a target.
                        if (_bookItem.getDetail_data() != null && !StringUtils.isEmpty(_bookItem.getDetail_data().getAnalyser_content_url())) {
                            if (currentBuyBookItem.getDetail_data() != null) {
                                currentBuyBookItem.getDetail_data().setAnalyser_content_url(_bookItem.getDetail_data().getAnalyser_content_url());
                            } else {
                                TFBookDetailData bookDetailData = new TFBookDetailData();
                                currentBuyBookItem.setDetail_data(bookDetailData);
                                currentBuyBookItem.getDetail_data().setAnalyser_content_url(_bookItem.getDetail_data().getAnalyser_content_url());
                            }
                        }
                        // The returned status replaces the old one, and the card then redraws its
                        // button for the new state.
                        currentBuyBookItem.setStatus(statusStr);
                        cardListAdapter.notifyDataSetChanged();

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        ToastUtils.showLong("购买成功");
                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {
                        // Code 40030 shows the fund-not-enough dialog and skips the failure toast;
                        // any other code shows "购买失败".
                        BaseData baseData = JsonUtils.parseJson(response, BaseData.class);
                        if (baseData.getCode() == 40030) { // 余额不足

                            String fundNotEnoughAlertContent = "";
                            // The balance is added to the dialog text only for a logged-in user;
                            // otherwise the content stays empty.
                            if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                NTFBaseApplication.getInstance().getLoginUser();
                                fundNotEnoughAlertContent = String.format(
                                        ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content),
                                        NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                            }
                            DialogHelper.showFundNotEnoughDialog(SearchActivity.this,
                                    ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                                    fundNotEnoughAlertContent,
                                    ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text),
                                    new DialogHelper.FundNotEnoughConfirmCallBack() {
                                        @Override
                                        public void fundNotEnoughConfirm(Dialog dialog) {
                                            Bundle mBundle = new Bundle();
                                            mBundle.putString("uid", "");
                                            UIHelper.showActivity(SearchActivity.this, RechargePaymentActivity.class, mBundle);

                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    }, "", "");
                        }
                        cardListAdapter.notifyDataSetChanged();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        if (baseData.getCode() != 40030) {
                            ToastUtils.showLong("购买失败");
                        }

                    }

                    // A cancel still copies the status from the dialog's item, so the card matches
                    // whatever state the dialog ended in.
                    @Override
                    public void buyItemCancel(Dialog dialog, TFBookItem _bookItem) {
                        String statusStr = _bookItem.getStatus();
                        currentBuyBookItem.setStatus(statusStr);
                        cardListAdapter.notifyDataSetChanged();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    // Balance payment does not use the external-app path, so this callback does
                    // nothing here.
                    @Override
                    public void buyItemWechat(Dialog dialog, String order_id, String out_trade_no) {

                    }
                });

            }

            // PayUtils reports its busy state here. With flag 1 that state is mirrored on the
            // activity and the cell, so the free-claim guard opens again when the flow ends.
            @Override
            public void onChangePayState(boolean buyingFlag) {
                if (flag==1) {
                    SearchActivity.this.setIsFreeBuying(buyingFlag);
                    modelProductListVertical.isFreeBuying = buyingFlag;
                    cardListAdapter.notifyDataSetChanged();
                }
            }

            // Confirming the dialog opens the recharge screen with an empty uid and closes the
            // dialog.
            @Override
            public void onShowFundNotEnoughDialog(String alertContent) {
                DialogHelper.showFundNotEnoughDialog(SearchActivity.this,
                        ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                        alertContent,
                        ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text),	new DialogHelper.FundNotEnoughConfirmCallBack() {
                            @Override
                            public void fundNotEnoughConfirm(Dialog dialog) {
                                Bundle mBundle = new Bundle();
                                mBundle.putString("uid", "");
                                UIHelper.showActivity(SearchActivity.this, RechargePaymentActivity.class, mBundle);

                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        }, "", "");
            }

            // Direct success carries the new item state under "item_detail". Its status and any
            // analyser content URL are written to currentBuyBookItem, the same way as in
            // buyItemSuccess.
            @Override
            public void onDirectPaySuccess(JSONObject resultDic) {
                JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                String statusStr = itemDetailDic.getString("status");
                // The URL is copied only when "detail_data" is a JSON object whose
                // analyser_content_url is non-empty.
                if (itemDetailDic.get("detail_data") != null && itemDetailDic.get("detail_data") instanceof JSONObject && !StringUtils.isEmpty(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"))) {
                    if (currentBuyBookItem.getDetail_data() != null) {
                        currentBuyBookItem.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                    } else {
                        TFBookDetailData bookDetailData = new TFBookDetailData();
                        currentBuyBookItem.setDetail_data(bookDetailData);
                        currentBuyBookItem.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                    }
                }
                currentBuyBookItem.setStatus(statusStr);
                ToastUtils.showLong("领取成功");
                cardListAdapter.notifyDataSetChanged();
            }

            // Clears the busy state with flag 1 and always redraws the cells, so a failed request
            // does not leave a cell stuck in progress.
            @Override
            public void onPayResponseFailed(String responseJson) {
                if (flag==1) {
                    SearchActivity.this.setIsFreeBuying(false);
                    modelProductListVertical.isFreeBuying = false;
                }
                cardListAdapter.notifyDataSetChanged();
            }

            // Only buyItemWechat matters in this dialog. It closes the dialog and keeps the order
            // ids that onResume and the status poll use after the user returns from the payment
            // app.
            @Override
            public void onWechatPay(JSONObject resultDic, TFBookItem tfBookItem, String pay_platform) {
                if (DialogHelper.dialog != null && DialogHelper.dialog.isShowing()) {
                    DialogHelper.dialog.dismiss();
                }
                DialogHelper.showPayDialog(SearchActivity.this, resultDic,tfBookItem , pay_platform, new DialogHelper.BuyItemCallBack() {
                    @Override
                    public void buyItemSuccess(Dialog dialog, TFBookItem _bookItem) {
                    }

                    @Override
                    public void buyItemFailed(Dialog dialog, String response) {

                    }

                    @Override
                    public void buyItemCancel(Dialog dialog, TFBookItem _bookItem) {

                    }

                    @Override
                    public void buyItemWechat(Dialog dialog, String order_id, String out_trade_no) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // These ids are read by checkOrderPaymentStatus; a later order overwrites
                        // them.
                        orderId = order_id;
                        outTradeNo = out_trade_no;
                    }
                });
            }
        });
    }

    /**
     * Buys an item directly. Parameters are built from the action URL's query and the action's
     * params map, then posted. need_pay true leads to the fund dialog; otherwise the item's status
     * and content URL are updated.
     */
    public void buyItem(final CardMaterialModelProductList materialModel, final int flag, final int index) {
        final TFBookItem bookItem = materialModel.bookItem;
        bookItem.getItem_id();
        RequestParams mParams = new RequestParams();
        try {
            // Each query pair of the action URL becomes a request parameter;
            // NTFWebClient.splitStringQuery does the splitting.
            if (bookItem.getAction().getUrl() != null) {
                URI actionUrl = new URI(bookItem.getAction().getUrl());
                Map<String, String> actionParams = NTFWebClient.splitStringQuery(actionUrl);
                Set<String> keys = actionParams.keySet();
                for (String key : keys) {
                    String value = actionParams.get(key);
                    mParams.put(key,value);
                }
            }
            // The params value is turned into text and parsed as a JSON object into a HashMap, and
            // its entries are added after the URL pairs. A key present in both places is
            // overwritten with this value.
            if (bookItem.getAction().getParams() != null) {
                HashMap oParams = JSON.parseObject("" + bookItem.getAction().getParams(),HashMap.class);
                Iterator oParamsIterator = oParams.entrySet().iterator();
                while(oParamsIterator.hasNext()) {
                    Object object = oParamsIterator.next();
                    // A map entry's toString joins key and value with "=", so it is split once at
                    // the first "=". Example: key "a" with value "b=c" gives "a=b=c", which splits
                    // into "a" and "b=c".
                    String[] keyValue = object.toString().split("=", 2);
                    String key = keyValue[0];
                    String value = keyValue[1];
                    mParams.put(key,value);
                }
            }
            final SearchActivity activity = this;
            RequestApi.buyItem(mParams, new JsonResponseHandler<BaseData>() {
                @Override
                public void onSuccess(BaseData responseEntity) {
                    if (responseEntity.OK()) {
                        JSONObject resultDic = (JSONObject) responseEntity.getResult();
                        if (!StringUtils.isEmpty(resultDic.toString())) {

                            // need_pay is unboxed straight to a boolean, so the response must
                            // carry it as a JSON boolean.
                            boolean needPay = (boolean) resultDic.get("need_pay");

                            if (needPay) { // 余额不足
                                if (flag==1) {
                                    SearchActivity.this.setIsFreeBuying(false);
                                    modelProductListVertical.isFreeBuying = false;
                                }
                                activity.cardListAdapter.notifyDataSetChanged();
                                String fundNotEnoughAlertContent = "";
                                if (NTFBaseApplication.getInstance().mIsUserLogin && NTFBaseApplication.getInstance().getLoginUser() != null) {
                                    NTFBaseApplication.getInstance().getLoginUser();
                                    fundNotEnoughAlertContent = String.format(
                                            ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_content),
                                            NTFBaseApplication.getInstance().getLoginUser().getChicken_user_info().getBalance());
                                }
                                DialogHelper.showFundNotEnoughDialog(SearchActivity.this,
                                        ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                                        fundNotEnoughAlertContent,
                                        ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text),
                                        new DialogHelper.FundNotEnoughConfirmCallBack() {
                                            @Override
                                            public void fundNotEnoughConfirm(Dialog dialog) {
                                                Bundle mBundle = new Bundle();
                                                mBundle.putString("uid", "");
                                                UIHelper.showActivity(SearchActivity.this, RechargePaymentActivity.class, mBundle);

                                                if (dialog.isShowing()) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        }, "", "");
                            } else { // 能买成功
                                // This branch updates the bookItem passed in, not
                                // currentBuyBookItem, so it changes the cell whose material was
                                // given.
                                if (flag==1) {
                                    SearchActivity.this.setIsFreeBuying(false);
                                    modelProductListVertical.isFreeBuying = false;
                                }
                                if (responseEntity.OK()) {
                                    JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                                    String statusStr = itemDetailDic.getString("status");
                                    if (itemDetailDic.get("detail_data") != null && itemDetailDic.get("detail_data") instanceof JSONObject && !StringUtils.isEmpty(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"))) {
                                        if (bookItem.getDetail_data() != null) {
                                            bookItem.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                                        } else {
                                            TFBookDetailData bookDetailData = new TFBookDetailData();
                                            bookItem.setDetail_data(bookDetailData);
                                            bookItem.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                                        }
                                    }
                                    bookItem.setStatus(statusStr);
                                    ToastUtils.showLong("领取成功");
                                }
                                activity.cardListAdapter.notifyDataSetChanged();

                            }
                        }
                    }
                }

                // On failure only the busy state is cleared and the cells are redrawn; there is no
                // toast.
                @Override
                public void onFailure(String errorName, Throwable throwable, String responseJson) {
                    if (flag==1) {
                        SearchActivity.this.setIsFreeBuying(false);
                        modelProductListVertical.isFreeBuying = false;
                    }
                    activity.cardListAdapter.notifyDataSetChanged();
                }
            });
        } catch (URISyntaxException e) {
            // A malformed action URL throws URISyntaxException before any request is sent. Both
            // caught exceptions are only printed, and the busy flags are left as they were.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void setIsLoadingContentURL(boolean flag) {
        isLoadingContentURL = flag;
    }

    private void setIsFreeBuying(boolean flag) {
        isFreeBuying = flag;
    }

    /**
     * No page label is provided.
     */
    public String getPageLabel() {
        return null;
    }

    /**
     * Handles returns from the detail screens started with request code 21. Result 22 marks the
     * book by type (an article as "read", an audio book as "play" plus a manuscripts link), and
     * result 23 marks it "activated". Only the clicked card row is redrawn.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // currentClickedPosition is -1 for books opened from the search list, so their results
        // change nothing here.
        if (requestCode ==21 && resultCode == 22 && currentClickedPosition != -1) {
            TFBookItem bookItem = productMaterialModel.bookItem;
            if (bookItem != null && cardListAdapter != null) {
                BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(bookItem.getItem_type());
                switch (bookType) {
                    case ArticleBook:
                        bookItem.setStatus("read");
                        break;
                    // An audio book gets a new detail object whose analyser content URL points at
                    // the manuscripts page for this item id; any detail data it had before is
                    // replaced.
                    case AudioBook: {
                        bookItem.setStatus("play");
                        TFBookDetailData detailData = new TFBookDetailData();
                        String link = "ntfchicken://page/manuscripts?item_id="+bookItem.getItem_id();
                        detailData.setAnalyser_content_url(link);
                        bookItem.setDetail_data(detailData);
                        break;
                    }
                    default:
                        break;
                }
                cardListAdapter.notifyItemChanged(currentClickedPosition);
            }
        } else if(requestCode == 21 && resultCode == 23 && currentClickedPosition != -1){
            TFBookItem bookItem = productMaterialModel.bookItem;
            if (bookItem != null && cardListAdapter != null) {
                bookItem.setStatus("activated");
                cardListAdapter.notifyItemChanged(currentClickedPosition);
            }
        }
        // Both are reset after any result, so a later result cannot update a book from an earlier
        // click.
        currentClickedPosition = -1;
        productMaterialModel = null;
    }

    /**
     * Polls the server for the pending order. A "success" order with a non-empty item status
     * updates currentBuyBookItem. Any other order state queues another check 3 s later while the
     * counter allows it. Example: the counter goes 3 to 2 (retry), 2 to 1 (retry), 1 to 0 (stop).
     */
    private void checkOrderPaymentStatus() {
        requestCount--;
        // Sends the orderId and outTradeNo kept by buyItemWechat.
        RequestApi.checkOrderPaymentStatus(orderId,outTradeNo, new JsonResponseHandler<PaymentStatusBean>() {
            @Override
            public void onSuccess(PaymentStatusBean responseEntity) {
                if (responseEntity.OK()) {
                    PaymentStatusInfo result = responseEntity.getResult();
                    if (result != null) {
                        PaymentStatusItemDetail item_detail = result.getItem_detail();
                        String status = "";
                        if (item_detail != null) {
                            status = item_detail.getStatus();
                        }
                        String order_status = result.getOrder_status();
                        // An order marked "success" with an empty item status stops polling but
                        // changes nothing.
                        if (!StringUtils.isEmpty(order_status) && order_status.equals("success")) {
                            if (!StringUtils.isEmpty(status)) {
                                currentBuyBookItem.setStatus(status);
                                cardListAdapter.notifyDataSetChanged();
                            }
                        } else if (requestCount > 0){
                            // The retry goes through mHandler, so checkOrderPaymentStatus runs
                            // again on the main thread.
                            mHandler.sendEmptyMessageDelayed(SHOW_DIALOG, 3000);
                        }
                    }
                }
            }

            // A failed request stops polling, because no retry is queued.
            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
            }
        });
    }

    /**
     * isBuying guards directBuyItem so one recharge follow-up cannot start two purchases; the
     * PayUtils callbacks clear it.
     */
    private void setIsBuying(boolean flag) {
        isBuying = flag;
    }

    private boolean isBuying;

    /**
     * After a recharge, confirmation for the same currentBuyBookItem is run again. PayUtils then
     * reports through onAfterRechargePay, which buys the item directly.
     */
    private void afterRechargeCardOrderConfirmation() {
        PayUtils.cartOrderConfirmation(currentBuyBookItem, new PayResponseHandler() {
            @Override
            public void onAfterRechargePay(TFBookItem bookItem) {
                directBuyItem(bookItem);
            }
        });
    }

    /**
     * The parameters come from PayUtils for the given item. The guard ignores calls while a
     * purchase is running, and onChangePayState or onPayResponseFailed releases it.
     */
    private void directBuyItem(TFBookItem tfBookItem) {
        RequestParams params = PayUtils.getRequestParams(tfBookItem);
        if (!isBuying) {
            setIsBuying(true);
            PayUtils.buyItem(params, new PayResponseHandler() {
                @Override
                public void onShowFundNotEnoughDialog(String alertContent) {
                    DialogHelper.showFundNotEnoughDialog(SearchActivity.this,
                            ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_title),
                            alertContent,
                            ResUtil.getString(R.string.pass_buy_center_fund_not_enough_alert_button_text), new DialogHelper.FundNotEnoughConfirmCallBack() {
                                @Override
                                public void fundNotEnoughConfirm(Dialog dialog) {
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("uid", "");
                                    UIHelper.showActivity(SearchActivity.this, RechargePaymentActivity.class, mBundle);

                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }, "", "");
                }
                // Releases the purchase guard and mirrors the busy state onto the activity and the
                // last stored cell.
                @Override
                public void onChangePayState(boolean buyingFlag) {
                    SearchActivity.this.setIsBuying(false);
                    SearchActivity.this.setIsFreeBuying(buyingFlag);
                    modelProductListVertical.isFreeBuying = buyingFlag;
                    cardListAdapter.notifyDataSetChanged();
                }
                @Override
                public void onPayResponseFailed(String responseJson) {
                    SearchActivity.this.setIsBuying(false);
                    SearchActivity.this.setIsFreeBuying(false);
                    modelProductListVertical.isFreeBuying = false;
                    cardListAdapter.notifyDataSetChanged();
                }
                // The new status and any analyser content URL are written to currentBuyBookItem,
                // then the cards redraw and a success toast shows.
                @Override
                public void onDirectPaySuccess(JSONObject resultDic) {
                    JSONObject itemDetailDic = resultDic.getJSONObject("item_detail");
                    String statusStr = itemDetailDic.getString("status");
                    currentBuyBookItem.setStatus(statusStr);
                    if (itemDetailDic.get("detail_data") != null && itemDetailDic.get("detail_data") instanceof JSONObject && !StringUtils.isEmpty(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"))) {
                        if (currentBuyBookItem.getDetail_data() != null) {
                            currentBuyBookItem.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        } else {
                            TFBookDetailData bookDetailData = new TFBookDetailData();
                            currentBuyBookItem.setDetail_data(bookDetailData);
                            currentBuyBookItem.getDetail_data().setAnalyser_content_url(((JSONObject) itemDetailDic.get("detail_data")).getString("analyser_content_url"));
                        }
                    }
                    cardListAdapter.notifyDataSetChanged();
                    ToastUtils.showLong("购买成功");
                }
            });
        }
    }

    /*
    * 强制显示键盘
    * */
    public void showSoftInput(){
        // Sets the window to always show the soft keyboard, so the main search page opens ready
        // for typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /*
    * 强制关闭键盘
    * */
    public void closeSoftInput(Activity activity)
    {
        // Hides the keyboard through the focused view's window token. With no focused view nothing
        // happens. HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

        if (activity.getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow( activity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
