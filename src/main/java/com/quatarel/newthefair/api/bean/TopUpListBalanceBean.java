/*
 * Binds BaseData's type parameter to TopUpListBalance, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.TopUpListBalance;

public class TopUpListBalanceBean extends BaseData<TopUpListBalance> {
}
