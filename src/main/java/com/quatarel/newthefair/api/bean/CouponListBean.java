/*
 * Binds BaseData's type parameter to CouponList, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.CouponList;

public class CouponListBean extends BaseData<CouponList> {
}
