/*
 * Binds BaseData's type parameter to BindMobileResult, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;

public class BindMobileResultBean extends BaseData<BindMobileResult> {
}
