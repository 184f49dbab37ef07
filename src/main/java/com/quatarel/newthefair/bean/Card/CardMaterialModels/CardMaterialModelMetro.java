package com.quatarel.newthefair.bean.Card.CardMaterialModels;

import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.bean.MetroModel;

public class CardMaterialModelMetro {
	
	/**
	 * Parsing of both arguments is left entirely to MetroModel.
	 */
	public CardMaterialModelMetro(JSONObject dic, JSONObject style){
		this.metroModel = new MetroModel(dic, style);
	}
	
	public MetroModel metroModel;
}
