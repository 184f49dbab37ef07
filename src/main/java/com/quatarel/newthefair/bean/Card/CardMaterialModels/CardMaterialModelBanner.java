/*
 * Builds a banner material from one JSON object: it reads the image scale and turns each entry of
 * image_list into an ImageModel, keeping the array's order.
 */
package com.quatarel.newthefair.bean.Card.CardMaterialModels;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quatarel.newthefair.bean.ImageModel;

import java.util.ArrayList;
import java.util.List;

public class CardMaterialModelBanner {
	
	public CardMaterialModelBanner(JSONObject dic){
		this.imageScale = dic.getFloat("image_scale");		
		JSONArray _list = dic.getJSONArray("image_list");
		this.imageList = new ArrayList<ImageModel>();
		// The size is read once before the loop, and each element is cast to JSONObject before it
		// is handed to ImageModel.
		for (int i = 0,size = _list.size();i < size; i++){
			JSONObject imageDic = (JSONObject)_list.getJSONObject(i);
			ImageModel imageModel = new ImageModel(imageDic);
			this.imageList.add(imageModel);
		}
	}
	
	public float imageScale;
	
	/**
	 * 值类型为:ImageModel
	 */
	public List<ImageModel> imageList;
	
}
