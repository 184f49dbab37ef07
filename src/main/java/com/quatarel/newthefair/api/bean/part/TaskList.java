/*
 * Turns a parsed fastjson object into a task list summary with a title, three totals and one
 * TaskListItem for each element of item_list. The no-arg constructor leaves every field null.
 */
package com.quatarel.newthefair.api.bean.part;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskList implements Serializable {
    public String title;
    public String totalMoney;
    public String totalGold;
    public String totalPrize;
    public List<TaskListItem> itemList;

    public TaskList() {
    }

    public TaskList(Object taskListObj) {
        // The check compares class names, so only an exact JSONObject passes; null, a subclass or
        // any other type leaves every field null, itemList included.
        if (taskListObj != null && taskListObj.getClass().toString()
                .equals(JSONObject.class.toString())) {
            JSONObject object = (JSONObject) taskListObj;
            // getString turns a non-string value into text, e.g. the number 12.5 becomes "12.5",
            // and a key that is present with null sets the field to null.
            if (object.containsKey("total_money")) {
                totalMoney = object.getString("total_money");
            }
            if (object.containsKey("total_gold")) {
                totalGold = object.getString("total_gold");
            }
            if (object.containsKey("total_prize")) {
                totalPrize = object.getString("total_prize");
            }
            if (object.containsKey("title")) {
                title = object.getString("title");
            }
            // The list is created before item_list is checked, so any accepted input gives a
            // non-null list, empty when item_list is missing or not exactly a JSONArray.
            itemList = new ArrayList<>();
            Object objItemList = object.get("item_list");
            if (objItemList != null && objItemList.getClass().toString()
                    .equals(JSONArray.class.toString())) {
                JSONArray array = (JSONArray) objItemList;
                for (int idx = 0; idx < array.size(); idx++) {
                    // An element that is not an object still yields a TaskListItem, one whose
                    // fields keep their defaults.
                    TaskListItem taskItem = new TaskListItem(array.get(idx));
                    itemList.add(taskItem);
                }
            }
        }
    }

}
