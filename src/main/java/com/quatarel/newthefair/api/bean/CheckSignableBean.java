/*
 * Binds BaseData's type parameter to CheckSignable, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.CheckSignable;

public class CheckSignableBean extends BaseData<CheckSignable> {
}
