/*
 * Binds BaseData's type parameter to TFMillionaireBookItem and declares no further members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.TFMillionaireBookItem;

public class AudioBookDetailBean extends BaseData<TFMillionaireBookItem> {
}
