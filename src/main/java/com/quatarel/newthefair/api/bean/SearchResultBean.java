/*
 * Binds BaseData's type parameter to SearchResult, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.SearchResult;

public class SearchResultBean extends BaseData<SearchResult> {
}
