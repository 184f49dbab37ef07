/*
 * Binds BaseData's type parameter to TFMillionaireBookList, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.TFMillionaireBookList;

public class AudioBookListBean extends BaseData<TFMillionaireBookList> {
}
