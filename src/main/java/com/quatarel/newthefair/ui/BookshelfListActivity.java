/*
 * Shows one of four bookshelf lists, chosen by the bookType extra ("free", "vip", "excellent" or
 * "epub"), in a RecyclerView grid whose column count comes from the server's first response.
 * onCreate sets the title and header for that type and calls the matching loader, and
 * pull-to-refresh, load-more, the filter toggle and the sort menu call the same loaders again. The
 * loaders share lastItemId as a paging cursor: "" asks for the first page and clears the adapter,
 * a server id asks for the next page, and null means no further page. Item taps go by bookType to
 * a detail screen, each with an analytics tap event.
 */
package com.quatarel.newthefair.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.BookshelfItemListAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.MineAvailableBookItemBean;
import com.quatarel.newthefair.api.bean.TFBookItemAudioBean;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.utils.BookTypeHelper;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.GridSpacingItemDecoration;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.CustomPopWindow;

import java.util.List;

import org.json.JSONException;

public class BookshelfListActivity extends NTFBaseActivity implements BookshelfItemListAdapter.BookshelfListListener{
    private static final String TAG = BookshelfListActivity.class.getSimpleName();
    @Bind(R.id.appTitle)
    TextView appTitle;
    @Bind(R.id.recyclerViewBookshelfList)
    RecyclerView recyclerViewBookshelfList;
    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;
    @Bind(R.id.llGrayShadow)
    LinearLayout llGrayShadow;
    @Bind(R.id.rlBookshelfHeader)
    RelativeLayout rlBookshelfHeader;
    @Bind(R.id.tvBookshelfListHeaderSortSelect)
    TextView tvBookshelfListHeaderSortSelect;
    @Bind(R.id.tgFilter)
    ToggleButton tgFilter;
    @Bind(R.id.llNoMoreContentText)
    LinearLayout llNoMoreContentText;
    @Bind(R.id.bookshelf_list_empty_iv)
    ImageView emptyIv;
    /**
     * Fixed activated-type argument sent with every vip list request.
     */
    private final String activated_type = "all";
    /**
     * Item filter passed with the excellent list request.
     */
    private final String item_id = "excellent_item";
    /**
     * Item filter for the free and epub requests; onCreate changes it to "epub_item" for the epub
     * list.
     */
    private String itemType = "book_item";
    /**
     * Selects the list this screen shows; the "excellent" default survives only when the launching
     * intent has no extras at all.
     */
    private String bookType = "excellent";
    /**
     * Shared paging cursor: "" requests the first page (the response then clears the adapter), a
     * non-empty id requests the page after it, and null means the last response gave no next id,
     * so load-more sends nothing.
     */
    private String lastItemId = "";
    /**
     * Vip sort order, "activated_time" or "play_time", restored in onCreate from the saved sort
     * index 0 or 1.
     */
    private String sort_field = "";
    /**
     * Vip progress filter: "unfinished" while the filter toggle is on and "all" otherwise.
     */
    private String progress_filter = "";
    /**
     * Set once a response has built the grid, so later pages and refreshes keep that layout
     * manager and add no second spacing decoration.
     */
    private boolean haveSetColumn;
    /**
     * Column count parsed from the last character of feed_list_style. It is static, so every
     * instance of this activity shares it and it keeps its last value between them.
     */
    public static int COLUMN;
    /**
     * The open sort pop-up, kept so that a menu choice can dismiss it.
     */
    private CustomPopWindow mCustomPopWindow;
    private BookshelfItemListAdapter bookshelfItemListAdapter;
    /**
     * Built together with COLUMN; the span lookup reads its span count so that header and bottom
     * rows fill a whole row.
     */
    private GridLayoutManager layoutManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookshelf_list);
        // Binding must come before initViews and the type checks below, because both use the bound
        // fields.
        ButterKnife.bind(this);
        GrowingIO.getInstance().setPageName(this, TAG);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // Extras that lack bookType replace the "excellent" default with the null that
            // getString returns for a missing key.
            bookType = bundle.getString("bookType");
        }
        // initViews runs before any request, so the adapter exists when responses arrive and the
        // toggle listener is attached before the vip branch sets the toggle.
        initViews();

        if(!StringUtils.isEmpty(bookType)) {
            if(bookType.equals("free")) {
                appTitle.setText(ResUtil.getString(R.string.bookshelf_type_free));
                // Only the vip list shows the sort and filter header.
                rlBookshelfHeader.setVisibility(View.GONE);
                itemType = "book_item";
                getUserHistoryBookList();
            }
            else if(bookType.equals("vip")) {
                appTitle.setText(ResUtil.getString(R.string.mine_vip_title));
                rlBookshelfHeader.setVisibility(View.VISIBLE);

                // Saved sort index: 1 sorts by play time and any other value, including the
                // default 0, by activation time. The sort menu writes the same two values.
                int sort_select = NTFBaseApplication.get("SP_KEY_BOOKSHELF_RORT_SELECT", 0);
                if(sort_select == 1) {
                    tvBookshelfListHeaderSortSelect.setText(ResUtil.getString(R.string.bookshelf_sort_by_listen_text));
                    sort_field = "play_time";
                }
                else {
                    tvBookshelfListHeaderSortSelect.setText(ResUtil.getString(R.string.bookshelf_sort_by_receive_text));
                    sort_field = "activated_time";
                }
                // The saved filter state decides which vip list is loaded first.
                boolean isChecked = NTFBaseApplication.get("SP_KEY_BOOKSHELF_SWITCH_STATUS", false);
                if(isChecked) {
                    // This runs after initViews has attached the change listener. If the new state
                    // differs from the current one, the listener fires and sends the request plus a
                    // broadcast, so the request here is made only when it does not fire.
                    boolean wasChecked = tgFilter.isChecked();
                    tgFilter.setChecked(true);
                    progress_filter = "unfinished";
                    if(wasChecked) {
                        getAvailableItem();
                    }
                }
                else {
                    tgFilter.setChecked(false);
                    progress_filter = "all";
                    getAvailableItem();
                }
            }
            else if(bookType.equals("excellent")) {
                appTitle.setText(ResUtil.getString(R.string.bookshelf_type_excellent));
                rlBookshelfHeader.setVisibility(View.GONE);
                getExcellentCourseListData();
            }
            else if(bookType.equals("epub")) {
                appTitle.setText("电子书");
                rlBookshelfHeader.setVisibility(View.GONE);
                // The epub list uses the same request as the free list, with "epub_item" as the
                // item filter.
                itemType = "epub_item";
                getEpubList();
            }
        }
    }

    private void initViews() {
        // The adapter is built with bookType as read from the intent, which is why onCreate reads
        // the extras before calling this.
        bookshelfItemListAdapter = new BookshelfItemListAdapter(this, bookType);
        // The activity is the adapter's listener, so item taps, item buttons, sort clicks and
        // switch clicks all come back to the callbacks below.
        bookshelfItemListAdapter.setBookshelfListListener(this);
        recyclerViewBookshelfList.setAdapter(bookshelfItemListAdapter);
        recyclerViewBookshelfList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A scroll step of 11 pixels or more toward later items hides the floating audio
                // bar, and one of 11 or more back shows it. Smaller steps are ignored so small
                // jitter does not move the bar, and the checks skip screens where the bar is
                // absent or hidden.
                if(dy > 10) {
                    if (floatBar != null && flLayoutFloatAudioBar!=null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
                        floatDownAnimation();
                    }
                } else if (dy < -10) {
                    if (floatBar != null && flLayoutFloatAudioBar!=null && flLayoutFloatAudioBar.getVisibility() == View.VISIBLE) {
                        floatUpAnimation(0);
                    }
                }
            }
        });

        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // Resetting the cursor makes the loader fetch the first page and clear the adapter
                // before it fills it.
                lastItemId = "";
                if(!StringUtils.isEmpty(bookType)) {
                    if (bookType.equals("free")) {
                        getUserHistoryBookList();
                    } else if (bookType.equals("vip")) {
                        getAvailableItem();
                    } else if (bookType.equals("excellent")) {
                        getExcellentCourseListData();
                    }
                    else if(bookType.equals("epub")) {
                        getEpubList();
                    }
                }
                // The spinner closes on a fixed 2 second timer, not when the response arrives, so
                // a slow or failed request still ends the refresh animation.
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The cursor is null after a response that gave no next id; then no request is
                // made and the indicator closes after 20 ms. An empty cursor is not null, so a
                // load-more before any response arrives asks for the first page.
                if(lastItemId != null) {
                    if(!StringUtils.isEmpty(bookType)) {
                        if (bookType.equals("free")) {
                            getUserHistoryBookList();
                        } else if (bookType.equals("vip")) {
                            getAvailableItem();
                        } else if (bookType.equals("excellent")) {
                            getExcellentCourseListData();
                        }
                        else if(bookType.equals("epub")) {
                            getEpubList();
                        }
                    }
                    // As with refresh, the load-more indicator closes after 2 seconds whatever the
                    // request does.
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh.finishRefreshLoadMore();
                        }
                    }, 2000);
                }
                else {
                    materialRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refresh.finishRefreshLoadMore();
                        }
                    }, 20);
                }
            }
        });

        // Toggle on lists unfinished items and toggle off lists all items. Either way the choice
        // is saved for the next visit, paging restarts at the first page, and the bookshelf
        // refresh action is broadcast so that its receivers can reload.
        tgFilter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Analytics hook, called before handling as in the other instrumented listeners.
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if(isChecked) {lastItemId = "";
                    NTFBaseApplication.set("SP_KEY_BOOKSHELF_SWITCH_STATUS", true);
                    progress_filter = "unfinished";
                    getAvailableItem();

                    // The same action is broadcast by the sort menu, so any receiver reloads after
                    // either change.
                    Intent intent = new Intent("com.quatarel.newthefair.main.bookshelf.refresh.BROADCAST");
                    sendBroadcast(intent);
                }
                else {
                    lastItemId = "";
                    NTFBaseApplication.set("SP_KEY_BOOKSHELF_SWITCH_STATUS", false);
                    progress_filter = "all";
                    getAvailableItem();

                    Intent intent = new Intent("com.quatarel.newthefair.main.bookshelf.refresh.BROADCAST");
                    sendBroadcast(intent);
                }
            }
        });
    }

    @Override
    public void adjustFloatBar(FrameLayout flLayoutFloatAudioBar) {

    }


    /**
     * The back row closes the screen and the sort label opens the sort menu; the binder attaches
     * debounced listeners that call this for both ids.
     */
    @Override
    @OnClick({R.id.rlBack, R.id.tvBookshelfListHeaderSortSelect})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.rlBack:
                finish();
                break;
            case R.id.tvBookshelfListHeaderSortSelect:
                showPopMenu(view);
                break;
            default:
                break;
        }
    }

    /**
     * Attaches one listener to both menu rows. A choice dismisses the pop-up, saves the sort index
     * (0 for activation time, 1 for play time, the values onCreate and showPopMenu read), updates
     * the label, restarts paging with the new sort_field and broadcasts the bookshelf refresh
     * action.
     */
    private void handleLogic(View contentView) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // mCustomPopWindow is assigned only after this listener is built, but the rows can
                // be clicked only once the window is shown, and by then the field is set.
                if (mCustomPopWindow != null){
                    mCustomPopWindow.dissmiss();
                }

                switch (v.getId()) {
                    case R.id.menu1:
                        NTFBaseApplication.set("SP_KEY_BOOKSHELF_RORT_SELECT", 0);
                        tvBookshelfListHeaderSortSelect.setText(ResUtil.getString(R.string.bookshelf_sort_by_receive_text));
                        lastItemId = "";
                        sort_field = "activated_time";
                        getAvailableItem();

                        sendBroadcast(new Intent("com.quatarel.newthefair.main.bookshelf.refresh.BROADCAST"));
                        break;
                    case R.id.menu2:
                        NTFBaseApplication.set("SP_KEY_BOOKSHELF_RORT_SELECT", 1);
                        tvBookshelfListHeaderSortSelect.setText(ResUtil.getString(R.string.bookshelf_sort_by_listen_text));
                        lastItemId = "";
                        sort_field = "play_time";
                        getAvailableItem();

                        sendBroadcast(new Intent("com.quatarel.newthefair.main.bookshelf.refresh.BROADCAST"));
                        break;
                    default:
                        break;
                }
            }
        };
        contentView.findViewById(R.id.menu1).setOnClickListener(listener);
        contentView.findViewById(R.id.menu2).setOnClickListener(listener);
    }

    /**
     * Marks the sort label as selected and shows llGrayShadow over the list while the menu is
     * open. The dismiss listener undoes both, whether the menu closed through a choice or some
     * other way.
     */
    private void showPopMenu(View view) {
        tvBookshelfListHeaderSortSelect.setSelected(true);
        View contentView = LayoutInflater.from(BookshelfListActivity.this)
                .inflate(R.layout.pop_menu, null);

        // Highlights the row for the saved sort index: 1 selects the second row and any other
        // value the first.
        int i = NTFBaseApplication.get("SP_KEY_BOOKSHELF_RORT_SELECT", 0);
        if(i == 1) {
            contentView.findViewById(R.id.ivMenu1).setSelected(false);
            contentView.findViewById(R.id.ivMenu2).setSelected(true);
        }
        else {
            contentView.findViewById(R.id.ivMenu1).setSelected(true);
            contentView.findViewById(R.id.ivMenu2).setSelected(false);
        }
        //处理popWindow 显示内容
        handleLogic(contentView);
        //创建并显示popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        llGrayShadow.setVisibility(View.GONE);
                        tvBookshelfListHeaderSortSelect.setSelected(false);
                    }
                })
                .create()
                .showAsDropDown(view, 0, 0);
        // The shadow appears once the window has been created and shown; onDismiss hides it again.
        llGrayShadow.setVisibility(View.VISIBLE);
    }

    /**
     * Sort requests from the adapter open the same menu as the header label.
     */
    @Override
    public void onBookshelfSortSelectClick(View view) {
        showPopMenu(view);
    }

    /**
     * Sets the progress filter from the adapter's switch and restarts the vip list at the first
     * page; unlike the toggle listener it sends no broadcast.
     */
    @Override
    public void onBookshelfSwitchButtonClick(boolean isChecked) {
        if(isChecked) {
            lastItemId = "";
            NTFBaseApplication.set("SP_KEY_BOOKSHELF_SWITCH_STATUS", false);
            progress_filter = "unfinished";
            getAvailableItem();
        }
        else {
            lastItemId = "";
            NTFBaseApplication.set("SP_KEY_BOOKSHELF_SWITCH_STATUS", true);
            progress_filter = "all";
            getAvailableItem();
        }
    }

    /**
     * Handles an item's action button. A free item opens the audio book detail for its id. A vip
     * pass item whose pass is not activated shows the buy-pass dialog; other vip article items
     * fetch their info through getAudioDetail, and vip audio items follow their action URL or,
     * without one, open AudioDetailActivity.
     */
    @Override
    public void onBookshelfItemButtonClick(int position) {
        if(!StringUtils.isEmpty(bookType)) {
            if (bookType.equals("free")) {
                List<TFBookItem> freeDatas = bookshelfItemListAdapter.getUserHistoryDatas();
                // The size check only guards against an empty list; position must still be a valid
                // index into it.
                if(freeDatas.size() > 0) {
                    TFBookItem item = freeDatas.get(position);
                    String book_id = item.getItem_id();
                    if(!StringUtils.isEmpty(book_id)) {
                        Bundle b = new Bundle();
                        b.putString("book_id", book_id);
                        UIHelper.showActivity(this, AudioBookDetailActivity.class, b);
                    }
                }
            } else if (bookType.equals("vip")) {
                final List<TFBookItem> datas = bookshelfItemListAdapter.getTfBookDatas();
                if(datas.size() > 0) {
                    TFBookItem item = datas.get(position);
                    // equalsIgnoreCase is called on the item's own values, so the activated type
                    // and, for pass items, the pass status must be non-null here.
                    if(item.getActivated_type().equalsIgnoreCase("pass") && !item.getPass_status().equalsIgnoreCase("activated")) {
                        DialogHelper.showBuyPassMemberDialog(this,
                                ResUtil.getString(R.string.dialog_pass_member_inactivated_tip_text),
                                ResUtil.getString(R.string.dialog_pass_member_inactivated_tip_content_text),
                                ResUtil.getString(R.string.buy_pass_member_dialog_confirm_text),
                                null, "", "");
                    }
                    else {
                        // This local hides the bookType field inside the else block, so here
                        // bookType is the item's parsed type and not the list type.
                        BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(item.getItem_type());
                        if(bookType == BookTypeHelper.BookType.ArticleBook) {
                            if(!StringUtils.isEmpty(item.getItem_id())) {
                                getAudioDetail(item.getItem_id());
                            }
                        } else if(bookType == BookTypeHelper.BookType.AudioBook) {
                            // An action URL on the item takes priority over the built-in audio
                            // detail screen.
                            if(item != null && item.getAction() != null && !StringUtils.isEmpty(item.getAction().getUrl())) {
                                UrlScheme.actionUrl(this, item.getAction().getUrl());
                            }
                            else {
                                Bundle mBundle = new Bundle();
                                mBundle.putString("item_id", item.getItem_id());
                                UIHelper.showActivity(this, AudioDetailActivity.class, mBundle);
                            }
                        }
                    }
                }
            } else if (bookType.equals("excellent")) {

            }
        }
    }

    /**
     * Requests an item's info. The success response is not used; only the failure path navigates,
     * and only when the body is a JSON object whose "result" object holds redirect_url, which is
     * opened through UrlScheme. For example, {"result":{"redirect_url":"x"}} opens "x", while a
     * body without result, or whose result is not an object, does nothing.
     */
    public void getAudioDetail(String itemID) {
        RequestApi.getAvailableItemInfo(itemID, new JsonResponseHandler<TFBookItemAudioBean>() {
            @Override
            public void onSuccess(TFBookItemAudioBean responseEntity) {

            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {
                // A body that is not parseable JSON, or parses to null, is skipped.
                Object jsonObject = null;
                try {
                    jsonObject = JSONObject.parse(responseJson);
                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                }
                // Comparing class names ensures the parsed value is a JSON object, not an array or
                // a plain value, before it is cast.
                if(jsonObject != null && jsonObject.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                    JSONObject jsonDic = (JSONObject) jsonObject;
                    if(jsonDic.containsKey("result")) {
                        Object resultObj = jsonDic.get("result");
                        if(resultObj.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString())) {
                            com.alibaba.fastjson.JSONObject resultDic = (com.alibaba.fastjson.JSONObject) resultObj;
                            if(resultDic.containsKey("redirect_url")) {
                                String redirectURL = resultDic.getString("redirect_url");
                                UrlScheme.actionUrl(BookshelfListActivity.this, redirectURL);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Opens the detail screen for a tapped item after recording a tap event with its id and name,
     * plus its type for every list except free. Free items open AudioBookDetailActivity with
     * book_id. Vip article items open BookItemArticleDetailActivity and vip audio items
     * BookItemDetailActivity, both with item_id. Excellent items open
     * ExcellentClassActivatedActivity and epub items EpubDetailActivity.
     */
    @Override
    public void onBookshelfItemClick(int position) {
        if(!StringUtils.isEmpty(bookType)) {
            if (bookType.equals("free")) {
                List<TFBookItem> freeDatas = bookshelfItemListAdapter.getUserHistoryDatas();
                if(freeDatas.size() > 0) {
                    TFBookItem item = freeDatas.get(position);
                    String book_id = item.getItem_id();
                    if(!StringUtils.isEmpty(book_id)) {
                        Bundle b = new Bundle();
                        b.putString("book_id", book_id);

                        // A JSONException while building the event only skips the event; the
                        // navigation below still happens.
                        try {
                            org.json.JSONObject gioParams = new org.json.JSONObject();
                            gioParams.put("itemID_sj", book_id);
                            gioParams.put("itemName_sj", item.getItem_name());
                            GrowingIO.getInstance().track("ItemHorizontal_bookshelf_item_tap", gioParams);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UIHelper.showActivity(this, AudioBookDetailActivity.class, b);
                    }
                }
            } else if (bookType.equals("vip")) {
                final List<TFBookItem> datas = bookshelfItemListAdapter.getTfBookDatas();
                if(datas.size() > 0) {
                    TFBookItem item = datas.get(position);
                    BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(item.getItem_type());

                    try {
                        org.json.JSONObject gioParams = new org.json.JSONObject();
                        gioParams.put("itemID_sj", item.getItem_id());
                        gioParams.put("itemType_sj", item.getItem_type());
                        gioParams.put("itemName_sj", item.getItem_name());
                        GrowingIO.getInstance().track("ItemHorizontal_bookshelf_item_tap", gioParams);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Vip items that are neither article nor audio are tracked but open nothing.
                    if(bookType == BookTypeHelper.BookType.ArticleBook) {
                        Bundle pBundle = new Bundle();
                        pBundle.putString("item_id", item.getItem_id());
                        UIHelper.showActivity(this, BookItemArticleDetailActivity.class, pBundle);
                    } else if(bookType == BookTypeHelper.BookType.AudioBook) {
                        Bundle pBundle = new Bundle();
                        pBundle.putString("item_id", item.getItem_id());
                        UIHelper.showActivity(this, BookItemDetailActivity.class, pBundle);
                    }
                }
            } else if (bookType.equals("excellent")) {
                List<TFBookItem> excellentBookDatas = bookshelfItemListAdapter.getTfBookDatas();
                if(excellentBookDatas.size() > 0) {
                    TFBookItem bookItem = excellentBookDatas.get(position);
                    String itemID = bookItem.getItem_id();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("item_id", itemID);

                    try {
                        org.json.JSONObject gioParams = new org.json.JSONObject();
                        gioParams.put("itemID_sj", bookItem.getItem_id());
                        gioParams.put("itemType_sj", bookItem.getItem_type());
                        gioParams.put("itemName_sj", bookItem.getItem_name());
                        GrowingIO.getInstance().track("ItemHorizontal_bookshelf_item_tap", gioParams);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    UIHelper.showActivity(this, ExcellentClassActivatedActivity.class, mBundle);
                }
            } else if(bookType.equals("epub")) {
                // Excellent and epub read the same adapter list as vip, because their loaders fill
                // it through setTfBookDatas.
                List<TFBookItem> epubBookDatas = bookshelfItemListAdapter.getTfBookDatas();
                if(epubBookDatas != null && epubBookDatas.size() > 0) {
                    TFBookItem bookItem = epubBookDatas.get(position);
                    String itemID = bookItem.getItem_id();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("item_id", itemID);
                    try {
                        org.json.JSONObject gioParams = new org.json.JSONObject();
                        gioParams.put("itemID_sj", bookItem.getItem_id());
                        gioParams.put("itemType_sj", bookItem.getItem_type());
                        gioParams.put("itemName_sj", bookItem.getItem_name());
                        GrowingIO.getInstance().track("ItemHorizontal_bookshelf_item_tap", gioParams);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UIHelper.showActivity(this, EpubDetailActivity.class, mBundle);
                }
            }
        }
    }

    /**
     * Loads one page of the vip list with the current cursor, sort field and progress filter. A
     * successful response builds the grid once and clears the adapter for a first-page request. It
     * then moves the cursor forward or ends it, and either adds the items or, for an empty page,
     * hides the list and shows the empty image. Failures leave the screen as it is.
     */
    public void getAvailableItem(){
        RequestApi.getUserAvailableItemList(lastItemId, activated_type, sort_field, progress_filter,
                new JsonResponseHandler<MineAvailableBookItemBean>() {
            @Override
            public void onSuccess(MineAvailableBookItemBean responseEntity) {
                if (responseEntity.OK()) {
                    List<TFBookItem> item_list = responseEntity.getResult().getItem_list();
                    if(responseEntity.getResult() != null) {
                        Object ext_info = responseEntity.getResult().getExt_info();
                        // Only the first response whose ext_info is an object carrying
                        // feed_list_style sets up the grid; haveSetColumn blocks this for every
                        // later page.
                        if(ext_info != null && ext_info.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString()) && !haveSetColumn) {
                            String feedListStyle = ((com.alibaba.fastjson.JSONObject) ext_info).getString("feed_list_style");
                            if(!StringUtils.isEmpty(feedListStyle)) {
                                // The column count is the style's last character read as a digit,
                                // so a style ending in "3" gives 3 columns. A last character that
                                // is not a digit makes parseInt throw.
                                COLUMN = Integer.parseInt(feedListStyle.substring(feedListStyle.length()-1));
                                layoutManager = new GridLayoutManager(BookshelfListActivity.this, COLUMN, GridLayoutManager.VERTICAL, false);
                                if (layoutManager != null){
                                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                        @Override
                                        public int getSpanSize(int position) {
                                            // Header and bottom rows take every span, so they
                                            // stretch across the grid while each item takes one
                                            // column; with 3 columns, each item row holds 3 items.
                                            return (bookshelfItemListAdapter.isHeaderView(position) || bookshelfItemListAdapter.isBottomView(position)) ? layoutManager.getSpanCount() : 1;
                                        }
                                    });
                                }
                                // Replaces the recycler's layout manager with the grid and adds
                                // spacing sized to COLUMN, with 0 spacing.
                                recyclerViewBookshelfList.setLayoutManager(layoutManager);
                                recyclerViewBookshelfList.addItemDecoration(new GridSpacingItemDecoration(COLUMN, 0, false));
                                haveSetColumn = true;
                            }
                        }
                    }

                    if(responseEntity.getResult() != null && responseEntity.getResult().getItem_list() != null) {
                        // The adapter is cleared only for a first-page request, so a refresh
                        // replaces the list while load-more adds to it.
                        if(StringUtils.isEmpty(lastItemId)) {
                            if(bookshelfItemListAdapter != null) {
                                bookshelfItemListAdapter.clearTfBookDatas();
                            }
                        }
                    }

                    // An empty or missing last_item_id sets the cursor to null, which stops
                    // further load-more requests until a refresh resets it to "".
                    if(!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
                        lastItemId = responseEntity.getResult().getLast_item_id();
                    }
                    else {
                        // The end is marked with null rather than "", because "" would mean first
                        // page and restart the paging.
                        lastItemId = null;
                    }

                    if(bookshelfItemListAdapter != null) {
                        // With no items in the page, the list area is hidden and emptyIv is shown
                        // in its place.
                        if(item_list != null && item_list.size() > 0) {
                            refresh.setVisibility(View.VISIBLE);
                            emptyIv.setVisibility(View.GONE);
                            bookshelfItemListAdapter.setTfBookDatas(item_list, lastItemId);
                        }
                        else {
                            refresh.setVisibility(View.GONE);
                            emptyIv.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        refresh.setVisibility(View.GONE);
                        emptyIv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {

            }
        });
    }


    /**
     * Loads one page of the excellent list with the same cursor and grid handling as
     * getAvailableItem, but through a request taking "" and item_id. Unlike the vip loader, it
     * never switches to the empty image, and it updates the cursor only when the response carries
     * an item list.
     */
    private void getExcellentCourseListData() {
        RequestApi.getUserAvailableItemList(lastItemId, "", item_id, new JsonResponseHandler<MineAvailableBookItemBean>() {
            @Override
            public void onSuccess(MineAvailableBookItemBean responseEntity) {
                if (responseEntity.OK()) {
                    if (responseEntity.getResult() != null) {
                        Object ext_info = responseEntity.getResult().getExt_info();
                        if (ext_info != null && ext_info.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString()) &&
                                !haveSetColumn) {
                            String feedListStyle = ((com.alibaba.fastjson.JSONObject) ext_info).getString("feed_list_style");
                            if (!StringUtils.isEmpty(feedListStyle)) {
                                COLUMN = Integer.parseInt(feedListStyle.substring(feedListStyle.length() - 1));
                                layoutManager = new GridLayoutManager(BookshelfListActivity.this, COLUMN, GridLayoutManager.VERTICAL, false);
                                if (layoutManager != null) {
                                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                        @Override
                                        public int getSpanSize(int position) {
                                            return (bookshelfItemListAdapter.isHeaderView(position) || bookshelfItemListAdapter.isBottomView(position)) ? layoutManager.getSpanCount() : 1;
                                        }
                                    });
                                }
                                // Here the decoration is added before the layout manager is set;
                                // both happen once, guarded by haveSetColumn.
                                recyclerViewBookshelfList.addItemDecoration(new GridSpacingItemDecoration(COLUMN, 0, false));
                                recyclerViewBookshelfList.setLayoutManager(layoutManager);
                                haveSetColumn = true;
                            }
                        }
                    }
                    List<TFBookItem> item_list = responseEntity.getResult().getItem_list();

                    // A missing item list leaves both the adapter and the cursor as they were, so
                    // the next load-more repeats the same request.
                    if (responseEntity.getResult() != null && responseEntity.getResult().getItem_list() != null) {
                        if (StringUtils.isEmpty(lastItemId)) {
                            if (bookshelfItemListAdapter != null) {
                                bookshelfItemListAdapter.clearTfBookDatas();
                            }
                        }

                        if (!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
                            lastItemId = responseEntity.getResult().getLast_item_id();
                        } else {
                            lastItemId = null;
                        }

                        if (bookshelfItemListAdapter != null) {
                            bookshelfItemListAdapter.setTfBookDatas(item_list, lastItemId);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {

            }
        });
    }


    /**
     * Same paging flow for the free list, but it fills the adapter's separate user-history list,
     * which the item click and item button callbacks read for free items.
     */
    private void getUserHistoryBookList() {
        RequestApi.getUserAvailableItemList(lastItemId, "", itemType, new JsonResponseHandler<MineAvailableBookItemBean>() {
            @Override
            public void onSuccess(MineAvailableBookItemBean responseEntity) {
                if (responseEntity.OK()) {
                    if(responseEntity.getResult() != null) {
                        Object ext_info = responseEntity.getResult().getExt_info();
                        if (ext_info != null && ext_info.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString()) &&
                                !haveSetColumn) {
                            String feedListStyle = ((com.alibaba.fastjson.JSONObject) ext_info).getString("feed_list_style");
                            if (!StringUtils.isEmpty(feedListStyle)) {
                                COLUMN = Integer.parseInt(feedListStyle.substring(feedListStyle.length() - 1));
                                layoutManager = new GridLayoutManager(BookshelfListActivity.this, COLUMN, GridLayoutManager.VERTICAL, false);
                                if (layoutManager != null){
                                    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                        @Override
                                        public int getSpanSize(int position) {
                                            return (bookshelfItemListAdapter.isHeaderView(position) || bookshelfItemListAdapter.isBottomView(position)) ? layoutManager.getSpanCount() : 1;
                                        }
                                    });
                                }
                                recyclerViewBookshelfList.setLayoutManager(layoutManager);
                                recyclerViewBookshelfList.addItemDecoration(new GridSpacingItemDecoration(COLUMN, 0, false));
                                haveSetColumn = true;
                            }
                        }
                    }
                    List<TFBookItem> item_list = responseEntity.getResult().getItem_list();

                    if(responseEntity.getResult() != null && responseEntity.getResult().getItem_list() != null) {
                        if(StringUtils.isEmpty(lastItemId)) {
                            if(bookshelfItemListAdapter != null) {
                                // Clears the history list, not the list that the vip, excellent
                                // and epub loaders fill.
                                bookshelfItemListAdapter.clearUserHistoryDatas();
                            }
                        }

                        if(!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
                            lastItemId = responseEntity.getResult().getLast_item_id();
                        }
                        else {
                            lastItemId = null;
                        }

                        if(bookshelfItemListAdapter != null) {
                            // Gives the adapter the page together with the updated cursor, as the
                            // other loaders do.
                            bookshelfItemListAdapter.setUserHistoryDatas(item_list, lastItemId);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {

            }
        });
    }

    /**
     * Epub loader: the request takes itemType, which onCreate sets to "epub_item", and results go
     * to the same adapter list that onBookshelfItemClick reads for epub items.
     */
    private void getEpubList() {
        RequestApi.getUserAvailableItemList(lastItemId, "", itemType, new JsonResponseHandler<MineAvailableBookItemBean>() {
            @Override
            public void onSuccess(MineAvailableBookItemBean responseEntity) {
                // Checking the result for null up front covers the ext_info and item list reads
                // below.
                if (responseEntity.OK() && responseEntity.getResult() != null) {
                    Object ext_info = responseEntity.getResult().getExt_info();
                    if (ext_info != null && ext_info.getClass().toString().equals(com.alibaba.fastjson.JSONObject.class.toString()) &&
                            !haveSetColumn) {
                        String feedListStyle = ((com.alibaba.fastjson.JSONObject) ext_info).getString("feed_list_style");
                        if (!StringUtils.isEmpty(feedListStyle)) {
                            COLUMN = Integer.parseInt(feedListStyle.substring(feedListStyle.length() - 1));
                            layoutManager = new GridLayoutManager(BookshelfListActivity.this, COLUMN, GridLayoutManager.VERTICAL, false);
                            if (layoutManager != null){
                                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                    @Override
                                    public int getSpanSize(int position) {
                                        return (bookshelfItemListAdapter.isHeaderView(position) || bookshelfItemListAdapter.isBottomView(position)) ? layoutManager.getSpanCount() : 1;
                                    }
                                });
                            }
                            recyclerViewBookshelfList.setLayoutManager(layoutManager);
                            recyclerViewBookshelfList.addItemDecoration(new GridSpacingItemDecoration(COLUMN, 0, false));
                            haveSetColumn = true;
                        }
                    }
                    List<TFBookItem> item_list = responseEntity.getResult().getItem_list();
                    if(responseEntity.getResult() != null && responseEntity.getResult().getItem_list() != null) {
                        if(StringUtils.isEmpty(lastItemId)) {
                            if(bookshelfItemListAdapter != null) {
                                bookshelfItemListAdapter.clearTfBookDatas();
                            }
                        }

                        if(!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
                            lastItemId = responseEntity.getResult().getLast_item_id();
                        }
                        else {
                            lastItemId = null;
                        }

                        if(bookshelfItemListAdapter != null) {
                            bookshelfItemListAdapter.setTfBookDatas(item_list, lastItemId);
                        }
                    }
                }
            }

            // Failures are ignored; the refresh listeners close their spinners on their own
            // timers.
            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {

            }
        });
    }
}
