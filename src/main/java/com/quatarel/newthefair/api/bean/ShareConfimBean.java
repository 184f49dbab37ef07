package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.ShareConfirm;

/**通用的分享参数的请求
 * */
public class ShareConfimBean extends BaseData<ShareConfirm> {
}
