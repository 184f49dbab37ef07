/*
 * Binds BaseData's type parameter to SearchData, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.SearchData;

public class SearchDataBean extends BaseData<SearchData> {
}
