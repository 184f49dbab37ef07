package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.FollowUserList;

/**
 * Response wrapper whose payload is a FollowUserList.
 */
public class FollowUserBean extends BaseData<FollowUserList> {
}
