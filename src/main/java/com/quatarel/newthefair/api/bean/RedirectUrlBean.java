package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.CommonDynamic;

/**
 * An error body read for its message and the redirect_url of its result.
 */
public class RedirectUrlBean extends BaseData<CommonDynamic> {
}
