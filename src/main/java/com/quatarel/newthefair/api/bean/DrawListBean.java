/*
 * Binds BaseData's type parameter to DrawItemListBean, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;

public class DrawListBean extends BaseData<DrawItemListBean> {

}
