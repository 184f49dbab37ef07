/*
 * Binds BaseData's type parameter to PosterShareInfo, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.PosterShareInfo;

public class PosterShareInfoBean extends BaseData<PosterShareInfo> {
}
