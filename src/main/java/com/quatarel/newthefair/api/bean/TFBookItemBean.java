/*
 * Binds BaseData's type parameter to TFBookItem, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.TFBookItem;

public class TFBookItemBean extends BaseData<TFBookItem> {
}
