/*
 * Reads a category navigation entry from JSON: the title, link and id as strings, and the URL
 * nested inside the image object.
 */
package com.quatarel.newthefair.bean.Card.CardMaterialModels;

import com.alibaba.fastjson.JSONObject;

public class CardMaterialModelCategoryNav {
	/*
	 卡片标题
	 */
	public String title = "";
	/*
	跳转的链接
	 */
	public String link = null;
	/*
	id
	 */
	public String id = null;
	/*
	图片地址
	*/
	public String imageURL = null;

	public CardMaterialModelCategoryNav(JSONObject dic){
		// Replaces the empty default title; it becomes null when the key is absent.
		this.title = dic.getString("title");
		this.link = dic.getString("link");
		this.id = dic.getString("id");
		JSONObject image = dic.getJSONObject("image");
		this.imageURL = image.getString("url");
	}
}
