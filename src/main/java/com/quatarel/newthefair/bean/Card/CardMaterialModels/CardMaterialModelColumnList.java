/*
 * Placeholder material model: the constructor ignores its JSON and stores nothing.
 */
package com.quatarel.newthefair.bean.Card.CardMaterialModels;

import com.alibaba.fastjson.JSONObject;

public class CardMaterialModelColumnList {
	
	public CardMaterialModelColumnList(JSONObject dic){
		
	}
}
