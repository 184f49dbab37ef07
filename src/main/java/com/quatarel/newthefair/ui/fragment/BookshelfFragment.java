/*
 * Shows the user's bookshelf as three tabs (free history, VIP items and excellent courses), all
 * drawn by one BookshelfListAdapter that holds a list per tab and the selected tab index. Each tab
 * pages with its own cursor field: pull-to-refresh resets the cursor to "" and refetches,
 * load-more sends the stored cursor, and each success callback clears the tab's list when the
 * cursor is empty, hands the new items to the adapter and stores the next cursor, or null when
 * none is returned. Tab switches, row taps and button taps come back through the adapter's
 * listener interface and open detail screens, a redirect or a dialog.
 */
package com.quatarel.newthefair.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.BookshelfListAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.MineAvailableBookItemBean;
import com.quatarel.newthefair.api.bean.TFBookItemAudioBean;
import com.quatarel.newthefair.api.bean.part.MineAvailableBook;
import com.quatarel.newthefair.api.bean.part.TFBookItem;
import com.quatarel.newthefair.api.bean.part.TFMillionaireBookItem;
import com.quatarel.newthefair.api.bean.part.UserHistoryBook;
import com.quatarel.newthefair.api.bean.part.UserHistoryBookListBean;
import com.quatarel.newthefair.base.utils.ResUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.ui.AudioBookDetailActivity;
import com.quatarel.newthefair.ui.AudioDetailActivity;
import com.quatarel.newthefair.ui.BookItemArticleDetailActivity;
import com.quatarel.newthefair.ui.BookItemDetailActivity;
import com.quatarel.newthefair.ui.ExcellentClassItemDetailActivity;
import com.quatarel.newthefair.utils.BookTypeHelper;
import com.quatarel.newthefair.utils.DialogHelper;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;

import java.util.List;

public class BookshelfFragment extends BaseFragment implements BookshelfListAdapter.BookshelfClickListener {

    private static final String TAG = BookshelfFragment.class.getSimpleName();
    @Bind(R.id.refresh)
    MaterialRefreshLayout refresh;
    @Bind(R.id.rv_bookshelf_list)
    RecyclerView rv_bookshelf_list;
    /**
     * These indexes must match what the adapter returns from getSelectedTabIndex and what
     * onBookShelfTabClick receives.
     */
    public static final int TAB_FREE = 0;
    public static final int TAB_VIP = 1;
    public static final int TAB_EXCELLENT = 2;
    private BookshelfListAdapter bookshelfListAdapter;

    /**
     * Paging cursors, one per tab. An empty string means start from the first page, so that tab's
     * next successful response clears its list first; null means the server sent no further
     * cursor, and load-more then only closes its indicator without a request.
     */
    private String last_item_id_free = "";
    private String last_item_id_vip = "";
    private String last_item_id_excellet = "";
    /**
     * activated_type goes with the VIP request; the course request passes an empty type and
     * item_id through the longer overload instead.
     */
    private final String activated_type = "all";
    private final String item_id = "excellent_item";

