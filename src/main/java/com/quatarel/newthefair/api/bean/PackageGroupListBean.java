/*
 * Binds BaseData's type parameter to PackageGroupListBook, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;

public class PackageGroupListBean extends BaseData<PackageGroupListBook> {
}
