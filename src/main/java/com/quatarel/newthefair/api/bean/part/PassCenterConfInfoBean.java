/*
 * Fixes BaseData's type argument to PassCenterConfInfo and adds nothing else.
 */
package com.quatarel.newthefair.api.bean.part;

import com.quatarel.newthefair.api.BaseData;

public class PassCenterConfInfoBean extends BaseData<PassCenterConfInfo> {

}
