/*
 * Binds BaseData's type parameter to PaymentStatusInfo, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;

public class PaymentStatusBean extends BaseData<PaymentStatusInfo> {
}
