package com.quatarel.newthefair.api.bean.part;

import com.quatarel.newthefair.api.BaseData;

/**
 *  获取推荐标签的书
 */

public class RecommandTagItemBean extends BaseData<RecommandTagItem> {

}
