package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.UserInfo;

/**
 * Response wrapper whose payload is a UserInfo.
 */
public class UserInfoBean extends BaseData<UserInfo> {
}
