package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;

/**
 * Response wrapper whose payload is not read by its callers.
 */
public class LogOutBean extends BaseData<Object> {
}
