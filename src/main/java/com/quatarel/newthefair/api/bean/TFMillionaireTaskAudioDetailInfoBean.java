/*
 * Binds BaseData's type parameter to TFMillionaireTaskAudioDetailInfo and declares no further
 * members of its own.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.TFMillionaireTaskAudioDetailInfo;

public class TFMillionaireTaskAudioDetailInfoBean extends BaseData<TFMillionaireTaskAudioDetailInfo> {
}
