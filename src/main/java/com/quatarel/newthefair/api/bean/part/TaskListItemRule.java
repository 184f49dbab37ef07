/*
 * Holds a task's rule as filled by TaskListItem through toJavaObject: a rule type, a prize type, a
 * step count and a list of info entries, all behind plain accessors.
 */
package com.quatarel.newthefair.api.bean.part;

import java.io.Serializable;
import java.util.List;

public class TaskListItemRule implements Serializable {
  private String ruleType;
  private String prizeType;
  /**
   * stepNum is a String, and nothing checks that it equals the size of info.
   */
  private String stepNum;
  private List<TaskListItemRuleInfo> info;

  public String getRuleType() {
    return ruleType;
  }

  public void setRuleType(String ruleType) {
    this.ruleType = ruleType;
  }

  public String getPrizeType() {
    return prizeType;
  }

  public void setPrizeType(String prizeType) {
    this.prizeType = prizeType;
  }

  public String getStepNum() {
    return stepNum;
  }

  public void setStepNum(String stepNum) {
    this.stepNum = stepNum;
  }

  public List<TaskListItemRuleInfo> getInfo() {
    return info;
  }

  public void setInfo(List<TaskListItemRuleInfo> info) {
    this.info = info;
  }
}
