/*
 * Builds one task entry from a parsed fastjson object. Scalar keys are copied into public fields,
 * four nested objects are converted to typed beans with toJavaObject, and the task_help array
 * becomes a list of strings. A field changes only when its key is present, so an absent key leaves
 * null or false. The no-arg constructor leaves every field at its default.
 */
package com.quatarel.newthefair.api.bean.part;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskListItem implements Serializable {
  public String taskTitle;
  public String taskHelpTitle;
  public String taskDesc;//任务描述
  public String taskLabel; //“签到”：标题左侧标记
  public String middleTitle; //“中间的标题”：诸如 【可领取300精彩币】
  public String status;//任务状态
  public String prize;//:"金额",精彩币
  public String prizeType;//奖励类型
  public String totalPrize;
  public boolean inviteUser;// 是否有邀请用户参与list
  public String lastStep;
  public List<String> taskHelp;// [“还剩73%助力就激活免费观影权益啦”、 “邀请好友助力睐，助力”],
  public String listenTime;//: "doing倒计时时间",
  public String dayCount;//: "累计签到天数"
  public boolean isFinished;//全部完成
  public CoverImg taskHelpImage;
  public TaskListItemRule rule;
  public TaskListItemExtInfo extInfo;
  public HomeCardMaterialShare shareInfo;

  public TaskListItem() {

  }

  public TaskListItem(Object taskItem) {
    // Class names are compared, so only an exact JSONObject is read; null or any other value
    // leaves every field null or false, taskHelp included.
    if (taskItem != null && taskItem.getClass().toString()
        .equals(JSONObject.class.toString())) {
      JSONObject object = (JSONObject) taskItem;
      // containsKey guards each copy, so a missing key keeps the default, while a key that is
      // present with null sets the field to null; getString turns numbers into text, e.g. 300
      // becomes "300".
      if (object.containsKey("task_label")) {
        taskLabel = object.getString("task_label");
      }
      if (object.containsKey("task_title")) {
        taskTitle = object.getString("task_title");
      }
      if (object.containsKey("task_help_title")) {
        taskHelpTitle = object.getString("task_help_title");
      }
      if (object.containsKey("task_desc")) {
        taskDesc = object.getString("task_desc");
      }
      if (object.containsKey("middle_title")) {
        middleTitle = object.getString("middle_title");
      }
      if (object.containsKey("status")) {
        status = object.getString("status");
      }
      if (object.containsKey("prize")) {
        prize = object.getString("prize");
      }
      if (object.containsKey("prize_type")) {
        prizeType = object.getString("prize_type");
      }
      if (object.containsKey("total_prize")) {
        totalPrize = object.getString("total_prize");
      }
      // inviteUser and isFinished stay false when their keys are absent.
      if (object.containsKey("invite_user")) {
        inviteUser = object.getBoolean("invite_user");
      }
      if (object.containsKey("last_step")) {
        lastStep = object.getString("last_step");
      }
      if (object.containsKey("listen_time")) {
        listenTime = object.getString("listen_time");
      }
      if (object.containsKey("day_count")) {
        dayCount = object.getString("day_count");
      }
      if (object.containsKey("is_finished")) {
        isFinished = object.getBoolean("is_finished");
      }
      // Each nested value is converted only when it is exactly a JSONObject, otherwise extInfo,
      // shareInfo, taskHelpImage and rule stay null; toJavaObject fills a new bean of the given
      // class from that object's keys.
      Object extInfoValue = object.get("ext_info");
      if (extInfoValue != null && extInfoValue.getClass().toString()
          .equals(JSONObject.class.toString())) {
        extInfo = JSONObject.toJavaObject((JSON) extInfoValue,
                                          TaskListItemExtInfo.class);
      }
      Object shareInfoValue = object.get("share_info");
      if (shareInfoValue != null && shareInfoValue.getClass().toString()
          .equals(JSONObject.class.toString())) {
        shareInfo = JSONObject.toJavaObject((JSON) shareInfoValue,
            HomeCardMaterialShare.class);
      }
      Object taskHelpImageValue = object.get("task_help_image");
      if (taskHelpImageValue != null && taskHelpImageValue.getClass().toString()
          .equals(JSONObject.class.toString())) {
        taskHelpImage = JSONObject.toJavaObject((JSON) taskHelpImageValue,
            CoverImg.class);
      }
      Object ruleValue = object.get("rule");
      if (ruleValue != null && ruleValue.getClass().toString()
          .equals(JSONObject.class.toString())) {
        rule = JSONObject.toJavaObject((JSON) ruleValue,
                                       TaskListItemRule.class);
      }
      // The list is created before task_help is checked, so any accepted input gives a non-null
      // list, empty when task_help is missing or not exactly a JSONArray.
      taskHelp = new ArrayList<String>();
      Object objItemList = object.get("task_help");
      if (objItemList != null && objItemList.getClass().toString()
          .equals(JSONArray.class.toString())) {
        JSONArray array = (JSONArray) objItemList;
        for (int idx = 0; idx < array.size(); idx++) {
          // Elements are added in array order, and a null element adds null, so the list size
          // equals the array size.
          String item = array.getString(idx);
          taskHelp.add(item);
        }
      }
    }
  }

}