    /**
     * Both managers are built once and swapped on tab change: the grid serves the free and VIP
     * tabs, the linear manager the course tab.
     */
    private GridLayoutManager layoutManager;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Column count of the grid; header and bottom rows span all of them.
     */
    private final int COLUMN = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_bookshelf, container, false);

        // Binding must come before initView, which dereferences refresh and rv_bookshelf_list.
        ButterKnife.bind(this, view);

        initView();

        // Only the free tab is fetched at creation; the other tabs fetch on first selection, when
        // their lists are still empty.
        getUserHistoryBookList(last_item_id_free);

        return view;
    }

    private void initView(){

        rv_bookshelf_list.setFocusable(false);
        layoutManager = new GridLayoutManager(getActivity(), COLUMN, GridLayoutManager.VERTICAL, false);
        linearLayoutManager = new LinearLayoutManager(getActivity());

        // The grid is set first, matching the free tab that onCreateView loads.
        rv_bookshelf_list.setLayoutManager(layoutManager);
        bookshelfListAdapter = new BookshelfListAdapter(getActivity());
        // Registering this fragment routes the adapter's row, button and tab events to
        // onItemClickListenr, onBtnClicklistener and onBookShelfTabClick.
        bookshelfListAdapter.setBookshelfClicklistener(this);
        rv_bookshelf_list.setAdapter(bookshelfListAdapter);

        if (layoutManager != null) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and bottom positions take the whole span count, so with 3 columns
                    // they fill a row while every other item takes one cell.
                    return (bookshelfListAdapter.isHeaderView(position) || bookshelfListAdapter.isBottomView(position)) ? layoutManager
                            .getSpanCount() : 1;
                }
            });
        }

        // Both callbacks act on whichever tab the adapter currently shows.
        refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                //刷新
                if (bookshelfListAdapter != null) {
                    // Setting the tab's cursor to "" before the request makes its success callback
                    // clear the old list before the new items are set.
                    switch (bookshelfListAdapter.getSelectedTabIndex()) {
                        case TAB_FREE:
                            //免费
                            last_item_id_free = "";
                            getUserHistoryBookList(last_item_id_free);
                            break;
                        case TAB_VIP:
                            //VIP
                            last_item_id_vip = "";
                            getAvailableItem(last_item_id_vip);
                            break;
                        case TAB_EXCELLENT:
                            //天才课
                            last_item_id_excellet = "";
                            getExcellentCourseListData(last_item_id_excellet);
                            break;
                    }
                }

                // finishRefresh runs after a fixed 2000 ms rather than when the request completes,
                // so a slow response can arrive after the indicator has stopped, and a failed one
                // still stops it.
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

                if (bookshelfListAdapter != null) {
                    switch (bookshelfListAdapter.getSelectedTabIndex()) {
                        // A null cursor means no more pages: no request is sent and the indicator
                        // closes after 20 ms; otherwise the stored cursor fetches the next page
                        // and the indicator closes after 2000 ms.
                        case TAB_FREE:
                            //免费
                            if (last_item_id_free != null) {
                                getUserHistoryBookList(last_item_id_free);
                                materialRefreshLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        refresh.finishRefreshLoadMore();
                                    }
                                }, 2000);
                            } else {
                                materialRefreshLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        refresh.finishRefreshLoadMore();
                                    }
                                }, 20);
                            }
                            break;
                        // Same paging rule as the free tab, driven by last_item_id_vip.
                        case TAB_VIP:
                            //Vip
                            if (last_item_id_vip != null) {
                                getAvailableItem(last_item_id_vip);
                                materialRefreshLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        refresh.finishRefreshLoadMore();
                                    }
                                }, 2000);
                            } else {
                                materialRefreshLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        refresh.finishRefreshLoadMore();
                                    }
                                }, 20);
                            }
                            break;
                        // Same paging rule again, driven by last_item_id_excellet.
                        case TAB_EXCELLENT:
                            //天才课
                            if (last_item_id_excellet != null) {
                                getExcellentCourseListData(last_item_id_excellet);
                                materialRefreshLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        refresh.finishRefreshLoadMore();
                                    }
                                }, 2000);
                            } else {
                                materialRefreshLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        refresh.finishRefreshLoadMore();
                                    }
                                }, 20);
                            }
                            break;
                    }
                }

            }
        });

    }

    /**
     * Fetches one page of the VIP tab starting after lastItemId; only a successful response
     * changes the list or the cursor.
     */
    public void getAvailableItem(String lastItemId){
        // This overload takes the cursor, the activated type "all" and the handler.
        RequestApi.getUserAvailableItemList(lastItemId, activated_type, new JsonResponseHandler<MineAvailableBookItemBean>() {

            @Override
            public void onSuccess(MineAvailableBookItemBean responseEntity) {
                // When OK() is false or the result is missing, nothing changes, the cursor
                // included.
                if (responseEntity.OK() && responseEntity.getResult() != null){
                    // This reads the item list before the null check on the following line; the
                    // result itself is known to be present here.
                    List<TFBookItem> item_list = responseEntity.getResult().getItem_list();
                    if (responseEntity.getResult() != null && responseEntity.getResult().getItem_list() != null) {
                        // The field is tested rather than the lastItemId argument: an empty
                        // last_item_id_vip when the response arrives marks a first page, so the
                        // list is cleared first.
                        if (StringUtils.isEmpty(last_item_id_vip) && bookshelfListAdapter != null){
                            bookshelfListAdapter.clearDatas();
                        }
                        if (bookshelfListAdapter != null) {
                            bookshelfListAdapter.setVipBookDatas(item_list);
                        }
                    }

                    // This runs even when item_list is null, unlike the other two tabs. An empty
                    // or missing next id, for example "", becomes null and stops further VIP
                    // load-more requests.
                    if (!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
                        last_item_id_vip = responseEntity.getResult().getLast_item_id();
                    }else{
                        last_item_id_vip = null;
                    }

                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String response) {

            }

        });

    }

    /**
     * Requests an item's info for an article row; the only action is in onFailure, where a JSON
     * body whose result object holds redirect_url is passed with the activity to
     * UrlScheme.actionUrl.
     */
    public void getAudioDetail(String itemID){

        RequestApi.getAvailableItemInfo(itemID, new JsonResponseHandler<TFBookItemAudioBean>() {

            @Override
            public void onSuccess(TFBookItemAudioBean responseEntity) {

            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {

                Object jsonObject = null;
                try {
                    jsonObject = JSONObject.parse(responseJson);
                } catch (Exception e) {
                    // A body that is not JSON leaves jsonObject null, so nothing is opened.
                }
                // Comparing class names lets only a JSON object through at the top level, so an
                // array or plain value is ignored; result is tested the same way before
                // redirect_url is read.
                if (jsonObject != null && jsonObject.getClass().toString().equals(JSONObject.class.toString())) {
                    JSONObject jsonDic = (JSONObject)jsonObject;
                    if (jsonDic.containsKey("result")){
                        Object resultObj = jsonDic.get("result");
                        if (resultObj != null && resultObj.getClass().toString().equals(JSONObject.class.toString())){
                            JSONObject resultDic = (JSONObject)resultObj;
                            if (resultDic.containsKey("redirect_url")){
                                String redirectURL = resultDic.getString("redirect_url");
                                UrlScheme.actionUrl(getActivity(), redirectURL);
                            }
                        }
                    }
                }
            }

        });
    }

    /**
     * Handles the button on a row. position is used directly as an index into the selected tab's
     * list, so it must lie within that list; on the course tab the button does nothing.
     */
    @Override
    public void onBtnClicklistener(int position) {

        if (bookshelfListAdapter != null) {
            if (bookshelfListAdapter.getSelectedTabIndex() == TAB_FREE){
                List<TFMillionaireBookItem> freeDatas = bookshelfListAdapter.getUserHistoryDatas();
                // The size check only guards an empty list; position must still be below the size,
                // for example 0 to 2 for three items.
                if (freeDatas.size() > 0) {
                    TFMillionaireBookItem item = freeDatas.get(position);
                    String book_id = item.getBook_id();
                    // Rows with an empty book_id open nothing; otherwise the audio book screen
                    // opens keyed by book_id.
                    if (!StringUtils.isEmpty(book_id)) {
                        Bundle b = new Bundle();
                        b.putString("book_id", book_id);
                        UIHelper.showActivity(getActivity(), AudioBookDetailActivity.class, b);
                    }
                }
            }else if (bookshelfListAdapter.getSelectedTabIndex() == TAB_VIP) {
                List<TFBookItem> datas = bookshelfListAdapter.getVipBookDatas();
                if (datas.size() > 0) {
                    TFBookItem item = datas.get(position);
                    // A pass-type item whose pass status is not activated shows the buy-pass
                    // dialog instead of opening; for example type "PASS" with status "expired"
                    // gives the dialog. Both getters must return non-null here.
                    if (item.getActivated_type().equalsIgnoreCase("pass") && !item.getPass_status().equalsIgnoreCase("activated")) {
                        DialogHelper.showBuyPassMemberDialog(getActivity(),
                                ResUtil.getString(R.string.dialog_pass_member_inactivated_tip_text),
                                ResUtil.getString(R.string.dialog_pass_member_inactivated_tip_content_text),
                                ResUtil.getString(R.string.dialog_pass_member_inactivated_confirm_button_text), null, "", "");
                    } else {
                        // Article items go through getAudioDetail, which may redirect; audio items
                        // open the audio detail screen with item_id; any other type does nothing.
                        BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(item.getItem_type());
                        if (bookType == BookTypeHelper.BookType.ArticleBook) {
                            if (!StringUtils.isEmpty(item.getItem_id())) {
                                getAudioDetail(item.getItem_id());
                            }
                        } else if (bookType == BookTypeHelper.BookType.AudioBook) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("item_id",
                                    item.getItem_id());
                            UIHelper.showActivity(getActivity(), AudioDetailActivity.class, mBundle);
                        }
                    }
                }
            }
        }

    }

    /**
     * Handles a tap on the row itself, with the same position rule as the button handler.
     */
    @Override
    public void onItemClickListenr(int position) {

        if (bookshelfListAdapter != null){
            switch (bookshelfListAdapter.getSelectedTabIndex()){
                case TAB_FREE:
                    List<TFMillionaireBookItem> freeDatas=  bookshelfListAdapter.getUserHistoryDatas();
                    // Same free-tab behaviour as the button: an empty book_id opens nothing.
                    if (freeDatas.size() > 0) {
                        TFMillionaireBookItem item = freeDatas.get(position);
                        String book_id = item.getBook_id();
                        if (!StringUtils.isEmpty(book_id)) {
                            Bundle b = new Bundle();
                            b.putString("book_id", book_id);
                            UIHelper.showActivity(getActivity(), AudioBookDetailActivity.class, b);
                        }
                    }
                    break;
                case TAB_VIP:
                    List<TFBookItem> datas = bookshelfListAdapter.getVipBookDatas();
                    if (datas.size() > 0) {
                        TFBookItem item = datas.get(position);
                        BookTypeHelper.BookType bookType = BookTypeHelper.bookTypeFromString(item.getItem_type());
                        // Row taps open article and audio items directly with item_id, with
                        // neither the pass check nor the info request of the button path.
                        if (bookType == BookTypeHelper.BookType.ArticleBook) {
                            Bundle pBundle = new Bundle();
                            pBundle.putString("item_id",
                                    item.getItem_id());
                            UIHelper.showActivity(getActivity(), BookItemArticleDetailActivity.class, pBundle);
                        } else if (bookType == BookTypeHelper.BookType.AudioBook) {
                            Bundle pBundle = new Bundle();
                            pBundle.putString("item_id",
                                    item.getItem_id());
                            UIHelper.showActivity(getActivity(), BookItemDetailActivity.class, pBundle);
                        }
                    }
                    break;
                case TAB_EXCELLENT:
                    List<TFBookItem> excellentBookDatas= bookshelfListAdapter.getExcellentBookDatas();
                    // The course tab opens its detail screen for any position within the list,
                    // passing item_id without an emptiness check.
                    if (excellentBookDatas.size() > 0) {
                        TFBookItem bookItem = excellentBookDatas.get(position);
                        String itemID = bookItem.getItem_id();
                        Bundle mBundle = new Bundle();
                        mBundle.putString("item_id", itemID);
                        UIHelper.showActivity(getActivity(), ExcellentClassItemDetailActivity.class, mBundle);
                    }
                    break;
            }
        }

    }

    /**
     * Sets the layout manager for the new tab, tells the adapter its index, then either fetches
     * that tab with its stored cursor when its list is empty or redraws the list it already holds.
     */
    @Override
    public void onBookShelfTabClick(int selectedIndex) {
        //0-免费  1-VIP  2-天才课
        switch (selectedIndex){
            case TAB_FREE:
                // The free and VIP tabs share the grid manager, so switching between them keeps
                // the same layout object.
                rv_bookshelf_list.setLayoutManager(layoutManager);
                if (bookshelfListAdapter != null){
                    bookshelfListAdapter.setSelectedTabIndex(TAB_FREE);
                    if (bookshelfListAdapter.getUserHistoryDatas().size() == 0){
                        // With the cursor still "", this fetches the first page.
                        getUserHistoryBookList(last_item_id_free);
                    }else{
                        // The held list is only redrawn and its cursor kept, so load-more
                        // continues where it stopped.
                        bookshelfListAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case TAB_VIP:
                rv_bookshelf_list.setLayoutManager(layoutManager);
                if (bookshelfListAdapter != null) {
                    bookshelfListAdapter.setSelectedTabIndex(TAB_VIP);
                    if (bookshelfListAdapter.getVipBookDatas().size() == 0) {
                        getAvailableItem(last_item_id_vip);
                    } else {
                        bookshelfListAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case TAB_EXCELLENT:
                // Only the course tab uses the linear manager.
                rv_bookshelf_list.setLayoutManager(linearLayoutManager);
                if (bookshelfListAdapter != null) {
                    bookshelfListAdapter.setSelectedTabIndex(TAB_EXCELLENT);
                    if (bookshelfListAdapter.getExcellentBookDatas().size() == 0) {
                        getExcellentCourseListData(last_item_id_excellet);
                    } else {
                        bookshelfListAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }

    }

    /**
     * Fetches one page of the free tab's history after lastItemId; only a successful response with
     * OK() true and a result changes the list or the cursor.
     */
    private void getUserHistoryBookList(String lastItemId){

        RequestApi.getUserHistoryBookList(lastItemId, new JsonResponseHandler<UserHistoryBookListBean>() {

            @Override
            public void onSuccess(UserHistoryBookListBean responseEntity) {

                if (responseEntity.OK() && responseEntity.getResult() != null){
                    List<TFMillionaireBookItem> item_list = responseEntity.getResult().getItem_list();
                    if (responseEntity.getResult() != null && responseEntity.getResult().getItem_list() != null) {
                        // As with the VIP tab, an empty last_item_id_free at response time marks a
                        // first page and clears the history list.
                        if (StringUtils.isEmpty(last_item_id_free) && bookshelfListAdapter != null){
                            bookshelfListAdapter.clearUserHistoryDatas();
                        }
                        if (bookshelfListAdapter != null) {
                            bookshelfListAdapter.setUserHistoryDatas(item_list);
                        }
                        // This sits inside the item_list check, so a response without items leaves
                        // last_item_id_free unchanged; an empty next id sets it to null and ends
                        // paging.
                        if (!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
                            last_item_id_free = responseEntity.getResult().getLast_item_id();
                        }else{
                            last_item_id_free = null;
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
     * Reuses the available-item request with an empty activated type and item_id as the extra
     * argument; handling mirrors the free tab, updating last_item_id_excellet only when item_list
     * is present.
     */
    private void getExcellentCourseListData(String lastItemId) {

        RequestApi.getUserAvailableItemList(lastItemId, "", item_id, new JsonResponseHandler<MineAvailableBookItemBean>() {

            @Override
            public void onSuccess(MineAvailableBookItemBean responseEntity) {
                if (responseEntity.OK() && responseEntity.getResult() != null){
                    List<TFBookItem> item_list = responseEntity.getResult().getItem_list();
                    if (responseEntity.getResult() != null && responseEntity.getResult().getItem_list() != null) {
                        // The course list is cleared only for a first page, when
                        // last_item_id_excellet is "".
                        if (StringUtils.isEmpty(last_item_id_excellet) && bookshelfListAdapter != null){
                            bookshelfListAdapter.clearExcellentBookDatas();
                        }
                        if (bookshelfListAdapter != null) {
                            bookshelfListAdapter.setExcellentBookDatas(item_list);
                        }

                        // An empty next id sets the cursor to null, so later load-more on this tab
                        // sends no request.
                        if (!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())) {
                            last_item_id_excellet = responseEntity.getResult().getLast_item_id();
                        }else{
                            last_item_id_excellet = null;
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String responseJson) {

            }

        });
    }



}
