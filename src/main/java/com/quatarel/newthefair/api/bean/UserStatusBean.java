/*
 * Binds BaseData's type parameter to UserStatus, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.UserStatus;

public class UserStatusBean extends BaseData<UserStatus>  {

}
