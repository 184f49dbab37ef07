/*
 * Binds BaseData's type parameter to WithdrawCenterInfo, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;

public class WithdrawCenterBean extends BaseData<WithdrawCenterInfo> {


}
