/*
 * Binds BaseData's type parameter to MineAvailableBook and declares no further members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.MineAvailableBook;

public class RecommandExcellentItemBean extends BaseData<MineAvailableBook> {
}
