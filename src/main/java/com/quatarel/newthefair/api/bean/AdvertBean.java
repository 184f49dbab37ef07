/*
 * Fixes BaseData's type parameter to AdvertInfo and adds no members of its own.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;

public class AdvertBean extends BaseData<AdvertInfo> {
}
