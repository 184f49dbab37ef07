/*
 * Binds BaseData's type parameter to SignInCardInfo, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;

public class SignInCardInfoBean extends BaseData<SignInCardInfo> {
}
