/*
 * Builds a user count and a list of user strings from a parsed fastjson object; the no-arg
 * constructor leaves both fields null.
 */
package com.quatarel.newthefair.api.bean.part;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskUserList implements Serializable {
  public String totalUser;
  public List<String> itemList;

  public TaskUserList() {
  }

  public TaskUserList(Object taskListObj) {
    if (taskListObj != null && taskListObj.getClass().toString()
        .equals(JSONObject.class.toString())) {
      JSONObject object = (JSONObject) taskListObj;
      if (object.containsKey("total_user")) {
        totalUser = object.getString("total_user");
      }
      JSONArray array = object.getJSONArray("item_list");
      // Unlike in TaskList, the list is created only for a non-empty array, so itemList stays null
      // when item_list is missing or empty.
      if (array != null && array.size() > 0) {
        itemList = new ArrayList<>();
        for (int idx = 0; idx < array.size(); idx++) {
          itemList.add(array.getString(idx));
        }
      }
    }

  }
}
