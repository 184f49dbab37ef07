/*
 * Builds a community page from the card list returned by a topic-list request: a banner carousel,
 * a today-topic list and a paged history-topic list, all inside one scroll view with
 * pull-to-refresh. onCreateView binds the views, wires the refresh callbacks, shows a loading or
 * network-error state, creates the adapters, then requests the topics. fillUI walks the cards and
 * acts on each card's type. The history card only supplies a URL and parameters; these are kept in
 * fields and reused by getCallFeedMsgList together with the page and last_item_id cursors.
 * Pull-down reruns the whole topic request, while load-more asks for the next history page with
 * the stored cursors.
 */
package com.quatarel.newthefair.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.quatarel.newthefair.R;
import com.quatarel.newthefair.adapter.HistoryTopicAdapter;
import com.quatarel.newthefair.adapter.TodayTopicAdapter;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.RequestApi;
import com.quatarel.newthefair.api.bean.CallFeedBean;
import com.quatarel.newthefair.api.bean.NoteBaseData;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterial;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialFeed;
import com.quatarel.newthefair.api.bean.part.HomeCardDetailMaterialImage;
import com.quatarel.newthefair.application.NTFApplication;
import com.quatarel.newthefair.base.utils.JsonUtils;
import com.quatarel.newthefair.base.utils.NetworkUtil;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.base.utils.ToastUtils;
import com.quatarel.newthefair.refresh.MaterialRefreshLayout;
import com.quatarel.newthefair.refresh.MaterialRefreshListener;
import com.quatarel.newthefair.utils.UIHelper;
import com.quatarel.newthefair.utils.UrlScheme;
import com.quatarel.newthefair.view.BannerView;
import com.quatarel.newthefair.view.EmptyLayout;
import com.quatarel.newthefair.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommunityFragment extends BaseFragment {

    private static final String TAG = CommunityFragment.class.getSimpleName();

    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;

    @Bind(R.id.error_layout)
    EmptyLayout mEmptyView;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.listviewTodayTopic)
    MyListView listviewTodayTopic;
    @Bind(R.id.listviewHistoryTopic)
    MyListView listviewHistoryTopic;
    @Bind(R.id.bannerView)
     BannerView bannerView;

    @Bind(R.id.llTodayTopic)
    LinearLayout llTodayTopic;

    /**
     * Each adapter is built over one of the list fields below; those lists are cleared and
     * refilled in place, then the adapter is notified.
     */
    private TodayTopicAdapter  todayTopicAdapter;
    private List<HomeCardDetailMaterialFeed> feedList = new ArrayList<>();
    private HistoryTopicAdapter  historyTopicAdapter;
    private List<HomeCardDetailMaterialFeed> historyFeedList = new ArrayList<>();

    @Bind(R.id.tvTodayTopic)
    TextView tvTodayTopic;
    @Bind(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;

    // 轮播数据列表
    List<HomeCardDetailMaterialImage> bannerList = new ArrayList<HomeCardDetailMaterialImage>();
    /**
     * mParams and url come from the last history card seen in fillUI; page and last_item_id are
     * the paging cursors sent with each history request.
     */
    private RequestParams mParams;
    private String url;
    private int page = 0;
    /**
     * An empty last_item_id marks a first-page request, so its results replace the history list
     * instead of being appended.
     */
    private String last_item_id = "";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        ButterKnife.bind(this, view);
        // Both refresh callbacks stop their spinner after a fixed 2000 ms, not when the request
        // returns.
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                getTopicList();
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                // Load-more reuses url, mParams and the cursors stored by fillUI and by earlier
                // history responses.
                getCallFeedMsgList();
                materialRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        materialRefreshLayout.finishRefreshLoadMore();
                    }
                }, 2000);
            }

            @Override
            public void onfinish() {

            }
        });

        // initView has to create the adapters before getTopicList, because fillUI notifies them;
        // initLoad first shows the loading or error state.
        initLoad();
        initView();
        getTopicList();

        return view;
    }

    /**
     * 初始异常页面
     */
    public void initLoad() {

        // 1: 网络错误, 2: 加载中
        if (!NetworkUtil.isNetWorkAvailable(getActivity())) {
            mEmptyView.setErrorType(1);
        } else {
            mEmptyView.setErrorType(2);
        }

        // Tapping the error layout switches it to loading and repeats the full topic request.
        mEmptyView.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mEmptyView.setErrorType(2);
                getTopicList();
            }
        });
    }

    public void  initView(){
        todayTopicAdapter = new TodayTopicAdapter(getActivity(),feedList);
        listviewTodayTopic.setAdapter(todayTopicAdapter);
        listviewTodayTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is used directly as an index into feedList, the list handed
                // to this adapter.
                UrlScheme.actionUrl(getActivity(), feedList.get(position).getFeed_link());
            }
        });

        historyTopicAdapter = new HistoryTopicAdapter(getActivity(),historyFeedList);
        listviewHistoryTopic.setAdapter(historyTopicAdapter);
        listviewHistoryTopic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UrlScheme.actionUrl(getActivity(), historyFeedList.get(position).getFeed_link());
            }
        });

        // 将ListView焦点设置为false
        listviewTodayTopic.setFocusable(false);
        listviewHistoryTopic.setFocusable(false);



    }

    public void getTopicList(){
        RequestApi.getTopicList(new JsonResponseHandler<NoteBaseData>() {

            @Override
            public void onSuccess(NoteBaseData responseEntity) {
                // 4: 隐藏异常页面
                mEmptyView.setErrorType(4);
                if(responseEntity.getCode()==0){
                    if(!StringUtils.isEmpty(responseEntity.getResult().toString())){
                        // The result object is turned back into a string here, and fillUI parses
                        // it again.
                        fillUI(responseEntity.getResult().toString());
                    }
                }

            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String errorMsg) {
                // An empty error message is shown as a network error (type 1); any other failure
                // just hides the error layout.
                if (StringUtils.isEmpty(errorMsg)) {
                    mEmptyView.setErrorType(1);
                }else{
                    mEmptyView.setErrorType(4);
                }

            }
        });
    }

    public void fillUI(String response){
        Map maps = (Map) JSON.parseObject(response, Map.class);
        JSONArray cardList = (JSONArray) maps.get("card_list");
        JSONObject pageInfo = (JSONObject)maps.get("page_info");
        // 设置标题
        if (pageInfo != null && pageInfo.containsKey("title")) {
            tvHeaderTitle.setText(pageInfo.getString("title").toString());
        }
        // Cards are handled in list order, and types not matched below are ignored. A later card
        // of the same type overwrites what an earlier one set.
        for (int i=0;i<cardList.size();i++){
            JSONObject cardInfo = (JSONObject) cardList.get(i);
            String type = String.valueOf(cardInfo.get("type")); // 卡片类型
            String title = String.valueOf(cardInfo.get("title")); // 卡片标题
            if("set_banner".equals(type)){//轮播
                HomeCardDetailMaterial material = JsonUtils.parseJson(cardInfo.get("material").toString(), HomeCardDetailMaterial.class);
                if (material != null && material.getImage_list() != null
                        && material.getImage_list().size() > 0) {
                    bannerView.setVisibility(View.VISIBLE);
                    // 屏幕宽度
                    int mScreenWidth = NTFApplication.getInstance().getScreenWidth();
                    // The default height is width / 1.5, so a 1080-pixel-wide screen gets 720. A
                    // non-zero image_scale replaces the 1.5: for width 1000 and scale 3,
                    // ceil(333.33) gives 334.
                    int mBannerViewHeight = (int) Math.ceil(mScreenWidth / 1.5);
                    // 如果返回的图片比例不为0，则以这个为准
                    float imageScale = material.getImage_scale();
                    if (imageScale != 0.0F) {
                        mBannerViewHeight = (int) Math.ceil(mScreenWidth
                                / material.getImage_scale());
                    }
                    // 重新设置bannerView的高度
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                             mScreenWidth, mBannerViewHeight);
                    bannerView.setLayoutParams(linearParams);
                    // bannerList is refilled in place because the click listener reads it by
                    // position.
                    bannerList.clear();
                    bannerList.addAll(material.getImage_list());
                    bannerView.setImageResources(bannerList, mAdCycleViewListener);
                    scrollView.scrollTo(0, 0);
                }else{
                    bannerView.setVisibility(View.GONE);
                }
            }else if("set_recommend_feed_list".equals(type)){//今日话题
                if(!StringUtils.isEmpty(title)){
                    tvTodayTopic.setVisibility(View.VISIBLE);
                    tvTodayTopic.setText(title);
                }else{
                    tvTodayTopic.setVisibility(View.GONE);
                }
              // The material is parsed as an array of feeds; a null or empty result hides the
              // whole today-topic block.
              List<HomeCardDetailMaterialFeed> tempList = JsonUtils.parseArray(cardInfo.get("material").toString(), HomeCardDetailMaterialFeed.class);
              if(tempList!=null && tempList.size()>0){
                  feedList.clear();
                  feedList.addAll(tempList);
                  todayTopicAdapter.notifyDataSetChanged();
                  // Runs after notifyDataSetChanged so that it sees the new rows.
                  UIHelper.setListViewHeightBasedOnChildren(listviewTodayTopic);
                  scrollView.scrollTo(0,0);
              }else{
                  llTodayTopic.setVisibility(View.GONE);
              }
            }else if("call_recommend_feed_list".equals(type)){//历史话题
                HomeCardDetailMaterial tempMterial = JsonUtils.parseJson(cardInfo.get("material").toString(), HomeCardDetailMaterial.class);
                if(tempMterial!=null){
                    String url = tempMterial.getUrl();
                    // Appending "" turns the params value into a string before it is parsed as a
                    // map.
                    HashMap oParams = JSON.parseObject(tempMterial.getParams()+"", HashMap.class);
                    RequestParams mParams = new RequestParams();
                    Iterator oParamsIterator = oParams.entrySet().iterator();
                    while (oParamsIterator.hasNext()) {
                        // Each map entry prints as key=value. Only the first "=" separates key
                        // from value, so the value keeps any "=" it holds and may be empty.
                        String[] split = oParamsIterator.next().toString()
                                .split("=", 2);
                        String key = split[0];
                        String value = split[1];
                        mParams.put(key, value);
                    }
                    // Stores the request details for later load-more calls. Resetting page to 0
                    // and last_item_id to "" makes the next response count as a first page.
                    this.mParams = mParams;
                    this.url = url;
                    page = 0;
                    last_item_id = "";
                    getCallFeedMsgList();
                }
            }

        }



    }

    public void getCallFeedMsgList(){
        RequestApi.getCallFeedMsgList(page,last_item_id,mParams,url,new JsonResponseHandler<CallFeedBean>() {

            @Override
            public void onSuccess(CallFeedBean responseEntity) {
               // Nothing changes unless OK() holds. A first-page response (empty last_item_id)
               // clears the history list before appending, while later pages are appended after
               // the existing items.
               if(responseEntity.OK()){
                 if(StringUtils.isEmpty(last_item_id)){
                     historyFeedList.clear();
                     historyTopicAdapter.notifyDataSetChanged();
                 }
                 historyFeedList.addAll(responseEntity.getResult().getItem_list());
                 historyTopicAdapter.notifyDataSetChanged();
                 UIHelper.setListViewHeightBasedOnChildren(listviewHistoryTopic);
                 // This ends the load-more spinner as soon as the data arrives; the delayed call
                 // in onRefreshLoadMore also ends it later.
                 materialRefreshLayout.finishRefreshLoadMore();
                 // The cursors only move forward when the server sends a positive page or a
                 // non-empty last_item_id. For example, page 2 and "abc" make the next load-more
                 // send page 2 and "abc". A response lacking them keeps the old values, so the
                 // same cursors are sent again.
                 if(responseEntity.getResult().getPage()>0){
                    page = responseEntity.getResult().getPage();
                 }
                 if(!StringUtils.isEmpty(responseEntity.getResult().getLast_item_id())){
                     last_item_id = responseEntity.getResult().getLast_item_id();
                 }
               }

            }

            @Override
            public void onFailure(String errorName, Throwable throwable, String errorMsg) {

            }
        });
    }


    /**
     * Maps a tapped banner image back to its bannerList entry by position. Only entries with a
     * non-empty link act on the tap.
     */
    private BannerView.ImageCycleViewListener mAdCycleViewListener = new BannerView.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {
            if (bannerList != null && bannerList.get(position) != null
                    && !StringUtils.isEmpty(bannerList.get(position).getLink())) {
                String link = bannerList.get(position).getLink();
                if (link.startsWith("taoo://")) {
                   ToastUtils.showShort("不支持taoo跳转");
                } else {
                    // 处理常规跳转链接
                    UrlScheme.actionUrl(getActivity(), link);
                }
            }
        }
    };
}
