/*
 * Binds BaseData's type parameter to CalendarList, adding no members.
 */
package com.quatarel.newthefair.api.bean;

import com.quatarel.newthefair.api.BaseData;
import com.quatarel.newthefair.api.bean.part.CalendarList;

public class CalendarListBean  extends BaseData<CalendarList> {
}
