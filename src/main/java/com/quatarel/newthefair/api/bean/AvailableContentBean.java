/*
 * Binds BaseData's type parameter to AvailableContentInfo, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;

public class AvailableContentBean extends BaseData<AvailableContentInfo> {
}
