/*
 * Describes one rule entry with a time value, a prize value, a position string and a title image,
 * each behind plain accessors.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class TaskListItemRuleInfo implements Serializable {
  /**
   * time and prize share the TaskListItemRuleInfoValue type but are separate objects, and either
   * is null when it is absent.
   */
  private TaskListItemRuleInfoValue time;
  private TaskListItemRuleInfoValue prize;
  private String position;
  private CoverImg titleImg;

  public TaskListItemRuleInfoValue getTime() {
    return time;
  }

  public void setTime(TaskListItemRuleInfoValue time) {
    this.time = time;
  }

  public TaskListItemRuleInfoValue getPrize() {
    return prize;
  }

  public void setPrize(TaskListItemRuleInfoValue prize) {
    this.prize = prize;
  }

  public String getPosition() {
    return position;
  }

  public void setPosition(String position) {
    this.position = position;
  }

  public CoverImg getTitleImg() {
    return titleImg;
  }

  public void setTitleImg(CoverImg titleImg) {
    this.titleImg = titleImg;
  }
}
