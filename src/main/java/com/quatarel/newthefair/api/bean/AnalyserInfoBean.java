/*
 * Binds BaseData's type parameter to AnalyserInfoResult, adding nothing else.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.AnalyserInfoResult;

public class AnalyserInfoBean extends BaseData<AnalyserInfoResult> {
}
