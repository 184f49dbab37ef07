/*
 * Binds BaseData's type parameter to TFBookItemAudioInfo, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.TFBookItemAudioInfo;

public class TFBookItemAudioBean extends BaseData<TFBookItemAudioInfo> {
}
