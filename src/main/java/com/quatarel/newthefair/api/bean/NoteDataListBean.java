/*
 * Binds BaseData's type parameter to NoteDataList, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.NoteDataList;

public class NoteDataListBean extends BaseData<NoteDataList> {
}
