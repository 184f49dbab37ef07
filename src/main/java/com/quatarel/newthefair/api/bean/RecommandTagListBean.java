/*
 * Binds BaseData's type parameter to RecommandTag, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;

public class RecommandTagListBean extends BaseData<RecommandTag> {
}
