package com.quatarel.newthefair.api.bean.part;

import com.quatarel.newthefair.api.BaseData;

/**
 * 我的页面数据
 */
public class UserHistoryBookListBean extends BaseData<UserHistoryBook> {
}
