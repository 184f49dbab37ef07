/*
 * Loads a page's card list from the server, optionally fetches extra content for cards whose
 * material type is Call or Refresh, and reports each stage to a CardManagerDataHandler.
 * loadCardList turns result.card_list into CardModel objects and reports them without loading
 * content. handleCardModelsAndSendCallRequest starts one content request per eligible card and
 * tracks each card by its list position in loadFinishFlags. Cards whose request fails are queued
 * by index and removed only once every flag is set, so the positions held by pending callbacks
 * stay valid. Separate entry points page one card, reload one card and fetch a floating layer.
 */
package com.quatarel.newthefair.bean.Card;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.api.JsonResponseHandler;
import com.quatarel.newthefair.api.bean.NoteBaseData;
import com.quatarel.newthefair.api.bean.part.FloatIDList;
import com.quatarel.newthefair.application.NTFBaseApplication;
import com.quatarel.newthefair.base.utils.StringUtils;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelBase;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelBaseBean;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelFloat;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelRecommandRag;
import com.quatarel.newthefair.utils.UrlScheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class CardManager {

    /**
     * Context handed to UrlScheme.actionUrl when a failure body carries a redirect_url.
     */
    private Context mContext;

    public CardManager(Context context){
        mContext = context;
    }

    /**
     * Current cards, replaced as a whole by each handle call; the indexes used by content
     * callbacks, loadFinishFlags and removableCardModelIndexes all refer to positions in this
     * list.
     */
    private List<CardModel> cardModels;

    /**
     * Receiver of every result; it may be null, in which case requests still run but all callbacks
     * are skipped.
     */
    public CardManagerDataHandler handler;

    /**
     * Last page_info object from a card list response; it is kept when a later response has none
     * and is passed with every didLoadContent.
     */
    private JSONObject pageInfo = null;

    //加载完成标志
    private List<Boolean> loadFinishFlags;

    //加载完成后需要从列表中删除的index
    private Set<Integer> removableCardModelIndexes = new TreeSet<Integer>();


    //获取初始卡片列表
    public void loadCardList(String pageLabel) {
        // A null label is reported as a failure instead of sending a request.
        if (pageLabel == null) {
            if (handler != null) {
                handler.didFailedLoadContent(null, "page_label无效", null ,null);
            }
        } else {
            // Wraps the label as the only parameter, page_label, and delegates to the map
            // overload.
            Map pageParams = new HashMap();
            pageParams.put("page_label", pageLabel);
            loadCardList(pageParams);
        }
    }

    /**
     * Requests the card list; on success builds one CardModel per card_list entry, in order, and
     * passes them to handleCardModels. Errors reach didFailedLoadContent together with the same
     * pageParams, so the caller can retry with them.
     */
    public void loadCardList(final Map pageParams) {
        if (pageParams == null) {
            if (handler != null) {
                handler.didFailedLoadContent(null, "page_label无效", null ,null);
            }
        } else {
            CardRequestApi.getCardList(null, pageParams, new JsonResponseHandler<NoteBaseData>() {
                @Override
                public void onSuccess(NoteBaseData response) {
                    //返回0表示成功
                    if (response.getCode() != 0) {
                        if (handler != null) {
                            // A non-zero code is reported as a failure, e.g. code 3 gives
                            // errorName "code=3" with a null error and body.
                            handler.didFailedLoadContent(pageParams, "code=" + response.getCode(), null, null);
                        }
                        return;
                    }
                    JSONObject resultDic = (JSONObject)response.getResult();
                    // An empty result ends the load silently, with no callback
                    // to handler.
                    if (StringUtils.isEmpty(resultDic.toString())) {
                        return;
                    }

                    // Only a JSONObject replaces pageInfo; a missing or differently typed value
                    // leaves the previous one in place.
                    Object pageInfoObj = resultDic.get("page_info");
                    if (pageInfoObj != null && pageInfoObj instanceof JSONObject) {
                        JSONObject pageInfoDic = (JSONObject)pageInfoObj;
                        pageInfo = pageInfoDic;
                    }

                    JSONArray cardDicsArr = resultDic.getJSONArray("card_list");
                    int size = cardDicsArr.size();
                    List<CardModel> cardModelsArr = new ArrayList();
                    for (int i = 0; i < size; i++) {
                        JSONObject cardDic = cardDicsArr.getJSONObject(i);
                        CardModel cardModel = new CardModel(cardDic);
                        if (cardModel != null) {
                            cardModelsArr.add(cardModel);
                        }
                    }
                    handleCardModels(cardModelsArr);
                }
                @Override
                public void onFailure(String errorName, Throwable error, String object) {
                    // handleFailure runs first, so a redirect in the body is opened even though
                    // the handler is also told of the error.
                    handleFailure(errorName, error, object);
                    if (handler != null) {
                        handler.didFailedLoadContent(pageParams, errorName, error, object);
                    }
                    if (error != null) {
                        error.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Resets the flags to one false per card and reports at once without starting content
     * requests, so the handler sees allLoadFinished false for any non-empty list and true for an
     * empty one.
     */
    private void handleCardModels(List<CardModel>  cardModelsArr)
    {
        // Flags and cards are replaced together so that flag i always belongs to card i.
        loadFinishFlags = new ArrayList();

        for (int i = 0; i < cardModelsArr.size(); i++) {
            loadFinishFlags.add(new Boolean(false));
        }

        cardModels = cardModelsArr;

        makeResponseToHandler();
    }

    //处理cardList 并加载content
    public void handleCardModelsAndSendCallRequest(List<CardModel>  cardModelsArr)
    {
        // Same reset as handleCardModels, but content requests start before the first report.
        // Example: with three cards of which only one is a Call card with a URL, two flags are set
        // synchronously, so the first didLoadContent has allLoadFinished false, and the report
        // after that one request's callback has it true.
        loadFinishFlags = new ArrayList();

        for (int i = 0; i < cardModelsArr.size(); i++) {
            loadFinishFlags.add(new Boolean(false));
        }

        cardModels = cardModelsArr;

        // Must run before makeResponseToHandler so that cards needing no request are already
        // flagged when the first report is built.
        loadContentForCurrentModels();

        makeResponseToHandler();
    }

    //为currentCardModels加载content
    private boolean loadContentForCurrentModels()
    {
        // Returns true when at least one card started a request; each card is passed its position
        // in cardModels.
        boolean requesting = false;
        int index = 0;
        for (CardModel model : cardModels) {
            boolean modelRequesting = loadContent(model, index);
            // Once true, requesting stays true for the rest of the loop.
            if (requesting || modelRequesting) {
                requesting = true;
            } else {
                requesting = false;
            }
            index++;
        }
        return requesting;
    }

    //为指定的cardModel加载content
    private boolean loadContent(final CardModel model, final int index)
    {
        // Returns true only when a request was sent; cards already flagged finished and null cards
        // are left as they are.
        boolean requesting = false;
        boolean loadFinished = loadFinishFlags.get(index).booleanValue();
        if (loadFinished == false && model != null) {
            //无需加载内容的card过滤
            boolean cardTypeExcluded = false;
            List excludedCardTypes = new ArrayList();
            CardType type = model.cardType;
            if (excludedCardTypes.contains(type)) {
                cardTypeExcluded = true;
            }
            if (cardTypeExcluded == false) {
                CardMaterialType materialType = model.cardMaterialType;
                String requestURLString = null;
                Map params = null;
                // Only Call and Refresh cards read a request model; for Set, Hidden and Unknown
                // cards the URL stays null, so they are flagged finished below without a request.
                if (materialType == CardMaterialType.Call || materialType == CardMaterialType.Refresh) {
                    CardMaterialRequestModel materialRequestModel = model.materialRequestModel;
                    if (materialRequestModel == null) {
                        // A Call or Refresh card without a request model returns false here
                        // without setting its flag.
                        return requesting;
                    }
                    requestURLString = materialRequestModel.urlString;
                    params = materialRequestModel.params;
                }

                if (requestURLString != null) {
                    requesting = true;
                    // The index travels into the callbacks so they flag the right card and, on
                    // failure, queue the right position for removal.
                    CardRequestApi.getCallContent(requestURLString, params, index, model.cardType, model.cardMaterialType, new JsonResponseHandler<CardMaterialModelBaseBean>() {

                        @Override
                        public void onSuccess(CardMaterialModelBaseBean response) {
                            CardMaterialModelBase materialModelBase = response.getResult();
                            // Converted items are appended to whatever content the card already
                            // holds rather than replacing it.
                            List materialModels = CardMaterialModelBaseBean.convertedMaterialModels(model.cardType, materialModelBase.getItem_list(), null);
                            if (materialModels != null && materialModels.size() > 0) {
                                List contentMaterialModels = model.contentMaterialModels;
                                if (contentMaterialModels == null) {
                                    contentMaterialModels = new ArrayList();
                                }
                                contentMaterialModels.addAll(materialModels);
                                model.contentMaterialModels = contentMaterialModels;
                            }
                            // The request model's params map is changed in place so the next
                            // request for this card continues from last_item_id and page. For
                            // example, page 2 stores Integer 2, while a page of 0 or an empty id
                            // removes that key.
                            CardMaterialRequestModel materialRequestModel = model.materialRequestModel;
                            Map params = materialRequestModel.params;
                            String lastItemID = materialModelBase.getLast_item_id();
                            if (lastItemID != null && lastItemID.length() > 0) {
                                params.put("last_item_id", lastItemID);
                            }else {
                                params.remove("last_item_id");
                            }
                            int page = materialModelBase.getPage();
                            if (page > 0) {
                                params.put("page", new Integer(page));
                            }else {
                                params.remove("page");
                            }
                            // Order matters: the flag is set first, then checkLoadStatus may drop
                            // failed cards, then the report carries the updated list and finished
                            // state.
                            setFlagToFinished(index);
                            checkLoadStatus();
                            makeResponseToHandler();
                        }

                        @Override
                        public void onFailure(String errorName, Throwable error, String object) {
                            handleFailure(errorName, error, object);
                            // The failed card is only queued, because removing it now would shift
                            // the positions that other pending callbacks still use.
                            removableCardModelIndexes.add(new Integer(index));
                            setFlagToFinished(index);
                            // There is no direct report here; checkLoadStatus reports once every
                            // card is finished, since this failure has just queued an index.
                            checkLoadStatus();
                        }
                    });
                }else {
                    // Cards with no URL are marked done without a request.
                    setFlagToFinished(index);
                }
            }else {
                setFlagToFinished(index);
            }
        }
        return requesting;
    }

    /**
     * Marks the card at index as finished; calling it again for the same index has no further
     * effect.
     */
    private void setFlagToFinished(int index)
    {
        Boolean flag = loadFinishFlags.get(index);
        boolean currentFlag = flag.booleanValue();
        if (currentFlag == false) {
            loadFinishFlags.set(index, new Boolean(true));
        }
    }

    /**
     * Returns true when the flags are null or empty, otherwise only when every flag is true; one
     * false flag keeps the result false to the end of the loop.
     */
    private boolean isAllContentLoadFinished()
    {
        boolean finished = true;
        if (loadFinishFlags == null) {
            finished = true;
        } else {
            for (Boolean b : loadFinishFlags) {
                if (finished && b.booleanValue()) {
                    finished = true;
                } else {
                    finished = false;
                }
            }
        }
        return finished;
    }

    /**
     * Runs after each content callback and does nothing until every flag is set; it then deletes
     * the queued failed cards and reports the shorter list.
     */
    private void checkLoadStatus()
    {
        boolean allLoadFinished = isAllContentLoadFinished();
        if (allLoadFinished) {
            if (removableCardModelIndexes.size() > 0) {
                int removedCount = 0;
                // The TreeSet yields indexes in ascending order, so each earlier removal shifts
                // later ones down by one. Example: queued {1, 3} in five cards removes position 1,
                // then 3 - 1 = 2, which is the card that was at 3.
                for (int index : removableCardModelIndexes) {
                    index = index - removedCount;
                    if (index >= 0 && index < cardModels.size()) {
                        cardModels.remove(index);
                        removedCount++;
                    }
                }
                removableCardModelIndexes.clear();
                // A report is sent only when something was removed; a load with no failures is
                // reported by the success callback instead.
                makeResponseToHandler();
            }
        }
    }

    /**
     * Splits cardModels into FloatLayer cards, TopNoticeCard cards and all other cards, keeping
     * list order in each group, and sends all three with pageInfo and the current finished state.
     */
    private void makeResponseToHandler()
    {
        if (handler != null) {
            boolean allLoadFinished = isAllContentLoadFinished();
            List<CardModel> floatLayerCardModelList = new ArrayList<>();
            List<CardModel> topNoticeCardModelList = new ArrayList<>();
            List<CardModel> utilCardModels = new ArrayList<>();
            utilCardModels.addAll(cardModels);
            // Removes from a copy so cardModels keeps its order and stays aligned with the indexes
            // held by pending callbacks.
            for (CardModel cardModel : cardModels) {
                // FloatLayer and TopNoticeCard cards are left out of the list passed to the
                // handler and passed in separate lists.
                if (cardModel.cardType == CardType.FloatLayer) {
                    // remove(Object) drops the first element of the copy that equals this card.
                    utilCardModels.remove(cardModel);
                    floatLayerCardModelList.add(cardModel);
                }else if (cardModel.cardType == CardType.TopNoticeCard) {
                    utilCardModels.remove(cardModel);
                    topNoticeCardModelList.add(cardModel);
                }
            }
            handler.didLoadContent(utilCardModels, pageInfo, allLoadFinished,floatLayerCardModelList,topNoticeCardModelList);
        }
    }

    ///////////////////////////////////////////////////////////////////
    //load more
    public void loadMore(final CardModel cardModel, final Object userInfo) {
        // Becomes true only once a request has been sent; every other path ends in
        // didFailedLoadMoreContent.
        boolean sendRequestSuccess = false;
        CardMaterialType materialType = cardModel.cardMaterialType;
        // Only Call cards with a non-empty URL can load more; Refresh cards and all other types
        // fail at once.
        if (materialType == CardMaterialType.Call) {
            CardMaterialRequestModel materialRequestModel = cardModel.materialRequestModel;
            if (materialRequestModel != null) {
                String urlStr = materialRequestModel.urlString;
                if (urlStr != null && urlStr.length() > 0) {
                    Map params = materialRequestModel.params;
                    // A missing params map is created here and stored back on the request model
                    // below.
                    if (params == null) {
                        params = new HashMap();
                    }
                    // The page advances only when the key is present: Integer 3 becomes 4, String
                    // "1" becomes 2, and any other type starts from -1 and is raised to the
                    // minimum of 2. A non-numeric string throws NumberFormatException. Without a
                    // page key, no page is sent.
                    Object pageObj = params.get("page");
                    if (pageObj != null) {
                        int page = -1;
                        if (pageObj instanceof Integer) {
                            page = ((Integer)pageObj).intValue();
                        } else if (pageObj instanceof String) {
                            page = Integer.parseInt((String)pageObj);
                        }
                        page++;
                        if (page < 2) {
                            page = 2;
                        }
                        params.put("page", new Integer(page));
                    }

                    // Writing the map back keeps the advanced page for the next loadMore call.
                    materialRequestModel.params = params;

                    final CardModel finalCardModel = cardModel;

                    // Results are not merged into the card; they go to the handler together with
                    // the caller's userInfo.
                    CardRequestApi.getCallContent(urlStr, params, -1, cardModel.cardType, cardModel.cardMaterialType, new JsonResponseHandler<CardMaterialModelBaseBean>() {
                        @Override
                        public void onSuccess(CardMaterialModelBaseBean response) {
                            CardMaterialModelBase materialModelBase = response.getResult();
                            List materialModels = CardMaterialModelBaseBean.convertedMaterialModels(finalCardModel.cardType, materialModelBase.getItem_list(), null);
                            if (handler != null) {
                                handler.didLoadMoreContent(finalCardModel, materialModels, materialModelBase, userInfo);
                            }
                        }

                        @Override
                        public void onFailure(String errorName, Throwable error, String object) {
                            handleFailure(errorName, error, object);
                            if (handler != null) {
                                handler.didFailedLoadMoreContent(finalCardModel, userInfo);
                            }
                        }
                    });
                    sendRequestSuccess = true;
                }
            }
        }

        // Failure is reported synchronously, with userInfo returned unchanged so the caller can
        // match the reply.
        if (sendRequestSuccess == false) {
            if (handler != null) {
                handler.didFailedLoadMoreContent(cardModel, userInfo);
                return;
            }
        }
    }

    //处理返回的错误信息 有redirect_url时跳转
    private void handleFailure(String errorName, Throwable error, String object)
    {
        // Only a non-empty String body is examined; a null or empty body returns at once.
        if (object != null && object.getClass().toString().equals(String.class.toString())) {
            if (object.length() <=0) {
                return;
            }
        }else {
            return;
        }

        Object jsonObject = null;
        try {
            // A parse error is printed and then treated like a body that is not an object.
            jsonObject =  JSONObject.parse(object);
        } catch (Exception e) {
            System.out.println("bad json: " + object);
        }

        // Continues only when the body is a JSON object whose result is itself an object holding
        // redirect_url; that URL is then opened through UrlScheme.actionUrl with mContext.
        if (jsonObject == null || jsonObject.getClass().toString().equals(JSONObject.class.toString()) == false) {
            return;
        }

        JSONObject jsonDic = (JSONObject)jsonObject;
        if (jsonDic.containsKey("result") == false) {
            return;
        }

        Object resultObj = jsonDic.get("result");
        // A result key whose value is null is ignored.
        if (resultObj == null || resultObj.getClass().toString().equals(JSONObject.class.toString()) == false) {
            return;
        }
        JSONObject resultDic = (JSONObject)resultObj;
        if (resultDic.containsKey("redirect_url") == false) {
            return;
        }

        String redirectURL = resultDic.getString("redirect_url");

        UrlScheme.actionUrl(mContext, redirectURL);
    }


    //换一换
    public void changeRecommandTags(final CardModel model, final int index) {
        // Repeats the card's Call or Refresh request with its current params and passes the
        // converted items to didLoadMoreContent with null userInfo, leaving the card's own content
        // unchanged. Unlike loadMore, the page is not advanced and failures skip handleFailure.
        if (model != null) {
            CardMaterialType materialType = model.cardMaterialType;
            String requestURLString = null;
            Map params = null;
            // Other material types, or a missing request model, end with no request and no
            // callback.
            if (materialType == CardMaterialType.Call || materialType == CardMaterialType.Refresh) {
                CardMaterialRequestModel materialRequestModel = model.materialRequestModel;
                if (materialRequestModel == null) {
                    return;
                }
                requestURLString = materialRequestModel.urlString;
                params = materialRequestModel.params;
            }

            if (requestURLString != null) {
                final CardModel finalCardModel = model;
                CardRequestApi.getCallContent(requestURLString, params, index, model.cardType, model.cardMaterialType, new JsonResponseHandler<CardMaterialModelBaseBean>() {

                    @Override
                    public void onSuccess(CardMaterialModelBaseBean response) {
                        CardMaterialModelBase materialModelBase = response.getResult();
                        List materialModels = CardMaterialModelBaseBean.convertedMaterialModels(finalCardModel.cardType, materialModelBase.getItem_list(), null);
                        if (handler != null) {
                            handler.didLoadMoreContent(finalCardModel, materialModels, materialModelBase, null);
                        }
                    }

                    @Override
                    public void onFailure(String errorName, Throwable error, String object) {

                        if (handler != null) {
                            handler.didFailedLoadMoreContent(finalCardModel, null);
                        }
                    }
                });
            }
        }
    }

    //获取全局浮层

    public void getFloatLayer(final CardModel cardModel){

        // Acts only when the card's first content model is a CardMaterialModelFloat with a
        // non-empty URL; get(0) requires contentMaterialModels to hold at least one entry.
        if(cardModel != null) {
            List<CardMaterialModelRecommandRag> contentMaterialModels = cardModel.contentMaterialModels;
            Object modelsItem = contentMaterialModels.get(0);
            if(modelsItem != null && modelsItem instanceof CardMaterialModelFloat){
                CardMaterialModelFloat cardMaterialModelFloat = (CardMaterialModelFloat)modelsItem;
                String requestURLString = cardMaterialModelFloat.getUrlString();
                Map params = cardMaterialModelFloat.getParams();
                if(!StringUtils.isEmpty(requestURLString)){
                    CardRequestApi.getCallContent(requestURLString, params, 0, null, null, new JsonResponseHandler<CardMaterialModelBaseBean>() {
                        @Override
                        public void onSuccess(CardMaterialModelBaseBean response) {
                            // Only an OK response whose first material is a JSONObject leads to a
                            // callback; every other case ends with no callback.
                            if (response.OK()) {
                                CardMaterialModelBase materialIDData = response.getResult();
                                if(materialIDData != null && materialIDData.getMaterials() != null && materialIDData.getMaterials().size() > 0){
                                    List items =  materialIDData.getMaterials();
                                    Object materialItem = materialIDData.getMaterials().get(0);
                                    if(materialItem != null && materialItem.getClass().toString().equals(JSONObject.class.toString())){
                                        JSONObject materialItemDic = (JSONObject)materialItem;
                                        CardMaterialModelFloat cardMaterialModelFloat = new CardMaterialModelFloat(materialItemDic);
                                        //是否需要重复显示
                                        if(cardMaterialModelFloat.isRepeatDisplay()){
                                            if (handler != null) {
                                                // The whole materials list goes to the handler, not
                                                // only the first item that was checked.
                                                handler.didLoadMoreContent(cardModel, items, null, null);
                                            }
                                        } else {
                                            //浮层去重 已显示过的浮层id不再显示
                                            FloatIDList floatIDList = NTFBaseApplication.getInstance().getFloatIDList();
                                            // Ids already shown are kept in the application-wide
                                            // FloatIDList, so the show-once rule applies across
                                            // every CardManager.
                                            ArrayList<String> shownFloatLayerIds = new ArrayList<>();
                                            if(floatIDList != null && floatIDList.getIds() != null){
                                                shownFloatLayerIds = floatIDList.getIds();
                                            }else {
                                                floatIDList = new FloatIDList();
                                            }

                                            // A repeated id produces no callback at all, and a new
                                            // id is recorded only after the handler has been
                                            // called.
                                            if(!shownFloatLayerIds.contains(cardMaterialModelFloat.getFloatLayerId())){
                                                if (handler != null) {
                                                    handler.didLoadMoreContent(cardModel, items, null, null);
                                                }
                                                shownFloatLayerIds.add(cardMaterialModelFloat.getFloatLayerId());
                                                floatIDList.setIds(shownFloatLayerIds);
                                                // Storing the list back makes a newly created
                                                // FloatIDList the shared one.
                                                NTFBaseApplication.getInstance().setFloatIDList(floatIDList);
                                            }



                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(String errorName, Throwable error, String object) {
                            // Failures call didFailedLoadMoreContent with null userInfo and skip
                            // handleFailure.
                            if (handler != null) {
                                handler.didFailedLoadMoreContent(cardModel, null);
                            }

                        }
                    });
                }
            }
        }


    }


}
