/*
 * Binds BaseData's type parameter to TaskResult, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.TaskResult;

public class TaskListBean extends BaseData<TaskResult> {}
