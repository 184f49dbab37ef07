/*
 * Holds a task response with raw task and user parts, two time values, an ID string and a show
 * flag, each behind plain accessors.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;

public class TaskResult implements Serializable {
  /**
   * The three Object fields hold raw values; TaskList(Object) and TaskUserList(Object) read such a
   * value only when it is exactly a JSONObject.
   */
  private Object task_list;
  private Object user_list;
  private Object user_info;
  /**
   * Integer rather than int, so these read null when unset, and unboxing a null Integer throws a
   * NullPointerException.
   */
  private Integer timestamp;
  private Integer end_time;
  private String hashid;
  private boolean show;

  public TaskResult() {
  }

  public Object getTask_list() {
    return task_list;
  }

  public void setTask_list(Object task_list) {
    this.task_list = task_list;
  }

  public Object getUser_list() {
    return user_list;
  }

  public void setUser_list(Object user_list) {
    this.user_list = user_list;
  }

  public Object getUser_info() {
    return user_info;
  }

  public void setUser_info(Object user_info) {
    this.user_info = user_info;
  }

  public Integer getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(Integer timestamp) {
    this.timestamp = timestamp;
  }

  public Integer getEnd_time() {
    return end_time;
  }

  public void setEnd_time(Integer end_time) {
    this.end_time = end_time;
  }

  public String getHashid() {
    return hashid;
  }

  public void setHashid(String hashid) {
    this.hashid = hashid;
  }

  public boolean isShow() {
    return show;
  }

  public void setShow(boolean show) {
    this.show = show;
  }
}
