package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.CommonDynamic;

/**
 * Response wrapper whose payload is a CommonDynamic.
 */
public class CommonDynamicBean extends BaseData<CommonDynamic> {
}
