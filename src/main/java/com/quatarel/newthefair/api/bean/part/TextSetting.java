/*
 * Carries a search hint text and an item detail object, each behind a plain getter and setter
 * whose property names match the snake_case fields.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class TextSetting implements Serializable {

  private String search_hint_text;
  private ItemDetail item_detail;

  public TextSetting() {
  }

  public String getSearch_hint_text() {
    return search_hint_text;
  }

  public void setSearch_hint_text(String search_hint_text) {
    this.search_hint_text = search_hint_text;
  }

  public ItemDetail getItem_detail() {
    return item_detail;
  }

  public void setItem_detail(ItemDetail item_detail) {
    this.item_detail = item_detail;
  }
}
