package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.ApiToken;

/**
 * Response wrapper whose payload is a ApiToken.
 */
public class ApiTokenBean extends BaseData<ApiToken> {
}
