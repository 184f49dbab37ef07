/*
 * Callbacks that CardManager calls. didLoadContent may arrive several times for one list as
 * content requests finish, with allLoadFinished true once none are pending. loadMore,
 * changeRecommandTags and getFloatLayer all answer through didLoadMoreContent or
 * didFailedLoadMoreContent.
 */
package com.quatarel.newthefair.bean.Card;

import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.bean.Card.CardMaterialModels.CardMaterialModelBase;

import java.util.List;
import java.util.Map;

/**
 * 加载完成或者加载失败的时候会调用相应Handler
 */
public abstract class CardManagerDataHandler {

    public abstract void didLoadContent(List<CardModel> cardModels, JSONObject pageInfo,
                                        boolean allLoadFinished,List<CardModel> floatLayerCardModelList
            ,List<CardModel> topNoticeCardModelList);

    public abstract void didFailedLoadContent(final Map pageParams, String errorName, Throwable error, String object);

    public abstract void didLoadMoreContent(CardModel cardModel, List materials, CardMaterialModelBase materialModelBase, Object userInfo);

    public abstract void didFailedLoadMoreContent(CardModel cardModel, Object userInfo);
}
