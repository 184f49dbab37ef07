/*
 * Binds BaseData's type parameter to TFPassCenter, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.TFPassCenter;

public class TFPassCenterBean extends BaseData<TFPassCenter> {

}
