package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.Init;

/**
 * Response wrapper whose payload is a Init.
 */
public class InitBean extends BaseData<Init> {
}
