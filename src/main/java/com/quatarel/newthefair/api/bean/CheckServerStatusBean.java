package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.CheckServerStatus;

/**
 * Response wrapper whose payload is a CheckServerStatus.
 */
public class CheckServerStatusBean extends BaseData<CheckServerStatus> {
}
