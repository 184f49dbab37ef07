/*
 * Turns a JSON array of material entries into typed material model objects, picking the model
 * class from the card type. Each array element is read as a JSONObject and handed to the matching
 * model constructor. The results are gathered in input order in one untyped list. The class
 * extends BaseData parameterised with CardMaterialModelBase and adds only this static helper.
 */
package com.quatarel.newthefair.bean.Card.CardMaterialModels;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.bean.Card.CardType;

import java.util.ArrayList;
import java.util.List;

public class CardMaterialModelBaseBean
        extends BaseData<CardMaterialModelBase> {

    /**
     * The same cardType applies to every element, and style matters only for Metro. Example: a
     * Banner card with a three-element material array yields three CardMaterialModelBanner objects
     * in the same order.
     */
    public static List convertedMaterialModels(CardType cardType, JSONArray material, JSONObject style) {
        List material_models = new ArrayList();

        for (int j = 0, size = material.size(); j < size; j++) {
            JSONObject dic = (JSONObject) material.getJSONObject(j);

            // A card type with no case here adds nothing, so the returned list can be shorter than
            // the input, down to empty.
            switch (cardType) {
                case Banner: {
                    CardMaterialModelBanner bannerMaterialObject = new CardMaterialModelBanner(dic);
                    material_models.add(bannerMaterialObject);
                }
                break;
                case ProductList: {
                    CardMaterialModelProductList productListMaterialObject = new CardMaterialModelProductList(dic);
                    material_models.add(productListMaterialObject);
                }
                break;
                case ColumnList: {
                    CardMaterialModelColumnList columnListMaterialObject = new CardMaterialModelColumnList(dic);
                    material_models.add(columnListMaterialObject);
                }
                break;
                case CategoryNav: {
                    CardMaterialModelCategoryNav categoryNavMaterialObject = new CardMaterialModelCategoryNav(dic);
                    material_models.add(categoryNavMaterialObject);
                }
                break;
                // Metro is the one model that also receives the style object.
                case Metro: {
                    CardMaterialModelMetro CardMaterialModelMetroObject = new CardMaterialModelMetro(dic, style);
                    material_models.add(CardMaterialModelMetroObject);
                }
                break;
                case RecommandTag: {
                    CardMaterialModelRecommandRag recommandTagObject = new CardMaterialModelRecommandRag(dic);
                    material_models.add(recommandTagObject);
                }
                break;
                case SolaImage: {
                    CardMaterialModelSola solaMaterialObject = new CardMaterialModelSola(dic);
                    material_models.add(solaMaterialObject);
                }
                break;
                // FloatLayer falls through to TopNoticeCard, so both card types build the same
                // CardMaterialModelFloat model.
                case FloatLayer:
                case TopNoticeCard: {
                    CardMaterialModelFloat floatMaterialObject = new CardMaterialModelFloat(dic);
                    material_models.add(floatMaterialObject);
                }
                break;
                case BookList: {
                    CardMaterialModelBookList bookListObject = new CardMaterialModelBookList(dic);
                    material_models.add(bookListObject);
                }
                break;
                case UserInfo: {
                    CardMaterialModelUserInfo userinfoObject = new CardMaterialModelUserInfo(dic);
                    material_models.add(userinfoObject);
                }
                break;
                case Meditation: {
                    CardMaterialModelMeditation meditationObject = new CardMaterialModelMeditation(dic);
                    material_models.add(meditationObject);
                }
                break;
            }
        }

        return material_models;
    }
}
