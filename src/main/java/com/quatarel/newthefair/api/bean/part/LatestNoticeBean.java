package com.quatarel.newthefair.api.bean.part;

import com.quatarel.newthefair.api.BaseData;

/**
 *  最新公告
 */
public class LatestNoticeBean extends BaseData<LatestNoticeInfo> {

}
