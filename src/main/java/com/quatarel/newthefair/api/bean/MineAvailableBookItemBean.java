/*
 * Binds BaseData's type parameter to MineAvailableBook, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.MineAvailableBook;

public class MineAvailableBookItemBean extends BaseData<MineAvailableBook> {
}
