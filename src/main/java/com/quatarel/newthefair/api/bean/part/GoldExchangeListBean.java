/*
 * Fixes BaseData's type argument to GoldExchangeListInfo, so getGenericSuperclass still exposes
 * the concrete payload type despite erasure.
 */
package com.quatarel.newthefair.api.bean.part;

import com.quatarel.newthefair.api.BaseData;

public class GoldExchangeListBean extends BaseData<GoldExchangeListInfo> {
}
