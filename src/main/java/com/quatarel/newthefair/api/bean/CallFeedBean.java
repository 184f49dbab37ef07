package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.CallFeedList;

/**
 * Response wrapper whose payload is a CallFeedList.
 */
public class CallFeedBean extends BaseData<CallFeedList> {
}
